/*
 * Runs the main screen and its neighbours against a stub server, with one user logged in before
 * each test and the server stopped after it. The tests cover the navigation-bar tabs, the device
 * token being sent once the main screen starts, pushes that change the saved auth status, push
 * clicks that reach the task monitor whether or not the main screen still lives, and the settings
 * screen's password change and logout. Started activities and services are read from Robolectric's
 * shadows. The tests then build those activities and services by hand, so each step of a route can
 * be checked.
 */
package com.cynelin.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.shipper.AppTestSupport;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.component.startup.MainRouter;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.service.UpdateDeviceService;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.ui.homepage.fragment.SwipeResourceListFragment;
import com.cynelin.shipper.ui.homepage.fragment.UserSpaceFragment;
import com.cynelin.shipper.ui.setting.SettingActivity;
import com.cynelin.shipper.ui.task.TaskMonitorActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The main screen with its tabs, the device token, pushes, and the settings' password change and logout. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A fresh stub server is made for every test in setUp and stopped in tearDown, so no server
     * state carries over between tests.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // With the guide flag false, the splash screen never routes to the guide, so a push click
        // that goes through the splash reaches the main screen.
        SharedPrefs.instance.setValue("normal:show_app_guide_page", false);
        // The login stores a token, and the main and settings screens need one; the last tests
        // change this account's password and clear its token.
        AppTestSupport.login(server, "13800000001", "123456");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void theTabsOfTheNavigationBarSwitchTheFragmentShown() {
        // setup() runs the whole create, start and resume sequence, so the fragments are attached
        // before the first check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] titles = main.getResources().getStringArray(R.array.tab_main_title);
        // The resource list is the fragment the main screen shows before any tab is tapped.
        assertTrue(shown(main, SwipeResourceListFragment.class));

        // Index 2 is the third title, the tab that shows the user space.
        TextView mine = tab(main.getWindow().getDecorView(), titles[2]);
        mine.performClick();

        assertTrue(shown(main, UserSpaceFragment.class));
        assertFalse(shown(main, SwipeResourceListFragment.class));
        // The tapped tab's parent is the bar itself, and it still holds its three tabs after the
        // switch.
        assertEquals(3, ((ViewGroup) mine.getParent()).getChildCount());
    }

    @Test
    public void theStoredDeviceTokenIsSentToTheServer() {
        // The traffic is listened to from here on and always stopped in the finally block, so a
        // failed wait cannot leave the listener running for later tests.
        AppTraffic traffic = AppTraffic.listen();
        try {
            // The device token arrives asynchronously, so the test waits for it before reading it
            // and starting the screen that sends it.
            AppTestSupport.waitFor(() -> !TextUtils.isEmpty(MyApp.getInstance().getDeviceToken()));
            String deviceToken = MyApp.getInstance().getDeviceToken();
            Robolectric.buildActivity(MainActivity.class).setup();

            // Robolectric only records the service the main screen starts, so the test takes that
            // intent and runs the service itself.
            Intent update = shadowOf(app).getNextStartedService();
            assertEquals(UpdateDeviceService.class.getName(), update.getComponent().getClassName());
            // startCommand(0, 1) passes no flags and start id 1, which is enough to make the
            // service send its request.
            Robolectric.buildService(UpdateDeviceService.class, update).create().startCommand(0, 1);

            // Both the request and a 200 reply must be seen before the body is checked, so the
            // check cannot run before the call completes.
            AppTestSupport.waitFor(() -> traffic.saw("updateUserDeviceToken") && traffic.saw("<-- 200 OK"));
            // The expected text begins the JSON body with the deviceToken field, whose value is
            // exactly the token read earlier.
            assertTrue(traffic.saw("{\"deviceToken\":\"" + deviceToken + "\""));
        } finally {
            traffic.stop();
        }
    }

    @Test
    public void aPushedAuthStatusUpdatesTheSavedInfo() {
        MyInfoData info = new MyInfoData();
        // The saved info starts at auth status 1, so reaching 3 can only come from the pushed
        // message.
        info.setAuthStatus(1);
        MyApp.getInstance().saveMyInfo(info);
        AppTestSupport.waitFor(() -> !TextUtils.isEmpty(MyApp.getInstance().getDeviceToken()));

        // The push carries its data in the custom field as JSON; delivering it should update the
        // saved info without any screen open.
        PushAgent.getInstance(app).deliver(message("{\"shipperAuthStatus\":3}"));

        AppTestSupport.waitFor(() -> MyApp.getInstance().getMyInfo().getAuthStatus() == 3);
    }

    @Test
    public void aPushClickWhileTheMainScreenLivesOpensTheTaskMonitor() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen's own start-up requests are cleared, so the next started activity is the
        // one the push click caused.
        shadowOf(app).clearNextStartedActivities();

        Intent toMain = click();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The click's intent is handed to the living instance through newIntent, as happens when
        // the activity is already running.
        main.newIntent(toMain);

        openTaskMonitor(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPushClickAfterTheMainScreenIsGoneGoesThroughTheSplashScreen() {
        // The main screen is run through its whole lifecycle and destroyed, so the click finds no
        // living main screen and is sent to the splash instead.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();

        Intent toSplash = click();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        // The splash screen has to pass the task-monitor action on to the main screen it opens;
        // the next assertion checks this.
        Intent toMain = startedBy(Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get());
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(MainRouter.TASK_MONITOR_ACTION, toMain.getAction());

        // The main screen built from the forwarded intent is expected to open the task monitor
        // straight away.
        openTaskMonitor(startedBy(Robolectric.buildActivity(MainActivity.class, toMain).setup().get()));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        changePassword(setting, "wrong1", "n3wpass");
        // The toast appears when the server answers the wrong old password; it must not be the
        // success text.
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertNotEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        changePassword(setting, "123456", "n3wpass");
        // Only the success toast ends the wait, so the second attempt must really be accepted.
        AppTestSupport.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new password shows that the server took the change.
        AppTestSupport.login(server, "13800000001", "n3wpass");
    }

    @Test
    public void logoutClearsTheTokenAndOpensTheLoginScreen() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(AppTestSupport.onScreen(setting.findViewById(R.id.btn_logout)));
        // The button is checked to be on screen first, so the click is one a user could actually
        // make.
        setting.findViewById(R.id.btn_logout).performClick();

        assertEquals(LoginActivity.class.getName(), startedBy(setting).getComponent().getClassName());
        assertTrue(TextUtils.isEmpty(MyApp.getInstance().getToken()));
        // The token is cleared and the settings screen finishes, so going back cannot return to a
        // logged-in screen.
        assertTrue(setting.isFinishing());
    }

    private Intent click() {
        // Clicks a task-monitor push once the device token is there, waits for the activity the
        // click starts, and checks that the intent carries the action before returning it.
        AppTestSupport.waitFor(() -> !TextUtils.isEmpty(MyApp.getInstance().getDeviceToken()));
        PushAgent.getInstance(app).click(message(MainRouter.TASK_MONITOR_ACTION));
        // peekNextStartedActivity leaves the intent in the queue while the test waits;
        // getNextStartedActivity then takes it out.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainRouter.TASK_MONITOR_ACTION, intent.getAction());
        return intent;
    }

    private static void openTaskMonitor(Intent intent) {
        // Checks that the route ends at the task monitor, then builds it with that intent so its
        // start-up runs on what the route gave it.
        assertEquals(TaskMonitorActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(TaskMonitorActivity.class, intent).setup();
    }

    private static UMessage message(String custom) {
        // The message id is always "m1", and custom holds either a JSON payload or an action name,
        // depending on the caller.
        UMessage message = new UMessage();
        message.message_id = "m1";
        message.custom = custom;
        return message;
    }

    private static void changePassword(SettingActivity setting, String oldPassword, String newPassword) {
        for (int id : new int[] {R.id.et_old_password, R.id.et_new_password, R.id.btn_change_pwd}) {
            // Each field and the button must be on screen, so the test fails on a hidden form
            // rather than typing into views a user could not reach.
            assertTrue(AppTestSupport.onScreen(setting.findViewById(id)));
        }
        ((TextView) setting.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((TextView) setting.findViewById(R.id.et_new_password)).setText(newPassword);
        setting.findViewById(R.id.btn_change_pwd).performClick();
    }

    private static Intent startedBy(Activity activity) {
        // Waits for the activity this activity starts, then removes that intent from its queue and
        // returns it.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean shown(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the type that is found decides the answer, through its
        // user-visible hint; the method returns false when no such fragment has been added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getUserVisibleHint();
            }
        }
        return false;
    }

    /** The navigation bar's tab with the title. */
    private static TextView tab(View view, String title) {
        // Searches depth first from the given view and returns the first TextView whose text
        // equals the title and whose parent has exactly three children; it returns null when none
        // matches. The three-child test keeps same-titled text elsewhere on screen from matching.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())
                && view.getParent() instanceof ViewGroup && ((ViewGroup) view.getParent()).getChildCount() == 3) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = tab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
