/*
 * Drives the shipper app's screens under Robolectric against a server started fresh for each test.
 * It checks what the second tab's web list does when its page follows app links (dialling, sending
 * to verification, opening a detail with a share button), and that each screen opening
 * WebViewActivity passes its own title and address. It also checks that the share sheet and WeChat
 * and QQ sign-in turn UMShareAPI outcomes into toasts and auth info. Tests log in through
 * AppTestSupport.login before building screens, then take started intents one at a time with
 * nextStarted. Because taking an intent removes it from the queue, intents must be read in the
 * order they were started.
 */
package com.cynelin.shipper;

import static com.cynelin.shipper.AppTestSupport.login;
import static com.cynelin.shipper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.component.auth2.ThirdPartyAuth;
import com.cynelin.shipper.component.share.SharePopup;
import com.cynelin.shipper.ui.SplashActivity;
import com.cynelin.shipper.ui.guide.AppGuideActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.ui.platform.WebViewActivity;
import com.cynelin.shipper.ui.usercenter.CustomerEvaluateActivity;
import com.cynelin.shipper.ui.usercenter.SystemWarnActivity;
import com.cynelin.shipper.ui.usercenter.UserProfileStapOneActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The second tab's web list and its links, the web screen as its callers open it, and sharing and
 * third-party sign-in through the Umeng stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndShareTest {

    /**
     * Created in setUp and stopped in tearDown, so every test starts with the server's initial
     * accounts and records.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The outcome is static state that outlives a test, so it is put back to DONE. Otherwise a
        // test that ended on CANCELLED or FAILED would carry that result into the next test's
        // shares and sign-ins.
        UMShareAPI.setOutcome(UMShareAPI.DONE);
        AppTestSupport.stopServer(server);
    }

    @Test
    public void callphoneDialsForAVerifiedUserAndSendsAnUnverifiedOneToVerification() throws Exception {
        // The first account takes the dialling branch. follow returns true because the page's
        // client handles the callphone link itself rather than letting the WebView load it.
        WebView list = webTab(startMain("13800000001", "123456"));
        assertTrue(follow(list, "https://www.logistics.example/app?callphone&id=13911112222"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the link's id parameter and is put behind "tel:"; the intent only
        // opens the dialler and places no call.
        assertEquals("tel:13911112222", dial.getDataString());
        assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The second account is signed in in the same test. The same link now starts
        // UserProfileStapOneActivity instead of a dial intent.
        list = webTab(startMain("13800000002", "654321"));
        follow(list, "https://www.logistics.example/app?callphone&id=13911112222");
        Intent verify = nextStarted();
        assertEquals(UserProfileStapOneActivity.class.getName(), verify.getComponent().getClassName());
        // Building the verification screen from the intent it was given checks that the screen can
        // start with exactly those extras.
        Robolectric.buildActivity(UserProfileStapOneActivity.class, verify).setup();
    }

    @Test
    public void zkDetailOpensTheDetailAndItsShareIsRecordedThenShared() throws Exception {
        WebView list = webTab(startMain("13800000001", "123456"));
        // The stored token starts with "Bearer " (seven characters), so substring(7) leaves the
        // raw token. The list page's address must end with type=1 and that raw token; for a token
        // "Bearer abc" the address ends in "type=1&token=abc".
        assertTrue(shadowOf(list).getLastLoadedUrl().endsWith("type=1&token=" + MyApp.getInstance().getToken().substring(7)));
        // The detail's own address goes through Uri.encode, so its "?" and "=" stay inside the url
        // parameter instead of splitting the link. The tit and des values come back decoded as the
        // share's title and description below; img is left empty.
        assertTrue(follow(list, "https://www.logistics.example/app?zk_detail&id=s0001&tit=%E5%86%B7%E5%BA%93"
                + "&des=%E5%8D%97%E4%BA%AC&url=" + Uri.encode("https://www.logistics.example/d?id=s0001") + "&img="));
        // The detail opens inside the same screen: the WebView's parent carries a title bar that
        // now shows the detail title and a visible back button.
        View page = (View) list.getParent();
        assertEquals("租库详情", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_back_btn).getVisibility());

        // The right-hand title text is the share button. The share is first recorded on the server
        // under the link's id, so the test waits for that record before reading
        // ShareAction.getLastShare.
        page.findViewById(R.id.right_layout_text).performClick();
        waitFor(() -> !AppTestSupport.shareRecords(server).isEmpty());
        assertEquals("s0001", AppTestSupport.shareRecords(server).get(0).get("taskId").getAsString());
        ShareAction share = ShareAction.getLastShare();
        assertEquals("冷库", share.getTitle());
        assertEquals("南京", share.getWeb().getDescription());
        assertEquals("https://www.logistics.example/d?id=s0001", share.getUrl());
        // With no platform picked on a sheet, the share goes to WEIXIN.
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
    }

    @Test
    public void theWebScreenOpensWithEachCallersTitleAndAddress() throws Exception {
        MainActivity main = startMain("13800000001", "123456");
        // This icon opens the web screen with type=2 in its address, followed by the raw token,
        // and with the right navigation button shown.
        main.findViewById(R.id.rentBaseIV).performClick();
        WebViewActivity web = openWeb(nextStarted(), "库房管理");
        assertTrue(shadowOf(webOf(web)).getLastLoadedUrl().endsWith("type=2&token=" + MyApp.getInstance().getToken().substring(7)));
        assertEquals(View.VISIBLE, web.findViewById(R.id.fw_navigation_right).getVisibility());

        // The message list fills only after the server answers, so the test waits for a first row
        // before tapping that row's link. The link opens the web screen under that message's
        // title.
        main.findViewById(R.id.sysMsgIv).performClick();
        SystemWarnActivity messages = Robolectric.buildActivity(SystemWarnActivity.class, nextStarted()).setup().get();
        RecyclerView messageList = messages.findViewById(R.id.rv_list);
        waitFor(() -> messageList.getChildCount() > 0);
        messageList.getChildAt(0).findViewById(R.id.tv_messageUrl).performClick();
        openWeb(nextStarted(), "运单已完成");

        // Built without an intent. A non-empty score text shows that the server's answer has
        // arrived before tv_intro is tapped. The rule page hides the right button and loads a
        // fixed address that carries no token.
        CustomerEvaluateActivity ratings = Robolectric.buildActivity(CustomerEvaluateActivity.class).setup().get();
        waitFor(() -> ratings.findViewById(R.id.tv_fen) != null
                && ((TextView) ratings.findViewById(R.id.tv_fen)).getText().length() > 0);
        ratings.findViewById(R.id.tv_intro).performClick();
        web = openWeb(nextStarted(), "评分说明");
        assertEquals(View.GONE, web.findViewById(R.id.fw_navigation_right).getVisibility());
        assertEquals("https://www.logistics.example/shipper/html/#/commentRule", shadowOf(webOf(web)).getLastLoadedUrl());

        // With this preference set, the splash screen starts the screen the test builds as
        // AppGuideActivity. The splash screen starts it later, so the test waits for the intent.
        SharedPrefs.instance.setValue("normal:show_app_guide_page", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Robolectric.buildActivity(AppGuideActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        TextView agreement = ShadowDialog.getLatestDialog().findViewById(R.id.signup_txt_agreeTerms);
        Spanned text = (Spanned) agreement.getText();
        // Calling the first ClickableSpan's onClick does what a tap on the agreement link in the
        // guide's dialog does.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        web = openWeb(nextStarted(), "用户协议");
        assertEquals("https://www.logistics.example/shipper/html/#/userLicense", shadowOf(webOf(web)).getLastLoadedUrl());
    }

    @Test
    public void theShareSheetAndThirdPartySignInReportDoneCancelledAndFailed() throws Exception {
        // Only a login is needed here. A WebViewActivity on about:blank serves as the host
        // activity for the popup and for the sign-in calls.
        login(server, "13800000001", "123456");
        BaseActivity host = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        SharePopup sheet = new SharePopup(host, "冷库", "南京", null, "https://www.logistics.example/d?id=s0001", null);
        // outcomes and toasts are paired by index: the same share button is tapped once per
        // outcome, and the latest toast must be the matching text.
        int[] outcomes = {UMShareAPI.DONE, UMShareAPI.CANCELLED, UMShareAPI.FAILED};
        String[] toasts = {"分享成功", "分享取消", "分享失败"};
        for (int i = 0; i < outcomes.length; i++) {
            UMShareAPI.setOutcome(outcomes[i]);
            sheet.getContentView().findViewById(R.id.btn_share_wxfriend).performClick();
            // The share result is delivered through the main looper, so the looper is idled before
            // the toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The tapped button appends "&from_wechatfriends&share=" to the given address. The address
        // already has "?id=s0001", so the suffix joins with "&".
        assertEquals("https://www.logistics.example/d?id=s0001&from_wechatfriends&share=", ShareAction.getLastShare().getUrl());
        // A page without an address has no link to give: its text is shared.
        new SharePopup(host, "冷库", "南京", null, "", null).getContentView().findViewById(R.id.btn_share_wxfriend).performClick();
        // With an empty address the share has no URL, and its text is the description.
        assertNull(ShareAction.getLastShare().getUrl());
        assertEquals("南京", ShareAction.getLastShare().getText());

        // signedIn::getAndSet stands in as the sign-in listener and keeps whatever object the
        // sign-in hands back.
        AtomicReference<Object> signedIn = new AtomicReference<>();
        UMShareAPI.setOutcome(UMShareAPI.DONE);
        new ThirdPartyAuth().authWechat(host, signedIn::getAndSet, "login");
        shadowOf(Looper.getMainLooper()).idle();
        ThirdPartyAuth.AuthInfo info = (ThirdPartyAuth.AuthInfo) signedIn.get();
        assertEquals("tecent_wx", info.platform);
        // authParams combines ThirdPartyAuth.accessToken with the uid of the returned AuthInfo;
        // the platform is spelled "tecent_wx" exactly as the code compares it.
        assertEquals("access_token=" + ThirdPartyAuth.accessToken + "&openid=" + info.uid, info.authParams);
        UMShareAPI.setOutcome(UMShareAPI.CANCELLED);
        // A cancelled QQ sign-in shows the same failure toast as a failed one, and hands nothing
        // new to the listener.
        new ThirdPartyAuth().authQq(host, signedIn::getAndSet, "login");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    private MainActivity startMain(String mobile, String password) throws Exception {
        login(server, mobile, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait checks the mobile number, not just that info exists. A second startMain in the
        // same test would otherwise return while MyApp still holds the previous account's info.
        waitFor(() -> MyApp.getInstance().getMyInfo() != null && mobile.equals(MyApp.getInstance().getMyInfo().getMobile()));
        return main;
    }

    /** Opens the second tab, the web list, as a tap on it does, and gives its WebView. */
    private static WebView webTab(MainActivity main) {
        // Every view whose text matches the tab label is collected and the last one is tapped.
        // Idling runs whatever the click queued on the main looper before the WebView is looked
        // up.
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "发现", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(tabs.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.webView);
    }

    /** Hands the URL to the page's WebViewClient as the WebView does when a link is followed. */
    private static boolean follow(WebView webView, String url) {
        // The request is shaped like a user's tap on a link: main frame, with a gesture, not a
        // redirect, GET, and no headers.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        };
        // The client's answer is returned as is: true means the client handled the URL itself and
        // the WebView should not load it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request);
    }

    private static Intent nextStarted() {
        // The application's queue collects intents started from any activity or from the
        // application context. getNextStartedActivity removes the intent it returns, so each call
        // yields the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    private static WebViewActivity openWeb(Intent intent, String title) {
        // The intent must target WebViewActivity. The built screen's navigation title must then
        // equal the caller's title, which shows the title travelled in the intent.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) web.findViewById(R.id.fw_navigation_title)).getText().toString());
        return web;
    }

    private static WebView webOf(Activity activity) {
        return activity.findViewById(R.id.webView);
    }
}
