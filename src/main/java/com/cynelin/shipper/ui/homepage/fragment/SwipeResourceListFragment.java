/*
 * Shows the shipper's paged list of supply goods, with swipe actions to edit, copy or delete a
 * row, and filters the list by origin, destination, line type, loading time, vehicle length and
 * vehicle type. Every load goes through loadPage, which writes the page into the single shared
 * queryParams and asks SupplyGoodsPresenter for it under request code 1; results come back through
 * loadPullDownFinish, which replaces the list, or loadPullUpFinish, which appends to it. Filters
 * reach queryParams from two places: the activity's AreaSelectView, whose side is chosen by
 * areaFilterMode, and the condition dialog, whose vehicle selections live in two static index
 * lists. Pull-to-refresh, an area choice, confirming the dialog, a finished delete and an EventBus
 * string all restart from page 1.
 */
package com.cynelin.shipper.ui.homepage.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.apdater.BaseListAdapter;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CusGridView;
import com.cynelin.lib.framework.view.ListCallbacks;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.DictionaryBean;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.communication.json.SupplyGoodsListData;
import com.cynelin.shipper.communication.params.SupplyGoodsListParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.SupplyGoodsPresenter;
import com.cynelin.shipper.ui.homepage.fragment.adapter.SupplyGoodsListAdapter;
import com.cynelin.shipper.ui.resource.ResourceCopyFirstActivity;
import com.cynelin.shipper.ui.resource.ResourceDetailActivity;
import com.cynelin.shipper.ui.resource.ResourceEditFirstActivity;
import com.cynelin.shipper.ui.resource.ResourcePublishFirstActivity;
import com.cynelin.shipper.ui.usercenter.UserProfileStapOneActivity;
import com.cynelin.shipper.view.area.AreaSelectView;
import com.cynelin.shipper.view.dialog.IconSetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwipeResourceListFragment extends BaseFragment implements ListCallbacks.OnViewListener, ListCallbacks.OnDialogClickListener, LoadCallback, AreaSelectView.AreaSelectListener {

    /**
     * Intent extra key under which the edit, copy and detail screens receive the task id of the
     * tapped row.
     */
    public static final String resourceIdKey = "resourceId";

    @ViewInjector.ViewId(id = R.id.title_name)
    private TextView titleView;

    @ViewInjector.ViewId(id = R.id.right_layout_text)
    private RelativeLayout rightLayout;

    @ViewInjector.ViewId(id = R.id.right_text)
    private TextView rightTextView;

    @ViewInjector.ViewId(id = R.id.refresh_view)
    private RefreshView refreshView;

    @ViewInjector.ViewId(id = R.id.swipelistView)
    private SwipeMenuListView swipeListView;

    private SupplyGoodsListAdapter resourceAdapter;

    @ViewInjector.ViewId(id = R.id.tv_from)
    private TextView fromView;

    @ViewInjector.ViewId(id = R.id.tv_destination)
    private TextView destinationView;

    @ViewInjector.ViewId(id = R.id.tv_delivery_time)
    private TextView deliveryTimeView;

    @ViewInjector.ViewId(id = R.id.tv_search_condition)
    private TextView searchConditionView;

    private  final int codeSix = 6;

    /**
     * Request code for deletions; loadPullDownFinish treats a result with this code as a finished
     * delete and reloads page 1 instead of reading list data.
     */
    private  final int deleteRequestCode = 5;

    private final int codeSeven = 7;

    SupplyGoodsPresenter resourcePresenter=null;

    /**
     * Page number last reported by the server, set in updateRefreshState; it starts at 1, so a
     * load-more before any answer asks for page 2.
     */
    int currentPage = 1;

    /**
     * Task id of the row whose delete action was tapped, kept until the confirm dialog calls back,
     * because that callback carries no row.
     */
    String selectedTaskId="";

    /**
     * Which side the area picker is editing: 1 for origin, 2 for destination, 0 before either has
     * been opened, in which case onAreaSelected still reloads but changes no area field.
     */
    int areaFilterMode=0;

    /**
     * Condition dialog content, inflated once in initView and reused on every opening, so radio
     * buttons and boxes stay as the user left them.
     */
    View conditionView=null;

    IconSetDialog conditionDialog=null;

    private CusGridView vehicleLengthGrid;

    private CusGridView vehicleTypeGrid;

    private BaseListAdapter vehicleLengthAdapter;

    private BaseListAdapter vehicleTypeAdapter;

    List<DictionaryBean> vehicleLengthItems = new ArrayList<>();

    List<DictionaryBean> vehicleTypeItems = new ArrayList<>();

    /**
     * The one query object reused for every request; loadPage only overwrites page and size, so
     * area and condition filters persist across refreshes and load-more until they are cleared.
     */
    SupplyGoodsListParams queryParams = new SupplyGoodsListParams();

    private AreaSelectView areaSelectView;

    /**
     * Grid positions the user has checked, in checking order; being static, they are shared by
     * every instance of this fragment and survive the grid adapters being rebuilt each time the
     * dialog opens.
     */
    static List<Integer> selectedVehicleLengthIndexes = new ArrayList<>();

    static List<Integer> selectedVehicleTypeIndexes = new ArrayList<>();



    @Override
    protected void initView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        setView(R.layout.fgt_resource_list, this, false);
        titleView.setText("货源列表");
        rightTextView.setText("发货");
        rightLayout.setVisibility(View.VISIBLE);
        resourceAdapter = new SupplyGoodsListAdapter(getActivity());

        swipeListView.setAdapter(resourceAdapter);

        // menuCreator is null until this call assigns it, so it has to come before setMenuCreator
        // reads the field.
        initMenuCreator();
        swipeListView.setMenuCreator(menuCreator);
        setMenuItemListeners(swipeListView);
        conditionView = View.inflate(getActivity(), R.layout.dialog_search_condition, null);
        conditionDialog = new IconSetDialog(getActivity(), conditionView,true,true,false);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // These dictionary lists replace the empty defaults; the grids and the dialog's confirm
        // handler index into them by grid position.
        vehicleLengthItems = MyApp.getInstance().appConfig.getVehicleConductor();
        vehicleTypeItems = MyApp.getInstance().appConfig.getVehicleTypes();
        // loadPage calls the presenter, so it is created before the first request.
        resourcePresenter = new SupplyGoodsPresenter(this, getActivity());
        loadPage(1, true);

    }

    SwipeMenuCreator menuCreator;

    /**
     * Each swiped row gets three 90dp items, and the order they are added sets the index seen in
     * onMenuItemClick: 0 edit, 1 copy, 2 delete.
     */
    private void initMenuCreator() {

        menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(getActivity());
                editItem.setBackground(new ColorDrawable(getResources().getColor(R.color.book_order_price)));
                editItem.setWidth(dpToPx(90));
                editItem.setTitle("编辑");
                editItem.setTitleSize(18);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);

                SwipeMenuItem copyItem = new SwipeMenuItem(getActivity());
                copyItem.setBackground(new ColorDrawable(getResources().getColor(R.color.book_night_price_color)));
                copyItem.setWidth(dpToPx(90));
                copyItem.setTitle("复制");
                copyItem.setTitleSize(18);
                copyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(copyItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.recharge_lack_button_def)));
                deleteItem.setWidth(dpToPx(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
    }

    private void setMenuItemListeners(SwipeMenuListView listView) {
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the tapped item's place in the menu, matching the order in
                // initMenuCreator; position indexes the adapter's goodsList directly.
                switch (index) {
                    case 0:
                        // edit

                        String resourceId = resourceAdapter.goodsList.get(position).getTaskId();
                        Intent iEdit = new Intent(getActivity(),ResourceEditFirstActivity.class);
                        iEdit.putExtra(resourceIdKey, resourceId);
                        startActivity(iEdit);

                        break;
                    case 1:
                        // copy

                        String resourceCopyId = resourceAdapter.goodsList.get(position).getTaskId();
                        Intent iCopy = new Intent(getActivity(),ResourceCopyFirstActivity.class);
                        iCopy.putExtra(resourceIdKey, resourceCopyId);
                        startActivity(iCopy);

                        break;
                    case 2:
                        // delete
                        selectedTaskId = resourceAdapter.goodsList.get(position).getTaskId();
                        // Nothing is deleted here; selectedTaskId carries the row to
                        // onDialogClick, which runs when the confirm dialog answers.
                        confirm("确认删除该数据？").setCallback(SwipeResourceListFragment.this);
                        break;
                }
                // Returning false lets SwipeMenuListView close the open menu after the tap.
                return false;
            }
        });


        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });


        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {


            }

            @Override
            public void onMenuClose(int position) {

            }
        });


        // Tapping the row itself, not a menu item, opens its detail screen with the same task id
        // extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String resourceId = resourceAdapter.goodsList.get(position).getTaskId();
                Intent i = new Intent(getActivity(),ResourceDetailActivity.class);
                i.putExtra(resourceIdKey, resourceId);
                startActivity(i);

            }
        });

    }

    /**
     * Converts dp to pixels with the screen density and truncates: 90dp at density 2.0 gives 180,
     * at density 1.5 gives 135.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The area picker belongs to the host activity's layout, not this fragment's, so it is
        // looked up there; it stays hidden until an origin or destination tap shows it, and this
        // fragment receives its callbacks.
        areaSelectView = getActivity().findViewById(R.id.area_select_layout);
        if (areaSelectView != null) {
            areaSelectView.setVisibility(View.GONE);
            areaSelectView.setOnAreaListener(this);
            areaSelectView.getData();
        }



    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void setListener() {
        super.setListener();

        // Refresh and load-more gestures both land in this fragment's onRefresh and onLoadMore.
        refreshView.setOnRefreshListener(this);

        refreshView.setOnLoadMoreListener(this);

        rightLayout.setOnClickListener(view -> openPublish(view));

        fromView.setOnClickListener(view -> showFromArea(view));

        destinationView.setOnClickListener(view -> showToArea(view));

        // Delivery time taps go to an empty handler and change no filter.
        deliveryTimeView.setOnClickListener(view -> onNoop(view));

        searchConditionView.setOnClickListener(view -> onSearchClick(view));

    }

    /**
     * Publishing opens only for users whose auth status is 3; any other status opens the profile
     * step instead, and with no cached info the tap does nothing.
     */
    private void openPublish(View view) {

        Intent profileIntent = new Intent(getActivity(), UserProfileStapOneActivity.class);
        profileIntent.putExtra("MyInfoData", MyApp.getInstance().getMyInfo());


        MyInfoData data = MyApp.getInstance().getMyInfo();

        if (data==null)
            return;

        if(data.getAuthStatus()!=3){

            startActivity(profileIntent);
            return;
        }

        Intent i = new Intent(getActivity(), ResourcePublishFirstActivity.class);
        startActivity(i);

    }

    /**
     * Sets areaFilterMode to 1 before showing the picker so that onAreaSelected and onCancel write
     * the origin fields, and preselects the current origin.
     */
    private void showFromArea(View view) {
        hiddenInput(view);
        areaFilterMode = 1;

        String selectedCode = "";


        // Passes the most specific origin code that is set, county over city over province; with
        // none set, selectedCode stays empty. onAreaSelected keeps only one of the three codes, so
        // normally a single one is non-blank.
        if(StringUtils.isNotBlank(queryParams.getFromProvinceCode())
                ||StringUtils.isNotBlank(queryParams.getFromCityCode())
                ||StringUtils.isNotBlank(queryParams.getFromCountyCode())){

            if(StringUtils.isNotBlank(queryParams.getFromProvinceCode()))
                selectedCode = queryParams.getFromProvinceCode();

            if(StringUtils.isNotBlank(queryParams.getFromCityCode()))
                selectedCode = queryParams.getFromCityCode();

            if(StringUtils.isNotBlank(queryParams.getFromCountyCode()))
                selectedCode = queryParams.getFromCountyCode();

        }

        areaSelectView.setSelectedArea(queryParams.getFromProvinceName(),queryParams.getFromCityName(),queryParams.getFromCountyName(),selectedCode);

        areaSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showFromArea for the destination: mode 2, with the destination names and codes.
     */
    private void showToArea(View view) {
        hiddenInput(view);
        areaFilterMode = 2;

        String selectedCode = "";
        if(StringUtils.isNotBlank(queryParams.getToProvinceCode())
                ||StringUtils.isNotBlank(queryParams.getToCityCode())
                ||StringUtils.isNotBlank(queryParams.getToCountyCode())){

            if(StringUtils.isNotBlank(queryParams.getToProvinceCode()))
                selectedCode = queryParams.getToProvinceCode();

            if(StringUtils.isNotBlank(queryParams.getToCityCode()))
                selectedCode = queryParams.getToCityCode();

            if(StringUtils.isNotBlank(queryParams.getToCountyCode()))
                selectedCode = queryParams.getToCountyCode();

        }
        areaSelectView.setSelectedArea(queryParams.getToProvinceName(),queryParams.getToCityName(),queryParams.getToCountyName(),selectedCode);
        areaSelectView.setVisibility(View.VISIBLE);
    }

    private static void onNoop(View view) {
    }

    private void onSearchClick(View view) {

        showSearchDialog();
    }


    /**
     * Every request uses page size 20 and request code 1. currentPage is updated when the page
     * has come, and onLoadMore asks for currentPage + 1.
     */
    private void loadPage(int page, boolean isDownPull) {


        queryParams.setCurrentPage(page);
        queryParams.setPageSize(20);



        // isDownPull is true for every page-1 load and false only from onLoadMore, matching the
        // replace path in loadPullDownFinish and the append path in loadPullUpFinish.
        resourcePresenter.loadSupplyGoodsList(queryParams, isDownPull,1);

    }


    /**
     * Public entry for a fresh load from page 1 with the current filters; dialog confirm and area
     * selection both end here.
     */
    public void reloadList() {

        loadPage(1, true);

    }

    /**
     * Appends a further page. The load-more indicator stops first, also when the data or its list
     * is null and the answer is ignored.
     */
    @Override
    public void loadPullUpFinish(Object data, int requestCode) {

        if (requestCode == 1) {

            cancelLoading();
            SupplyGoodsListData resourceData = (SupplyGoodsListData) data;
            if (resourceData == null)return;

            List<SupplyGoodsListData.BookListBean> tempList = resourceData.getBookList();
            if (tempList == null) return;

            // The page state is taken from the answer before appending, so the next load-more asks
            // for the page after the one that actually arrived.
            updateRefreshState(resourceData);
            resourceAdapter.appendGoods(tempList);

        }
    }

    @Override
    public void loadPullDownFinish(Object data, int requestCode) {




        // Page-1 answers replace the whole list; an empty list shows the empty view, and a
        // non-empty one hides it again because an earlier load may have shown it.
        if (requestCode == 1) {
            cancelLoading();
            SupplyGoodsListData resourceData = (SupplyGoodsListData) data;
            if (resourceData == null) return;

            List<SupplyGoodsListData.BookListBean> tempList = resourceData.getBookList();
            if (tempList == null) return;

            updateRefreshState(resourceData);
            resourceAdapter.replaceGoods(tempList);

            if (resourceAdapter.goodsList.size() == 0) {
                showEmptyView();
            } else {
                swipeListView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
            }

        }else if(requestCode == deleteRequestCode){
            // A finished delete carries no list data, so the list is reloaded from page 1 and the
            // removed row disappears.
            loadPage(1, true);
        }

    }

    @Override
    public void loadFailed(int status, int requestCode) {

        // Only stops the indicators; the list and currentPage are left as they were, so a failed
        // load-more retries the same next page.
        cancelLoading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onView(View dialogView) {
        dialogView.findViewById(R.id.dialogSure).setOnClickListener(this);
    }

    @Override
    public void onDialogClick(boolean isSure) {
        if (!isSure) {
            resourcePresenter.deleteSupplyGoods(selectedTaskId, deleteRequestCode);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadPage(currentPage + 1,false);
    }

    /**
     * Stops both the refresh and the load-more indicator whichever was running, then hides the
     * application-wide loading view; the null check lets it run while refreshView is unset.
     */
    @Override
    protected void cancelLoading() {
        if (refreshView != null){
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        BaseApplication application = (BaseApplication) getActivity().getApplication();
        application.dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPage(1, true);
    }

    /**
     * currentPage follows the server's page, and load-more stays enabled only while that page is
     * below sumPage: page 2 of 3 allows another pull-up, page 3 of 3 marks no more data.
     */
    private void updateRefreshState(SupplyGoodsListData data) {
        currentPage = data.getPage();
        if (data.getPage() < data.getSumPage())
            refreshView.setNoMoreData(false);
        else
            refreshView.setNoMoreData(true);
    }

    /**
     * Reached only when a page-1 load returns no rows; it swaps the list for the empty view.
     */
    private void showEmptyView() {
        ((TextView) getView().findViewById(R.id.empty_des)).setText("没有数据");
        swipeListView.setVisibility(View.GONE);
        getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An EventBus string equal to event_refresh_resource_list, delivered on the main thread,
     * reloads page 1 with the current filters; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String result) {

        if (TextUtils.equals("event_refresh_resource_list", result)) {
            loadPage(1, true);
        }
    }

    /**
     * The grids get new adapters on every opening, but their checked state comes from the static
     * index lists, so earlier selections reappear. The confirm listener reads every widget, writes
     * the values into queryParams, reloads and closes the dialog.
     */
    protected void showSearchDialog() {


        initVehicleLengthGrid(conditionView);
        initVehicleTypeGrid(conditionView);

        conditionView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                RadioButton lineType1 = conditionView.findViewById(R.id.rb_lineType1);
                RadioButton lineType2 = conditionView.findViewById(R.id.rb_lineType2);
                RadioButton lineType3 = conditionView.findViewById(R.id.rb_lineType3);

                // The first line-type radio and no selection both send an empty value; the second
                // sends 1 and the third 2.
                String lineTypeStr = "";
                if(lineType2.isChecked()){
                    lineTypeStr = "1";
                }
                if(lineType3.isChecked()){
                    lineTypeStr = "2";
                }
                queryParams.setLineType(lineTypeStr);


                CheckBox loadingTimeBox1 = conditionView.findViewById(R.id.cb_loadingTime1);
                CheckBox loadingTimeBox2 = conditionView.findViewById(R.id.cb_loadingTime2);
                CheckBox loadingTimeBox3 = conditionView.findViewById(R.id.cb_loadingTime3);
                CheckBox loadingTimeBox4 = conditionView.findViewById(R.id.cb_loadingTime4);

                // Checked values are joined with '#'. For example, the third and fourth boxes give
                // "3#4".
                String loadingTime = "";

                if(loadingTimeBox1.isChecked()){
                    if(StringUtils.isBlank(loadingTime)){
                        loadingTime = loadingTime + "1";
                    }else{
                        loadingTime = loadingTime + "#1";
                    }
                }

                if(loadingTimeBox2.isChecked()){
                    if(StringUtils.isBlank(loadingTime)){
                        loadingTime = loadingTime + "2";
                    }else{
                        loadingTime = loadingTime + "#2";
                    }
                }

                if(loadingTimeBox3.isChecked()){
                    if(StringUtils.isBlank(loadingTime)){
                        loadingTime = loadingTime + "3";
                    }else{
                        loadingTime = loadingTime + "#3";
                    }
                }

                if(loadingTimeBox4.isChecked()){
                    if(StringUtils.isBlank(loadingTime)){
                        loadingTime = loadingTime + "4";
                    }else{
                        loadingTime = loadingTime + "#4";
                    }
                }

                queryParams.setLoadingTime(loadingTime);


                String vehicleLength = "";
                String vehicleType = "";

                // Codes are joined with '#' in the order the boxes were checked, so codes A then B
                // give "A#B". With nothing selected an empty value is sent, which filters nothing.
                if(selectedVehicleLengthIndexes.size()>0){

                    for(Integer i:selectedVehicleLengthIndexes){
                        DictionaryBean d = vehicleLengthItems.get(i);
                        if(StringUtils.isBlank(vehicleLength)){
                            vehicleLength = vehicleLength + d.getCode();
                        }else{
                            vehicleLength = vehicleLength + "#" + d.getCode();
                        }
                    }
                }
                queryParams.setVehicleLength(vehicleLength);

                if(selectedVehicleTypeIndexes.size()>0){
                    for(Integer i:selectedVehicleTypeIndexes){
                        DictionaryBean d = vehicleTypeItems.get(i);
                        if(StringUtils.isBlank(vehicleType)){
                            vehicleType = vehicleType + d.getCode();
                        }else{
                            vehicleType = vehicleType + "#" + d.getCode();
                        }
                    }
                }
                queryParams.setVehicleType(vehicleType);

                reloadList();

                conditionDialog.dismiss();
            }
        });

        conditionView.findViewById(R.id.close_iv).setOnClickListener(view -> dismissDialog(view));
        conditionView.findViewById(R.id.tv_clear).setOnClickListener(view -> clearFilters(view));

        conditionDialog.show();
    }

    private void dismissDialog(View view){
        conditionDialog.dismiss();
    }

    /**
     * Unchecks every widget, empties the shared index lists and notifies both adapters so visible
     * rows rebind unchecked, then nulls the condition filters; area filters are kept, and the list
     * reloads only on the next confirm.
     */
    private void clearFilters(View view){


        RadioButton lineType1 = conditionView.findViewById(R.id.rb_lineType1);
        RadioButton lineType2 = conditionView.findViewById(R.id.rb_lineType2);
        RadioButton lineType3 = conditionView.findViewById(R.id.rb_lineType3);
        lineType1.setChecked(false);
        lineType2.setChecked(false);
        lineType3.setChecked(false);

        CheckBox loadingTimeBox1 = conditionView.findViewById(R.id.cb_loadingTime1);
        CheckBox loadingTimeBox2 = conditionView.findViewById(R.id.cb_loadingTime2);
        CheckBox loadingTimeBox3 = conditionView.findViewById(R.id.cb_loadingTime3);
        CheckBox loadingTimeBox4 = conditionView.findViewById(R.id.cb_loadingTime4);
        loadingTimeBox1.setChecked(false);
        loadingTimeBox2.setChecked(false);
        loadingTimeBox3.setChecked(false);
        loadingTimeBox4.setChecked(false);


        selectedVehicleLengthIndexes.clear();
        selectedVehicleTypeIndexes.clear();

        vehicleLengthAdapter.notifyDataSetChanged();
        vehicleTypeAdapter.notifyDataSetChanged();

        resetQueryFilter();

    }

    /**
     * The grid view is looked up once and kept, while each call sets a new adapter over the
     * current vehicleLengthItems.
     */
    private void initVehicleLengthGrid(View view){

        if (vehicleLengthGrid == null)
            vehicleLengthGrid = view.findViewById(R.id.gv_vehicleConductor);
        vehicleLengthAdapter = new BaseListAdapter<DictionaryBean>(getActivity(),vehicleLengthItems,R.layout.item_checkbox_grid) {
            @Override
            protected void bindItem(int position, View view, DictionaryBean item) {

                if (vehicleLengthItems.get(position) == null)
                    return;

                DictionaryBean data = vehicleLengthItems.get(position);

                CheckBox checkBox = view.findViewById(R.id.cb_vehicleType);
                checkBox.setText(data.getName());

                // The checked state comes from the shared selection list, not from the row view,
                // because grid rows are recycled; the recycled row's listener is dropped first.
                checkBox.setOnCheckedChangeListener(null);
                // With no listener attached, these setChecked calls leave the index list alone, so
                // binding a row neither adds a duplicate nor removes a missing position.
                if(selectedVehicleLengthIndexes.contains(position)){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // On uncheck, indexOf gives the list slot holding this position and
                        // remove(int) drops that slot, rather than the entry whose value equals
                        // position.
                        if(checkBox.isChecked()) {
                            selectedVehicleLengthIndexes.add(position);
                        }else{
                            selectedVehicleLengthIndexes.remove(selectedVehicleLengthIndexes.indexOf(position));
                    }
                }
                });
            }
        };

        vehicleLengthGrid.setAdapter(vehicleLengthAdapter);
    }

    /**
     * Same pattern as the vehicle length grid, over vehicleTypeItems and
     * selectedVehicleTypeIndexes.
     */
    private void initVehicleTypeGrid(View view){

        if (vehicleTypeGrid == null)
            vehicleTypeGrid = view.findViewById(R.id.gv_vehicleTypes);
        vehicleTypeAdapter = new BaseListAdapter<DictionaryBean>(getActivity(),vehicleTypeItems,R.layout.item_checkbox_grid) {
            @Override
            protected void bindItem(int position, View view, DictionaryBean item) {

                if (vehicleTypeItems.get(position) == null)
                    return;

                DictionaryBean data = vehicleTypeItems.get(position);

                CheckBox checkBox = view.findViewById(R.id.cb_vehicleType);
                checkBox.setText(data.getName());

                checkBox.setOnCheckedChangeListener(null);
                if(selectedVehicleTypeIndexes.contains(position)){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(checkBox.isChecked()) {
                            selectedVehicleTypeIndexes.add(position);
                        }else{
                            selectedVehicleTypeIndexes.remove(selectedVehicleTypeIndexes.indexOf(position));
                        }
                    }
                });
            }
        };

        vehicleTypeGrid.setAdapter(vehicleTypeAdapter);
    }


    /**
     * The picker was dismissed without a choice: it is hidden and queryParams is left unchanged.
     */
    @Override
    public void onDismiss() {
        areaSelectView.setVisibility(View.GONE);

    }

    /**
     * The code's length sets its level: 2 characters is a province, 4 a city, 6 a county. Only
     * that code is kept and the other two are nulled, so a 4-character code fills only the city
     * code. Other lengths update the names but leave all codes as they were. The list then reloads
     * from page 1.
     */
    @Override
    public void onAreaSelected(String province, String city, String county, String selectCode) {

        if(areaFilterMode==1){
            queryParams.setFromProvinceName(province);
            queryParams.setFromCityName(city);
            queryParams.setFromCountyName(county);

            if(selectCode.length()==2){
                queryParams.setFromProvinceCode(selectCode);
                queryParams.setFromCityCode(null);
                queryParams.setFromCountyCode(null);
            }else if(selectCode.length()==4){
                queryParams.setFromProvinceCode(null);
                queryParams.setFromCityCode(selectCode);
                queryParams.setFromCountyCode(null);
            }else if(selectCode.length()==6){
                queryParams.setFromProvinceCode(null);
                queryParams.setFromCityCode(null);
                queryParams.setFromCountyCode(selectCode);
            }
        }else if(areaFilterMode==2){
            queryParams.setToProvinceName(province);
            queryParams.setToCityName(city);
            queryParams.setToCountyName(county);


            if(selectCode.length()==2){
                queryParams.setToProvinceCode(selectCode);
                queryParams.setToCityCode(null);
                queryParams.setToCountyCode(null);
            }else if(selectCode.length()==4){
                queryParams.setToProvinceCode(null);
                queryParams.setToCityCode(selectCode);
                queryParams.setToCountyCode(null);
            }else if(selectCode.length()==6){
                queryParams.setToProvinceCode(null);
                queryParams.setToCityCode(null);
                queryParams.setToCountyCode(selectCode);
            }


        }



        reloadList();
    }

    @Override
    public void onAreaSelectedWithCode(String province, String city, String county, String provinceCode, String cityCode, String countyCode) {

    }

    /**
     * onClear and onReset only drive the loading indicator: onClear stops it, and onReset shows
     * the default loading layout.
     */
    @Override
    public void onClear() {
        cancelLoading();
    }

    @Override
    public void onReset() {

        loading(R.layout.default_loading);

    }

    /**
     * Clears both names and codes of the side being edited and leaves the other side; no reload is
     * made here, so the list keeps its last results until the next load.
     */
    @Override
    public void onCancel() {

        if(areaFilterMode==1){
            queryParams.setFromProvinceCode(null);
            queryParams.setFromCityCode(null);
            queryParams.setFromCountyCode(null);
            queryParams.setFromProvinceName(null);
            queryParams.setFromCityName(null);
            queryParams.setFromCountyName(null);
        }else if(areaFilterMode==2) {
            queryParams.setToProvinceCode(null);
            queryParams.setToCityCode(null);
            queryParams.setToCountyCode(null);
            queryParams.setToProvinceName(null);
            queryParams.setToCityName(null);
            queryParams.setToCountyName(null);
        }
    }

    /**
     * Nulls the four condition filters; the area, page and size fields of queryParams are
     * untouched.
     */
    private void resetQueryFilter(){
        queryParams.setVehicleLength(null);
        queryParams.setVehicleType(null);
        queryParams.setLoadingTime(null);
        queryParams.setLineType(null);
    }
}
