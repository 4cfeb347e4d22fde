package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on loopback that serves
 * the paths the app's Retrofit interfaces declare, from in-memory state loaded from
 * {@code backend/seed.json} (stubs/backend-data). It does the server's work itself: OTP login and
 * tokens, paging, filtering, unlocking (the user's unlock count goes down and the contact becomes
 * visible), creating and updating profiles, orders that stay unpaid until their payment is
 * verified. Every request it receives is recorded, so tests can assert what the backend got.
 *
 * To add a route: one {@code route(...)} line in {@link #BackendServer} and one handler method
 * taking a {@link Call} and returning a {@link Reply}.
 */
public final class BackendServer {

    /** Key id and secret of the Razorpay stand-in account; the order reply carries the id in header key-id. */
    public static final String RAZORPAY_KEY_ID = "rzp_test_standin";
    static final String RAZORPAY_KEY_SECRET = "standin_secret";
    /** OTP sends allowed per number in one window before 429. */
    static final int OTP_SENDS_PER_WINDOW = 3;
    static final long OTP_WINDOW_SECONDS = 600;

    /** One received request, as the server saw it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Recorded(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    /** A request as handed to a route handler. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> pathParams;
        final String body;
        final String contentType;
        final String authorization;

        Call(String method, String path, Map<String, String> query, Map<String, String> pathParams,
                String body, String contentType, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.pathParams = pathParams;
            this.body = body;
            this.contentType = contentType;
            this.authorization = authorization;
        }

        JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Multipart parts (name to text) or url-encoded fields. */
        Map<String, String> form() {
            if (contentType != null && contentType.startsWith("multipart/")) {
                return multipart(body, contentType);
            }
            return parseQuery(body);
        }

        int queryInt(String name, int fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }

        int pathInt(String name) {
            return Integer.parseInt(pathParams.get(name));
        }
    }

    /** A reply: status, JSON body and extra headers. */
    static final class Reply {
        final int code;
        final JsonElement body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        /** Path parameters when method and path match, else null. */
        Map<String, String> match(String m, String path) {
            String[] parts = path.split("/");
            if (!method.equals(m) || parts.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) params.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                else if (!segments[i].equals(parts[i])) return null;
            }
            return params;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    // State, loaded from the seed; seed arrays keep their JSON shape (the app's model classes).
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> profiles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> districts = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> states = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> unlocks = new ArrayList<>();
    private final List<JsonObject> alerts = new ArrayList<>();
    private final List<JsonObject> forms = new ArrayList<>();
    private final List<JsonObject> courses = new ArrayList<>();
    private final List<JsonObject> attachments = new ArrayList<>();
    private final Map<String, JsonObject> feedbackForms = new LinkedHashMap<>();
    private final List<JsonObject> feedbackSubmissions = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> dataMunchEvents = new ArrayList<>();
    /** Upload token of each picture slot whose file is awaited at its signed URL. */
    private final Map<Integer, String> uploadTokens = new HashMap<>();
    private int nextPicId = 5001;
    private final Map<Integer, Integer> adClicks = new HashMap<>();
    private final Map<String, JsonObject> languages = new LinkedHashMap<>();
    private final Set<String> acknowledgedPurchases = new HashSet<>();
    /** Help queries filed, with the user who filed them. */
    private final List<JsonObject> queries = new ArrayList<>();
    /** Every package bought (Razorpay or Play): user_id, package_id, paid_on (epoch seconds). */
    private final List<JsonObject> purchases = new ArrayList<>();
    private final Map<String, Integer> otps = new HashMap<>();
    private final Map<String, List<Long>> otpSends = new HashMap<>();
    private final Map<String, Integer> apiTokens = new HashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private JsonObject campaign;
    private JsonObject filters;
    private JsonObject faqs;
    /** The reasons each feedback form type offers, by type ("3": the payment screen's queries). */
    private JsonObject feedbackReasons;
    private JsonObject profileFormAll;
    private JsonObject creationFlow;
    private JsonObject screenContents;
    private JsonObject downtime;
    /** The privacy levels a package's owner may pick on the selected-package screen (id, level, title). */
    private JsonArray privacyLevels;

    private BackendServer() {
        JsonObject seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) put(users, e);
        for (JsonElement e : seed.getAsJsonArray("profiles")) put(profiles, e);
        for (JsonElement e : seed.getAsJsonArray("packages")) put(packages, e);
        for (JsonElement e : seed.getAsJsonArray("districts")) put(districts, e);
        for (JsonElement e : seed.getAsJsonArray("states")) put(states, e);
        for (JsonElement e : seed.getAsJsonArray("unlocks")) unlocks.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("alerts")) alerts.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("forms")) forms.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("courses")) courses.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("feedback_forms").entrySet()) {
            feedbackForms.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("languages")) {
            languages.put(e.getAsJsonObject().get("locale").getAsString(), e.getAsJsonObject());
        }
        campaign = seed.getAsJsonObject("campaign");
        // The seed keeps the offer's length; it ends that long after the server starts (epoch ms).
        campaign.addProperty("time_stamp", System.currentTimeMillis() + campaign.get("ends_in_hours").getAsLong() * 3_600_000L);
        filters = seed.getAsJsonObject("filters");
        faqs = seed.getAsJsonObject("faqs");
        feedbackReasons = seed.getAsJsonObject("feedback_reasons");
        profileFormAll = seed.getAsJsonObject("profile_form");
        creationFlow = seed.getAsJsonObject("creation_flow");
        screenContents = seed.getAsJsonObject("creation_screen_contents");
        downtime = seed.getAsJsonObject("downtime");
        privacyLevels = seed.getAsJsonArray("privacy_levels");

        // api.client.AuthApi
        route("POST", "api/v1/login/generate-otp/", this::generateOtp);
        route("POST", "api/v1/login/authenticate-otp/", this::authenticateOtp);
        route("POST", "api/v1/login/truecaller/", this::loginWithTrueCaller);
        route("POST", "api/auth_service/token/refresh/", this::refreshToken);
        // api.client.LanguageConfigApi, api.client.ServerDowntimeApi
        route("GET", "locations/language_preference_bottomsheet/", this::languageConfig);
        route("GET", "lokalapp/", c -> new Reply(200, downtime.deepCopy()));
        // payment.google.PaymentApi
        route("POST", "payments/google-play/process-purchase/", this::processPurchase);
        route("GET", "common/play-products/", this::playProducts);
        // app.data.api.PaymentApi
        route("POST", "api/v1/razorpay/order/", this::createOrder);
        route("POST", "api/v1/razorpay/validate/", this::validatePayment);
        route("POST", "payments/razorpay/order_status/", this::orderStatus);
        route("GET", "api/v1/content-fields/profile-filters/", c -> new Reply(200, filters.deepCopy()));
        // app.data.api.ProfileApi (its update verb is PUT or PATCH, so both are served)
        route("GET", "api/v1/profile-form/", this::profileForm);
        // formapi.FormServiceApi
        route("GET", "api/v1/courses/", this::courses);
        route("POST", "matrimony/profiles/", this::createProfile);
        // matrimony.api.MatrimonyService.submitProfile (the creation form)
        route("POST", "api/v1/profiles/", this::submitProfile);
        // matrimony.api.MatrimonyService: the profile creation flow (CreationViewModelV2)
        route("GET", "api/v1/profile-creation/config/", this::creationConfig);
        // app.matrimony.api.FeedApi: the restricted feed
        route("GET", "matrimony/profiles/feed/", this::restrictedFeed);
        route("POST", "matrimony/profiles/feed/", this::restrictedFeed);
        route("POST", "api/v1/profile-creation/screens/{screen_id}/content/", this::screenContent);
        route("GET", "api/v1/profile-creation/search/", this::searchScreenContent);
        // The profile form's caste question (MatrimonyProfileCreationViewModel): a religion's castes and a search among them.
        route("GET", "api/v1/content-values/", this::contentValues);
        route("GET", "api/v1/content-values/search/", this::contentValues);
        route("GET", "api/v1/profiles/{sender_profile_id}/unlock/", this::unlockProfile);
        route("PUT", "matrimony/profiles/{profile_id}/", this::updateProfile);
        route("PATCH", "matrimony/profiles/{profile_id}/", this::updateProfile);
        route("GET", "api/v1/profiles/get_profile/", this::selfProfiles);
        route("PUT", "api/v1/profiles/{profile_id}/", this::updateProfile);
        route("PATCH", "api/v1/profiles/{profile_id}/", this::updateProfile);
        // app.data.api.MatrimonyProfileService
        route("GET", "matrimony/profiles/{profile_id}/get_package/", this::purchasedPackage);
        route("GET", "matrimony/profiles/{profile_id}/purchase_history/", this::purchaseHistory);
        route("POST", "matrimony/profiles/{profile_id}/set_privacy/", this::setPrivacy);
        route("POST", "ads/ads/{ad_id}/click/", this::adClick);
        route("POST", "api/v1/profile-documents/", this::uploadDocuments);
        // app.data.api.AttachmentApi
        route("GET", "attachments/", this::attachments);
        // matrimony.api.MatrimonyService
        // (before the {profile_id} routes, which would take its last segment for an id)
        route("GET", "matrimony/profiles/multi_district_blocker/", this::multiDistrictBlocker);
        route("POST", "matrimony/profiles/report/", this::reportProfile);
        route("POST", "matrimony/profiles/{profile_id}/viewed/", this::profileViewed);
        route("GET", "matrimony/feedback/question_bank/", this::questionBank);
        route("GET", "matrimony/feedback/reasons/", this::feedbackReasons);
        route("POST", "matrimony/feedback/submit/", this::submitFeedback);
        route("POST", "matrimony/data_munch/", this::dataMunchEvent);
        route("POST", "matrimony/profiles/{profile_id}/pictures/", this::createPicture);
        route("PUT", "uploads/{pic_id}/", this::uploadPictureFile);
        route("POST", "matrimony/pictures/reorder/", this::reorderPictures);
        route("POST", "matrimony/pictures/{pic_id}/validate_face/", this::validateFace);
        route("PUT", "matrimony/pictures/{pic_id}/", this::replacePicture);
        route("DELETE", "matrimony/pictures/{pic_id}/", this::deletePicture);
        route("GET", "matrimony/profiles/unlocked/", this::unlockedFeed);
        route("GET", "matrimony/alerts/", this::alertsPage);
        route("GET", "matrimony/alerts/unpaid_blocker/", this::alertUnpaidBlocker);
        route("GET", "locations/districts/", this::districtsPage);
        route("GET", "locations/states/", this::statesPage);
        route("GET", "matrimony/packages/", this::packagesCampaign);
        route("GET", "matrimony/packages/use_case/", this::useCasePackages);
        route("GET", "matrimony/packages/campaign/", this::plainPackagesCampaign);
        route("GET", "matrimony/packages/{package_id}/", this::onePackage);
        route("GET", "matrimony/banners/", this::feedBanners);
        route("GET", "matrimony/profiles/{profile_id}/unlocked_profiles/", this::profileUnlocks);
        route("GET", "api/v1/profiles/feed/", this::mainFeed);
        route("POST", "api/v1/profiles/feed/", this::mainFeed);
        route("GET", "api/v1/app_config/", this::appConfig);
        route("GET", "matrimony/faqs/", c -> new Reply(200, faqs()));
        route("POST", "matrimony/support/queries/", this::submitQuery);
        route("GET", "matrimony/profiles/{profile_id}/", this::profile);
        route("DELETE", "matrimony/profiles/{profile_id}/", this::deleteProfile);
    }

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, "/" + pattern, handler));
    }

    // ---- lifecycle ----

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::exchange);
        server.http.start();
        return server;
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs alone: {@code java -cp ... backend.BackendServer [port]} (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.url());
    }

    // ---- what tests read and set ----

    /** Every request received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path starts with the given prefix (no leading slash). */
    public List<Recorded> requests(String pathPrefix) {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : requests()) if (r.path.startsWith("/" + pathPrefix)) out.add(r);
        return out;
    }

    /** The OTP last sent to a number (the SMS the user would read), or null. */
    public synchronized Integer sentOtp(String numberKey) {
        return otps.get(numberKey);
    }

    /** The reports a user made (self_profile_id, reported_profile_id, selected_options, ...), oldest first. */
    public synchronized List<JsonObject> reportsBy(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reports) if (r.get("user_id").getAsInt() == userId) out.add(r.deepCopy());
        return out;
    }

    /** The feedback answers received (FeedbackSubmission shape plus user_id), oldest first. */
    public synchronized List<JsonObject> feedbackSubmissions() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : feedbackSubmissions) out.add(f.deepCopy());
        return out;
    }

    /** The data-munch events received (DataMunchAction shape plus user_id), oldest first. */
    public synchronized List<JsonObject> dataMunchEvents() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : dataMunchEvents) out.add(e.deepCopy());
        return out;
    }

    public synchronized int unlocksLeft(int userId) {
        return users.get(userId).get("unlocks_left").getAsInt();
    }

    /** Sets the downtime status GET lokalapp/ returns (type 1 = down, 0 = up). */
    public synchronized void setDowntime(int type, String title, String body, String endTime) {
        JsonObject message = new JsonObject();
        message.addProperty("title", title);
        message.addProperty("body", body);
        downtime.addProperty("type", type);
        downtime.add("message", message);
        downtime.addProperty("end_time", endTime);
    }

    /** The signature Razorpay's checkout returns for a paid order: HMAC-SHA256(order_id|payment_id). */
    public static String razorpaySignature(String razorpayOrderId, String paymentId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(RAZORPAY_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((razorpayOrderId + "|" + paymentId).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- store operations, for routes whose interfaces are still to be written ----

    /**
     * One page of the feed as PaginatedApiResponse: other users' profiles of the other gender,
     * contact hidden unless the viewer unlocked it. Filters: a content key (religion, caste, ...)
     * to comma-separated value ids, or district_id, min_age, max_age.
     */
    public synchronized JsonObject feed(int viewerUserId, int page, int limit, Map<String, String> filter) {
        Integer ownGender = null;
        for (JsonObject p : profiles.values()) {
            if (p.get("user_id").getAsInt() == viewerUserId && p.has("gender")) ownGender = p.get("gender").getAsInt();
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : profiles.values()) {
            if (p.get("user_id").getAsInt() == viewerUserId) continue;
            if (ownGender != null && p.has("gender") && p.get("gender").getAsInt() == ownGender) continue;
            if (matches(p, filter)) out.add(view(p, viewerUserId));
        }
        return page(out, page, limit);
    }

    /** One page of the alerts sent to a user, newest first, each with its profile (Alert). */
    public synchronized JsonObject alerts(int userId, int page, int limit) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = alerts.size() - 1; i >= 0; i--) {
            JsonObject a = alerts.get(i);
            if (a.get("user_id").getAsInt() != userId) continue;
            JsonObject alert = a.deepCopy();
            JsonObject profile = profiles.get(a.get("profile_id").getAsInt());
            if (profile != null) alert.add("profile", view(profile, userId));
            out.add(alert);
        }
        return page(out, page, limit);
    }

    /** One page of the profiles a user unlocked, contact visible. */
    public synchronized JsonObject unlockedProfiles(int userId, int page, int limit) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject u : unlocks) {
            if (u.get("user_id").getAsInt() == userId) out.add(view(profiles.get(u.get("profile_id").getAsInt()), userId));
        }
        return page(out, page, limit);
    }

    /** One page of districts (LokalLocation shape), optionally of one state (stateId 0 = all). */
    public synchronized JsonObject districts(int stateId, int page, int limit) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject d : districts.values()) {
            if (stateId == 0 || d.get("state_id").getAsInt() == stateId) out.add(d.deepCopy());
        }
        return page(out, page, limit);
    }

    /** The package campaign (PackageCampaignDto shape) with the packages sold at a location (0 = all). */
    public synchronized JsonObject packageCampaign(int locationId) {
        JsonObject out = campaign.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject p : packagesAt(locationId)) list.add(p.deepCopy());
        out.add("packages", list);
        return out;
    }

    public synchronized JsonObject faqs() {
        return faqs.deepCopy();
    }

    /** Wraps data as ResponseWrapper: {"data": ...}. */
    static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** Pages a list (1-based pages) as PaginatedApiResponse: count, next, previous, results. */
    static JsonObject page(List<JsonElement> items, int page, int limit) {
        int from = Math.min(items.size(), Math.max(0, (page - 1) * limit));
        int to = Math.min(items.size(), from + limit);
        JsonArray results = new JsonArray();
        for (JsonElement e : items.subList(from, to)) results.add(e);
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.addProperty("next", to < items.size() ? "?page=" + (page + 1) + "&limit=" + limit : null);
        o.addProperty("previous", page > 1 ? "?page=" + (page - 1) + "&limit=" + limit : null);
        o.add("results", results);
        return o;
    }

    // ---- handlers: login ----

    /**
     * Sends (prints) a 4-digit OTP for the number the request names (its number token or its
     * mobile_number); at most OTP_SENDS_PER_WINDOW sends per window, then 429.
     */
    private Reply generateOtp(Call c) {
        JsonObject b = c.json();
        String key = numberKey(b);
        if (key == null) return error(400, "mobile number missing");
        long now = Instant.now().getEpochSecond();
        List<Long> sends = otpSends.computeIfAbsent(key, k -> new ArrayList<>());
        sends.removeIf(t -> t <= now - OTP_WINDOW_SECONDS);
        if (sends.size() >= OTP_SENDS_PER_WINDOW) {
            Reply r = error(429, "too many requests");
            ((JsonObject) r.body).addProperty("available_in", sends.get(0) + OTP_WINDOW_SECONDS - now);
            return r;
        }
        sends.add(now);
        // The app sends the OTP back as an int, so it never starts with 0.
        int otp = 1000 + random.nextInt(9000);
        otps.put(key, otp);
        System.out.println("[backend] OTP for " + key + ": " + otp);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "OTP sent");
        return new Reply(200, o);
    }

    /** Checks payload.otp against the OTP sent to the number payload.token names; 400 if wrong. */
    private Reply authenticateOtp(Call c) {
        JsonObject payload = c.json().getAsJsonObject("payload");
        String key = payload == null ? null : numberKey(payload);
        Integer sent = key == null ? null : otps.get(key);
        if (sent == null || !payload.has("otp") || payload.get("otp").getAsInt() != sent) return error(400, "invalid otp");
        // An OTP is good once.
        otps.remove(key);
        JsonObject user = userByMobile(key, str(payload, "name"));
        return new Reply(200, loginResponse(user));
    }

    /** The Truecaller stand-in's authorization code names the number it signed in. */
    private Reply loginWithTrueCaller(Call c) {
        JsonObject b = c.json();
        String code = str(b, "code");
        if (code == null || code.isEmpty() || str(b, "code_verifier") == null) return error(400, "invalid truecaller code");
        return new Reply(200, loginResponse(userByMobile(code, null)));
    }

    private Reply refreshToken(Call c) {
        String refresh = str(c.json(), "refresh_token");
        Integer userId = refresh == null ? null : refreshTokens.remove(refresh);
        if (userId == null) return error(401, "invalid refresh token");
        return new Reply(200, issueJwt(userId));
    }

    // ---- handlers: language, play products ----

    private Reply languageConfig(Call c) {
        int locationId = c.queryInt("location_id", 0);
        JsonObject district = districts.get(locationId);
        JsonObject state = states.get(district != null ? district.get("state_id").getAsInt() : locationId);
        // A user with no stored location (-1) gets the default state: the seed's first.
        if (state == null && locationId < 0 && !states.isEmpty()) state = states.values().iterator().next();
        if (state == null) return error(404, "unknown location");
        JsonArray list = new JsonArray();
        for (JsonElement locale : state.getAsJsonArray("languages")) {
            JsonObject lang = languages.get(locale.getAsString()).deepCopy();
            lang.addProperty("is_selected", false);
            list.add(lang);
        }
        JsonObject config = new JsonObject();
        config.addProperty("state_id", state.get("id").getAsInt());
        config.add("languages", list);
        JsonObject o = new JsonObject();
        o.add("config", config);
        return new Reply(200, o);
    }

    private Reply playProducts(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject p : packagesAt(c.queryInt("location_id", 0))) {
            String productId = str(p, "google_billing_product_id");
            if (productId == null || productId.isEmpty()) continue;
            JsonObject product = new JsonObject();
            product.addProperty("product_id", productId);
            product.addProperty("package_id", p.get("id").getAsInt());
            out.add(product);
        }
        return new Reply(200, out);
    }

    /**
     * Acknowledges purchases in state purchased (0 in Play's purchase JSON, which the app sends),
     * once per token, and credits the package's unlocks to the buyer. Canceled (1) or pending (2)
     * purchases stay unpaid.
     */
    private Reply processPurchase(Call c) {
        JsonArray done = new JsonArray();
        JsonArray items = c.json().getAsJsonArray("items");
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject item = e.getAsJsonObject();
            String token = str(item, "purchase_token");
            if (token == null || !item.has("purchase_state") || item.get("purchase_state").getAsInt() != 0) continue;
            JsonObject pkg = null;
            for (JsonElement id : item.getAsJsonArray("product_ids")) {
                for (JsonObject p : packages.values()) {
                    if (id.getAsString().equals(str(p, "google_billing_product_id"))) pkg = p;
                }
            }
            // The app names the buyer by the self profile's id (the listing's requestId) under user_id.
            JsonObject buyer = item.has("user_id") ? profiles.get(item.get("user_id").getAsInt()) : null;
            JsonObject user = buyer == null ? null : users.get(buyer.get("user_id").getAsInt());
            if (pkg == null || user == null) continue;
            if (acknowledgedPurchases.add(token)) credit(user, pkg);
            done.add(token);
        }
        JsonObject o = new JsonObject();
        o.add("purchase_tokens", done);
        return new Reply(200, o);
    }

    // ---- handlers: Razorpay orders ----

    private Reply createOrder(Call c) {
        Map<String, String> form = c.form();
        JsonObject pkg = packages.get(Integer.parseInt(form.getOrDefault("package_id", "0")));
        if (pkg == null) return error(404, "unknown package");
        // The app sends the package's amount_as_decimal in hundredths of a rupee, cut to whole.
        if ((int) (pkg.get("amount_as_decimal").getAsDouble() * 100) != Integer.parseInt(form.get("amount"))) {
            return error(400, "amount does not match the package");
        }
        int rowId = orders.size() + 1;
        JsonObject order = new JsonObject();
        order.addProperty("id", rowId);
        order.addProperty("order_id", "order_standin" + rowId);
        order.addProperty("amount", Integer.parseInt(form.get("amount")));
        order.addProperty("currency", "INR");
        order.addProperty("package_id", pkg.get("id").getAsInt());
        order.addProperty("status", "created");
        Integer userId = userOf(c);
        if (userId != null) order.addProperty("user_id", userId);
        orders.put(rowId, order);
        return new Reply(200, order.deepCopy()).header("key-id", RAZORPAY_KEY_ID);
    }

    /** Marks the order paid and credits its unlocks only when Razorpay's signature checks out. */
    private Reply validatePayment(Call c) {
        Map<String, String> form = c.form();
        JsonObject order = orders.get(Integer.parseInt(form.getOrDefault("order_row_id", "0")));
        if (order == null) return error(404, "unknown order");
        String paymentId = form.getOrDefault("razorpay_payment_id", "");
        if (!razorpaySignature(order.get("order_id").getAsString(), paymentId).equals(form.get("razorpay_signature"))) {
            return error(400, "payment could not be verified");
        }
        if (!"paid".equals(str(order, "status"))) {
            order.addProperty("status", "paid");
            order.addProperty("payment_id", paymentId);
            JsonObject user = order.has("user_id") ? users.get(order.get("user_id").getAsInt()) : null;
            if (user != null) credit(user, packages.get(order.get("package_id").getAsInt()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "payment verified");
        return new Reply(200, o);
    }

    /** PaymentStatusData: status 2 = verified, 3 = pending (the app's razorpay_payment_status). */
    private Reply orderStatus(Call c) {
        JsonObject order = orders.get(Integer.parseInt(c.form().getOrDefault("order_row_id", "0")));
        if (order == null) return error(404, "unknown order");
        JsonObject o = new JsonObject();
        o.addProperty("order_row_id", order.get("id").getAsInt());
        o.addProperty("status", "paid".equals(str(order, "status")) ? 2 : 3);
        return new Reply(200, o);
    }

    // ---- handlers: profiles ----

    private Reply profileForm(Call c) {
        // page_no=all asks for every question with its answers at once (MatrimonyFormData).
        if ("all".equals(c.query.get("page_no"))) return new Reply(200, profileFormAll.deepCopy());
        int pageNo = c.queryInt("page_no", 1);
        if (pageNo < 1 || pageNo > forms.size()) return error(404, "no such form page");
        JsonObject page = forms.get(pageNo - 1).deepCopy();
        page.addProperty("total_pages", forms.size());
        return new Reply(200, page);
    }

    /** Creates a profile for the signed-in user (or the body's user_id); replies with its id. */
    private Reply createProfile(Call c) {
        JsonObject body = c.json();
        JsonObject profile = body.has("profile") ? body.getAsJsonObject("profile").deepCopy() : body.deepCopy();
        Integer userId = userOf(c);
        if (userId == null && profile.has("user_id")) userId = profile.get("user_id").getAsInt();
        if (userId == null || !users.containsKey(userId)) return error(401, "not signed in");
        int id = 1;
        for (int k : profiles.keySet()) id = Math.max(id, k + 1);
        profile.addProperty("id", id);
        profile.addProperty("user_id", userId);
        // New profiles wait for verification.
        profile.addProperty("status", 1);
        if (!profile.has("contact_number")) profile.addProperty("contact_number", str(users.get(userId), "mobile_no"));
        profiles.put(id, profile);
        return new Reply(201, new JsonPrimitive(id));
    }

    /**
     * The courses and certificates whose title holds q (any case), the first page_size of them.
     */
    private Reply courses(Call c) {
        String q = c.query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject course : courses) {
            if (out.size() >= c.queryInt("page_size", 20)) break;
            if (str(course, "title").toLowerCase(Locale.ROOT).contains(q)) out.add(course.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("results", out);
        return new Reply(200, o);
    }

    /**
     * A creation screen's options; a screen that depends on another keeps those under the
     * other screen's answer (depends_on_id).
     */
    private Reply screenContent(Call c) {
        JsonArray items = screenContents.getAsJsonArray(c.pathParams.get("screen_id"));
        if (items == null) return error(404, "unknown screen");
        String parent = c.query.get("depends_on_id");
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            if (parent == null || parent.equals(str(item.getAsJsonObject(), "parent_id"))) out.add(item.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("results", out);
        return new Reply(200, o);
    }

    /**
     * The castes of the religion in {@code category} (the creation flow's caste screen, whose
     * options name their religion as parent), narrowed to titles holding {@code caste} when given.
     */
    private Reply contentValues(Call c) {
        String religion = c.query.get("category");
        String text = c.query.get("caste");
        JsonArray out = new JsonArray();
        for (JsonElement e : creationFlow.getAsJsonArray("layout")) {
            JsonObject screen = e.getAsJsonObject();
            if (!"caste".equals(str(screen, "english_title"))) continue;
            for (JsonElement item : screenContents.getAsJsonArray(str(screen, "id"))) {
                JsonObject option = item.getAsJsonObject();
                if (religion != null && !religion.equals(str(option, "parent_id"))) continue;
                if (text != null && !str(option, "title").toLowerCase().contains(text.trim().toLowerCase())) continue;
                JsonObject value = new JsonObject();
                value.add("id", option.get("id"));
                value.add("title", option.get("title"));
                value.add("english_title", option.get("title"));
                out.add(value);
            }
        }
        return new Reply(200, out);
    }

    /**
     * The creation flow's search: the options of the screen whose key the query names (the
     * layout's english_title, spaces as underscores) whose title holds the typed text.
     */
    private Reply searchScreenContent(Call c) {
        JsonArray out = new JsonArray();
        String parent = c.query.get("depends_on_id");
        for (JsonElement e : creationFlow.getAsJsonArray("layout")) {
            JsonObject screen = e.getAsJsonObject();
            String text = c.query.get(str(screen, "english_title").replace(' ', '_'));
            JsonArray items = screenContents.getAsJsonArray(str(screen, "id"));
            if (text == null || items == null) continue;
            for (JsonElement item : items) {
                JsonObject option = item.getAsJsonObject();
                if ((parent == null || parent.equals(str(option, "parent_id")))
                        && str(option, "title").toLowerCase().contains(text.trim().toLowerCase())) out.add(option.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", out);
        return new Reply(200, o);
    }

    // ---- handlers: the restricted home ----

    /**
     * The creation flow's screens; a user the seed marks payment_before_profile gets the payment
     * step first, which the app shows as the restricted home.
     */
    private Reply creationConfig(Call c) {
        JsonObject flow = creationFlow.deepCopy();
        Integer userId = userOf(c);
        JsonObject user = userId == null ? null : users.get(userId);
        if (user != null && user.has("payment_before_profile") && user.get("payment_before_profile").getAsBoolean()) {
            JsonObject payment = new JsonObject();
            payment.addProperty("id", 9);
            payment.addProperty("screen_title", "Payment");
            payment.addProperty("english_title", "payment");
            payment.addProperty("screen_type", "4");
            JsonArray layout = new JsonArray();
            layout.add(payment);
            layout.addAll(flow.getAsJsonArray("layout"));
            flow.add("layout", layout);
        }
        return new Reply(200, flow);
    }

    /**
     * The restricted feed (ResponseWrapper of a PaginatedApiResponse): its first page of profiles;
     * past it a user with no package gets restriction_code 1 and no profiles. A POST narrows it by
     * the selected filter groups, as the main feed does.
     */
    private Reply restrictedFeed(Call c) {
        Integer userId = userOf(c);
        if (userId == null) return error(401, "not signed in");
        int page = c.queryInt("page", 1);
        JsonElement pkg = users.get(userId).get("package_id");
        if (page > 1 && (pkg == null || pkg.isJsonNull())) {
            JsonObject o = new JsonObject();
            o.add("results", new JsonArray());
            o.addProperty("restriction_code", 1);
            o.addProperty("restriction_reason", "unpaid");
            return new Reply(200, wrap(o));
        }
        return new Reply(200, wrap(feed(userId, page, 10, selectedFilter(c))));
    }

    /**
     * The creation form's answers: a new profile for the signed-in user, replied in full. The
     * picked native state and district ids are stored as the locations themselves.
     */
    private Reply submitProfile(Call c) {
        Integer userId = userOf(c);
        if (userId == null || !users.containsKey(userId)) return error(401, "not signed in");
        JsonObject profile = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
            JsonObject place = place(e.getKey().equals("state") ? states : e.getKey().equals("district") ? districts : null, e.getValue());
            if (place != null) {
                profile.add("home_" + e.getKey(), place.deepCopy());
            } else {
                profile.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        // v2flow: the fragment flow's profile form names its places by id under the keys the profile
        // reads as places; an id the stand-in does not know (the form's -1 for none) is left out.
        for (String key : new String[] {"location", "home_state", "home_district"}) {
            JsonElement value = profile.get(key);
            if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) continue;
            JsonObject place = place(key.equals("home_state") ? states : districts, value);
            if (place != null) profile.add(key, place.deepCopy()); else profile.remove(key);
        }
        int id = 1;
        for (int k : profiles.keySet()) id = Math.max(id, k + 1);
        profile.addProperty("id", id);
        profile.addProperty("user_id", userId);
        // New profiles wait for verification.
        profile.addProperty("status", 1);
        profiles.put(id, profile);
        return new Reply(201, profile.deepCopy());
    }

    private Reply updateProfile(Call c) {
        JsonObject profile = profiles.get(c.pathInt("profile_id"));
        if (profile == null) return error(404, "unknown profile");
        JsonObject body = c.json();
        JsonObject fields = body.has("profile") ? body.getAsJsonObject("profile") : body;
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("user_id")) continue;
            // A home state or district sent as its id is stored as the location itself.
            Map<Integer, JsonObject> places = e.getKey().equals("home_state") ? states : e.getKey().equals("home_district") ? districts : null;
            // The gender stays at the top level; the other answers from the form's lists go in content.
            JsonObject option = e.getKey().equals("gender") ? null : formOption(e.getKey(), e.getValue());
            JsonObject place = place(places, e.getValue());
            if (place != null) {
                profile.add(e.getKey(), place.deepCopy());
                // The chosen district is the profile's location, as when it was created.
                if (places == districts) profile.add("location", place.deepCopy());
            } else if (option != null) {
                // An answer sent as its option's id is stored as the answer the profile reads (content).
                JsonObject content = profile.has("content") ? profile.getAsJsonObject("content") : new JsonObject();
                JsonObject answer = content.has(e.getKey()) ? content.getAsJsonObject(e.getKey()) : new JsonObject();
                answer.add("value_id", option.get("id"));
                answer.add("value_title", option.get("title"));
                content.add(e.getKey(), answer);
                profile.add("content", content);
            } else {
                profile.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "profile updated");
        return new Reply(200, o);
    }

    /** The place among {@code places} that a value names by its id; null for no places, a title or an unknown id. */
    private static JsonObject place(Map<Integer, JsonObject> places, JsonElement value) {
        return places != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? places.get(value.getAsInt()) : null;
    }

    /**
     * The profile form's option that a field's value names by id, from the field's list (its name,
     * in the plural, or with "_options"), or null.
     */
    private JsonObject formOption(String field, JsonElement value) {
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) return null;
        for (String list : new String[] {field, field + "s", field.replaceAll("y$", "ies"), field + "_options"}) {
            if (!profileFormAll.has(list)) continue;
            for (JsonElement option : profileFormAll.getAsJsonObject(list).getAsJsonArray("values")) {
                if (option.getAsJsonObject().get("id").getAsInt() == value.getAsInt()) return option.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app config read at start: the experiments the user is enrolled in (the campaign's). */
    private Reply appConfig(Call c) {
        JsonObject o = new JsonObject();
        o.add("experiments", campaign.get("experiments").deepCopy());
        return new Reply(200, o);
    }

    private Reply selfProfiles(Call c) {
        int userId = c.queryInt("user_id", -1);
        JsonArray out = new JsonArray();
        for (JsonObject p : profiles.values()) {
            if (p.get("user_id").getAsInt() != userId) continue;
            // The owner's own profile also names the package the account holds (null: none).
            JsonObject own = view(p, userId);
            own.add("package_id", users.get(userId).get("package_id"));
            out.add(own);
        }
        return new Reply(200, out);
    }

    /**
     * Unlocks profile_id for the owner of the sender profile: spends one unlock (402 when none are
     * left) and replies MatrimonyStatus with the now visible contact. A second unlock is free.
     */
    private Reply unlockProfile(Call c) {
        JsonObject sender = profiles.get(c.pathInt("sender_profile_id"));
        JsonObject target = profiles.get(c.queryInt("profile_id", -1));
        if (sender == null || target == null) return error(404, "unknown profile");
        int userId = sender.get("user_id").getAsInt();
        JsonObject user = users.get(userId);
        int left = user.get("unlocks_left").getAsInt();
        if (!isUnlocked(userId, target.get("id").getAsInt())) {
            if (left <= 0) return error(402, "no unlocks left");
            left--;
            user.addProperty("unlocks_left", left);
            JsonObject unlock = new JsonObject();
            unlock.addProperty("user_id", userId);
            unlock.addProperty("profile_id", target.get("id").getAsInt());
            unlock.addProperty("timestamp", Instant.now().toString());
            unlocks.add(unlock);
            // The unlocked profile's owner gets an UNLOCK (3) alert.
            JsonObject alert = new JsonObject();
            alert.addProperty("id", alerts.size() + 1);
            alert.addProperty("user_id", target.get("user_id").getAsInt());
            alert.addProperty("title", str(sender, "name") + " unlocked your contact");
            alert.addProperty("interaction", 3);
            alert.addProperty("timestamp", unlock.get("timestamp").getAsString());
            alert.addProperty("profile_id", sender.get("id").getAsInt());
            alerts.add(alert);
        }
        JsonObject o = new JsonObject();
        o.addProperty("unlocks_left", left);
        o.addProperty("count", left);
        o.add("profile", view(target, userId));
        return new Reply(200, o);
    }

    /**
     * Records a report of another profile by the signed-in user's profile; the reported profile is
     * shown to that user as reported from then on. A profile is reported once per user.
     */
    private Reply reportProfile(Call c) {
        Integer userId = userOf(c);
        if (userId == null) return error(401, "not signed in");
        JsonObject b = c.json();
        JsonObject self = profiles.get(b.has("self_profile_id") ? b.get("self_profile_id").getAsInt() : -1);
        JsonObject reported = profiles.get(b.has("reported_profile_id") ? b.get("reported_profile_id").getAsInt() : -1);
        if (self == null || reported == null) return error(404, "unknown profile");
        if (self.get("user_id").getAsInt() != userId) return error(403, "not the owner");
        if (isReported(userId, reported.get("id").getAsInt())) return error(409, "already reported");
        JsonObject report = b.deepCopy();
        report.addProperty("user_id", userId);
        report.addProperty("timestamp", Instant.now().toString());
        reports.add(report);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return new Reply(200, o);
    }

    /** A view of a profile by the signed-in user: its owner gets a VIEWED (2) alert. */
    private Reply profileViewed(Call c) {
        JsonObject target = profiles.get(c.pathInt("profile_id"));
        if (target == null) return error(404, "unknown profile");
        Integer userId = userOf(c);
        if (userId == null) return error(401, "not signed in");
        JsonObject viewer = null;
        for (JsonObject p : profiles.values()) if (p.get("user_id").getAsInt() == userId) viewer = p;
        if (viewer != null && target.get("user_id").getAsInt() != userId) {
            JsonObject alert = new JsonObject();
            alert.addProperty("id", alerts.size() + 1);
            alert.addProperty("user_id", target.get("user_id").getAsInt());
            alert.addProperty("title", str(viewer, "name") + " viewed your profile");
            alert.addProperty("interaction", 2);
            alert.addProperty("timestamp", Instant.now().toString());
            alert.addProperty("profile_id", viewer.get("id").getAsInt());
            alerts.add(alert);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return new Reply(200, o);
    }

    /** A feedback question bank (FeedbackForm shape) by its type key. */
    private Reply questionBank(Call c) {
        JsonObject form = feedbackForms.get(c.query.get("type"));
        if (form == null) return error(404, "unknown form type");
        return new Reply(200, form.deepCopy());
    }

    /** The reasons a feedback form type offers, as MatrimonyFeedbackData. */
    private Reply feedbackReasons(Call c) {
        JsonElement reasons = feedbackReasons.get(c.query.get("type"));
        if (reasons == null) return error(404, "unknown form type");
        JsonObject o = new JsonObject();
        o.add("reasons", reasons.deepCopy());
        return new Reply(200, o);
    }

    /** Records the answers to a question bank; each picked option must belong to the bank. */
    private Reply submitFeedback(Call c) {
        JsonObject b = c.json();
        JsonObject form = null;
        for (JsonObject f : feedbackForms.values()) {
            if (b.has("feedback_questionbank_id") && f.get("id").getAsInt() == b.get("feedback_questionbank_id").getAsInt()) form = f;
        }
        if (form == null) return error(404, "unknown question bank");
        Set<Integer> optionIds = new HashSet<>();
        for (JsonElement q : form.getAsJsonArray("feedback_questions")) {
            for (JsonElement opt : q.getAsJsonObject().getAsJsonArray("options")) optionIds.add(opt.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement a : b.getAsJsonArray("answers")) {
            JsonElement answer = a.getAsJsonObject().get("answer_bank_id");
            if (answer != null && !answer.isJsonNull() && !optionIds.contains(answer.getAsInt())) return error(400, "unknown option");
        }
        JsonObject submission = b.deepCopy();
        Integer userId = userOf(c);
        submission.addProperty("user_id", userId == null ? -1 : userId);
        feedbackSubmissions.add(submission);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return new Reply(200, o);
    }

    /** Adds one event to the data-munch log. */
    private Reply dataMunchEvent(Call c) {
        JsonObject event = c.json().deepCopy();
        if (!event.has("post_id") || !event.has("event_type")) return error(400, "post_id and event_type required");
        Integer userId = userOf(c);
        event.addProperty("user_id", userId == null ? -1 : userId);
        dataMunchEvents.add(event);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return new Reply(200, o);
    }

    /** A new picture slot on the signed-in user's profile, at the order asked, awaiting its file. */
    private Reply createPicture(Call c) {
        JsonObject profile = profiles.get(c.pathInt("profile_id"));
        if (profile == null) return error(404, "unknown profile");
        if (!Integer.valueOf(profile.get("user_id").getAsInt()).equals(userOf(c))) return error(403, "not the owner");
        if (!profile.has("profile_images")) profile.add("profile_images", new JsonArray());
        if (profile.getAsJsonArray("profile_images").size() >= 6) return error(400, "at most 6 pictures");
        JsonObject pic = new JsonObject();
        pic.addProperty("id", nextPicId++);
        pic.addProperty("order", c.json().has("order") ? c.json().get("order").getAsInt() : 0);
        profile.getAsJsonArray("profile_images").add(pic);
        return new Reply(200, withSignedUrl(pic));
    }

    /** The picture with a fresh upload token: its signed URL (on this server) and face-detection URL. */
    private JsonObject withSignedUrl(JsonObject pic) {
        int id = pic.get("id").getAsInt();
        String token = Long.toHexString(random.nextLong());
        uploadTokens.put(id, token);
        JsonObject signed = new JsonObject();
        signed.addProperty("url", url() + "uploads/" + id + "/?token=" + token);
        signed.addProperty("face_detection_url", url() + "uploads/" + id + "/");
        JsonObject out = pic.deepCopy();
        out.add("signed_url", signed);
        return out;
    }

    /** A picture's file, put at its signed URL: the picture shows it from then on. */
    private Reply uploadPictureFile(Call c) {
        int id = c.pathInt("pic_id");
        String token = uploadTokens.get(id);
        if (token == null || !token.equals(c.query.get("token"))) return error(403, "bad signature");
        JsonObject pic = ownPicture(id);
        if (pic == null) return error(404, "unknown picture");
        if (c.body.isEmpty()) return error(400, "empty file");
        uploadTokens.remove(id);
        pic.addProperty("file", url() + "uploads/" + id + "/");
        pic.addProperty("thumb_url", url() + "uploads/" + id + "/");
        pic.addProperty("file_size", c.body.length());
        return new Reply(200, new JsonObject());
    }

    /** Code 1 when the picture's file has arrived at the URL the check names, else 0. */
    private Reply validateFace(Call c) {
        JsonObject pic = picture(c.pathInt("pic_id"));
        if (pic == null) return error(404, "unknown picture");
        String file = str(pic, "file");
        JsonObject o = new JsonObject();
        o.addProperty("code", file != null && file.equals(str(c.json(), "face_detection_url")) ? 1 : 0);
        return new Reply(200, o);
    }

    /** A new file for a picture: the old one is dropped and a new signed URL handed out. */
    private Reply replacePicture(Call c) {
        JsonObject pic = picture(c.pathInt("pic_id"));
        if (pic == null) return error(404, "unknown picture");
        if (!Integer.valueOf(pic.get("profile_user_id").getAsInt()).equals(userOf(c))) return error(403, "not the owner");
        JsonObject stored = ownPicture(pic.get("id").getAsInt());
        stored.remove("file");
        stored.remove("thumb_url");
        return new Reply(200, withSignedUrl(stored));
    }

    private Reply deletePicture(Call c) {
        JsonObject pic = picture(c.pathInt("pic_id"));
        if (pic == null) return error(404, "unknown picture");
        if (!Integer.valueOf(pic.get("profile_user_id").getAsInt()).equals(userOf(c))) return error(403, "not the owner");
        JsonArray images = profiles.get(pic.get("profile_id").getAsInt()).getAsJsonArray("profile_images");
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getAsJsonObject().get("id").getAsInt() == pic.get("id").getAsInt()) images.remove(i);
        }
        uploadTokens.remove(pic.get("id").getAsInt());
        return new Reply(200, new JsonObject());
    }

    /** Sets each listed picture's order (the signed-in user's own only) and sorts the profile's pictures by it. */
    private Reply reorderPictures(Call c) {
        Integer userId = userOf(c);
        Set<Integer> touched = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
            JsonObject pic = picture(e.getAsJsonObject().get("id").getAsInt());
            if (pic == null) return error(404, "unknown picture");
            if (!Integer.valueOf(pic.get("profile_user_id").getAsInt()).equals(userId)) return error(403, "not the owner");
            ownPicture(pic.get("id").getAsInt()).addProperty("order", e.getAsJsonObject().get("order").getAsInt());
            touched.add(pic.get("profile_id").getAsInt());
        }
        for (int profileId : touched) {
            List<JsonElement> sorted = new ArrayList<>();
            profiles.get(profileId).getAsJsonArray("profile_images").forEach(sorted::add);
            sorted.sort((a, b) -> a.getAsJsonObject().get("order").getAsInt() - b.getAsJsonObject().get("order").getAsInt());
            JsonArray images = new JsonArray();
            sorted.forEach(images::add);
            profiles.get(profileId).add("profile_images", images);
        }
        return new Reply(200, new JsonObject());
    }

    /** A copy of a picture with the ids of its profile and that profile's user, or null. */
    private JsonObject picture(int picId) {
        for (JsonObject p : profiles.values()) {
            if (!p.has("profile_images")) continue;
            for (JsonElement e : p.getAsJsonArray("profile_images")) {
                if (e.getAsJsonObject().get("id").getAsInt() != picId) continue;
                JsonObject out = e.getAsJsonObject().deepCopy();
                out.addProperty("profile_id", p.get("id").getAsInt());
                out.addProperty("profile_user_id", p.get("user_id").getAsInt());
                return out;
            }
        }
        return null;
    }

    /** The stored picture object itself (for updates). */
    private JsonObject ownPicture(int picId) {
        for (JsonObject p : profiles.values()) {
            if (!p.has("profile_images")) continue;
            for (JsonElement e : p.getAsJsonArray("profile_images")) {
                if (e.getAsJsonObject().get("id").getAsInt() == picId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The profile owner's purchased package and unlocks (PurchasedPackage shape). */
    private Reply purchasedPackage(Call c) {
        return packageOf(profiles.get(c.pathInt("profile_id")));
    }

    /**
     * The packages a profile's owner bought, newest first (PurchaseHistory shape). A package runs
     * 30 days a month of its validity from its purchase; the newest one still running is active.
     */
    private Reply purchaseHistory(Call c) {
        JsonObject profile = profiles.get(c.pathInt("profile_id"));
        if (profile == null) return error(404, "unknown profile");
        int owner = profile.get("user_id").getAsInt();
        long now = Instant.now().getEpochSecond();
        JsonArray out = new JsonArray();
        boolean activeSeen = false;
        for (int i = purchases.size() - 1; i >= 0; i--) {
            JsonObject p = purchases.get(i);
            if (p.get("user_id").getAsInt() != owner) continue;
            JsonObject pkg = packages.get(p.get("package_id").getAsInt());
            String validity = str(pkg, "validity");
            long months = validity == null ? 1 : Long.parseLong(validity.replaceAll("[^0-9].*", ""));
            long daysLeft = Math.max(0, months * 30 - (now - p.get("paid_on").getAsLong()) / 86400);
            JsonObject item = new JsonObject();
            item.addProperty("title", str(pkg, "title"));
            item.addProperty("amount", str(pkg, "amount"));
            item.addProperty("date_of_purchase", Instant.ofEpochSecond(p.get("paid_on").getAsLong()).toString().substring(0, 10));
            item.addProperty("plan_duration", validity);
            item.addProperty("remaining_days_string", daysLeft + " days");
            item.addProperty("is_active", !activeSeen && daysLeft > 0);
            activeSeen |= daysLeft > 0;
            item.addProperty("background_color", str(pkg, "background_color"));
            item.addProperty("title_color", str(pkg, "icon_color"));
            out.add(item);
        }
        return new Reply(200, out);
    }

    /** Files a help query (topic, description, attachment names) for the signed-in user. */
    private Reply submitQuery(Call c) {
        JsonObject query = c.json();
        String message = str(query, "message");
        // A payment query may give only the reason picked, without words of its own.
        if ((message == null || message.isEmpty()) && str(query, "option_id") == null) return error(400, "message missing");
        query.addProperty("id", queries.size() + 1);
        Integer userId = userOf(c);
        if (userId != null) query.addProperty("user_id", userId);
        queries.add(query);
        JsonObject o = new JsonObject();
        o.addProperty("id", query.get("id").getAsInt());
        return new Reply(200, o);
    }

    /** The profiles a profile's owner unlocked (all of them, one page); only the owner may ask. */
    private Reply profileUnlocks(Call c) {
        JsonObject profile = profiles.get(c.pathInt("profile_id"));
        if (profile == null) return error(404, "unknown profile");
        int owner = profile.get("user_id").getAsInt();
        if (!Integer.valueOf(owner).equals(userOf(c))) return error(403, "not the owner");
        return new Reply(200, profilesPage(unlockedProfiles(owner, 1, Integer.MAX_VALUE)));
    }

    /** The package a profile's owner holds, shown when the profile reaches past its district. */
    private Reply multiDistrictBlocker(Call c) {
        return packageOf(profiles.get(c.queryInt("profile_id", -1)));
    }

    private Reply packageOf(JsonObject profile) {
        if (profile == null) return error(404, "unknown profile");
        JsonObject user = users.get(profile.get("user_id").getAsInt());
        JsonElement pkgId = user.get("package_id");
        JsonObject pkg = pkgId == null || pkgId.isJsonNull() ? null : packages.get(pkgId.getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("package_id", pkg == null ? null : pkg.get("id").getAsInt());
        o.addProperty("title", pkg == null ? null : str(pkg, "title"));
        o.addProperty("validity", pkg == null ? null : str(pkg, "validity"));
        o.addProperty("unlocks_left", user.get("unlocks_left").getAsInt());
        o.addProperty("total_profiles", pkg == null ? 0 : pkg.get("unlock_count").getAsInt());
        o.addProperty("remaining_profiles", user.get("unlocks_left").getAsInt());
        // The selected-package screen's view of it (MatrimonySelectedPackageDetails): no
        // selected_package when nothing was bought; the start is the last purchase of it, if paid.
        if (pkg != null) {
            JsonObject selected = new JsonObject();
            selected.add("title", pkg.get("title"));
            selected.add("subtitle", pkg.get("description"));
            selected.add("validity", pkg.get("validity"));
            selected.addProperty("description_html", "<p>" + str(pkg, "description") + "</p>");
            selected.add("color_hex", pkg.get("background_color"));
            o.add("selected_package", selected);
            for (JsonObject p : purchases) {
                if (p.get("user_id").getAsInt() == user.get("id").getAsInt() && p.get("package_id").getAsInt() == pkg.get("id").getAsInt()) {
                    o.addProperty("start_date", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
                            .format(Instant.ofEpochSecond(p.get("paid_on").getAsLong()).atZone(java.time.ZoneOffset.UTC)));
                }
            }
            o.add("price_text", pkg.get("display_package_amount"));
            o.add("first_count", pkg.get("unlock_count"));
            o.add("second_count", user.get("unlocks_left"));
            o.add("privacy_list", privacyLevels.deepCopy());
        }
        return new Reply(200, o);
    }

    /** One profile as the signed-in user sees it (contact only when owned or unlocked). */
    private Reply profile(Call c) {
        JsonObject profile = profiles.get(c.pathInt("profile_id"));
        if (profile == null) return error(404, "unknown profile");
        Integer userId = userOf(c);
        return new Reply(200, view(profile, userId == null ? -1 : userId));
    }

    private Reply unlockedFeed(Call c) {
        Integer userId = userOf(c);
        if (userId == null) return error(401, "not signed in");
        return new Reply(200, profilesPage(unlockedProfiles(userId, c.queryInt("page", 1), c.queryInt("limit", 10))));
    }

    private Reply alertsPage(Call c) {
        Integer userId = userOf(c);
        if (userId == null) return error(401, "not signed in");
        return new Reply(200, alerts(userId, c.queryInt("page", 1), c.queryInt("limit", 10)));
    }

    /**
     * The alerts an unpaid profile cannot open yet, newest first, as AlertUnpaidBlockerResponse:
     * who acted (name, place, photo, what they did, when) and how many there are.
     */
    private Reply alertUnpaidBlocker(Call c) {
        JsonObject profile = profiles.get(c.queryInt("profile_id", -1));
        if (profile == null) return error(404, "unknown profile");
        JsonArray items = new JsonArray();
        for (JsonElement e : alerts(profile.get("user_id").getAsInt(), 1, Integer.MAX_VALUE).getAsJsonArray("results")) {
            JsonObject alert = e.getAsJsonObject();
            JsonObject from = alert.getAsJsonObject("profile");
            JsonObject item = new JsonObject();
            item.addProperty("profile_id", alert.get("profile_id").getAsInt());
            item.addProperty("title", alert.get("title").getAsString());
            item.addProperty("sub_title", from == null || !from.has("location") ? null : str(from.getAsJsonObject("location"), "english_title"));
            JsonArray photos = from == null ? null : from.getAsJsonArray("profile_images");
            item.addProperty("image_url", photos == null || photos.size() == 0 ? null : str(photos.get(0).getAsJsonObject(), "thumb_url"));
            item.addProperty("interaction", alert.get("interaction").getAsInt());
            item.addProperty("timestamp", Instant.parse(alert.get("timestamp").getAsString()).toEpochMilli());
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("copy_id", "alerts_unpaid");
        o.addProperty("title", items.size() + " people showed interest in you");
        o.addProperty("sub_title", "Buy a plan to see who they are");
        o.addProperty("button_text", "See plans");
        o.add("items", items);
        o.addProperty("alert_cards_count", items.size());
        return new Reply(200, o);
    }

    private Reply districtsPage(Call c) {
        return new Reply(200, districts(c.queryInt("state_id", 0), c.queryInt("page", 1), c.queryInt("limit", 20)));
    }

    /**
     * The main feed (a page of profiles); a POST's body holds the selected filter groups (group key
     * to its value id or ids, or to the selected group with its options). Past page 1 an unpaid man
     * gets 202 with restriction 1 (see plans)
     * and a woman without a photo 202 with restriction 2 (add a photo): the end-of-feed blockers.
     */
    private Reply mainFeed(Call c) {
        Integer userId = userOf(c);
        if (userId == null) return error(401, "not signed in");
        int page = c.queryInt("page", 1);
        JsonObject own = null;
        for (JsonObject p : profiles.values()) if (p.get("user_id").getAsInt() == userId) own = p;
        JsonElement pkg = users.get(userId).get("package_id");
        boolean paid = pkg != null && !pkg.isJsonNull();
        if (page > 1 && own != null && own.has("gender")) {
            JsonArray photos = own.getAsJsonArray("profile_images");
            int restriction = own.get("gender").getAsInt() == 1 && !paid ? 1
                    : own.get("gender").getAsInt() == 2 && (photos == null || photos.size() == 0) ? 2 : 0;
            if (restriction != 0) {
                JsonObject o = new JsonObject();
                o.addProperty("restriction_code", restriction);
                return new Reply(202, o);
            }
        }
        return new Reply(200, profilesPage(feed(userId, page, 10, selectedFilter(c))));
    }

    /** The feed filter a request's body selects: each key's value ids, comma-joined. */
    private static Map<String, String> selectedFilter(Call c) {
        Map<String, String> filter = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
            List<String> ids = new ArrayList<>();
            // A selected group (as the filter screen returns it) is matched by its chosen options' ids.
            JsonElement value = e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("options")
                    ? e.getValue().getAsJsonObject().get("options") : e.getValue();
            JsonArray values = value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
            if (!value.isJsonArray()) values.add(value);
            for (JsonElement v : values) ids.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
            filter.put(e.getKey(), String.join(",", ids));
        }
        return filter;
    }

    /** The package campaign for a location (none stored, -1, means every location), as ResponseWrapper. */
    private Reply packagesCampaign(Call c) {
        return new Reply(200, wrap(packageCampaign(Math.max(0, c.queryInt("location_id", 0)))));
    }

    /** The same campaign for the first location asked for, not wrapped (the Rx package screen). */
    private Reply plainPackagesCampaign(Call c) {
        return new Reply(200, packageCampaign(Math.max(0, c.queryInt("location_id", 0))));
    }

    /** The campaign with one page of its packages; a package with tags is offered only for those tags. */
    private Reply useCasePackages(Call c) {
        JsonObject campaign = packageCampaign(0);
        String tag = c.query.get("tags");
        List<JsonElement> offered = new ArrayList<>();
        for (JsonElement p : campaign.getAsJsonArray("packages")) {
            JsonArray tags = p.getAsJsonObject().getAsJsonArray("tags");
            if (tag == null || tags == null || tags.contains(new JsonPrimitive(tag))) offered.add(p);
        }
        campaign.add("packages", page(offered, c.queryInt("page", 1), c.queryInt("limit", 10)).get("results"));
        return new Reply(200, wrap(campaign));
    }

    /**
     * The feed's package banners for the first city asked for (none: every location): one banner a
     * package offered there, with the campaign's end time and state once for all, as BannerResult.
     */
    private Reply feedBanners(Call c) {
        String cities = c.query.get("city_ids");
        int locationId = cities == null || cities.isEmpty() ? 0 : Math.max(0, Integer.parseInt(cities.split(",")[0]));
        JsonObject campaign = packageCampaign(locationId);
        JsonArray banners = new JsonArray();
        for (JsonElement p : campaign.getAsJsonArray("packages")) {
            JsonObject banner = new JsonObject();
            banner.add("id", p.getAsJsonObject().get("id"));
            banner.add("image_url", campaign.get("image"));
            banners.add(banner);
        }
        JsonObject out = new JsonObject();
        out.add("banner_images", banners);
        out.add("time_stamp", campaign.get("time_stamp"));
        out.add("campaign_active", campaign.get("campaign_active"));
        return new Reply(200, out);
    }

    private Reply onePackage(Call c) {
        JsonObject pkg = packages.get(c.pathInt("package_id"));
        return pkg == null ? error(404, "unknown package") : new Reply(200, pkg.deepCopy());
    }

    /** A page of profiles as MatrimonyProfileListData reads it: the page's results as "profiles". */
    private static JsonObject profilesPage(JsonObject page) {
        page.add("profiles", page.remove("results"));
        return page;
    }

    private Reply statesPage(Call c) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject st : states.values()) out.add(st.deepCopy());
        return new Reply(200, page(out, c.queryInt("page", 1), c.queryInt("limit", 50)));
    }

    /** Deletes the profile, with its unlocks and alerts; only its owner may. */
    private Reply deleteProfile(Call c) {
        int id = c.pathInt("profile_id");
        JsonObject profile = profiles.get(id);
        if (profile == null) return error(404, "unknown profile");
        Integer userId = userOf(c);
        if (userId == null || userId != profile.get("user_id").getAsInt()) return error(403, "not the owner");
        profiles.remove(id);
        unlocks.removeIf(u -> u.get("profile_id").getAsInt() == id);
        alerts.removeIf(a -> a.get("profile_id").getAsInt() == id);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return new Reply(200, o);
    }

    private Reply setPrivacy(Call c) {
        JsonObject profile = profiles.get(c.pathInt("profile_id"));
        if (profile == null) return error(404, "unknown profile");
        if (!profile.has("privacy")) profile.add("privacy", new JsonObject());
        profile.getAsJsonObject("privacy").addProperty(c.query.get("privacy_id"), c.queryInt("privacy_level", 0));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return new Reply(200, o);
    }

    private Reply adClick(Call c) {
        adClicks.merge(c.pathInt("ad_id"), 1, Integer::sum);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return new Reply(200, o);
    }

    /** Stores each "documents" part as an Attachment of the profile (its submission id is the profile id). */
    private Reply uploadDocuments(Call c) {
        Map<String, List<String>> form = multipartAll(c.body, c.contentType);
        int profileId = Integer.parseInt(form.getOrDefault("profile_id", List.of("0")).get(0));
        if (!profiles.containsKey(profileId)) return error(404, "unknown profile");
        JsonArray out = new JsonArray();
        for (String doc : form.getOrDefault("documents", List.of())) {
            JsonObject a = new JsonObject();
            a.addProperty("id", attachments.size() + 1);
            a.addProperty("submission_id", profileId);
            // Retrofit's Gson converter sends each document as a JSON string.
            a.addProperty("file_url", gson.fromJson(doc, String.class));
            attachments.add(a);
            out.add(a.deepCopy());
        }
        // The documents put the profile's verification in process.
        profiles.get(profileId).addProperty("status", 1);
        return new Reply(201, out);
    }

    private Reply attachments(Call c) {
        int submissionId = c.queryInt("submission_id", -1);
        JsonArray out = new JsonArray();
        for (JsonObject a : attachments) if (a.get("submission_id").getAsInt() == submissionId) out.add(a.deepCopy());
        return new Reply(200, out);
    }

    /** How often an ad was clicked. */
    public synchronized int adClicks(int adId) {
        return adClicks.getOrDefault(adId, 0);
    }

    // ---- helpers ----

    /** A profile as a viewer sees it: contact only for its owner or after an unlock. */
    private JsonObject view(JsonObject profile, int viewerUserId) {
        JsonObject p = profile.deepCopy();
        boolean own = p.get("user_id").getAsInt() == viewerUserId;
        boolean unlocked = own || isUnlocked(viewerUserId, p.get("id").getAsInt());
        p.addProperty("is_unlocked", unlocked);
        if (isReported(viewerUserId, p.get("id").getAsInt())) p.addProperty("is_reported", true);
        if (!unlocked) {
            p.remove("contact_number");
            p.remove("whatsapp_number");
        }
        return p;
    }

    private boolean isUnlocked(int userId, int profileId) {
        for (JsonObject u : unlocks) {
            if (u.get("user_id").getAsInt() == userId && u.get("profile_id").getAsInt() == profileId) return true;
        }
        return false;
    }

    private boolean isReported(int userId, int profileId) {
        for (JsonObject r : reports) {
            if (r.get("user_id").getAsInt() == userId && r.get("reported_profile_id").getAsInt() == profileId) return true;
        }
        return false;
    }

    private static boolean matches(JsonObject p, Map<String, String> filter) {
        for (Map.Entry<String, String> f : filter.entrySet()) {
            String v = f.getValue();
            Predicate<Integer> in = n -> ("," + v + ",").contains("," + n + ",");
            switch (f.getKey()) {
                case "min_age": if (p.get("age").getAsInt() < Integer.parseInt(v)) return false; break;
                case "max_age": if (p.get("age").getAsInt() > Integer.parseInt(v)) return false; break;
                case "district_id": if (!in.test(p.getAsJsonObject("location").get("id").getAsInt())) return false; break;
                default:
                    JsonObject content = p.getAsJsonObject("content");
                    JsonObject option = content == null ? null : content.getAsJsonObject(f.getKey());
                    if (option == null || !in.test(option.get("value_id").getAsInt())) return false;
            }
        }
        return true;
    }

    /** Packages sold at a district or state (0 = all); a package without location_ids is sold everywhere. */
    private List<JsonObject> packagesAt(int locationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : packages.values()) {
            JsonArray at = p.getAsJsonArray("location_ids");
            if (locationId == 0 || at == null || at.contains(new JsonPrimitive(locationId))) out.add(p);
        }
        return out;
    }

    private void credit(JsonObject user, JsonObject pkg) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("user_id", user.get("id").getAsInt());
        purchase.addProperty("package_id", pkg.get("id").getAsInt());
        purchase.addProperty("paid_on", Instant.now().getEpochSecond());
        purchases.add(purchase);
        user.addProperty("unlocks_left", user.get("unlocks_left").getAsInt() + pkg.get("unlock_count").getAsInt());
        user.addProperty("package_id", pkg.get("id").getAsInt());
    }

    /**
     * The number an OTP request names: read out of the app's number token (a UUID whose second group
     * is replaced by the number in hex), else the token as it is, else mobile_number.
     */
    private static String numberKey(JsonObject o) {
        String key = str(o, "token");
        if (key == null) return str(o, "mobile_number");
        int end = key.indexOf('-', 9);
        try {
            return end > 9 ? String.valueOf(Long.parseLong(key.substring(9, end), 16)) : key;
        } catch (NumberFormatException e) {
            return key;
        }
    }

    private JsonObject userByMobile(String mobile, String name) {
        for (JsonObject u : users.values()) if (mobile.equals(str(u, "mobile_no"))) return u;
        int id = 101;
        for (int k : users.keySet()) id = Math.max(id, k + 1);
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("mobile_no", mobile);
        u.addProperty("name", name);
        u.addProperty("district_id", 1);
        u.addProperty("unlocks_left", 0);
        u.add("package_id", JsonNull.INSTANCE);
        u.addProperty("referral_code", "REF" + id);
        u.addProperty("is_multi_district_user", false);
        users.put(id, u);
        return u;
    }

    /** LoginResponse for a user, with a fresh api token and JWT pair. */
    private JsonObject loginResponse(JsonObject user) {
        int userId = user.get("id").getAsInt();
        String apiToken = newToken();
        apiTokens.put(apiToken, userId);
        JsonObject o = new JsonObject();
        o.addProperty("api_token", apiToken);
        o.addProperty("is_auth", true);
        o.addProperty("mobile_no", str(user, "mobile_no"));
        o.addProperty("name", str(user, "name"));
        o.addProperty("user_id", userId);
        o.add("jwt_tokens", issueJwt(userId));
        JsonObject district = districts.get(user.get("district_id").getAsInt());
        if (district != null) {
            o.add("location_district", district.deepCopy());
            o.add("location_state", states.get(district.get("state_id").getAsInt()).deepCopy());
        }
        o.addProperty("is_multi_district_user", user.get("is_multi_district_user").getAsBoolean());
        for (JsonObject p : profiles.values()) {
            JsonArray images = p.getAsJsonArray("profile_images");
            if (p.get("user_id").getAsInt() == userId && images != null && images.size() > 0) {
                o.addProperty("thumb_url", str(images.get(0).getAsJsonObject(), "thumb_url"));
            }
        }
        o.addProperty("referral_code", str(user, "referral_code"));
        o.addProperty("available_in", 0);
        return o;
    }

    /** TokenData: a new access/refresh pair for the user. */
    private JsonObject issueJwt(int userId) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    /** The signed-in user from "Authorization: Token <api_token>" or "Bearer <access_token>". */
    private Integer userOf(Call c) {
        String auth = c.authorization;
        if (auth == null) return null;
        if (auth.startsWith("Token ")) return apiTokens.get(auth.substring(6));
        if (auth.startsWith("Bearer ")) return accessTokens.get(auth.substring(7));
        return null;
    }

    private String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Reply(code, o);
    }

    private static void put(Map<Integer, JsonObject> map, JsonElement e) {
        map.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }

    private static JsonObject loadSeed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> out = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return out;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Text parts of a multipart/form-data body, by part name (the last part of each name). */
    static Map<String, String> multipart(String body, String contentType) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : multipartAll(body, contentType).entrySet()) {
            out.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
        }
        return out;
    }

    /** Every text part of a multipart/form-data body, by part name, in order. */
    static Map<String, List<String>> multipartAll(String body, String contentType) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return out;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            out.computeIfAbsent(part.substring(name + 6, part.indexOf('"', name + 6)), k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Recorded(method, path, rawQuery, body));
        Reply reply = null;
        try {
            for (Route r : routes) {
                Map<String, String> params = r.match(method, path);
                if (params == null) continue;
                Call call = new Call(method, path, parseQuery(rawQuery), params, body,
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Authorization"));
                synchronized (this) {
                    reply = r.handler.handle(call);
                }
                break;
            }
            if (reply == null) reply = error(404, "no route for " + method + " " + path);
        } catch (Exception e) {
            // A request the handler could not read (bad number, missing field) is the client's fault.
            reply = error(400, "bad request: " + e);
        }
        byte[] out = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(reply.code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
