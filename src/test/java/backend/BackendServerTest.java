package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The backend stand-in's rules the app's jobs rest on: unlocking spends the user's unlocks and
 * shows the contact, the feed pages, and an order stays unpaid until its payment is verified.
 */
public class BackendServerTest {
    private BackendServer server;
    private final HttpClient http = HttpClient.newHttpClient();
    private String token;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpResponse<String> send(String method, String path, String form) throws Exception {
        return send(method, path, form, null);
    }

    private HttpResponse<String> send(String method, String path, String form, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path));
        if (token != null) b.header("Authorization", "Token " + token);
        String body = json != null ? json : form;
        if (body == null) {
            b.method(method, HttpRequest.BodyPublishers.noBody());
        } else {
            b.header("Content-Type", json != null ? "application/json" : "application/x-www-form-urlencoded")
                    .method(method, HttpRequest.BodyPublishers.ofString(body));
        }
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject json(HttpResponse<String> r) {
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    @Test
    public void unlockSpendsOneUnlockAndShowsTheContact() throws Exception {
        // User 101 (profile 1) starts with 2 unlocks; profile 2's contact is hidden from him.
        JsonObject before = server.feed(101, 1, 10, Collections.singletonMap("district_id", "1"))
                .getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals(2, before.get("id").getAsInt());
        assertFalse(before.has("contact_number"));

        HttpResponse<String> first = send("GET", "api/v1/profiles/1/unlock/?profile_id=2&package_id=2", null);
        assertEquals(200, first.statusCode());
        assertEquals(1, json(first).get("unlocks_left").getAsInt());
        assertEquals("9000000002", json(first).getAsJsonObject("profile").get("contact_number").getAsString());
        // Unlocking the same profile again is free.
        send("GET", "api/v1/profiles/1/unlock/?profile_id=2&package_id=2", null);
        assertEquals(1, server.unlocksLeft(101));

        send("GET", "api/v1/profiles/1/unlock/?profile_id=3&package_id=2", null);
        assertEquals(402, send("GET", "api/v1/profiles/1/unlock/?profile_id=5&package_id=2", null).statusCode());
        assertEquals(0, server.unlocksLeft(101));
        assertEquals("/api/v1/profiles/1/unlock/", server.requests("api/v1/profiles/").get(0).path);
    }

    @Test
    public void feedPagesAndFilters() {
        // User 101 is male: the feed holds the three women, two to a page.
        JsonObject page1 = server.feed(101, 1, 2, Collections.emptyMap());
        assertEquals(3, page1.get("count").getAsInt());
        assertEquals(2, page1.getAsJsonArray("results").size());
        JsonObject page2 = server.feed(101, 2, 2, Collections.emptyMap());
        assertEquals(1, page2.getAsJsonArray("results").size());
        assertTrue(page2.get("next").isJsonNull() || !page2.has("next"));
        assertEquals(1, server.feed(101, 1, 10, Collections.singletonMap("religion", "12")).get("count").getAsInt());
    }

    @Test
    public void orderStaysUnpaidUntilVerified() throws Exception {
        // User 102 signs in with the OTP the server sent, then buys the 5-unlock package.
        send("POST", "api/v1/login/generate-otp/", null, "{\"mobile_number\":\"9000000002\"}");
        int otp = server.sentOtp("9000000002");
        token = json(send("POST", "api/v1/login/authenticate-otp/", null,
                "{\"payload\":{\"mobile_number\":\"9000000002\",\"otp\":" + otp + "}}")).get("api_token").getAsString();
        JsonObject order = json(send("POST", "api/v1/razorpay/order/", "package_id=1&amount=49900"));
        int row = order.get("id").getAsInt();
        assertEquals(400, send("POST", "api/v1/razorpay/validate/",
                "razorpay_payment_id=pay_1&razorpay_signature=forged&order_row_id=" + row + "&user_role=4").statusCode());
        assertEquals(3, json(send("POST", "payments/razorpay/order_status/", "order_row_id=" + row)).get("status").getAsInt());
        assertEquals(0, server.unlocksLeft(102));

        String signature = BackendServer.razorpaySignature(order.get("order_id").getAsString(), "pay_1");
        assertEquals(200, send("POST", "api/v1/razorpay/validate/",
                "razorpay_payment_id=pay_1&razorpay_signature=" + signature + "&order_row_id=" + row + "&user_role=4").statusCode());
        assertEquals(2, json(send("POST", "payments/razorpay/order_status/", "order_row_id=" + row)).get("status").getAsInt());
        assertEquals(5, server.unlocksLeft(102));
    }
}
