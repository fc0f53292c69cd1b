/*
 * Drives the profile tab and the user-centre screens under Robolectric against a StubServer that
 * each test starts through loginAs, and checks both what the screens show and what the server
 * holds afterwards. A tap never shows a new screen by itself: helpers tap a view, wait for the
 * Intent it queues, and the test then builds that activity from the Intent. Server data is read
 * back through atServer with the app's current token, so loginAs must run before any screen or
 * server query. tearDown stops the server after every test.
 */
package com.cynelin.shipper.ui.usercenter;

import static com.cynelin.shipper.AppTestSupport.login;
import static com.cynelin.shipper.AppTestSupport.startServer;
import static com.cynelin.shipper.AppTestSupport.stopServer;
import static com.cynelin.shipper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.cynelin.shipper.R;
import com.cynelin.shipper.AppTestSupport;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.ui.homepage.fragment.UserSpaceFragment;
import com.cynelin.shipper.ui.setting.SettingActivity;

import com.cynelin.shipper.ui.warehouse.WarehouseAddActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The profile tab and the user-centre screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class UserCentreTest {

    /**
     * Set only in loginAs, so it is still null at tearDown for a test that never logged in.
     */
    private StubServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private void loginAs(String mobile, String password) throws Exception {
        // A new server is started on every call, before the login that needs it.
        server = startServer();
        login(server, mobile, password);
    }

    /** Starts MainActivity and opens its third tab, as a user does; gives the tab's view. */
    private View profileTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> tabs = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains 我的, and only the first match is
        // clicked, so another view with that text earlier in the tree would be tapped instead.
        main.getWindow().getDecorView().findViewsWithText(tabs, "我的", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        // The fragment is looked up by type among the attached fragments after the click; get()
        // throws if none is there, which fails the test at this point.
        UserSpaceFragment fragment = (UserSpaceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserSpaceFragment).findFirst().get();
        // The fragment's view may not exist yet right after the click, so the caller waits before
        // reading from it.
        waitFor(() -> fragment.getView() != null);
        // Emptying the queue here means peekNextStartedActivity in tapped sees only activities
        // started by later taps.
        shadowOf(MyApp.getInstance()).clearNextStartedActivities(); // the main screen's permission request
        return fragment.getView();
    }

    private static String text(View root, int id) {
        // The cast means id must name a TextView or a subclass such as EditText; any other view
        // throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view and gives the Activity that the tap opens, at once or on the server's answer. */
    private static Intent tapped(View root, int id) {
        root.findViewById(id).performClick();
        // Some tiles start their screen only once the server has answered, so this waits for the
        // queue instead of reading it straight away.
        waitFor(() -> shadowOf(MyApp.getInstance()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the Intent from the queue, so the next call waits for an
        // Intent from its own tap.
        return shadowOf(MyApp.getInstance()).getNextStartedActivity();
    }

    private static Class<?> opened(View root, int id) {
        return classOf(tapped(root, id));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // An Intent without a component throws NullPointerException here; an unknown class
            // name becomes an AssertionError, so the test fails rather than errors.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void profileTabShowsCountsAndInfoAndEachTileOpensItsScreen() throws Exception {
        loginAs("13800000001", "123456");
        View tab = profileTab();
        // Both the counter and the name come from the server's answer, so the test waits for them
        // together before asserting the other fields.
        waitFor(() -> text(tab, R.id.numTv3).equals("1") && text(tab, R.id.tv_phone_number).equals("张明"));
        assertEquals("0/0", text(tab, R.id.numTv1));
        assertEquals("1/2", text(tab, R.id.numTv2)); // booked of all storehouses
        assertEquals("江苏省南京市玄武区中山路18号", text(tab, R.id.tv_address));

        // Every tile is tapped on the same tab view, and each opened() call consumes the Intent it
        // waited for, so each assertion checks only its own tap.
        assertEquals(SettingActivity.class, opened(tab, R.id.rl_app_setting));
        assertEquals(UserProfileActivity.class, opened(tab, R.id.rl_person_auth));
        assertEquals(CompanyProfileStepOneActivity.class, opened(tab, R.id.rl_company_auth));
        assertEquals(StaffInfoActivity.class, opened(tab, R.id.rl_staff_info));
        assertEquals(CustomerEvaluateActivity.class, opened(tab, R.id.rl_customer_evaluate));
        assertEquals(MyPublishedTaskActivity.class, opened(tab, R.id.ll_hasPulishTask));
        assertEquals(MyFinishedTaskActivity.class, opened(tab, R.id.ll_hadFinishTask));
        assertEquals(WareHouseManageActivity.class, opened(tab, R.id.baseIv));
        assertEquals(SystemWarnActivity.class, opened(tab, R.id.sysMsgIv));
    }

    /** What the server answers the logged-in user at path (its data), as the app would be told. */
    private JsonObject atServer(String path, String body) throws IOException {
        // The request carries the token the app holds, so the server answers for the same user the
        // screens show; callers take the data object from the whole reply.
        return AppTestSupport.post(server, path, MyApp.getInstance().getToken(), body);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands the screen a cropped and uploaded photo for the view id, as ClipActivity returns it. */
    private static void photo(Activity activity, int viewId, String key) {
        // Only the key and the view id vary; the key is what the server later stores, so
        // idCardFront comes back as front.jpg.
        Intent result = new Intent().putExtra("ClipPhoto", new ClipActivity.ClipPhotoWrapper("/tmp/x.JPEG", key, viewId));
        // Request code 2 and the ClipPhoto extra form the result the screen reads as a returned
        // photo.
        shadowOf(activity).callOnActivityResult(2, Activity.RESULT_OK, result);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        // Consumes the Intent, so a second call returns only a later start, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Counts adapter items rather than laid-out rows, so a list with a header counts it as one
        // extra, as in 1 + 3 below.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void verifyingOneselfCertifiesTheUserAndAFalseIdNumberIsRefused() throws Exception {
        loginAs("13800000002", "654321");
        View tab = profileTab();
        // This user has no name yet, so the field shows the mobile number instead.
        waitFor(() -> text(tab, R.id.tv_phone_number).equals("13800000002"));
        tab.findViewById(R.id.rl_person_auth).performClick();
        // The Intent is read without waiting, so this tile starts the form at once without a
        // server round trip.
        Intent intent = shadowOf(MyApp.getInstance()).getNextStartedActivity();
        assertEquals(UserProfileStapOneActivity.class, classOf(intent));
        UserProfileStapOneActivity form = start(UserProfileStapOneActivity.class, intent);

        type(form, R.id.et_userName, "王强");
        type(form, R.id.et_sex, "男");
        type(form, R.id.et_address, "南京市鼓楼区");
        type(form, R.id.et_idCard, "320102198801011234");
        type(form, R.id.et_idCardVld, "2035-01-01");
        photo(form, R.id.iv_idcard_front, "front.jpg");
        photo(form, R.id.iv_idcard_back, "back.jpg");
        type(form, R.id.et_shipperType, "个人");
        form.findViewById(R.id.btn_submit).performClick();
        // The two ID numbers differ only in their last character; the first is refused with a
        // toast before the screen closes, so the form stays open.
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        type(form, R.id.et_idCard, "320102198801011236");
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes only after its submission is done, so waiting on isFinishing means the
        // server has the new data.
        waitFor(form::isFinishing);
        JsonObject info = atServer("user/myInfo", "{}").getAsJsonObject("data");
        // The server records the typed 男 as sex 1, and the photo keys handed in by photo() as the
        // ID card images.
        assertEquals(3, info.get("authStatus").getAsInt());
        assertEquals("front.jpg", info.get("idCardFront").getAsString());
        assertEquals(1, info.get("sex").getAsInt());
    }

    @Test
    public void aVehicleIsVerifiedInThreeStepsAndStepOneRefusesAMissingLicencePhoto() throws Exception {
        loginAs("13800000001", "123456");
        ActivityController<CompanyProfileStepOneActivity> stepOne =
                Robolectric.buildActivity(CompanyProfileStepOneActivity.class, new Intent()).setup();
        CompanyProfileStepOneActivity one = stepOne.get();
        type(one, R.id.et_vehicleType, "厢式货车");
        type(one, R.id.et_vehicleLength, "4.2");
        type(one, R.id.et_vehicleWidth, "1.8");
        type(one, R.id.et_vehicleHeight, "2");
        type(one, R.id.et_carryingCapacity, "5");
        type(one, R.id.et_vehicleCode, "苏A12345");
        type(one, R.id.et_drivingLicenseCode, "DL001");
        type(one, R.id.et_drivingLicenseVld, "2030-01-01");
        one.findViewById(R.id.btn_next).performClick();
        // Every text field is filled and only the licence photo is missing, so this toast is the
        // one refusal, and nothing is started.
        assertEquals("请上传行驶证主页照片", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(one));

        photo(one, R.id.iv_drivingLicensePhotos, "licence.jpg");
        one.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
        // The step-two Intent is thrown away, leaving step one on top as after going back.
        nextStarted(one);
        // Back from step two, the next tap saves the same vehicle again.
        String vehicleId = atServer("vehicle/info", "{}").getAsJsonObject("data").get("vehicleId").getAsString();
        // A second tap on the same form must update the saved vehicle, so the vehicleId stays the
        // same.
        one.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
        assertEquals(vehicleId, atServer("vehicle/info", "{}").getAsJsonObject("data").get("vehicleId").getAsString());
        ActivityController<CompanyProfileStepTwoActivity> stepTwo =
                Robolectric.buildActivity(CompanyProfileStepTwoActivity.class, nextStarted(one)).setup();
        CompanyProfileStepTwoActivity two = stepTwo.get();
        type(two, R.id.et_insuranceVld, "2029-06-30");
        type(two, R.id.et_thirdInsurancePrice, "100");
        two.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent last = nextStarted(two);
        // Finishing step two starts the final step once the server has answered, hence the wait
        // above.
        assertEquals(CompanyProfileStepFinalActivity.class, classOf(last));
        ActivityController<CompanyProfileStepFinalActivity> stepFinal =
                Robolectric.buildActivity(CompanyProfileStepFinalActivity.class, last).setup();
        // Once the final step is set up, both earlier steps are finishing, so going back from the
        // final step cannot reach them.
        assertTrue(one.isFinishing() && two.isFinishing());

        JsonObject vehicle = atServer("vehicle/info", "{}").getAsJsonObject("data");
        assertEquals("苏A12345", vehicle.get("vehicleCode").getAsString());
        assertEquals("licence.jpg", vehicle.get("drivingLicensePhotos").getAsString());
        assertEquals("2029-06-30", vehicle.get("insuranceVld").getAsString());

        // The same user's tile opened step one in the first test; now that a vehicle is saved, it
        // opens the vehicle profile instead.
        Intent car = tapped(profileTab(), R.id.rl_company_auth);
        assertEquals(CarProfileActivity.class, classOf(car));
        ActivityController<CarProfileActivity> shown = Robolectric.buildActivity(CarProfileActivity.class, car).setup();
        View profile = shown.get().getWindow().getDecorView();
        waitFor(() -> text(profile, R.id.tv_vehicleCode).equals("苏A12345"));
        for (ActivityController<?> screen : Arrays.asList(stepOne, stepTwo, stepFinal, shown)) {
            // Each screen is taken through pause, stop and destroy, and must then be off the
            // default EventBus whether or not it ever registered.
            screen.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(screen.get()));
        }
    }

    @Test
    public void aCompanyShippersProfileOpensTheCompanyProfile() throws Exception {
        loginAs("13800000003", "abc12345");
        View tab = profileTab();
        // This user shows a name rather than a mobile number.
        waitFor(() -> text(tab, R.id.tv_phone_number).equals("李华"));
        ActivityController<UserProfileActivity> profile =
                Robolectric.buildActivity(UserProfileActivity.class, tapped(tab, R.id.rl_person_auth)).setup();
        // The company row on the personal profile starts the company profile, possibly after a
        // server answer, which tapped waits for.
        Intent company = tapped(profile.get().getWindow().getDecorView(), R.id.ll_company);
        assertEquals(CompanyProfileActivity.class, classOf(company));
        View shown = start(CompanyProfileActivity.class, company).getWindow().getDecorView();
        // The company fields arrive from the server, so the test waits for the name before
        // checking the bank.
        waitFor(() -> text(shown, R.id.tv_companyName).equals("杭州顺达物流有限公司"));
        assertEquals("杭州银行西湖支行", text(shown, R.id.tv_bankOfDeposit));
        // Closed, the profile no longer hears the bus.
        profile.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(profile.get()));
    }

    @Test
    public void finishedTasksListTheUsersOrdersAndARowOpensItsWaybill() throws Exception {
        loginAs("13800000001", "123456");
        MyFinishedTaskActivity finished = start(MyFinishedTaskActivity.class, tapped(profileTab(), R.id.ll_hadFinishTask));
        waitFor(() -> rows(finished, R.id.rv_list) == 1);
        // rowView waits until the row is bound, so the text is read only after the list has its
        // data.
        assertEquals("YD20240501001", ((TextView) rowView(finished, 0, R.id.tv_orderCode)).getText().toString());
        assertEquals("已完成", ((TextView) rowView(finished, 0, R.id.tv_statusName)).getText().toString());

        ((View) rowView(finished, 0, R.id.tv_orderCode).getParent()).performClick();
        // The parent of the order-code text is tapped as the row; the Intent is read without
        // waiting, so the row starts the waybill at once.
        Intent waybill = nextStarted(finished);
        // The waybill screen gets the order only through this orderId extra.
        assertEquals("o0001", waybill.getStringExtra("orderId"));
        View shown = start(MyOrderInfoActivity.class, waybill).getWindow().getDecorView();
        waitFor(() -> text(shown, R.id.tv_taskName).equals("南京至上海 日用品"));
    }

    @Test
    public void theUserCentreListsShowTheirRows() throws Exception {
        loginAs("13800000001", "123456");
        MyPublishedTaskActivity published = start(MyPublishedTaskActivity.class, new Intent());
        // The published-tasks screen holds two fragments straight after setup.
        assertEquals(2, published.getSupportFragmentManager().getFragments().size());
        // Asserted without waiting, so the staff list is filled by the time setup returns.
        assertEquals(5, rows(start(StaffInfoActivity.class, new Intent()), R.id.rv_list));

        SystemWarnActivity messages = start(SystemWarnActivity.class, new Intent());
        waitFor(() -> rows(messages, R.id.rv_list) == 2);

        CustomerEvaluateActivity ratings = start(CustomerEvaluateActivity.class, new Intent());
        // One header row plus the user's three ratings.
        waitFor(() -> rows(ratings, R.id.rv_list) == 1 + 3);
    }

    @Test
    public void aMessageWarehouseOrRatingPageThatFailedToComeIsAskedForAgain() throws Exception {
        loginAs("13800000001", "123456");
        // After the loop the user has 20 + 2 = 22 messages and 20 + 1 = 21 warehouses.
        for (int i = 0; i < 20; i++) { // each verification leaves a message, beside the user's two; one warehouse more
            atServer("user/auth", "{\"userName\":\"张明\",\"idCard\":\"320102198801011236\","
                    + "\"idCardFront\":\"f.jpg\",\"idCardBack\":\"b.jpg\"}");
            atServer("myWarehouse/add", "{\"warehouseName\":\"仓" + i + "\",\"addressCode\":\"320102\"}");
        }
        // user() gives the server's record of this user, whose comments array the loop below adds
        // to.
        JsonArray comments = AppTestSupport.user(server, "13800000001").getAsJsonArray("comments");
        for (int i = 0; i < 18; i++) { // drivers rate the user, beside the three ratings
            // Three ratings plus 18 copies make 21, so with the header the list has 22 rows.
            comments.add(comments.get(0).deepCopy());
        }
        // The first page brings 20 of the 22 messages; the other two come only with the second
        // page.
        secondPageAfterAFailure(start(SystemWarnActivity.class, new Intent()), 20, 22);
        secondPageAfterAFailure(start(WareHouseManageActivity.class, new Intent()), 20, 21);
        secondPageAfterAFailure(start(CustomerEvaluateActivity.class, new Intent()), 1 + 20, 1 + 21); // the header first
    }

    /** Drags the list to its second page, after a first try at it that failed, and waits for all its rows. */
    private static void secondPageAfterAFailure(Activity screen, int firstPage, int total) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Scrolling needs laid-out rows, so the wait is on both the first page and at least one
        // child view.
        waitFor(() -> list.getAdapter().getItemCount() == firstPage && list.getChildCount() > 0);
        // Moves to the last row of the first page, where the list asks for the next page.
        list.scrollToPosition(firstPage - 1);
        waitFor(() -> true);
        // The refresh view, not the list, is handed over, since it is what fetches the next page.
        AppTestSupport.loadMoreAfterAFailure(screen.findViewById(R.id.refresh_view));
        // The total counts every row the list ends with, for ratings including the header, so
        // matching it shows the second page arrived in full after the failed try.
        waitFor(() -> list.getAdapter().getItemCount() == total);
    }

    @Test
    public void ratingsFilteredByStarsShowOnlyThatLevel() throws Exception {
        loginAs("13800000001", "123456");
        CustomerEvaluateActivity ratings = start(CustomerEvaluateActivity.class, new Intent());
        // The header plus three ratings must be in before the filter is tapped.
        waitFor(() -> rows(ratings, R.id.rv_list) == 1 + 3);
        // 三星 sits in the second group: its tap clears the first, whose listener must not ask again for all.
        rowView(ratings, 0, R.id.rb_04).performClick();
        // The header plus the single three-star rating.
        waitFor(() -> rows(ratings, R.id.rv_list) == 1 + 1);
        // Row 0 is the header, so the first rating sits at position 1.
        assertEquals("3分", ((TextView) rowView(ratings, 1, R.id.tv_starLevel)).getText().toString());
    }

    @Test
    public void warehousesAreListedAddedEditedAndDeleted() throws Exception {
        loginAs("13800000001", "123456");
        WareHouseManageActivity list = start(WareHouseManageActivity.class, new Intent());
        // The adapter's items are read directly rather than counting rows, and the screen starts
        // with the user's one warehouse.
        waitFor(() -> list.adapter.items.size() == 1);

        list.findViewById(R.id.right_layout_other).performClick();
        WarehouseAddActivity add = start(WarehouseAddActivity.class, nextStarted(list));
        // The area is set by calling the screen's callback directly, so the save below is refused
        // only for the empty name.
        add.onAreaSelected("江苏省", "南京市", "玄武区", "320102");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("仓库名称不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_warehouseName, "鼓楼二号仓");
        add.findViewById(R.id.btn_save).performClick();
        waitFor(add::isFinishing);
        // Hands the add screen's result code back to the list as if returning from it, which makes
        // the list load again and show two warehouses.
        shadowOf(list).receiveResult(new Intent(list, WarehouseAddActivity.class), shadowOf(add).getResultCode(), null);
        waitFor(() -> list.adapter.items.size() == 2);

        // The new warehouse sits at position 1, after the one the user already had.
        String id = list.adapter.items.get(1).getUserWarehouseId();
        rowView(list, 1, R.id.tv_edit).performClick();
        Intent edit = nextStarted(list);
        assertEquals(id, edit.getStringExtra("userWarehouseId"));
        WarehouseAddActivity editor = start(WarehouseAddActivity.class, edit);
        // The editor loads the stored warehouse by the id in its Intent; the name field fills only
        // after the server answers.
        waitFor(() -> ((EditText) editor.findViewById(R.id.et_warehouseName)).getText().length() > 0);
        type(editor, R.id.et_warehouseName, "鼓楼三号仓");
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(editor::isFinishing);
        // The same edit Intent goes back with the editor's result, and the list must then show the
        // new name.
        shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        waitFor(() -> list.adapter.items.stream().anyMatch(w -> "鼓楼三号仓".equals(w.getWarehouseName())));

        // Deleting row 0, the original warehouse, needs the confirm button in the dialog it opens;
        // the renamed one is left.
        rowView(list, 0, R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogSure).performClick();
        waitFor(() -> list.adapter.items.size() == 1);
        assertEquals("鼓楼三号仓", list.adapter.items.get(0).getWarehouseName());
    }

    private static View rowView(Activity list, int position, int id) {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // A holder exists only for a position that has been laid out, so position must be within
        // reach of the list's current scroll.
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
