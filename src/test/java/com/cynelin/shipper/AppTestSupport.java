/*
 * Static helpers for the app's Robolectric tests. startServer and stopServer bracket a test: the
 * server's base URL goes into the server.url system property, and stopServer cancels the app's
 * calls through CallManager before clearing it. token and post talk to the server directly over
 * OkHttp, outside the app's own client. waitFor and onScreen drain the main looper, where the
 * app's answers land. shareRecords and user read the server's kept data by reflection on its
 * private store.
 */
package com.cynelin.shipper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.CallManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * What the app's tests share: the stand-in server on a free port with the app pointed at it, a
 * logged-in user, and running the main looper until the app's answer has come.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in server on a free port and points the app's server.url at it. */
    public static StubServer startServer() throws IOException {
        // Port 0 leaves the choice of a free port to the system; the real one is read back through
        // getBaseUrl.
        StubServer server = StubServer.start(0);
        // The property has to be set before the screens under test make their first request.
        System.setProperty("server.url", server.getBaseUrl());
        return server;
    }

    /**
     * Cancels the app's calls still on their way and stops the server, then runs the main looper a
     * little while, so that their answers reach this test's screens and not the next test's start.
     */
    public static void stopServer(StubServer server) {
        // Calls are cancelled before the server stops, so none still in flight goes on to a
        // stopped server.
        CallManager.getInstance().cancelAll();
        server.stop();
        System.clearProperty("server.url");
        // A fixed 300 ms drain that idles the looper every 10 ms, unlike waitFor, which ends as
        // soon as its condition holds.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Logs the user in at the server, as the login screen does, and stores the token in the app. */
    public static void login(StubServer server, String mobile, String password) throws IOException {
        MyApp.getInstance().setToken(token(server, mobile, password));
    }

    /** A fresh token of the user, as the server's auth hands it out. */
    public static String token(StubServer server, String mobile, String password) throws IOException {
        // loginType 1 with mobile and password. The token is read from data.token of the answer,
        // and an answer without a data object fails with an exception.
        String body = "{\"loginType\":1,\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}";
        // The Authorization header is empty because no token exists yet.
        return post(server, "auth", "", body).getAsJsonObject("data").get("token").getAsString();
    }

    /** Posts the JSON body to the server's path with the Authorization header, and hands back the answer. */
    public static JsonObject post(StubServer server, String path, String authorization, String body) throws IOException {
        Request request = new Request.Builder().url(server.getBaseUrl() + path).header("Authorization", authorization)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // try-with-resources closes the Response. A body that is not a JSON object makes
        // getAsJsonObject throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper, where the app's answers arrive, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. Each round idles the looper and then sleeps 10 ms, so
        // background threads get time to post their answers.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app's answer did not come within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // One more idle after the condition holds also runs tasks queued alongside the answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The share records the stand-in server keeps. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> shareRecords(StubServer server) {
        // The cast is unchecked, so a store holding another type fails only when an element is
        // used.
        return (List<JsonObject>) kept(server, "shareRecords");
    }

    /** The user of the mobile as the stand-in server keeps it, with the user's own records. */
    @SuppressWarnings("unchecked")
    public static JsonObject user(StubServer server, String mobile) {
        // Gives null when the server keeps no user of that mobile.
        return ((Map<String, JsonObject>) kept(server, "users")).get(mobile);
    }

    /**
     * Reads the named field of the server's private store field by reflection. A renamed field
     * fails the test with an AssertionError wrapping the reflective error. The value returned is
     * the server's live object, not a copy.
     */
    private static Object kept(StubServer server, String name) {
        try {
            Field storeField = StubServer.class.getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(server);
            Field kept = store.getClass().getDeclaredField(name);
            kept.setAccessible(true);
            return kept.get(store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** True when the view, as its Activity lays it out, is shown with some of it inside the window. */
    public static boolean onScreen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // isShown needs the view and all its parents to be visible and attached;
        // getGlobalVisibleRect is false when no part of the view lies within the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Draws a finger over the view, as its Activity laid it out, by dy pixels and lifts it. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture always starts at (100, 400), so the view must hold that point. The move
        // comes in two steps 10 ms apart: for dy = -400, y goes 400, 200, then 0.
        float y = 400;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /**
     * Drags the list up and lets that page fail to come: its call is cancelled before the answer
     * reaches the app, which then gives the page up. Then drags the list up again.
     */
    public static void loadMoreAfterAFailure(RefreshView refresh) {
        // A dy of -400 moves the finger from y 400 to 0, an upward pull that asks for the next
        // page.
        drag(refresh, -400);
        CallManager.getInstance().cancelAll();
        // The footer is taken as the refresh view's second child. It is ready for another try once
        // it shows fw_refresh_pull_up again.
        TextView footer = (TextView) refresh.getChildAt(1);
        waitFor(() -> footer.getText().toString().equals(refresh.getContext().getString(R.string.fw_refresh_pull_up)));
        drag(refresh, -400);
    }

    /** An open goods of the logged-in user, saved at the server with the body the app sends. */
    public static void publishGoods(StubServer server, String unloadingAddressCode) throws IOException {
        // The loading time is tomorrow's date from LocalDate.now(), so the goods lie in the future
        // whatever day the test runs.
        String body = "{\"lineType\":\"1\",\"loadingAddressCode\":\"310101\",\"unloadingAddressCode\":\""
                + unloadingAddressCode + "\",\"vehicleTypeCode\":\"1\",\"vehicleLengthCode\":\"1\","
                + "\"handlingModeCode\":\"26660af97f8c450db5ef15cfd67c531a\","
                + "\"payTypeCode\":\"bb7fca885fec4b2fb86b70fcdef5687d\",\"loadingTime\":\"" + LocalDate.now().plusDays(1)
                + "\",\"deliveryTimePeriod\":1,\"cargoType\":\"日用品\",\"cargoPrice\":\"1000\"}";
        // The request carries the token that login stored, so login has to run first. Any code
        // other than 200 fails the test.
        if (post(server, "supply/goods/save", MyApp.getInstance().getToken(), body).get("code").getAsInt() != 200) {
            throw new AssertionError("the server did not save the goods");
        }
    }

    /**
     * Pauses 10 ms between looper drains. An interrupt is set again on the thread and then fails
     * the test.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
