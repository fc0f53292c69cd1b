/*
 * A picker view for province, city and county: it shows one list of areas at a time, loaded from
 * the server by parent code and cached, above three header texts that hold the chosen names. The
 * field code holds the current parent code. Its length (empty, 2, 4, 6 or 9 digits) sets which
 * level getData loads and which header texts setLevel clears. Tapping a row writes its name into
 * its level's header, moves code to that row and loads its children; tapping a header cuts code
 * back and reloads that level. A search mode swaps the list for server search results, and confirm
 * or a search hit reports the choice to the AreaSelectListener.
 */
package com.cynelin.shipper.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.google.gson.Gson;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.callback.NetCallback;
import com.cynelin.lib.framework.net.response.NetResponse;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.AreaListData;
import com.cynelin.shipper.communication.json.SearchListData;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.area.adapter.AreaAdapter;
import com.cynelin.shipper.view.area.adapter.SearchAdapter;
import com.cynelin.shipper.vo.AreaBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内部缓存地区数据，以code为key
 */
public class AreaSelectView extends LinearLayout {
  /**
   * Callbacks to the host; onAreaSelected gets the three header names and a code, from either the
   * confirm button or a tapped search result.
   */
  public interface AreaSelectListener{
    void onAreaSelected(String province ,String city,String county, String code);

    void onAreaSelectedWithCode(String provinceCode, String cityCode, String district,String provinceName,String cityName, String districtName);

    void onDismiss();

    void onClear();

    void onReset();

    void onCancel();

  }

  private AreaSelectListener listener;

  public void setOnAreaListener(AreaSelectListener listener){
    this.listener = listener;
  }

  public AreaSelectView(Context context) {
    this(context,null);
  }

  public AreaSelectView(Context context, AttributeSet attrs){
    this(context, attrs, 0);
  }

  /**
   * When true, confirm is refused until code has at least six digits, that is, until a county row
   * has been chosen.
   */
  private boolean needThreeLevel = false;
  TextView provinceTv;
  TextView cityTv;
  TextView countyTv;
  private ListView areaListView;
  /**
   * Code of the last chosen row, which is also the parent of the list on screen after a level 1 or
   * 2 pick; empty means the top list, loaded under the key "00".
   */
  private String code = "";
  /**
   * Maps a parent code to its child areas; being static it is shared by all instances, and each
   * constructor call replaces it with an empty map.
   */
  private static Map<String, List<AreaBean>> areaCache;

  public AreaSelectView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.area_view, this);
    provinceTv = findViewById(R.id.province_tv);
    cityTv = findViewById(R.id.city_tv);
    countyTv = findViewById(R.id.country_tv);
    areaListView = findViewById(R.id.listview);
    cityLayout = findViewById(R.id.ll_city);
    searchLayout  =findViewById(R.id.ll_search);
    resultListView = findViewById(R.id.lv_result);
    searchEdit = findViewById(R.id.et_search);
    areaAdapter = new AreaAdapter(context);
    areaListView.setAdapter(areaAdapter);
    searchAdapter = new SearchAdapter(context);
    resultListView.setAdapter(searchAdapter);
    areaCache = new HashMap<>();

    // The blank area outside the panel and the close icon do the same thing: notify the host and
    // return from search mode to the area list.
    this.findViewById(R.id.null_view).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener!=null){
          listener.onDismiss();
        }
        showAreaMode();
      }
    });

    this.findViewById(R.id.close_iv).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener!=null){
          listener.onDismiss();
        }
        showAreaMode();
      }
    });
    this.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
       // Cancel empties the headers and code and reloads the top list before telling the host.
       clearSelection();
        listener.onCancel();
      }
    });
    this.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Area codes grow by level (2, 4, then 6 digits), so six or more digits means a county is
        // chosen; the check runs only with needThreeLevel set.
        if (needThreeLevel&&code.length()<6) {
          ToastUtils.show("请选择省市县三级行政区划", false);
          return;
        }
        listener.onAreaSelected(provinceTv.getText().toString(),cityTv.getText().toString(),countyTv.getText().toString() ,code);
        listener.onDismiss();
      }
    });

    searchEdit.setOnEditorActionListener((v, actionId, event) -> AreaSelectView.this.onSearchAction(v,actionId,event));
    provinceTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Empty code gives level 1, and setLevel(1) clears nothing, so all three header texts stay
        // while the top list reloads.
        code = "";
        getData();
      }
    });

    cityTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Goes back to the city level by cutting code to its province and reloading the
        // province's cities. It does nothing while no city is chosen.
        if(code.length()<4) return;
        code = code.substring(0, 2);
        getData();
      }
    });

    countyTv.setOnClickListener((View v)->{
      // Same as for the city, one level down: the city's counties.
      if (code.length() < 6) return;
      code = code.substring(0, 4);
      getData();
    });


    areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The name goes into the header before getData runs, because getData clears only levels
        // below this row: a province row with code "11" sets the province text, code becomes "11",
        // level 2, and the city and county texts are cleared.
        AreaBean bean = areaAdapter.getBean(position);
        setTextForLevel(bean.getLevel(), bean.getName());

        // A level 3 row ends the walk: code takes its code but no list loads, so the county list
        // stays on screen.
        code = bean.getCode();
        //这里控制了第三级行政区划的展开。
        if (bean.getLevel()<3){
          getData();
        }
      }
    });

    resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
        // A search hit reports its own province, city, district and code straight away, without
        // touching the headers or code.
        SearchListData.SearchBean bean = searchAdapter.getBean(position);
        listener.onAreaSelected(bean.getProvince(),
                bean.getCity(),
                bean.getDistrict(),
                bean.getCode());
        if (listener!=null){
          listener.onDismiss();
        }
        showAreaMode();
      }
    });

    initTags();
  }

  /**
   * Acts only on the keyboard's search action. search reads the text before showSearchMode clears
   * it, so that order must stay. Returning false leaves the editor's default handling in place.
   */
  private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
    if(actionId == EditorInfo.IME_ACTION_SEARCH) {
      hideKeyboard(searchEdit);
      search();
      showSearchMode();
    }
    return false;
  }

  public  void getData() {
    // The level is taken from code before any request, and the fields at and below it are
    // cleared at once, so texts set after this call stay when the list comes.
    final int level = getLevelByCode();
    String cacheKey = code.equals("") ? "00" : code;
    setLevel(level);
    // A cached key fills the list at once; otherwise parentCode is posted to
    // common/getNationListByParent and the list is filled on success. Only non-empty replies are
    // cached, so an empty one is requested again next time, and a failure leaves the list as it
    // was.
    if(areaCache.containsKey(cacheKey)) {
      areaAdapter.setData(areaCache.get(cacheKey));
    }else{
      Map<String,Object> paramMap=new HashMap<>();
      paramMap.put("parentCode",cacheKey);
      final String finalCacheKey=cacheKey;
      BaseApplication.netManager.execute(MyApp.app, BaseApplication.netManager.createRequest(1,"common/getNationListByParent",new Gson().toJson(paramMap), AreaListData.class), new NetCallback() {
        @Override
        public void onSuccess(NetResponse response) throws IOException {
          AreaListData areaData=(AreaListData)response.getResult();
          areaAdapter.setData(areaData.getData());
          if (areaData.getData().size() != 0) {
            areaCache.put(finalCacheKey, areaData.getData());
          }
        }
        @Override
        public void onFailure(NetResponse response) throws IOException {
        }
      },false);
    }
  }

  /**
   * A blank or all-space entry only shows a toast; otherwise the trimmed text is posted to
   * common/searchCity and the hits replace the search list.
   */
  public void search() {
    if (StringUtils.isBlank(searchEdit.getText().toString().trim())){
      ToastUtils.show("请输入检索城市",false);
      return;
    }
    Map<String, Object> paramMap=new HashMap<>();
    paramMap.put("searchValue",searchEdit.getText().toString().trim());
    BaseApplication.netManager.execute(MyApp.app, BaseApplication.netManager.createRequest(1,"common/searchCity",new Gson().toJson(paramMap), SearchListData.class), new NetCallback() {
      @Override
      public void onSuccess(NetResponse response) throws IOException {
        final SearchListData data = (SearchListData)response.getResult();
        searchAdapter.setData(data.getData());
      }
      @Override
      public void onFailure(NetResponse response) throws IOException {
      }
    },false);
  }

  /**
   * Tags give each header its level, 1 to 3, which getLevelOf unboxes; they must be set before
   * setLevel or setTextForLevel runs.
   */
  public void initTags() {
    provinceTv.setTag(1);
    cityTv.setTag(2);
    countyTv.setTag(3);
  }

  /**
   * Clears each header whose level is at or above level; level 1 clears none. Example: level 3 (a
   * four-digit code) clears only the county text, and level 4 or 5 clears none.
   */
  public  void setLevel(int level) {
    if(level == 1) return;

    if(getLevelOf(provinceTv) >= level) provinceTv.setText("");
    if(getLevelOf(cityTv) >= level) cityTv.setText("");
    if(getLevelOf(countyTv) >= level) countyTv.setText("");
  }



  /**
   * Only the header whose tag equals level is written; a level above 3 writes none.
   */
  private void setTextForLevel(int level, String name) {
    if(getLevelOf(provinceTv) == level) provinceTv.setText(name);
    if(getLevelOf(cityTv) == level) cityTv.setText(name);
    if(getLevelOf(countyTv) == level) countyTv.setText(name);
  }


  /**
   * Maps code length to the level of the list it loads: empty gives 1 (the top list), 2 digits
   * give 2, 4 give 3, 6 give 4 and 9 give 5. Any other length also gives 1.
   */
  public  int getLevelByCode() {
    if(code.length() == 2) return 2;
    if(code.length() == 4) return 3;
    if(code.length() == 6) return 4;
    if(code.length() == 9) return 5;
    return 1;
  }

  private int getLevelOf(TextView tv) {
    return (int)tv.getTag();
  }

  /**
   * code is the saved area's own code, and this.code becomes its parent so the list shows that
   * area with its siblings: "110105" becomes "1101", level 3, and the counties of that city load.
   */
  public  void restoreArea(String province, String city, String county, String province_code, String city_code, String code) {
    /*根据code的长度判断当前选中的是第几级行政区划，取上一级行政区划的code*/
    if (code.length()==2){//代表选中一级行政区划
      this.code = "";
    }else if (code.length()==4){
      this.code = code.substring(0, 2);
    }else if (code.length()==6){
      this.code = code.substring(0, 4);
    }else if (code.length()==9){
      this.code = code.substring(0, 6);
    }else{
      // A longer code keeps its first nine digits; any other (none saved yet) starts at the top.
      this.code = code.length() > 9 ? code.substring(0, 9) : "";
    }

    /*加载当前一级行政区划对应下级行政区划*/
    getData();
    // The texts are set after getData because it runs setLevel at once, and that clears the
    // fields at and below the loaded level.
    provinceTv.setText(province);
    cityTv.setText(city);
    countyTv.setText(county);
  }

  public boolean isNeedThreeLevel() {
    return needThreeLevel;
  }

  public void setNeedThreeLevel(boolean needThreeLevel) {
    this.needThreeLevel = needThreeLevel;
  }

  /**
   * Empties all three headers and code, then reloads the top list.
   */
  public  void clearSelection() {

    provinceTv.setText("");
    cityTv.setText("");
    countyTv.setText("");
    this.code = "";
    getData();
  }



  /**
   * A blank code is stored as empty, which getData treats as the top level.
   */
  private void setCode(String code) {
    this.code = StringUtils.isBlank(code) ? "" : code;
  }

  private void setTexts(String provinceText, String cityText, String districtText) {
    provinceTv.setText(StringUtils.isNotBlank(provinceText) ? provinceText : "");
    cityTv.setText(StringUtils.isNotBlank(cityText) ? cityText : "");
    countyTv.setText(StringUtils.isNotBlank(districtText) ? districtText : "");
  }

  /**
   * Texts are set first, then getData's setLevel clears the headers at and below the level taken
   * from code. With code "1101" the county text set here is cleared; with "110105" none is.
   */
  public  void setSelectedArea(String proviceText, String cityText, String districtText, String code) {
    setTexts(proviceText, cityText, districtText);
    setCode(code);
    getData();
  }

  AreaAdapter areaAdapter;

  /**
   * Hides the soft keyboard tied to the window that holds v.
   */
  protected void hideKeyboard(View v){
    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
  }

  /**
   * Shows the area list with its cancel and confirm buttons, hides the search results and empties
   * the search text.
   */
  protected void showAreaMode() {
    cityLayout.setVisibility(View.VISIBLE);
    searchLayout.setVisibility(View.GONE);
    findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
    findViewById(R.id.tv_confirm).setVisibility(View.VISIBLE);
    searchEdit.setText("");
  }

  LinearLayout cityLayout;
  LinearLayout searchLayout;
  SearchAdapter searchAdapter;
  ListView resultListView;
  EditText searchEdit;
  /**
   * Shows search results in place of the area list. Cancel and confirm are hidden, so leaving goes
   * through the close icon, the blank area or a result.
   */
  protected void showSearchMode() {
    cityLayout.setVisibility(View.GONE);
    searchLayout.setVisibility(View.VISIBLE);
    findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    findViewById(R.id.tv_confirm).setVisibility(View.GONE);
    searchEdit.setText("");
  }

  /**
   * Shows the search input row; nothing in this view hides it again.
   */
  public void showSearchInput(){
    findViewById(R.id.ll_search_input).setVisibility(View.VISIBLE);
  }
}
