/*
 * Drives LoginActivity with its password and SMS forms, SettingActivity's logout, and
 * FindPasswordActivity's two-step reset through their views against the server from
 * AppTestSupport. It checks the token stored in MyApp, which screen is started, and which toasts
 * appear. page finds a shown fragment's view by class. type and tap refuse a field that isn't on
 * screen, and nextStarted waits for the next started intent. The SMS login reads its code from a
 * toast, while the reset reads it from the logged server reply through AppTraffic. Because the
 * server starts fresh for every test, a password changed in one test does not carry into another.
 */
package com.cynelin.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynelin.shipper.AppTestSupport;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.ui.account.FindPasswordActivity;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.cynelin.shipper.ui.account.fragment.FindPwdStapOneFragment;
import com.cynelin.shipper.ui.account.fragment.FindPwdStapTwoFragment;
import com.cynelin.shipper.ui.account.fragment.LoginTipOneFragment;
import com.cynelin.shipper.ui.account.fragment.LoginTipTwoFragment;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Logging in with a password or an SMS code, and resetting a forgotten password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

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
    public void aPasswordLoginStoresTheTokenAndTheMainScreenSavesMyInfo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LoginTipOneFragment holds the password form.
        View form = page(login, LoginTipOneFragment.class);
        type(form, R.id.et_username, "13800000001");
        type(form, R.id.et_password, "123456");
        form.findViewById(R.id.btn_login).performClick();

        // Reaching MainActivity also finishes the login screen, and the token is then stored with
        // its "Bearer " prefix.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(MyApp.getInstance().getToken().startsWith("Bearer "));

        Robolectric.buildActivity(MainActivity.class, main).setup();
        // MyInfo is filled only once MainActivity's request has been answered, so the test waits
        // for it before checking the mobile number.
        AppTestSupport.waitFor(() -> MyApp.getInstance().getMyInfo() != null);
        assertEquals("13800000001", MyApp.getInstance().getMyInfo().getMobile());
    }

    @Test
    public void aTickedRememberBoxFillsTheLoginScreenAfterALogoutAndAnUntickedOneLeavesItEmpty() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = page(login, LoginTipOneFragment.class);
        type(form, R.id.et_username, "13800000001");
        type(form, R.id.et_password, "123456");
        // The box starts unticked, so this tap ticks it before logging in.
        tap(form, R.id.cb_remember);
        form = logInAndOut(login);
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.et_username)).getText().toString());
        assertEquals("123456", ((TextView) form.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((CheckBox) form.findViewById(R.id.cb_remember)).isChecked());

        // The second tap unticks the box that the previous logout left ticked. The next login and
        // logout must then leave both fields empty.
        tap(form, R.id.cb_remember);
        // The form's context is the LoginActivity that logInAndOut built after the logout.
        form = logInAndOut((LoginActivity) form.getContext());
        assertEquals("", ((TextView) form.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", ((TextView) form.findViewById(R.id.et_password)).getText().toString());
        assertFalse(((CheckBox) form.findViewById(R.id.cb_remember)).isChecked());
    }

    /** Logs in with the form as it stands, logs out in the settings, and gives the login form that comes back. */
    private static View logInAndOut(LoginActivity login) {
        tap(page(login, LoginTipOneFragment.class), R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // Built standalone; tapping logout starts the login screen, which is built from that
        // intent so it shows whatever the remember box saved.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.getWindow().getDecorView(), R.id.btn_logout);
        return page(Robolectric.buildActivity(LoginActivity.class, nextStarted(setting)).setup().get(), LoginTipOneFragment.class);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = page(login, LoginTipOneFragment.class);
        type(form, R.id.et_username, "13800000001");
        // The password is one digit short of the account's, so the server refuses it: a toast
        // appears, no screen is started and no token is stored.
        type(form, R.id.et_password, "12345");
        form.findViewById(R.id.btn_login).performClick();

        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(MyApp.getInstance().getToken()));
    }

    @Test
    public void anSmsCodeLoginOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This link switches to LoginTipTwoFragment. isShown checks that the form is visible, not
        // merely added.
        login.findViewById(R.id.tv_login_code).performClick();
        View form = page(login, LoginTipTwoFragment.class);
        assertTrue(form.isShown());
        type(form, R.id.et_phonenumber, "13800000002");
        TextView send = form.findViewById(R.id.btn_sendmessage);
        send.performClick();

        // The button is disabled straight after the tap, before the server has answered.
        assertFalse(send.isEnabled());
        // The sent code appears as a four-digit toast, which is then typed back into the code
        // field.
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().matches("\\d{4}"));
        // The text reaching the 59-second mark shows that the countdown has started after the
        // send; the login is tapped only after that.
        AppTestSupport.waitFor(() -> "重新获取(59)".contentEquals(send.getText()));
        type(form, R.id.et_verification, ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(MyApp.getInstance().getToken().startsWith("Bearer "));
    }

    @Test
    public void aWrongSmsCodeKeepsTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_code).performClick();
        View form = page(login, LoginTipTwoFragment.class);
        type(form, R.id.et_phonenumber, "13800000002");
        // No code was requested in this test, so "0000" must be refused and the screen must stay.
        type(form, R.id.et_verification, "0000");
        form.findViewById(R.id.btn_login).performClick();

        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetInTwoStepsAndTheNewOneLogsIn() throws Exception {
        // Listening starts before anything is sent so the reply to the code request is captured.
        // stop in finally detaches the handler from the shared logger even when an assertion
        // fails.
        AppTraffic traffic = AppTraffic.listen();
        try {
            FindPasswordActivity find = openFindPassword();
            View one = page(find, FindPwdStapOneFragment.class);
            type(one, R.id.et_phonenumber, "13800000002");
            tap(one, R.id.btn_sendmessage);
            // In this flow the code is read from the logged server reply rather than from a toast.
            AppTestSupport.waitFor(() -> traffic.lastCode() != null);

            resetWith(find, traffic.lastCode(), "n3wpass");

            // The screen finishes only after step two succeeds.
            AppTestSupport.waitFor(find::isFinishing);
            // Logging in again with the new password gives a non-empty token, which shows that the
            // password changed on the server.
            AppTestSupport.login(server, "13800000002", "n3wpass");
            assertFalse(TextUtils.isEmpty(MyApp.getInstance().getToken()));
        } finally {
            traffic.stop();
        }
    }

    @Test
    public void aResetWithAWrongCodeIsNotReportedAsDone() {
        FindPasswordActivity find = openFindPassword();
        type(page(find, FindPwdStapOneFragment.class), R.id.et_phonenumber, "13800000002");

        // No code was sent in this test, so "0000" must not end the reset, and the screen stays
        // open after the refusal toast.
        resetWith(find, "0000", "n3wpass");

        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(find.isFinishing());
    }

    /** The login screen's forgotten-password link, followed to the screen it opens. */
    private static FindPasswordActivity openFindPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        // The intent is taken straight after the click without waiting, so the link must start the
        // screen at once.
        return Robolectric.buildActivity(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
    }

    /** Step one with the code, then step two with the new password twice. */
    private static void resetWith(FindPasswordActivity find, String code, String password) {
        View one = page(find, FindPwdStapOneFragment.class);
        type(one, R.id.et_verification, code);
        tap(one, R.id.btn_next);
        // Running pending transactions attaches step two's fragment, so page can find it right
        // after step one.
        find.getSupportFragmentManager().executePendingTransactions();
        View two = page(find, FindPwdStapTwoFragment.class);
        type(two, R.id.et_new_password, password);
        type(two, R.id.et_re_new_password, password);
        tap(two, R.id.btn_change_pwd);
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the requested class wins, and its view is returned as is.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Types into the field, which the user must see under the title bar. */
    private static void type(View form, int id, String text) {
        // onScreen must hold before the text is set, so a field hidden under the title bar fails
        // the test instead of being filled.
        assertTrue(AppTestSupport.onScreen(form.findViewById(id)));
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static void tap(View form, int id) {
        assertTrue(AppTestSupport.onScreen(form.findViewById(id)));
        form.findViewById(id).performClick();
    }

    private static Intent nextStarted(Activity activity) {
        // The intent may be started after an answer from the server, so the test waits with a peek
        // and then takes it with the consuming getNextStartedActivity.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
