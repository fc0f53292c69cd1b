/*
 * Stand-in for Qiniu's SDK class UploadManager. Qiniu's SDK uploads only to Qiniu's cloud, which
 * can't be reached here; this one posts the file to the app's stand-in server instead:
 * multipart/form-data parts "token", "key" and "file" to <server>qiniu/upload, where <server> is
 * the system property server.url or else server.url in the class-path resource
 * server.properties. It works off the main thread and reports the answer on the main looper:
 * complete(key, ResponseInfo(status, error), the JSON body or null).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {

    private static final String SERVER_KEY = "server.url";

    private final OkHttpClient client;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** threads: how many uploads may run at once. */
    public UploadManager(Configuration config, int threads) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
        executor = Executors.newFixedThreadPool(Math.max(1, threads), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "upload");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * The options argument is ignored in this stub, unlike Qiniu's SDK, where it carries the
     * upload's MIME type, extra parameters, progress handler and cancellation signal.
     */
    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(file, key, token, handler);
            }
        });
    }

    private void upload(File file, final String key, String token, final UpCompletionHandler handler) {
        ResponseInfo info;
        JSONObject body = null;
        try {
            // No argument is checked before posting. An empty or null token goes out as an empty
            // form field, and an empty file is posted as it is. Qiniu's SDK instead reports such a
            // call to the handler as an error response and sends nothing.
            RequestBody form = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", token == null ? "" : token)
                    .addFormDataPart("key", key == null ? "" : key)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            Request request = new Request.Builder().url(serverUrl() + "qiniu/upload").post(form).build();
            try (Response response = client.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                try {
                    body = new JSONObject(text);
                } catch (JSONException e) {
                    body = null;
                }
                if (response.isSuccessful()) {
                    info = new ResponseInfo(response.code(), null);
                } else {
                    String error = body == null ? null : body.optString("error", null);
                    info = new ResponseInfo(response.code(), error != null ? error : response.message());
                }
            }
        } catch (IOException | RuntimeException e) {
            info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
        }
        final ResponseInfo result = info;
        final JSONObject answer = body;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, result, answer);
            }
        });
    }

    private static String serverUrl() throws IOException {
        String url = System.getProperty(SERVER_KEY);
        if (url == null || url.isEmpty()) {
            Properties properties = new Properties();
            try (InputStream in = UploadManager.class.getClassLoader().getResourceAsStream("server.properties")) {
                if (in == null) {
                    throw new IOException("server.properties is missing");
                }
                properties.load(in);
            }
            url = properties.getProperty(SERVER_KEY);
            if (url == null) {
                throw new IOException(SERVER_KEY + " is missing from server.properties");
            }
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
