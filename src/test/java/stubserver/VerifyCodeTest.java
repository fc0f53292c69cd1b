/*
 * Checks StubServer's SMS code rules over plain HTTP: a code from user/sendVerifyCode is refused
 * when wrong, logs in once, and is then refused both for a second login and for a password reset.
 * The old password still logging in afterwards shows that the refused reset changed nothing.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;

/** An SMS code is refused when wrong and works only once, for login and for a password reset alike. */
public class VerifyCodeTest {

    @Test
    public void aCodeIsCheckedAndUsedUpOnce() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            String mobile = "\"mobile\":\"13800000002\"";
            String code = post(server, "user/sendVerifyCode", "{" + mobile + "}").get("data").getAsString();
            assertTrue(code.matches("\\d{4}"));
            // Picks a four-digit value that is sure to differ from the real code.
            String wrong = code.equals("0000") ? "0001" : "0000";

            JsonObject refused = post(server, "auth", "{\"loginType\":2," + mobile + ",\"verifyCode\":\"" + wrong + "\"}");
            assertEquals(501, refused.get("code").getAsInt());
            assertEquals("验证码错误或已过期", refused.get("message").getAsString());

            String login = "{\"loginType\":2," + mobile + ",\"verifyCode\":\"" + code + "\"}";
            assertEquals(200, post(server, "auth", login).get("code").getAsInt());
            // The same body a second time is refused, as the code was spent on the first login.
            assertEquals(501, post(server, "auth", login).get("code").getAsInt());

            String reset = "{" + mobile + ",\"verifyCode\":\"" + code + "\",\"newPassword\":\"changed\"}";
            // The code was spent by the login above, so the reset is refused as well.
            assertEquals(501, post(server, "user/resetPassword", reset).get("code").getAsInt());
            String password = "{\"loginType\":1," + mobile + ",\"password\":\"654321\"}";
            // The password is still 654321, which proves the refused reset did not go through.
            assertEquals(200, post(server, "auth", password).get("code").getAsInt());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    /**
     * Sends no token, so only calls that need no login can go through here.
     */
    private static JsonObject post(StubServer server, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so the 501 results above arrive as the
        // code field of a reply with a success status.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole reply body as one string.
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
