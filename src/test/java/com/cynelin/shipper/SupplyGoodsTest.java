/*
 * Robolectric tests of the shipper's supply goods flow, run against a StubServer with a logged-in
 * account. setUp starts the server and logs in, clears the guide-page preference, builds the
 * splash Activity and then the MainActivity it starts, and takes main's first fragment as the
 * list. Tests act through real views and check results through goods, which reads the list
 * adapter's goodsList. Robolectric only records started Intents, so every next step is built by
 * hand from the Intent the app started. Most checks use AppTestSupport.waitFor so that server
 * replies can arrive.
 */
package com.cynelin.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.SupplyGoodsToEditData;
import com.cynelin.shipper.ui.SplashActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.ui.homepage.fragment.SwipeResourceListFragment;
import com.cynelin.shipper.ui.homepage.fragment.adapter.SupplyGoodsListAdapter;
import com.cynelin.shipper.ui.resource.InfoPathActivity;
import com.cynelin.shipper.ui.resource.ResourceCopyFirstActivity;
import com.cynelin.shipper.ui.resource.ResourceCopySecondActivity;
import com.cynelin.shipper.ui.resource.ResourceDetailActivity;
import com.cynelin.shipper.ui.resource.ResourceEditFirstActivity;
import com.cynelin.shipper.ui.resource.ResourceEditSecondActivity;
import com.cynelin.shipper.ui.resource.ResourcePublishFirstActivity;
import com.cynelin.shipper.ui.resource.ResourcePublishSecondActivity;
import com.cynelin.shipper.view.area.AreaSelectView;
import com.cynelin.shipper.vo.AreaBean;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/**
 * The shipper's supply goods from the main screen's first tab: publish, edit, copy and delete in
 * the list, filters, the detail, and the inputs the two publishing steps refuse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class SupplyGoodsTest {

    /**
     * Built fresh in setUp for every test and stopped in tearDown.
     */
    private StubServer server;
    private MainActivity main;
    /**
     * The first fragment of main. Every goods and listView call reads from its view.
     */
    private SwipeResourceListFragment list;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(server, "13800000001", "123456");
        // Set before the splash is built, so the splash already sees it when it chooses its next
        // screen.
        SharedPrefs.instance.setValue("normal:show_app_guide_page", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash may start its next Activity later, so the test waits for it. peek leaves the
        // Intent queued for the get on the next line.
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Waits for the account info the app loads after start, so each test begins after that
        // request has been answered.
        AppTestSupport.waitFor(() -> MyApp.getInstance().getMyInfo() != null);
        // The cast assumes the first fragment main holds is the supply goods list.
        list = (SwipeResourceListFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void publishInTwoStepsShowsTheGoodsInTheList() {
        // The unloading county from step one has to reach the list as part of the delivery
        // address.
        publish("玄武区", "钢材");
        assertEquals(1, goods().size());
        assertEquals("钢材", goods().get(0).getCargoType());
        assertTrue(goods().get(0).getDeliveryAddress().contains("玄武区"));
    }

    @Test
    public void editChangesCopyAddsAndDeleteRemoves() {
        publish("玄武区", "钢材");
        // Edit opens a first step that loads the goods itself. Changing only the cargo type and
        // submitting replaces the type on the same row.
        Activity second = throughFirstStep(swipeMenu(0, "编辑"), ResourceEditFirstActivity.class, ResourceEditSecondActivity.class);
        type(second, R.id.et_cargoType, "木材");
        submitAndWait(second);
        AppTestSupport.waitFor(() -> "木材".equals(goods().get(0).getCargoType()));

        // Copy submits the loaded goods unchanged, which adds a second row.
        second = throughFirstStep(swipeMenu(0, "复制"), ResourceCopyFirstActivity.class, ResourceCopySecondActivity.class);
        submitAndWait(second);
        AppTestSupport.waitFor(() -> goods().size() == 2);

        // Delete starts no Activity; it shows a confirm dialog, and only that dialog's sure button
        // removes the row.
        swipeMenu(0, "删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogSure).performClick();
        AppTestSupport.waitFor(() -> goods().size() == 1);
    }

    @Test
    public void filterByDestinationAndConditionsNarrowsTheList() {
        publish("玄武区", "钢材");
        publish("黄浦区", "木材");
        // Picking 黄浦区 as the destination leaves only the second goods, because fillFirstStep
        // unloads 黄浦区 goods in 上海市.
        listView(R.id.tv_destination).performClick();
        pickArea(main, "上海市", "上海市", "黄浦区");
        AppTestSupport.waitFor(() -> goods().size() == 1);
        assertEquals("木材", goods().get(0).getCargoType());

        // The goods load tomorrow: 今天 leaves them out, 明天 alone brings them back.
        listView(R.id.tv_search_condition).performClick();
        // This one reference is kept. The later clicks rely on each reopening showing the same
        // dialog, with its earlier choices still ticked.
        Dialog conditions = ShadowDialog.getLatestDialog();
        conditions.findViewById(R.id.cb_loadingTime1).performClick();
        conditions.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> goods().isEmpty());
        listView(R.id.tv_search_condition).performClick();
        // cb_loadingTime1 is clicked again to untick it before cb_loadingTime2 is ticked.
        conditions.findViewById(R.id.cb_loadingTime1).performClick();
        conditions.findViewById(R.id.cb_loadingTime2).performClick();
        conditions.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> goods().size() == 1);

        listView(R.id.tv_search_condition).performClick();
        // With 明天 still ticked, line type rb_lineType3 also applies and the list empties.
        conditions.findViewById(R.id.rb_lineType3).performClick();
        conditions.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> goods().isEmpty());

        // The goods go on 9.6米 厢式货车: 4.2米 leaves them out, and unticked again it filters nothing.
        listView(R.id.tv_search_condition).performClick();
        // Clearing first lets the vehicle length alone decide the result.
        conditions.findViewById(R.id.tv_clear).performClick();
        box(conditions, "4.2米").performClick();
        conditions.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> goods().isEmpty());
        listView(R.id.tv_search_condition).performClick();
        box(conditions, "4.2米").performClick();
        conditions.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> goods().size() == 1);
        // Ticked boxes are cleared in the dialog, and the goods stay.
        listView(R.id.tv_search_condition).performClick();
        box(conditions, "4.2米").performClick();
        box(conditions, "平板车").performClick();
        conditions.findViewById(R.id.tv_clear).performClick();
        assertFalse(box(conditions, "4.2米").isChecked() || box(conditions, "平板车").isChecked());
        conditions.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> goods().size() == 1);
    }

    /** The box with the text in a grid of the dialog, as the dialog laid it out. */
    private static CheckBox box(Dialog dialog, String text) {
        // Idles the main looper first so that grids the dialog fills after showing exist.
        // findViewsWithText matches contained text regardless of case, so the first view found
        // must be the CheckBox wanted, or get(0) or the cast fails.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (CheckBox) found.get(0);
    }

    @Test
    public void detailShowsTheGoodsConfirmsCallsADriverAndOpensTheRouteMap() throws Exception {
        publish("玄武区", "钢材");
        // A second account's token, used to record a view of the goods as a driver. The detail's
        // driver list is expected to show that driver with this account's phone number.
        String driver = "Bearer " + AppTestSupport.token(server, "13800000002", "654321");
        AppTestSupport.post(server, "supply/goods/view", driver, "{\"taskId\":\"" + goods().get(0).getTaskId() + "\"}");
        Activity detail = openDetail();
        assertEquals("上海市黄浦区人民路1号", ((TextView) detail.findViewById(R.id.tv_takeAddressInfo)).getText().toString());

        ListView drivers = detail.findViewById(R.id.listview);
        // The row is built straight from the adapter, so the check does not depend on the ListView
        // having laid out its children.
        View row = drivers.getAdapter().getView(0, null, drivers);
        row.findViewById(R.id.ll_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        detail.findViewById(R.id.tv_to_map).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The map Intent is used to build InfoPathActivity, which must show both addresses from
        // step one.
        Activity path = Robolectric.buildActivity(InfoPathActivity.class, map).setup().get();
        assertEquals("上海市黄浦区人民路1号", ((TextView) path.findViewById(R.id.tv_takeAddressInfo)).getText().toString());
        assertEquals("新街口1号", ((TextView) path.findViewById(R.id.tv_deliveryAddressInfo)).getText().toString());

        View confirm = detail.findViewById(R.id.tv_confirm);
        confirm.performClick();
        // Confirming makes the button unclickable. The list is reloaded by hand so the row's
        // infoStatus comes fresh from the server, where the test expects 2.
        AppTestSupport.waitFor(() -> !confirm.isClickable());
        list.reloadList();
        AppTestSupport.waitFor(() -> goods().get(0).getInfoStatus() == 2);
    }

    @Test
    public void aDragUpAppendsTheNextPageAndADragDownReloadsTheFirst() throws Exception {
        // Twenty-one goods is one more than the 20 the first page holds, so the next page carries
        // exactly one row.
        for (int i = 0; i < 21; i++) {
            AppTestSupport.publishGoods(server, "320102");
        }
        RefreshView refresh = (RefreshView) listView(R.id.refresh_view);
        ListView rows = (ListView) listView(R.id.swipelistView);
        AppTestSupport.drag(refresh, 400);
        AppTestSupport.waitFor(() -> goods().size() == 20);
        // Scrolls to the last of the 20 loaded rows before asking for more.
        rows.setSelection(19);
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.loadMoreAfterAFailure(refresh);
        AppTestSupport.waitFor(() -> goods().size() == 21 && rows.getTop() == 0);
        // The refresh view's second child is the footer, which must then read the no-more text.
        assertEquals(main.getString(R.string.fw_refresh_no_more), ((TextView) refresh.getChildAt(1)).getText().toString());

        rows.setSelection(0);
        AppTestSupport.waitFor(() -> true);
        // Back at the top, a drag reloads only the first page, so the list drops from 21 rows back
        // to 20.
        AppTestSupport.drag(refresh, 400);
        AppTestSupport.waitFor(() -> goods().size() == 20 && rows.getTop() == 0);
    }

    @Test
    public void shareFromTheDetailIsRecordedThenShared() {
        publish("玄武区", "钢材");
        Activity detail = openDetail();
        detail.findViewById(R.id.fw_navigation_right).performClick();
        // Sharing must first leave a record on the server carrying the row's taskId. The
        // ShareAction the app built is checked next.
        AppTestSupport.waitFor(() -> !AppTestSupport.shareRecords(server).isEmpty());
        assertEquals(goods().get(0).getTaskId(), AppTestSupport.shareRecords(server).get(0).get("taskId").getAsString());
        ShareAction share = ShareAction.getLastShare();
        // The title joins the loading and unloading areas with an arrow. The description starts
        // with the cargo type and a space. The URL is the server base, then share/goods/, then the
        // taskId.
        assertEquals("上海市黄浦区 → 江苏省南京市玄武区", share.getTitle());
        assertTrue(share.getWeb().getDescription().startsWith("钢材 "));
        assertEquals(server.getBaseUrl() + "share/goods/" + goods().get(0).getTaskId(), share.getUrl());
    }

    @Test
    public void anEmptyAddressIsRefused() {
        Activity first = openPublish();
        // An untouched first step must toast 请选择出发地 and stay open.
        first.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
    }

    @Test
    public void aPriceOfZeroWithThePricedTypeIsRefused() {
        Activity second = fillFirstStep(openPublish(), "玄武区");
        fillSecondStep(second, "钢材");
        // fillSecondStep ticks rb_type1, and with that type a price of 0 must be refused.
        type(second, R.id.et_taskPrice, "0");
        second.findViewById(R.id.btn_submit).performClick();
        assertEquals("费用必须大于0", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void aFeeThatIsNoNumberIsRefusedAndLeftOutGoingBack() {
        // A goods is published first so the list has a row to edit and copy. The same lone-point
        // check then runs on the publish, edit and copy second steps.
        publish("玄武区", "钢材");
        Activity second = fillFirstStep(openPublish(), "玄武区");
        fillSecondStep(second, "钢材");
        lonePointIsNoFee(second);
        lonePointIsNoFee(throughFirstStep(swipeMenu(0, "编辑"), ResourceEditFirstActivity.class, ResourceEditSecondActivity.class));
        lonePointIsNoFee(throughFirstStep(swipeMenu(0, "复制"), ResourceCopyFirstActivity.class, ResourceCopySecondActivity.class));
    }

    /** A fee of a lone "." is refused on submit, and left out of what going back hands to step one. */
    private static void lonePointIsNoFee(Activity second) {
        type(second, R.id.et_taskPrice, ".");
        // Resetting makes sure the toast checked below comes from this submit and not from an
        // earlier one in the same test.
        ShadowToast.reset();
        second.findViewById(R.id.btn_submit).performClick();
        assertEquals("费用必须大于0", ShadowToast.getTextOfLatestToast());
        // btn_pre starts step one again and hands it the draft as the serializable
        // supplyGoodsToEditData extra. The lone point must come back as an empty price, while the
        // cargo type 钢材 survives.
        second.findViewById(R.id.btn_pre).performClick();
        SupplyGoodsToEditData draft = (SupplyGoodsToEditData) shadowOf(second).getNextStartedActivity()
                .getSerializableExtra("supplyGoodsToEditData");
        assertEquals("", draft.getTaskPrice());
        assertEquals("钢材", draft.getCargoType());
    }

    /**
     * Unwraps the ListView's wrapper adapter to reach SupplyGoodsListAdapter. The result is what
     * the adapter holds, not what is laid out.
     */
    private List<com.cynelin.shipper.communication.json.SupplyGoodsListData.BookListBean> goods() {
        ListView rows = (ListView) listView(R.id.swipelistView);
        SupplyGoodsListAdapter adapter = (SupplyGoodsListAdapter)
                ((android.widget.WrapperListAdapter) rows.getAdapter()).getWrappedAdapter();
        return adapter.goodsList;
    }

    /** Opens the detail of the first row, as a tap on it does, and waits for its answer. */
    private Activity openDetail() {
        ListView rows = (ListView) listView(R.id.swipelistView);
        // The detail fills its delivery address once the server answers, so 新街口1号 appearing there
        // marks it as loaded.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = Robolectric.buildActivity(ResourceDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView delivery = detail.findViewById(R.id.tv_deliveryAddressInfo);
        AppTestSupport.waitFor(() -> "新街口1号".equals(delivery.getText().toString()));
        return detail;
    }

    private View listView(int id) {
        return list.getView().findViewById(id);
    }

    /** Publishes through both steps, from the list's publish button, and waits for the list to show it. */
    private void publish(String county, String cargo) {
        // Read before publishing so the wait checks for exactly one added row.
        int before = goods().size();
        Activity second = fillFirstStep(openPublish(), county);
        fillSecondStep(second, cargo);
        submitAndWait(second);
        AppTestSupport.waitFor(() -> goods().size() == before + 1);
    }

    private Activity openPublish() {
        // right_layout_text must start ResourcePublishFirstActivity; the assertion fails on any
        // other screen.
        listView(R.id.right_layout_text).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ResourcePublishFirstActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ResourcePublishFirstActivity.class, intent).setup().get();
    }

    private Activity fillFirstStep(Activity first, String county) {
        first.findViewById(R.id.et_loadingAddress).performClick();
        // Loading is always 上海市 上海市 黄浦区. Unloading is in 上海市 when the county is 黄浦区 and in 江苏省 南京市
        // otherwise, so any other county has to belong to 南京市.
        pickArea(first, "上海市", "上海市", "黄浦区");
        type(first, R.id.et_loadingAddressDetail, "上海市黄浦区人民路1号");
        first.findViewById(R.id.et_unloadingAddress).performClick();
        if (county.equals("黄浦区")) {
            pickArea(first, "上海市", "上海市", county);
        } else {
            pickArea(first, "江苏省", "南京市", county);
        }
        type(first, R.id.et_unloadingAddressDetail, "新街口1号");
        first.findViewById(R.id.et_vehicleType).performClick();
        pickInDialog("厢式货车");
        first.findViewById(R.id.et_vehicleConductor).performClick();
        pickInDialog("9.6米");
        first.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        // A missing next Intent fails with the latest toast as the message, which names the field
        // the step refused.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        return Robolectric.buildActivity(ResourcePublishSecondActivity.class, next).setup().get();
    }

    private void fillSecondStep(Activity second, String cargo) {
        type(second, R.id.et_cargoVolumeStart, "10");
        type(second, R.id.et_cargoVolumeEnd, "12");
        type(second, R.id.et_cargoWeightStart, "5");
        type(second, R.id.et_cargoWeightEnd, "6");
        second.findViewById(R.id.et_loadingTime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow is picked on purpose: the filter test expects 今天 to leave the goods out and 明天
        // to find them.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ten characters is the length of a year-month-day text with separators, so the wait ends
        // once the date has been written.
        AppTestSupport.waitFor(() -> ((EditText) second.findViewById(R.id.et_loadingTime)).length() == 10);
        second.findViewById(R.id.et_deliveryTimePeriod).performClick();
        // null picks the first period offered.
        pickInDialog(null);
        type(second, R.id.et_cargoType, cargo);
        type(second, R.id.et_cargoPrice, "20000");
        second.findViewById(R.id.et_handlingMode).performClick();
        pickInDialog("叉车");
        second.findViewById(R.id.et_payType).performClick();
        pickInDialog("微信");
        second.findViewById(R.id.rb_type1).performClick();
        type(second, R.id.et_taskPrice, "1500");
    }

    /** Goes through a first step that loads the goods itself, and opens the second step it hands on to. */
    private Activity throughFirstStep(Intent open, Class<? extends Activity> firstStep, Class<? extends Activity> secondStep) {
        assertEquals(firstStep.getName(), open.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(firstStep, open).setup().get();
        EditText loading = first.findViewById(R.id.et_loadingAddress);
        // A filled loading address marks that the first step has loaded the goods from the server.
        // Submitting earlier would pass empty fields on.
        AppTestSupport.waitFor(() -> loading.getText().length() > 0);
        first.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(secondStep.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(secondStep, next).setup().get();
    }

    private void submitAndWait(Activity second) {
        second.findViewById(R.id.btn_submit).performClick();
        // The step finishes only after its submit completes, so this wait covers the server round
        // trip.
        AppTestSupport.waitFor(second::isFinishing);
    }

    /** Swipes the row at position to the left and clicks its menu item with the title. */
    private Intent swipeMenu(int position, String title) {
        SwipeMenuListView rows = (SwipeMenuListView) listView(R.id.swipelistView);
        View row = rows.getChildAt(position);
        // The swipe starts at 80% of the list's width, level with the middle of the row, and moves
        // 200 then 300 pixels left within 100 ms. getOpenPosition confirms that this row's menu
        // opened.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = rows.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, from - 200, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from - 300, y, 0));
        assertEquals(position, rows.getOpenPosition());
        ArrayList<View> found = new ArrayList<>();
        // Menu items are found by their title inside the opened row. For 删除 the returned Intent
        // goes unused, since that item shows a dialog instead.
        rows.getChildAt(position).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Goes down the area picker's three levels and confirms. */
    private void pickArea(Activity activity, String... names) {
        // The picker must already be visible. At level n the loop waits until the list shows items
        // of that level, then clicks the nth name.
        AreaSelectView picker = activity.findViewById(R.id.area_select_layout);
        assertEquals(View.VISIBLE, picker.getVisibility());
        ListView levels = picker.findViewById(R.id.listview);
        for (int level = 1; level <= names.length; level++) {
            String name = names[level - 1];
            int shown = level;
            AppTestSupport.waitFor(() -> levels.getCount() > 0 && ((AreaBean) levels.getItemAtPosition(0)).getLevel() == shown);
            int at = position(levels, name);
            levels.performItemClick(null, at, at);
        }
        picker.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Compares an AreaBean's name, or String.valueOf for other items. Returns -1 when nothing
     * matches, which pickInDialog turns into a failed assertion.
     */
    private static int position(AdapterView<?> view, String name) {
        for (int i = 0; i < view.getCount(); i++) {
            Object item = view.getItemAtPosition(i);
            if ((item instanceof AreaBean ? ((AreaBean) item).getName() : String.valueOf(item)).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the named entry (the first when null) in the select dialog just shown. */
    private static void pickInDialog(String name) {
        // Relies on the select dialog just shown being the latest. The first ListView in its tree,
        // depth-first, holds the choices.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = findList(dialog.getWindow().getDecorView());
        int at = name == null ? 0 : position(items, name);
        assertTrue(name + " not offered", at >= 0);
        items.performItemClick(null, at, at);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the text directly, so text watchers fire but no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
