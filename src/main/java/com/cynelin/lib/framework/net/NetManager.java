/*
 * Turns a Request into an OkHttp call, runs it on OkHttp's threads, and parses a successful body
 * with Gson into the request's result class. Every outcome reaches the NetCallback through
 * deliver, which posts to the main looper. On failure, fail also logs the text and may show it
 * through BaseApplication.app. Requests are built with createRequest and sent with execute. The
 * client, Gson and handler are shared by all calls of one instance.
 */
package com.cynelin.lib.framework.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.data.BaseData;
import com.cynelin.lib.framework.net.callback.NetCallback;
import com.cynelin.lib.framework.net.response.NetResponse;
import com.cynelin.lib.framework.utils.Logger;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends JSON requests to the app's server and hands the answer, parsed
 * into the request's class (a BaseData), back on the main thread.
 */
public class NetManager {

    /**
     * Any method value other than POST sends a GET, because execute adds a body only for POST.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper, so callbacks and messages run on the UI thread whichever OkHttp
     * thread answers.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A request: its method, the path below the server's address, the JSON sent and the class of the answer. */
    public static class Request {
        final int method;
        final String path;
        final String json;
        final Class<?> resultClass;

        Request(int method, String path, String json, Class<?> resultClass) {
            this.method = method;
            this.path = path;
            this.json = json;
            this.resultClass = resultClass;
        }
    }

    public Request createRequest(int method, String path, String json, Class<?> resultClass) {
        return new Request(method, path, json, resultClass);
    }

    /**
     * Sends the request off the main thread. On failure the message is shown too when showMessage
     * is set.
     */
    public void execute(final Context context, final Request request, final NetCallback callback,
                        final boolean showMessage) {
        // path is appended as is to the base URL, which always ends in "/".
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(ServerConfig.getBaseUrl() + request.path);
        if (request.method == POST) {
            // A null json is sent as an empty body, since OkHttp refuses a POST without one.
            builder.post(RequestBody.create(JSON, request.json == null ? "" : request.json));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage may be null; String.valueOf turns that into the text "null".
                fail(context, callback, String.valueOf(e.getMessage()), showMessage);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so it is read before the status check; an
                    // error reply then shows up in the failure text, e.g. code 500 with body
                    // "error" gives "500 error".
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(context, callback, response.code() + " " + body, showMessage);
                        return;
                    }
                    Object data = gson.fromJson(body, request.resultClass);
                    // Only BaseData results carry a message; any other result class gives a null
                    // message.
                    String message = data instanceof BaseData ? ((BaseData) data).msg : null;
                    deliver(callback, new NetResponse(data, message), true);
                } catch (Exception e) {
                    // Body read and Gson parse errors land here, so a malformed reply becomes a
                    // failure.
                    fail(context, callback, String.valueOf(e.getMessage()), showMessage);
                } finally {
                    // Runs on every path, the early return for an error status included.
                    response.close();
                }
            }
        });
    }

    private void fail(final Context context, NetCallback callback, final String message, boolean showMessage) {
        Logger.e("NetManager", message);
        // Skipped when no application instance is set; the failure is still delivered below.
        if (showMessage && BaseApplication.app != null) {
            mainHandler.post(() -> BaseApplication.app.showMessage(context, message));
        }
        deliver(callback, new NetResponse(null, message), false);
    }

    private void deliver(final NetCallback callback, final NetResponse response, final boolean success) {
        // An IOException thrown by the callback is only logged; other exceptions propagate on the
        // main thread.
        mainHandler.post(() -> {
            try {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response);
                }
            } catch (IOException e) {
                Logger.e(e);
            }
        });
    }
}
