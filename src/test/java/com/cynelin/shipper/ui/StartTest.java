/*
 * Checks where the splash screen sends the app and what the app guide does. The splash screen
 * takes in the stub server's config and chooses between the guide, the login screen and the main
 * screen, based on the guide flag and whether a token is stored. The guide opens with an agreement
 * dialog. Confirming it lets the user skip the guide or enter from its last page, and both store
 * the flag and open the login screen. Refusing it brings up a second, stricter dialog.
 */
package com.cynelin.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cynelin.shipper.AppTestSupport;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.cynelin.shipper.ui.guide.AppGuideActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The start: SplashActivity takes the server's config and routes; the guide's agreement and its exits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The guide flag is read with true as the default, so on a start with nothing stored the
     * splash screen routes to the guide.
     */
    private static final String GUIDE_FLAG = "normal:show_app_guide_page";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void splashOpensTheGuideOnAFirstStart() {
        // With no flag stored and no token, the splash screen routes to the guide. The consult
        // number read next shows that the server's config was taken in at the same time.
        assertEquals(AppGuideActivity.class.getName(), routeFromSplash());
        assertEquals("400-800-0000", MyApp.getInstance().appConfig.getConsultTel());
    }

    @Test
    public void splashOpensTheLoginScreenAfterTheGuideWithoutAToken() {
        SharedPrefs.instance.setValue(GUIDE_FLAG, false);
        // With the guide already seen and no login, the route is the login screen.
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void splashOpensTheMainScreenWithAToken() throws Exception {
        SharedPrefs.instance.setValue(GUIDE_FLAG, false);
        // A login stores the token, which makes the splash screen route to the main screen.
        AppTestSupport.login(server, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void agreeingThenSkippingTheGuideStoresTheFlagAndOpensLogin() {
        Activity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        // The agreement dialog appears when the guide is created, and confirming it must close it
        // before the guide can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        guide.findViewById(R.id.btn_entry_skip).performClick();

        // Reading with true as the default proves that false was actually stored.
        assertFalse(SharedPrefs.instance.getBooleanValue(GUIDE_FLAG, true));
        assertEquals(LoginActivity.class.getName(), nextStarted(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theGuidesLastPageEntersTheLoginScreen() {
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ViewPager pages = guide.findViewById(R.id.guide_container);
        // Page index 2 is the third page. Idling the main looper lets the pager create and attach
        // that page's fragment before its view is searched.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = null;
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            // The pages number themselves from 1 in the "indext" argument, so the third page, at
            // index 2, holds 3.
            if (page.getArguments().getInt("indext") == 3) {
                enter = page.getView().findViewById(R.id.btn_entry);
            }
        }
        // The enter button is checked to be visible on the last page before it is clicked.
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        assertFalse(SharedPrefs.instance.getBooleanValue(GUIDE_FLAG, true));
        assertEquals(LoginActivity.class.getName(), nextStarted(guide));
    }

    @Test
    public void refusingTheAgreementOpensTheStricterDialog() {
        Robolectric.buildActivity(AppGuideActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tv_noConfirm).performClick();

        Dialog second = ShadowDialog.getLatestDialog();
        // Refusing replaces the first dialog with a new one rather than changing the first.
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // The refusal text of the second dialog is the stricter one it shows.
        assertEquals("不同意并退出", ((TextView) second.findViewById(R.id.tv_noConfirm)).getText().toString());
    }

    private String routeFromSplash() {
        // The splash screen routes only after its config request returns, so the method waits for
        // a started activity. It then checks that the splash screen finishes and returns the class
        // name of where it went.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }

    private static String nextStarted(Activity activity) {
        // This intent is taken from the activity's own queue; callers have already waited for it
        // or know it was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
