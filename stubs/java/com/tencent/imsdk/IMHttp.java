// Stand-in for the Tencent IM SDK's transport: a thin HTTP client of the back-end stand-in (im/* endpoints) that keeps the signed-in user and their login id.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every IM call is a form-url-encoded POST to server_url + path, answered with
 * {"status":0,"msg":"","data":...}; the call runs off the main thread and the result is posted
 * to the main looper. The logged-in user id is sent as "userId".
 */
public final class IMHttp {

    public interface Result {
        void ok(JsonElement data);

        void fail(int code, String msg);
    }

    /** Error code reported when no user has logged in yet. */
    public static final int ERR_NOT_LOGGED_IN = 6014;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String baseUrl = "http://127.0.0.1:18080/";
    private static volatile String userId;
    private static volatile String loginId;
    private static volatile JsonElement lastConversations;

    private IMHttp() {
    }

    /** Reads the string resource server_url of the app, by name. */
    public static void setServer(Context context) {
        int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        if (id != 0) {
            String url = context.getString(id);
            baseUrl = url.endsWith("/") ? url : url + "/";
        }
    }

    /** A login id belongs to its user: another user, or none (logout), drops it. */
    public static void setUserId(String id) {
        if (id == null || !id.equals(userId)) {
            loginId = null;
        }
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    /** The id im/login gave this client's current login of the user; null while none is current. */
    public static void setLoginId(String id) {
        loginId = id;
    }

    public static String getLoginId() {
        return loginId;
    }

    /** The last conversation list fetched from im/conversations (null before the first fetch). */
    public static JsonElement getLastConversations() {
        return lastConversations;
    }

    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }

    /** POSTs userId plus the given name/value pairs to path. */
    public static void post(final String path, final Result result, final String... params) {
        final String user = userId;
        if (user == null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    result.fail(ERR_NOT_LOGGED_IN, "not logged in");
                }
            });
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                JsonElement data = null;
                try {
                    StringBuilder body = new StringBuilder("userId=").append(URLEncoder.encode(user, "UTF-8"));
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        body.append('&').append(params[i]).append('=')
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    int http = conn.getResponseCode();
                    InputStream in = http < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] b = new byte[4096];
                        int n;
                        while ((n = in.read(b)) > 0) {
                            buf.write(b, 0, n);
                        }
                        in.close();
                    }
                    conn.disconnect();
                    if (http >= 400) {
                        code = http;
                        msg = "HTTP " + http;
                    } else {
                        JsonObject json = new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject();
                        code = json.has("status") ? json.get("status").getAsInt() : -1;
                        msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                        data = json.get("data");
                        if (code == 0 && "im/conversations".equals(path)) {
                            lastConversations = data;
                        }
                    }
                } catch (Exception e) {
                    code = -1;
                    msg = String.valueOf(e);
                }
                final int fCode = code;
                final String fMsg = msg;
                final JsonElement fData = data;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (fCode == 0) {
                            result.ok(fData);
                        } else {
                            result.fail(fCode, fMsg);
                        }
                    }
                });
            }
        });
    }
}
