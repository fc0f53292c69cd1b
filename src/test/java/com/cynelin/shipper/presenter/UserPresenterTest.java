/*
 * Tests UserPresenter.loadMyInfo over real HTTP. An HttpServer on the loopback address answers
 * every path with the status and JSON body the test last set through answer, and keeps the
 * Authorization header and path of the latest request. setUp points the server.url property at
 * that server and stores a token in MyApp before building the presenter. RecordingCallback notes
 * which LoadCallback method ran, and waitFor idles the main looper until it has. The tests map
 * answers to outcomes: code 200 reaches loadPullDownFinish, another code reaches loadFailed with
 * -1, HTTP 500 reaches loadFailed, and code 700 starts LoginActivity.
 */
package com.cynelin.shipper.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * UserPresenter.loadMyInfo through BaseService, RetrofitFactory, HttpClientFactory and ApiCallback
 * against a server on this machine that answers with the status and body each test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class UserPresenterTest {

    private HttpServer server;
    /**
     * These four fields are written on one side (by the test or by the server's handler thread)
     * and read on the other, so volatile makes each write visible across the threads.
     */
    private volatile int status;
    private volatile String body;
    private volatile String authorization;
    private volatile String path;

    private final RecordingCallback callback = new RecordingCallback();
    private UserPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back for server.url; a backlog of 0 uses
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            path = exchange.getRequestURI().getPath();
            // answer must run before the request arrives, because a null body would throw here on
            // the handler thread and no response would be sent.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // The length is the UTF-8 byte count, not the character count, so the body is sent
            // whole even if it holds non-ASCII text.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The address ends in "/", so a request for user/myInfo arrives as the path /user/myInfo.
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        // The token is stored without a prefix; the first test expects it to reach the server as
        // "Bearer t0k3n".
        MyApp.getInstance().setToken("t0k3n");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new UserPresenter(callback, activity);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test in the same JVM from sending requests to this
        // closed port.
        server.stop(0);
        System.clearProperty("server.url");
    }

    @Test
    public void myInfoCarriesTheStoredTokenAndReachesTheScreen() throws Exception {
        answer(200, "{\"code\":200,\"message\":\"\",\"data\":{\"authStatus\":3,\"userName\":\"Li Wei\",\"mobile\":\"13800000000\"}}");

        // Mode 7 has no meaning of its own; each test checks that it comes back unchanged in
        // whichever callback runs.
        presenter.loadMyInfo(7);
        waitFor(() -> callback.calls > 0);

        assertEquals("/user/myInfo", path);
        assertEquals("Bearer t0k3n", authorization);
        assertEquals(7, callback.mode);
        MyInfoData info = (MyInfoData) callback.data;
        assertEquals(3, info.getAuthStatus());
        assertEquals("Li Wei", info.getUserName());
        assertEquals("13800000000", info.getMobile());
    }

    @Test
    public void anotherCodeReachesLoadFailed() throws Exception {
        // An HTTP 200 whose body carries code 501 still counts as a failure, and loadFailed
        // receives -1 rather than 501.
        answer(200, "{\"code\":501,\"message\":\"refused\",\"data\":null}");

        presenter.loadMyInfo(7);
        waitFor(() -> callback.calls > 0);

        assertTrue(callback.failed);
        assertEquals(-1, callback.code);
        assertEquals(7, callback.mode);
    }

    @Test
    public void anHttpErrorReachesLoadFailed() throws Exception {
        // An HTTP error status also ends in loadFailed; only the mode is checked, not the code.
        answer(500, "{}");

        presenter.loadMyInfo(7);
        waitFor(() -> callback.calls > 0);

        assertTrue(callback.failed);
        assertEquals(7, callback.mode);
    }

    @Test
    public void anEndedSessionGoesToTheLoginScreen() throws Exception {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        answer(200, "{\"code\":700,\"message\":\"\",\"data\":null}");

        presenter.loadMyInfo(7);
        // The wait is on a started screen rather than on the callback, because an ended session
        // (code 700) calls no callback at all.
        waitFor(() -> application.peekNextStartedActivity() != null);

        Intent started = application.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Zero calls shows that the login screen replaces every callback rather than coming along
        // with one.
        assertEquals(0, callback.calls);
    }

    private void answer(int status, String body) {
        this.status = status;
        this.body = body;
    }

    /** Runs the main looper, where Retrofit hands the answer over, until the condition holds. */
    private static void waitFor(Condition condition) throws InterruptedException {
        // Ten seconds is the limit, after which the test fails instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the network threads time to finish between idles of the main
            // looper.
            Thread.sleep(10);
        }
    }

    private interface Condition {
        boolean holds();
    }

    private static class RecordingCallback implements LoadCallback {
        /**
         * calls is the volatile field that waitFor polls. The other fields are written before
         * calls is incremented, so they are read only after calls is above 0.
         */
        volatile int calls;
        Object data;
        int mode;
        int code;
        boolean failed;

        @Override
        public void loadPullDownFinish(Object data, int mode) {
            this.data = data;
            this.mode = mode;
            calls++;
        }

        @Override
        public void loadPullUpFinish(Object data, int mode) {
            this.data = data;
            this.mode = mode;
            calls++;
        }

        @Override
        public void loadFailed(int code, int mode) {
            this.code = code;
            this.mode = mode;
            failed = true;
            calls++;
        }
    }
}
