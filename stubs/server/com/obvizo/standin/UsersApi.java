/*
 * Stand-in for the user account backend (classic user API v1, commerce user API v2, the shop's
 * password mail and anonymous JWT calls). Part of the backend stand-in server (StandInServer); not
 * the real service: accounts, JWT-shaped tokens, mails and push histories live in memory.
 */
package com.obvizo.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class UsersApi {

    /** Error codes: the four token ones the app renews on, and the others. */
    static final String TOKEN_INVALID = "2101";
    static final String TOKEN_EXPIRED = "2103";
    static final String WRONG_CREDENTIALS = "1001";
    static final String ALREADY_USED = "1002";
    static final String MISSING_FIELD = "1003";
    static final String NOT_FOUND = "1004";
    static final String REFUSED = "1005";

    static final class Account {
        String id;
        boolean customer;
        String login;
        String email;
        String password;
        String createdAt;
        String displayName = "";
        String description = "";
        String location = "";
        String allowContact = "1";
        String photo = "";
        JSONObject intern = new JSONObject();
        /** Section id -> "0" where the user's groups deny the section, as the back office sets it. */
        final JSONObject authorization = new JSONObject();
        String birthdate = "";
        String gender = "";
        String socialKey;
        String firstName = "";
        String lastName = "";
        String phone = "";
        String bday = "";
        final List<JSONObject> addresses = new ArrayList<>();
        String defaultShipping = "";
        String defaultBilling = "";
        final List<JSONObject> cards = new ArrayList<>();
        String defaultCard = "";
        String pushToken = "";
        boolean pushEnabled = true;
        boolean chatPushEnabled = true;
        final List<JSONObject> pushs = new ArrayList<>();
        Double latitude;
        Double longitude;
    }

    private static final class Token {
        final String subject;
        long expiresAt;
        boolean revoked;

        Token(String subject, long expiresAt) {
            this.subject = subject;
            this.expiresAt = expiresAt;
        }
    }

    static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, Token> TOKENS = new LinkedHashMap<>();
    /** Mails the backend sent: {to, subject, code, link}. */
    static final List<JSONObject> OUTBOX = new ArrayList<>();
    private static final AtomicInteger IDS = new AtomicInteger(100);
    private static final SecureRandom RANDOM = new SecureRandom();

    private UsersApi() {
    }

    static void register(StandInServer server) {
        server.on("users.backend.example/userapi/", UsersApi::handle);
        server.on("shop.backend.example/commerceapi/v1/mail/", UsersApi::handle);
        server.on("shop.backend.example/commerceapi/v1/front/auth/", UsersApi::handle);
    }

    // ---------------------------------------------------------------- tokens

    /** A JWT-shaped token: header.payload.signature, base64url, valid an hour. */
    static synchronized String issueToken(String subject) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        long exp = System.currentTimeMillis() / 1000 + 3600;
        byte[] signature = new byte[24];
        // The header names HS256, but the third part is 24 random bytes, not the HMAC-SHA256 of
        // the first two parts that a real HS256 JWT carries, so a JWT library cannot verify these
        // tokens. Here a token counts as valid only through its entry in TOKENS.
        RANDOM.nextBytes(signature);
        String token = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(("{\"sub\":\"" + subject + "\",\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(signature);
        TOKENS.put(token, new Token(subject, exp * 1000));
        return token;
    }

    /** Makes every token of a subject expired, as time would. */
    static synchronized void expireTokens(String subject) {
        for (Token token : TOKENS.values()) {
            if (token.subject.equals(subject)) {
                token.expiresAt = 0;
            }
        }
    }

    /**
     * The account JWT-User-Id names, when the request carries its valid token (JWT), or null. A classic
     * user's expired token is renewed as the device's anonymous one, which stands for the user it names.
     */
    static synchronized Account authenticated(StandInServer.Request request) throws Exception {
        Token token = TOKENS.get(String.valueOf(request.header("JWT")));
        if (token == null || token.revoked || token.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        Account account = ACCOUNTS.get(String.valueOf(request.header("JWT-User-Id")));
        return account != null && (token.subject.equals(account.id) || !account.customer && token.subject.startsWith("uuid:")) ? account : null;
    }

    /** "uuid:" + the device whose valid anonymous token the request carries (JWT, with JWT-Uuid naming it), or null. */
    static synchronized String authenticatedDevice(StandInServer.Request request) {
        Token token = TOKENS.get(String.valueOf(request.header("JWT")));
        if (token == null || token.revoked || token.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return token.subject.equals("uuid:" + request.header("JWT-Uuid")) ? token.subject : null;
    }

    /** The answer for a request whose token is missing or no longer valid. */
    static synchronized StandInServer.Response tokenError(StandInServer.Request request) throws Exception {
        Token token = TOKENS.get(String.valueOf(request.header("JWT")));
        boolean expired = token != null && token.expiresAt < System.currentTimeMillis();
        return error(403, expired ? TOKEN_EXPIRED : TOKEN_INVALID, expired ? "Token expired" : "Invalid token");
    }

    // ---------------------------------------------------------------- helpers

    static StandInServer.Response ok(JSONObject body) throws Exception {
        return StandInServer.Response.json(200, body.toString());
    }

    /**
     * The app reads only whether the status is 2XX and the body's error_code. Refusals use 403,
     * not 401: the JVM's HttpURLConnection fails on a 401 answer to a streamed POST.
     */
    static StandInServer.Response error(int code, String errorCode, String message) throws Exception {
        return StandInServer.Response.json(code, new JSONObject().put("error_code", errorCode).put("message", message).toString());
    }

    /** The app sends PATCH as a POST naming it in X-HTTP-Method-Override. */
    static String method(StandInServer.Request request) {
        String override = request.header("X-HTTP-Method-Override");
        return override != null ? override : request.method;
    }

    static JSONObject body(StandInServer.Request request) throws Exception {
        return request.body == null || request.body.isEmpty() ? new JSONObject() : new JSONObject(request.body);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static synchronized Account findByLoginOrEmail(String value) throws Exception {
        for (Account account : ACCOUNTS.values()) {
            if (value != null && (value.equalsIgnoreCase(account.email) || value.equals(account.login))) {
                return account;
            }
        }
        return null;
    }

    private static synchronized Account newAccount(boolean customer, String login, String email, String password) throws Exception {
        Account account = new Account();
        account.id = String.valueOf(IDS.incrementAndGet());
        account.customer = customer;
        account.login = login;
        account.email = email;
        account.password = password;
        account.createdAt = now();
        ACCOUNTS.put(account.id, account);
        return account;
    }

    /** Records a push sent to the user's device, as the push list shows it. */
    static synchronized void recordPush(Account account, String message) throws Exception {
        account.pushs.add(0, new JSONObject().put("id", String.valueOf(IDS.incrementAndGet()))
                .put("message", message).put("date", System.currentTimeMillis() / 1000));
    }

    /** The back office's group rights: the user may not see the section. */
    public static synchronized void denySection(String login, String sectionId) throws Exception {
        for (Account account : ACCOUNTS.values()) {
            if (login.equals(account.login)) {
                account.authorization.put(sectionId, "0");
            }
        }
    }

    static JSONObject classicUserJson(Account account) throws Exception {
        JSONObject attribs = new JSONObject().put("displayName", account.displayName).put("description", account.description)
                .put("location", account.location).put("allowContact", account.allowContact).put("intern", account.intern);
        return new JSONObject().put("userId", account.id).put("id", account.id).put("login", account.login)
                .put("email", account.email).put("hasPasswd", !empty(account.password)).put("urlPhoto", account.photo)
                .put("created_at", account.createdAt).put("lg", "us").put("attribs", attribs)
                .put("authorization", account.authorization).put("groups", new JSONArray());
    }

    static JSONObject customerJson(Account account) throws Exception {
        JSONArray shipping = new JSONArray();
        JSONArray billing = new JSONArray();
        for (JSONObject address : account.addresses) {
            (address.optBoolean("is_shipping", true) ? shipping : billing).put(address);
        }
        return new JSONObject().put("id", "c" + account.id).put("first_name", account.firstName).put("last_name", account.lastName)
                .put("email", account.email).put("phone", account.phone).put("bday", account.bday)
                .put("shipping_address", shipping).put("billing_address", billing)
                .put("default_shipping_address", account.defaultShipping).put("default_billing_address", account.defaultBilling);
    }

    static JSONObject commerceUserJson(Account account) throws Exception {
        return new JSONObject().put("id", account.id).put("email", account.email).put("created_at", account.createdAt)
                .put("is_active", true).put("customer", customerJson(account));
    }

    /** The public face of a user in lists and searches. */
    static JSONObject publicUserJson(Account account) throws Exception {
        JSONObject user = new JSONObject().put("type", "user").put("id", account.id).put("userId", account.id)
                .put("name", name(account)).put("title", name(account)).put("subtitle", account.location).put("photo", account.photo);
        if (account.latitude != null) {
            user.put("latitude", account.latitude).put("longitude", account.longitude);
        }
        return user;
    }

    static String name(Account account) throws Exception {
        if (!empty(account.displayName)) {
            return account.displayName;
        }
        if (!empty(account.firstName)) {
            return (account.firstName + " " + account.lastName).trim();
        }
        return account.login != null ? account.login : account.email;
    }

    private static StandInServer.Response loggedIn(Account account, boolean commerce) throws Exception {
        return ok(new JSONObject().put("token", issueToken(account.id))
                .put("user", commerce ? commerceUserJson(account) : classicUserJson(account)));
    }

    private static StandInServer.Response user(Account account, boolean commerce) throws Exception {
        return ok(new JSONObject().put("user", commerce ? commerceUserJson(account) : classicUserJson(account)));
    }

    // ---------------------------------------------------------------- routing

    static StandInServer.Response handle(StandInServer.Request request) throws Exception {
        List<String> segments = new ArrayList<>();
        for (String segment : request.path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        synchronized (UsersApi.class) {
            if (request.host.startsWith("shop.")) {
                // commerceapi/v1/mail/{wz}/mail/pwdreset or commerceapi/v1/front/auth/{wz}/recognize
                if (segments.contains("pwdreset")) {
                    // commerceapi/v1/mail/{wz}/...: the app's link scheme is its webzine id
                    return commerceForgotPassword(request, segments.get(3));
                }
                String uuid = request.header("JWT-Uuid");
                if (empty(uuid)) {
                    return error(400, MISSING_FIELD, "JWT-Uuid is required");
                }
                return ok(new JSONObject().put("token", issueToken("uuid:" + uuid)));
            }
            // userapi/{v1|v2}/{wz}/...
            if (segments.size() < 4) {
                return error(404, NOT_FOUND, "Unknown call");
            }
            List<String> call = segments.subList(3, segments.size());
            return "v2".equals(segments.get(1)) ? commerce(request, call) : classic(request, call);
        }
    }

    // ---------------------------------------------------------------- classic API (v1)

    private static StandInServer.Response classic(StandInServer.Request request, List<String> call) throws Exception {
        String first = call.get(0);
        if ("users".equals(first)) {
            return usersList(request);
        }
        String second = call.size() > 1 ? call.get(1) : "";
        switch (second) {
            case "login": {
                JSONObject body = body(request);
                Account account = findByLoginOrEmail(body.optString("login"));
                if (account == null || empty(account.password) || !account.password.equals(body.optString("password"))) {
                    return error(403, WRONG_CREDENTIALS, "Wrong login or password");
                }
                return loggedIn(account, false);
            }
            case "create":
                return classicCreate(body(request));
            case "available":
                return ok(new JSONObject().put("available", findByLoginOrEmail(request.query.get("login")) == null));
            case "social":
                return classicSocial(body(request), call.size() > 2 && "complete".equals(call.get(2)));
            case "pwdforgot": {
                Account account = findByLoginOrEmail(body(request).optString("email"));
                if (account == null) {
                    return error(404, NOT_FOUND, "No account with this e-mail");
                }
                String code = Integer.toString(100000 + RANDOM.nextInt(900000));
                OUTBOX.add(new JSONObject().put("to", account.email).put("subject", "password").put("code", code).put("user_id", account.id));
                return ok(new JSONObject());
            }
            case "pwdreset": {
                JSONObject body = body(request);
                for (JSONObject mail : OUTBOX) {
                    if (body.optString("code").equals(mail.optString("code")) && !mail.optBoolean("used")) {
                        if (empty(body.optString("newpwd"))) {
                            return error(400, MISSING_FIELD, "A new password is required");
                        }
                        mail.put("used", true);
                        ACCOUNTS.get(mail.optString("user_id")).password = body.optString("newpwd");
                        return ok(new JSONObject());
                    }
                }
                return error(403, REFUSED, "Unknown code");
            }
            default:
                break;
        }
        // user/{id}[/action]
        Account account = authenticated(request);
        if (account == null) {
            return tokenError(request);
        }
        if (!account.id.equals(second)) {
            return error(403, REFUSED, "Not this user");
        }
        String action = call.size() > 2 ? call.get(2) : "";
        JSONObject body = body(request);
        switch (action) {
            case "":
                if ("DELETE".equals(method(request))) {
                    ACCOUNTS.remove(account.id);
                    return ok(new JSONObject());
                }
                if ("PUT".equals(method(request))) {
                    JSONObject attribs = body.optJSONObject("attribs");
                    if (attribs != null) {
                        account.displayName = attribs.optString("displayName", account.displayName);
                        account.description = attribs.optString("description", account.description);
                        account.location = attribs.optString("location", account.location);
                    }
                    if (body.has("intern")) {
                        account.intern = body.getJSONObject("intern");
                    }
                    account.photo = body.optString("photo", account.photo);
                    account.birthdate = body.optString("birthdate", account.birthdate);
                }
                return user(account, false);
            case "settings":
                if (body.has("login")) {
                    String login = body.getString("login");
                    Account other = findByLoginOrEmail(login);
                    if (login.matches(".*[\\s:].*")) {
                        return error(400, REFUSED, "Spaces are not allowed");
                    }
                    if (other != null && other != account) {
                        return error(409, ALREADY_USED, "This login is already used");
                    }
                    account.login = login;
                }
                if (body.has("allowContact")) {
                    account.allowContact = "0".equals(body.getString("allowContact")) ? "0" : "1";
                }
                return user(account, false);
            case "pwdchange":
                return passwordChange(account, body, false);
            case "logout":
                revokeTokens(account.id);
                return ok(new JSONObject());
            case "geoloc":
                account.latitude = body.getDouble("latitude");
                account.longitude = body.getDouble("longitude");
                return ok(new JSONObject());
            case "pushs":
                return ok(new JSONObject().put("pushs", new JSONArray(account.pushs)));
            case "pushsettings":
                if ("POST".equals(method(request))) {
                    account.pushEnabled = body.optBoolean("push", account.pushEnabled);
                    account.chatPushEnabled = body.optBoolean("chat", account.chatPushEnabled);
                }
                return ok(new JSONObject().put("push", account.pushEnabled).put("chat", account.chatPushEnabled));
            default:
                return error(404, NOT_FOUND, "Unknown call");
        }
    }

    private static StandInServer.Response classicCreate(JSONObject body) throws Exception {
        String email = body.optString("email");
        String login = body.optString("login", email);
        if (empty(email) || empty(login)) {
            return error(400, MISSING_FIELD, "Login and e-mail are required");
        }
        if (findByLoginOrEmail(email) != null || findByLoginOrEmail(login) != null) {
            return error(409, ALREADY_USED, "This login or e-mail is already used");
        }
        String password = body.optString("password");
        boolean mailed = empty(password);
        if (mailed) {
            // Without a password the backend makes one and mails it
            password = Long.toString(Math.abs(RANDOM.nextLong()), 36);
        }
        Account account = newAccount(false, login, email, password);
        account.firstName = body.optString("firstname");
        account.lastName = body.optString("lastname");
        JSONObject attribs = body.optJSONObject("attribs");
        account.displayName = attribs != null ? attribs.optString("displayName", name(account)) : name(account);
        account.photo = body.optString("photo", "");
        account.birthdate = body.optString("birthdate", "");
        account.gender = body.optString("gender", "");
        if (mailed) {
            OUTBOX.add(new JSONObject().put("to", email).put("subject", "welcome").put("password", password));
        }
        recordPush(account, "Welcome " + name(account));
        return loggedIn(account, false);
    }

    /** First step: log in the account linked to the identity, or ask for the mandatory fields. */
    private static StandInServer.Response classicSocial(JSONObject body, boolean complete) throws Exception {
        if (empty(body.optString("service")) || empty(body.optString("socialId")) || empty(body.optString("token"))) {
            return error(400, MISSING_FIELD, "A social identity is required");
        }
        String key = body.getString("service") + ":" + body.getString("socialId");
        for (Account account : ACCOUNTS.values()) {
            if (key.equals(account.socialKey)) {
                return loggedIn(account, false);
            }
        }
        if (!complete) {
            return ok(new JSONObject().put("connected", false));
        }
        String login = body.optString("login");
        String email = body.optString("email");
        if (empty(login) || empty(email)) {
            return error(400, MISSING_FIELD, "Login and e-mail are required");
        }
        if (findByLoginOrEmail(login) != null || findByLoginOrEmail(email) != null) {
            return error(409, ALREADY_USED, "This login or e-mail is already used");
        }
        Account account = newAccount(false, login, email, null);
        account.socialKey = key;
        account.displayName = body.optString("name", login);
        account.photo = body.optString("photo", "");
        return loggedIn(account, false);
    }

    /** Every user but the caller; search matches the name or login, filters each field's value. */
    private static StandInServer.Response usersList(StandInServer.Request request) throws Exception {
        Account caller = authenticated(request);
        String search = request.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        JSONArray filters = request.query.containsKey("filters")
                ? new JSONObject(request.query.get("filters")).optJSONArray("arrayFields") : new JSONArray();
        JSONArray users = new JSONArray();
        for (Account account : ACCOUNTS.values()) {
            if (account == caller || account.customer) {
                continue;
            }
            String text = (name(account) + " " + account.login).toLowerCase(Locale.ROOT);
            if (!text.contains(search) || !matches(account, filters)) {
                continue;
            }
            users.put(publicUserJson(account));
        }
        return ok(new JSONObject().put("users", users));
    }

    /** A filter {id, value} matches the user's attribute of that name, or its intern attribute. */
    private static boolean matches(Account account, JSONArray filters) throws Exception {
        for (int i = 0; filters != null && i < filters.length(); i++) {
            JSONObject filter = filters.getJSONObject(i);
            String id = filter.optString("id");
            String value = filter.optString("value").toLowerCase(Locale.ROOT);
            String actual;
            switch (id) {
                case "location":
                    actual = account.location;
                    break;
                case "gender":
                    actual = account.gender;
                    break;
                default:
                    JSONObject intern = account.intern.optJSONObject(id);
                    actual = intern != null ? intern.optString("value") : "";
            }
            if (!actual.toLowerCase(Locale.ROOT).contains(value)) {
                return false;
            }
        }
        return true;
    }

    private static StandInServer.Response passwordChange(Account account, JSONObject body, boolean commerce) throws Exception {
        String newPassword = body.optString("newpwd");
        if (empty(newPassword)) {
            return error(400, MISSING_FIELD, "A new password is required");
        }
        if (!empty(account.password) && !account.password.equals(body.optString("oldpwd"))) {
            return error(403, WRONG_CREDENTIALS, "Wrong current password");
        }
        account.password = newPassword;
        return commerce ? ok(new JSONObject()) : user(account, false);
    }

    private static void revokeTokens(String subject) {
        for (Token token : TOKENS.values()) {
            if (token.subject.equals(subject)) {
                token.revoked = true;
            }
        }
    }

    // ---------------------------------------------------------------- commerce API (v2)

    private static StandInServer.Response commerceForgotPassword(StandInServer.Request request, String webzineId) throws Exception {
        String email = body(request).optString("email");
        Account account = findByLoginOrEmail(email);
        if (account == null || !account.customer) {
            return error(404, NOT_FOUND, "No account with this e-mail");
        }
        // The mailed link carries the user id and a token that allows the reset
        String token = issueToken(account.id);
        OUTBOX.add(new JSONObject().put("to", account.email).put("subject", "password").put("user_id", account.id).put("JWT", token)
                .put("link", webzineId + "://profile/reset-password?user_id=" + account.id + "&JWT=" + token));
        return ok(new JSONObject());
    }

    private static StandInServer.Response commerce(StandInServer.Request request, List<String> call) throws Exception {
        String second = call.size() > 1 ? call.get(1) : "";
        JSONObject body = "GET".equals(method(request)) ? new JSONObject() : body(request);
        switch (second) {
            case "login": {
                Account account = findByLoginOrEmail(body.optString("email"));
                if (account == null || !account.customer || !account.password.equals(body.optString("password"))) {
                    return error(403, WRONG_CREDENTIALS, "Wrong e-mail or password");
                }
                return loggedIn(account, true);
            }
            case "customer": {
                String email = body.optString("email");
                String password = body.optString("password");
                if (empty(email) || empty(password)) {
                    return error(400, MISSING_FIELD, "E-mail and password are required");
                }
                if (findByLoginOrEmail(email) != null) {
                    return error(409, ALREADY_USED, "This e-mail is already used");
                }
                return loggedIn(newAccount(true, null, email, password), true);
            }
            case "refresh": {
                Token token = TOKENS.get(request.query.get("token"));
                Account account = token == null || token.revoked ? null : ACCOUNTS.get(token.subject);
                if (account == null || !account.email.equalsIgnoreCase(request.query.get("email"))) {
                    return error(403, REFUSED, "Token can not be renewed");
                }
                token.revoked = true;
                return ok(new JSONObject().put("token", issueToken(account.id)));
            }
            case "expiredtoken": {
                Token token = TOKENS.get(body.optString("token"));
                if (token != null) {
                    token.revoked = true;
                }
                return ok(new JSONObject());
            }
            default:
                break;
        }
        String action = call.size() > 2 ? call.get(2) : "";
        if ("pwdreset".equals(action)) {
            // The reset link's token stands for the user here
            Token token = TOKENS.get(String.valueOf(request.header("JWT")));
            if (token == null || token.revoked || !token.subject.equals(second) || token.expiresAt < System.currentTimeMillis()) {
                return error(403, REFUSED, "This link is no longer valid");
            }
            if (empty(body.optString("newpwd"))) {
                return error(400, MISSING_FIELD, "A new password is required");
            }
            token.revoked = true;
            ACCOUNTS.get(second).password = body.getString("newpwd");
            return ok(new JSONObject());
        }
        Account account = authenticated(request);
        if (account == null) {
            return tokenError(request);
        }
        if (!account.id.equals(second)) {
            return error(403, REFUSED, "Not this user");
        }
        switch (action) {
            case "":
                if ("DELETE".equals(method(request))) {
                    ACCOUNTS.remove(account.id);
                    return ok(new JSONObject());
                }
                if ("PATCH".equals(method(request)) || "PUT".equals(method(request))) {
                    if (body.has("email")) {
                        Account other = findByLoginOrEmail(body.getString("email"));
                        if (other != null && other != account) {
                            return error(409, ALREADY_USED, "This e-mail is already used");
                        }
                        account.email = body.getString("email");
                    }
                    account.phone = body.optString("newphone", account.phone);
                    JSONObject customer = body.optJSONObject("customer");
                    if (customer != null) {
                        account.firstName = customer.optString("first_name", account.firstName);
                        account.lastName = customer.optString("last_name", account.lastName);
                        account.bday = customer.optString("bday", account.bday);
                    }
                }
                return user(account, true);
            case "customer":
                if (body.has("default_shipping_address")) {
                    account.defaultShipping = body.get("default_shipping_address").toString();
                }
                if (body.has("default_billing_address")) {
                    account.defaultBilling = body.get("default_billing_address").toString();
                }
                return ok(new JSONObject().put("customer", customerJson(account)));
            case "communication":
                account.pushToken = body.optString("value");
                return ok(new JSONObject());
            case "pwdchange":
                return passwordChange(account, body, true);
            case "address":
                return address(account, body, call.size() > 3 ? call.get(3) : null);
            case "cardsList":
                return ok(cards(account));
            case "addCard": {
                String source = body.optString("source_id");
                if (!source.startsWith("src_")) {
                    return error(400, REFUSED, "Invalid card");
                }
                String last4 = source.length() >= 8 ? source.substring(source.length() - 4) : "4242";
                account.cards.add(new JSONObject().put("id", source).put("customer", "c" + account.id).put("created", System.currentTimeMillis() / 1000)
                        .put("status", "chargeable").put("type", "card").put("usage", "reusable")
                        .put("card", new JSONObject().put("brand", "Visa").put("country", "FR").put("exp_month", "12").put("exp_year", "2030")
                                .put("funding", "credit").put("last4", last4).put("three_d_secure", "optional")));
                if (empty(account.defaultCard)) {
                    account.defaultCard = source;
                }
                return ok(cards(account));
            }
            case "setDefaultCard":
                if (findCard(account, body.optString("source_id")) == null) {
                    return error(404, NOT_FOUND, "Unknown card");
                }
                account.defaultCard = body.getString("source_id");
                return ok(cards(account));
            case "deleteCard": {
                JSONObject card = findCard(account, request.query.get("source_id"));
                if (card == null) {
                    return error(404, NOT_FOUND, "Unknown card");
                }
                account.cards.remove(card);
                if (card.getString("id").equals(account.defaultCard)) {
                    account.defaultCard = account.cards.isEmpty() ? "" : account.cards.get(0).getString("id");
                }
                return ok(cards(account));
            }
            default:
                return error(404, NOT_FOUND, "Unknown call");
        }
    }

    private static StandInServer.Response address(Account account, JSONObject body, String addressId) throws Exception {
        if (addressId == null) {
            if (empty(body.optString("street")) || empty(body.optString("city"))) {
                return error(400, MISSING_FIELD, "Street and city are required");
            }
            JSONObject address = new JSONObject(body.toString()).put("id", String.valueOf(IDS.incrementAndGet()));
            account.addresses.add(address);
            return ok(new JSONObject().put("address", address));
        }
        for (JSONObject address : account.addresses) {
            if (address.getString("id").equals(addressId)) {
                account.addresses.remove(address);
                return ok(new JSONObject());
            }
        }
        return error(404, NOT_FOUND, "Unknown address");
    }

    private static JSONObject findCard(Account account, String sourceId) throws Exception {
        for (JSONObject card : account.cards) {
            if (card.getString("id").equals(sourceId)) {
                return card;
            }
        }
        return null;
    }

    private static JSONObject cards(Account account) throws Exception {
        return new JSONObject().put("default_source", account.defaultCard).put("data", new JSONArray(account.cards));
    }
}
