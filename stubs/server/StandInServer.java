/*
 * Answers every path through one handler. The handler reads the body, picks the endpoint by path
 * alone, runs it while holding the class lock, then sends JSON, a PNG page, a WAV or a PDF, or 404
 * when nothing matches. All state sits in static maps and counters that last as long as the
 * process, and start() after the first call hands back the same address. Sign-in tokens are
 * accepted as given, orders never leave status 1, and the AI endpoints build their answers from
 * the request itself.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP server (the account API under account/..., and service/...), run on
 * the JDK's own HTTP server on a loopback port. The app reaches it with the system property
 * viitor.server set to the address start() returns, e.g. -Dviitor.server=http://127.0.0.1:PORT.
 *
 * It keeps accounts in memory: e-mail sign-up with a verify code that it logs instead of mailing,
 * passwords, sign-in, third-party sign-in that trusts the stand-in sign-in services' tokens, user
 * info and profile updates, the VIP state the account really has (new accounts are not VIP; only
 * setVip, for tests, changes it), orders recorded and left unpaid, messages and their read flags,
 * invite codes, feedback, the real-time token. Language, voice, glossary and config lists come
 * from data/standin.json. Text and comic translation, titles, summaries and speech need the real
 * services: the answers say they come from a stand-in and are computed from the input. Comic pages count
 * against a daily page quota (data/standin.json, more for VIP); a page is running when first
 * asked for and then done: the uploaded image with a caption band below it.
 */
public final class StandInServer {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** An account as the stand-in keeps it. */
    /** loginType numbers are the app's LoginType values (4 e-mail, 5 Google, ...). */
    private static final class Account {
        String uid;
        String email = "";
        /** SHA-256 of the password; empty while none was set. */
        String passwordHash = "";
        String identity = "";
        String nickName = "";
        int avatarBytes;
        int loginType;
        boolean vip;
        long vipExpireAt;
        String inviteCode;
        String redeemedCode = "";
        int useMinutes;
        /** Comic pages submitted on mangaDay (yyyy-MM-dd). */
        int mangaPages;
        String mangaDay = "";
        JSONArray messages = new JSONArray();
    }

    private static HttpServer server;
    private static String baseUrl;
    private static JSONObject data;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Account> byToken = new HashMap<>();
    private static final Map<String, String> verifyCodes = new HashMap<>();
    private static final Map<String, JSONObject> orders = new HashMap<>();
    private static final List<JSONObject> feedback = new ArrayList<>();
    /** Log events the app uploads (service/log), kept like feedback. */
    private static final List<JSONObject> logEvents = new ArrayList<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final Map<String, String> mangaTasks = new HashMap<>();
    /** How often each comic task was asked for: the first answer is "running", later ones "succeeded". */
    private static final Map<String, Integer> mangaPolls = new HashMap<>();
    private static final Map<String, JSONObject> summaries = new HashMap<>();
    private static int nextUid = 100001;
    private static int nextId = 1;

    private StandInServer() {
    }

    /** Starts the server on a free loopback port (once per process) and returns its base URL. */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        data = loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        log("listening on " + baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** For tests only: the one way an account becomes (or stops being) VIP. */
    public static synchronized void setVip(String uid, boolean vip) {
        Account account = accounts.get(uid);
        account.vip = vip;
        account.vipExpireAt = vip ? System.currentTimeMillis() + 30L * 24 * 3600 * 1000 : 0L;
    }

    /** For tests: the verify code last sent to an address (it is also logged). */
    public static synchronized String verifyCode(String email) {
        return verifyCodes.get(email);
    }

    /** For tests: the feedback reports stored so far, oldest first. */
    public static synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Usage: java server.StandInServer [port]; 0 or nothing picks a free port. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(baseUrl);
    }

    private static void log(String message) {
        System.out.println("[stand-in server] " + message);
    }

    /** data/standin.json next to this class on the class path, else the file the property viitor.server.data names. */
    private static JSONObject loadData() throws IOException {
        byte[] bytes;
        try (InputStream in = StandInServer.class.getResourceAsStream("data/standin.json")) {
            if (in != null) {
                bytes = in.readAllBytes();
            } else {
                bytes = Files.readAllBytes(new File(System.getProperty("viitor.server.data", "stubs/server/data/standin.json")).toPath());
            }
        }
        try {
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad data file: " + e.getMessage());
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            // Hosts differ between the app's URLs; only the path picks the endpoint.
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] file = null;
            JSONObject reply;
            synchronized (StandInServer.class) {
                if (path.startsWith("upload/")) {
                    uploads.put(path.substring("upload/".length()), body);
                    reply = ok(null);
                } else if (path.startsWith("manga/")) {
                    file = mangaPage(uploads.get(mangaTasks.get(path.substring("manga/".length()))));
                    reply = null;
                } else if (path.equals("service/meetings/summary/pdf")) {
                    file = summaryPdf(parse(body));
                    reply = null;
                } else if (path.equals("service/tts")) {
                    file = speech(parse(body).optString("text"), parse(body).optString("voiceType"));
                    reply = null;
                } else {
                    reply = route(path, parse(body));
                }
            }
            if (reply == null && file == null) {
                send(exchange, 404, "text/plain", ("stand-in has nothing at " + path).getBytes(StandardCharsets.UTF_8));
            } else if (file != null) {
                send(exchange, 200, path.startsWith("manga/") ? "image/png" : path.equals("service/tts") ? "audio/wav" : "application/pdf", file);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject parse(byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? new JSONObject(text) : new JSONObject();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject route(String path, JSONObject in) throws Exception {
        switch (path) {
            // account API: {"status": 0, "data": ...}
            case "account/send_email_verify":
                return sendVerifyCode(in);
            case "account/email_verify_by_code":
                return verifyByCode(in);
            case "account/email_set_password":
                return setPassword(in);
            case "account/email_login":
                return emailLogin(in);
            case "account/google_login":
                return thirdPartyLogin("google", in.optString("idToken"), in.optString("email"), 5);
            case "account/facebook_login":
                return thirdPartyLogin("facebook", in.optString("accessToken"), "", 6);
            case "account/wechat_login":
                return thirdPartyLogin("wechat", in.optString("code"), "", 2);
            case "account/alipay_login":
                return thirdPartyLogin("alipay", in.optString("auth_code"), "", 7);
            case "account/phone_login":
                return phoneLogin(in.optString("spToken"));
            case "account/wechat_sdk_sign":
                return wechatSign();
            // service API: {"code": 0, "message": ..., "data": ...}
            case "account/redeem_channel_invite_code":
            case "service/account/redeem_channel_invite_code":
                return redeemInviteCode(in);
            case "service/account/get_user_info":
            case "service/account/sync_vip_state":
                return withAccount(in, account -> ok(user(account)));
            case "service/account/update_user_info":
                return withAccount(in, account -> {
                    account.nickName = in.optString("nickName", account.nickName);
                    // Only a size is kept, three quarters of the string's length, so 400
                    // characters count as 300 bytes. The picture itself is dropped, so user() can
                    // only say whether one was ever sent.
                    account.avatarBytes = in.has("avatar") ? in.optString("avatar").length() * 3 / 4 : account.avatarBytes;
                    return ok(user(account));
                });
            case "service/account/get_use_stream_time":
                return withAccount(in, account -> ok(new JSONObject().put("use_minutes", account.useMinutes)
                        .put("dailyLimit", data.getJSONObject("appConfig").optInt("dailyLimit"))));
            case "service/account/get_rtvt_token":
                // A random token that no real-time service issued or will check; ts is in seconds.
                return ok(new JSONObject().put("loginToken", "standin-rtvt-" + randomHex(16))
                        .put("ts", System.currentTimeMillis() / 1000));
            case "service/order/create":
            case "service/subscription/create":
                return createOrder(path, in);
            case "service/subscription/query":
                return queryOrder(in);
            case "service/app/messages/list":
                return withAccount(in, account -> ok(new JSONObject().put("list", account.messages)));
            case "service/app/messages/read":
                return withAccount(in, account -> markRead(account, in.optJSONArray("messageNos")));
            case "service/log":
                logEvents.add(in);
                return ok(null);
            case "service/feedback":
            case "service/viitorfeedback":
            case "service/translationfeedback":
                feedback.add(in.put("endpoint", path));
                log("feedback stored (" + feedback.size() + " so far) from " + path);
                return ok(null);
            case "service/getlanguageinfo":
            case "service/getlanguageinfo_v2":
                return data.getJSONObject("languageInfo");
            case "service/getlanguageinfohash":
            case "service/getlanguageinfohash_v2":
                return new JSONObject().put("md5", md5(data.getJSONObject("languageInfo").toString()));
            case "service/getttsspeakerinfo":
                return data.getJSONObject("speakerInfo");
            case "service/getttsspeakerinfohash":
                return new JSONObject().put("md5", md5(data.getJSONObject("speakerInfo").toString()));
            case "service/getfloatingglossarylist":
                return ok(data.getJSONObject("glossary"));
            case "service/getappconfig":
                return ok(data.getJSONObject("appConfig"));
            case "service/checkversion":
                return data.getJSONObject("versions");
            case "service/goods/list":
                return ok(new JSONObject().put("list", data.getJSONArray("goods")));
            case "service/popup/strategy":
                return popupStrategy(in);
            case "service/networkcheck":
                // A fixed answer whatever the caller's address; no location is looked up.
                return new JSONObject().put("country", "stand-in (no location)").put("ip", "127.0.0.1");
            case "service/translation/text_translate":
                return ok(new JSONObject().put("translatedText", "[stand-in translation " + in.optString("source")
                        + "->" + in.optString("target") + "] " + in.optString("text")));
            case "service/meetings/title":
                return ok(new JSONObject().put("title", "[stand-in title] " + firstWords(in.optString("text"), 6)));
            case "service/meetings/summary":
                return submitSummary(in);
            case "service/meetings/summary/result":
                JSONObject summary = summaries.get(in.optString("taskId"));
                return summary == null ? error(204, "no summary for this task") : ok(summary);
            case "service/account/get_manga_upload_urls":
                JSONArray urls = new JSONArray();
                for (int i = 0; i < in.optInt("count"); i++) {
                    urls.put(baseUrl + "/upload/" + "page" + (nextId++));
                }
                return ok(new JSONObject().put("uploadUrls", urls));
            case "service/account/get_manga_quota":
                return withAccount(in, account -> ok(new JSONObject().put("totalPages", mangaPageLimit(account))
                        .put("usedPages", mangaPagesToday(account))));
            case "service/account/translate_manga":
                return withAccount(in, account -> {
                    if (mangaPagesToday(account) >= mangaPageLimit(account)) {
                        return error(1007, "no comic pages left today");
                    }
                    account.mangaPages++;
                    String taskId = "manga" + (nextId++);
                    mangaTasks.put(taskId, in.optString("imageUrl").replaceAll(".*/upload/", ""));
                    return ok(new JSONObject().put("taskId", taskId));
                });
            case "service/account/translate_manga_result":
                return mangaResults(in.optJSONArray("taskIds"));
            default:
                return null;
        }
    }

    private interface AccountAction {
        JSONObject run(Account account) throws JSONException;
    }

    /** The service API knows the caller by the token its body carries. */
    private static JSONObject withAccount(JSONObject in, AccountAction action) throws JSONException {
        Account account = byToken.get(in.optString("token"));
        return account == null ? error(401, "not signed in or token expired") : action.run(account);
    }

    private static JSONObject ok(JSONObject payload) throws JSONException {
        JSONObject reply = new JSONObject().put("code", 0).put("message", "ok");
        return payload == null ? reply : reply.put("data", payload);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static JSONObject status(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    // ---- accounts ----

    private static Account newAccount(String email, String identity, int loginType) throws JSONException {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.email = email;
        account.identity = identity;
        account.loginType = loginType;
        account.nickName = email.isEmpty() ? "user" + account.uid : email.replaceAll("@.*", "");
        account.inviteCode = "INV" + account.uid;
        account.messages = new JSONArray(data.getJSONArray("messages").toString());
        accounts.put(account.uid, account);
        log("account " + account.uid + " created (" + (email.isEmpty() ? identity : email) + ")");
        return account;
    }

    private static Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    private static String newToken(Account account) {
        String token = "standin-" + randomHex(16);
        byToken.put(token, account);
        return token;
    }

    private static JSONObject user(Account account) throws JSONException {
        return new JSONObject()
                .put("uid", account.uid)
                .put("rtvtUid", "rtvt" + account.uid)
                .put("nickName", account.nickName)
                .put("email", account.email)
                .put("phone", "")
                .put("isVip", account.vip)
                .put("vipLevel", account.vip ? 1 : 0)
                .put("vipExpireAt", account.vipExpireAt)
                .put("loginType", account.loginType)
                .put("hasAvatar", account.avatarBytes > 0)
                .put("inviteCode", account.inviteCode);
    }

    private static JSONObject signedIn(Account account) throws JSONException {
        JSONObject reply = new JSONObject().put("status", 0).put("message", "ok");
        return reply.put("data", user(account).put("token", newToken(account)));
    }

    private static JSONObject sendVerifyCode(JSONObject in) throws JSONException {
        String email = in.optString("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return status(1, "invalid email address");
        }
        // The six-digit code (42 gives "000042") reaches only the log and verifyCode(). A second
        // request for the same address replaces the first code.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        verifyCodes.put(email, code);
        // No mail goes out: the code is logged.
        log("verify code for " + email + ": " + code);
        return status(0, "verify code sent (logged by the stand-in server)");
    }

    /** A right code signs up a new address or proves an old one (for a new password). */
    private static JSONObject verifyByCode(JSONObject in) throws JSONException {
        String email = in.optString("email").trim();
        String code = verifyCodes.get(email);
        if (code == null || !code.equals(in.optString("code"))) {
            return status(1002, "wrong or expired verify code");
        }
        verifyCodes.remove(email);
        Account account = byEmail(email);
        if (account == null) {
            account = newAccount(email, "email:" + email, 4);
        }
        return new JSONObject().put("status", 0).put("message", "ok")
                .put("data", new JSONObject().put("uid", account.uid).put("token", newToken(account)));
    }

    private static JSONObject setPassword(JSONObject in) throws JSONException {
        Account account = byToken.get(in.optString("token"));
        if (account == null || !account.uid.equals(in.optString("uid", account.uid))) {
            return status(1004, "token expired, verify the email again");
        }
        String password = in.optString("password");
        if (password.length() < 6) {
            return status(1, "the password needs at least 6 characters");
        }
        account.passwordHash = sha256(password);
        return signedIn(account);
    }

    private static JSONObject emailLogin(JSONObject in) throws JSONException {
        Account account = byEmail(in.optString("email").trim());
        if (account == null) {
            return status(1003, "email not registered");
        }
        if (account.passwordHash.isEmpty() || !account.passwordHash.equals(sha256(in.optString("password")))) {
            return status(1001, "wrong email or password");
        }
        return signedIn(account);
    }

    /**
     * The stand-in sign-in services hand out tokens this server trusts without asking them: the
     * provider and token (or the e-mail the provider vouches for) name the account.
     */
    private static JSONObject thirdPartyLogin(String provider, String token, String email, int loginType) throws JSONException {
        if (token.isEmpty()) {
            return status(1, provider + " sign-in without a token");
        }
        String identity = provider + ":" + (email.isEmpty() ? token : email);
        Account account = null;
        for (Account candidate : accounts.values()) {
            if (candidate.identity.equals(identity)) {
                account = candidate;
            }
        }
        if (account == null) {
            account = newAccount(email, identity, loginType);
        }
        return signedIn(account);
    }

    /**
     * The number behind an spToken of the stand-in phone-auth SDK (standin-sp:NUMBER:NONCE), as the
     * real server asks the auth service for it; other tokens are refused.
     */
    private static JSONObject phoneLogin(String spToken) throws JSONException {
        String[] parts = spToken.split(":");
        // No auth service is asked; the number is read out of the token itself, so
        // "standin-sp:+15550100:n1" signs in as the account with identity "phone:+15550100".
        if (parts.length != 3 || !spToken.startsWith("standin-sp:") || !parts[1].matches("\\+?[0-9]{5,15}")) {
            return status(1, "phone sign-in with an unknown spToken");
        }
        return thirdPartyLogin("phone", parts[1], "", 1);
    }

    private static JSONObject wechatSign() throws JSONException {
        String nonce = randomHex(8);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature hashes only the nonce and timestamp, with no key from any WeChat service.
        return new JSONObject().put("status", 0).put("data", new JSONObject().put("noncestr", nonce)
                .put("timestamp", timestamp).put("signature", sha256(nonce + timestamp)));
    }

    private static JSONObject redeemInviteCode(JSONObject in) throws JSONException {
        return withAccount(in, account -> {
            String code = in.optString("inviteCode").trim();
            boolean known = false;
            JSONArray channelCodes = data.getJSONArray("inviteCodes");
            for (int i = 0; i < channelCodes.length(); i++) {
                known |= channelCodes.getString(i).equalsIgnoreCase(code);
            }
            for (Account other : accounts.values()) {
                known |= other != account && other.inviteCode.equalsIgnoreCase(code);
            }
            if (!account.redeemedCode.isEmpty()) {
                return error(1005, "an invite code was already redeemed");
            }
            if (!known) {
                return error(1006, "unknown invite code");
            }
            account.redeemedCode = code;
            return ok(null).put("message", "invite code redeemed");
        });
    }

    private static JSONObject markRead(Account account, JSONArray numbers) throws JSONException {
        for (int i = 0; numbers != null && i < numbers.length(); i++) {
            for (int j = 0; j < account.messages.length(); j++) {
                JSONObject message = account.messages.getJSONObject(j);
                if (message.optString("messageNo").equals(numbers.optString(i))) {
                    message.put("isRead", 1);
                }
            }
        }
        return ok(null);
    }

    // ---- orders and popups ----

    /** Orders are recorded and stay unpaid (status 1): no payment service answers here. */
    private static JSONObject createOrder(String path, JSONObject in) throws JSONException {
        return withAccount(in, account -> {
            String orderId = "order" + (nextId++);
            // Status 1 is set here and nothing in this server changes it afterwards. queryOrder
            // keeps answering 1, and a purchase never makes the account VIP.
            JSONObject order = new JSONObject(in.toString()).put("orderId", orderId).put("uid", account.uid).put("status", 1);
            orders.put(orderId, order);
            log("order " + orderId + " recorded for " + account.uid + " (unpaid)");
            JSONObject payload = new JSONObject().put("billOrderId", orderId).put("orderId", orderId)
                    .put("status", 1).put("payUrl", "");
            if (path.contains("subscription")) {
                payload.put("subscriptionId", orderId);
            }
            return ok(payload).put("message", "order recorded by the stand-in server; it stays unpaid");
        });
    }

    private static JSONObject queryOrder(JSONObject in) throws JSONException {
        JSONObject order = orders.get(in.optString("orderId"));
        return order == null ? error(404, "no such order")
                : ok(new JSONObject().put("orderId", order.getString("orderId")).put("status", order.getInt("status")));
    }

    private static JSONObject popupStrategy(JSONObject in) throws JSONException {
        Account account = byToken.get(in.optString("token"));
        boolean needPopup = account == null || !account.vip;
        return ok(new JSONObject().put("needPopup", needPopup).put("popup", data.getJSONObject("popup")));
    }

    // ---- stand-ins for the AI services ----

    private static String firstWords(String text, int count) {
        String[] words = text.trim().split("\\s+");
        if (words.length == 1 && text.codePointCount(0, text.length()) > count * 3) {
            // Text without spaces (Chinese, Japanese): characters instead of words.
            return text.substring(0, text.offsetByCodePoints(0, count * 3)) + "…";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(count, words.length); i++) {
            sb.append(i > 0 ? " " : "").append(words[i]);
        }
        return words.length > count ? sb + " …" : sb.toString();
    }

    /** The segments' text: strings as they are, and the text-like fields (…text, …result) of objects. */
    private static List<String> segmentTexts(JSONArray segments) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; segments != null && i < segments.length(); i++) {
            Object item = segments.opt(i);
            if (item instanceof JSONObject) {
                JSONObject segment = (JSONObject) item;
                for (Iterator<String> keys = segment.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    String name = key.toLowerCase();
                    if ((name.contains("text") || name.contains("result")) && !segment.optString(key).isEmpty()) {
                        texts.add(segment.optString(key));
                    }
                }
            } else if (item != null) {
                texts.add(String.valueOf(item));
            }
        }
        return texts;
    }

    private static JSONObject submitSummary(JSONObject in) throws JSONException {
        List<String> texts = segmentTexts(in.optJSONArray("segments"));
        String all = String.join(" ", texts);
        int words = all.trim().isEmpty() ? 0 : all.trim().split("\\s+").length;
        String taskId = "summary" + (nextId++);
        JSONArray sections = new JSONArray()
                .put(new JSONObject().put("title", "Opening").put("summary", texts.isEmpty() ? "" : texts.get(0)))
                .put(new JSONObject().put("title", "Closing").put("summary", texts.isEmpty() ? "" : texts.get(texts.size() - 1)));
        // One chapter per segment (its first words, its text); its to-do is its last sentence, in its own words.
        JSONArray chapters = new JSONArray();
        JSONArray todos = new JSONArray();
        for (String text : texts) {
            if (text.trim().isEmpty()) {
                continue;
            }
            String[] sentences = text.trim().split("(?<=[.!?])\\s+|(?<=[\u3002\uff01\uff1f])");
            chapters.put(new JSONObject().put("title", firstWords(text, 4)).put("summary", text.trim())
                    .put("subsections", new JSONArray()));
            todos.put(new JSONObject().put("workTitle", sentences[sentences.length - 1].trim()));
        }
        // Instead of a model's summary, the text is counted and quoted. Segments "Hi there." and
        // "Bye." give 2 segments and 3 words, with Opening "Hi there." and Closing "Bye.", and
        // each segment's last sentence becomes its to-do.
        summaries.put(taskId, new JSONObject()
                .put("full_summary", "[stand-in summary, no AI service] " + in.optString("promptType") + ": "
                        + texts.size() + " segments, " + words + " words. It begins: " + firstWords(all, 30))
                .put("summary", new JSONObject().put("sections", sections))
                .put("chapterOverviews", chapters)
                .put("todoLists", todos));
        return ok(new JSONObject().put("taskId", taskId));
    }

    private static int mangaPageLimit(Account account) throws JSONException {
        return data.getJSONObject("appConfig").optInt(account.vip ? "comicDailyPagesVip" : "comicDailyPages");
    }

    private static int mangaPagesToday(Account account) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        if (!today.equals(account.mangaDay)) {
            account.mangaDay = today;
            account.mangaPages = 0;
        }
        return account.mangaPages;
    }

    /** A task is running when first asked for and done from then on, or failed when its page is no image. */
    private static JSONObject mangaResults(JSONArray taskIds) throws JSONException {
        JSONArray results = new JSONArray();
        for (int i = 0; taskIds != null && i < taskIds.length(); i++) {
            String taskId = taskIds.optString(i);
            int polls = mangaPolls.merge(taskId, 1, Integer::sum);
            boolean page = mangaPage(uploads.get(mangaTasks.get(taskId))) != null;
            // The status follows the number of polls, not any work: the first poll of a task
            // answers running and each later one succeeded, so a client must poll at least twice.
            // An unknown task id, or a page that is missing or no image, answers failed.
            String status = !page ? "failed" : polls == 1 ? "running" : "succeeded";
            results.put(new JSONObject().put("taskId", taskId).put("status", status)
                    .put("message", page ? "[stand-in] no translation service: the page comes back with a caption band"
                            : "the page was never uploaded or is no image")
                    .put("translatedImageUrl", "succeeded".equals(status) ? baseUrl + "/manga/" + taskId : ""));
        }
        return ok(null).put("data", results);
    }

    /**
     * The uploaded page with a caption band below it (a sixth of its height, at least 8 px) in the
     * complement of the page's mean colour, as PNG; null when the upload is missing or no image.
     */
    private static byte[] mangaPage(byte[] upload) {
        try {
            java.awt.image.BufferedImage in = upload == null ? null
                    : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(upload));
            if (in == null) {
                return null;
            }
            int w = in.getWidth();
            int h = in.getHeight();
            // The only change to the page is this band: a 600-px-high page gets 100 px and a 30-px
            // one gets 8 px. A page whose mean colour is (200, 200, 200) gets a (55, 55, 55) band.
            int band = Math.max(8, h / 6);
            long r = 0, g = 0, b = 0;
            java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(w, h + band, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = in.getRGB(x, y);
                    out.setRGB(x, y, rgb);
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    b += rgb & 0xff;
                }
            }
            long n = (long) w * h;
            int caption = (int) (255 - r / n) << 16 | (int) (255 - g / n) << 8 | (int) (255 - b / n);
            for (int y = h; y < h + band; y++) {
                for (int x = 0; x < w; x++) {
                    out.setRGB(x, y, caption);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(out, "png", png);
            return png.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** A one-page PDF holding the summary's text. */
    private static byte[] summaryPdf(JSONObject in) throws JSONException {
        JSONObject summary = summaries.get(in.optString("taskId"));
        String text = summary == null ? "No summary for this record." : summary.optString("full_summary");
        StringBuilder content = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL (")
                .append(pdfText(in.optString("title"))).append(") Tj");
        for (int start = 0; start < text.length(); start += 90) {
            content.append(" T* (").append(pdfText(text.substring(start, Math.min(text.length(), start + 90)))).append(") Tj");
        }
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefStart = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xrefStart).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Speech of a text, as a plain stand-in for the speech service: a WAV (16 kHz mono) with 80 ms
     * of tone for each character and 80 ms of silence for each space, pitched by the voice's name.
     * No text gives nothing (the app hears 404).
     */
    private static byte[] speech(String text, String voice) {
        if (text.trim().isEmpty()) {
            return null;
        }
        // A tone, not speech: the pitch is 160 to 359 Hz, picked by the voice name's hash, and
        // each character takes 1280 samples (16000 × 80 / 1000). So "hi" gives 44 + 2 × 1280 × 2 =
        // 5164 bytes.
        double hz = 160 + Math.floorMod(voice.hashCode(), 200);
        int perChar = 16000 * 80 / 1000;
        int chars = text.codePointCount(0, text.length());
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + chars * perChar * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + chars * perChar * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(chars * perChar * 2);
        int sample = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            boolean silent = Character.isWhitespace(text.codePointAt(i));
            for (int j = 0; j < perChar; j++, sample++) {
                wav.putShort(silent ? 0 : (short) (8000 * Math.sin(2 * Math.PI * hz * sample / 16000.0)));
            }
        }
        return wav.array();
    }

    /** Helvetica only has Latin letters: other characters become '?'. */
    private static String pdfText(String text) {
        return text.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    // ---- small helpers ----

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        return digest("SHA-256", text);
    }

    private static String md5(String text) {
        return digest("MD5", text);
    }
}
