/*
 * Stand-in for the shop backend (commerce API v1 of shop.backend.example): the catalog and its
 * collections, the bag, the shop's policies, the coupons and the loyalty gifts. Part of the backend
 * stand-in server (StandInServer); not the real service. The shop's products, coupons and gifts
 * are the state below; bags, saved and used coupons and redeemed gifts are kept in memory per
 * user (the logged-in account of UsersApi; a bag may also belong to a device, by its JWT-Uuid).
 * Every answer is computed from the request and that state. A test may switch the loyalty add-on
 * off (default: on).
 */
package com.obvizo.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers every shop call under one registered prefix: handle drops the first three path segments,
 * picks the area by the next one, and runs it while holding the class lock, so the static maps of
 * bags, saved and used coupons and redeemed gifts are read and changed by one shop request at a
 * time. The catalog lists are filled once by the static block and only read afterwards. Products
 * and collections come back as feed pages of items with a nextPage link, with prices turned from
 * cents into text (1900 gives "19.00 EUR"). Coupon and loyalty calls need a logged-in account from
 * UsersApi, while the bag also accepts a device. The per-user maps are created on first use by
 * computeIfAbsent, and couponJson relies on coupons having done that before it reads them.
 */
public final class ShopApi {

    /** The loyalty add-on of the app is active; when off, every loyalty call is refused */
    public static volatile boolean loyaltyAddonActive = true;

    static final String ALREADY_USED = "5001";
    static final String ADDON_DEACTIVATED = "6001";
    static final int PAGE_SIZE = 10;

    private static final String IMAGES = "https://content.backend.example/images/";

    /** The shop: products {id, title, price, collection, thumbnail}, collections, coupons, gifts */
    private static final List<JSONObject> PRODUCTS = new ArrayList<>();
    private static final List<JSONObject> COLLECTIONS = new ArrayList<>();
    private static final List<JSONObject> COUPONS = new ArrayList<>();
    private static final List<JSONObject> GIFTS = new ArrayList<>();

    /** owner -> product id -> quantity */
    private static final Map<String, LinkedHashMap<String, Integer>> BAGS = new HashMap<>();
    /** user -> coupon id -> time used */
    private static final Map<String, Map<String, String>> USED_COUPONS = new HashMap<>();
    private static final Map<String, Set<String>> SAVED_COUPONS = new HashMap<>();
    /** user -> gift id -> time redeemed */
    private static final Map<String, Map<String, String>> REDEEMED_GIFTS = new HashMap<>();

    static {
        try {
            collection("c1", "Bags", "red.png");
            collection("c2", "Kitchen", "blue.png");
            collection("c3", "Clothes", "green.png");
            product("p1", "Canvas bag", 1900, "c1", "red.png");
            product("p2", "Mug", 950, "c2", "blue.png");
            product("p3", "T-shirt", 2500, "c3", "green.png");
            product("p4", "Tote bag", 1500, "c1", "orange.png");
            product("p5", "Teapot", 3200, "c2", "blue.png");
            product("p6", "Cap", 1200, "c3", "orange.png");
            coupon("k1", "10% off", "On the whole shop", "redeem", "red.png");
            coupon("k2", "Free delivery", "For orders over 30 EUR", "promo_code", "blue.png");
            coupon("k3", "Coffee offered", "With any breakfast", "redeem", "green.png");
            gift("g1", "Welcome gift", "A mug offered for joining the club", "blue.png");
            gift("g2", "Birthday gift", "A cap offered for your birthday", "orange.png");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private ShopApi() {
    }

    static void register(StandInServer server) {
        server.on("shop.backend.example/commerceapi/v1/", ShopApi::handle);
    }

    private static void collection(String id, String title, String image) throws Exception {
        COLLECTIONS.add(new JSONObject().put("id", id).put("title", title).put("thumbnail", IMAGES + image));
    }

    private static void product(String id, String title, int priceCents, String collection, String image) throws Exception {
        PRODUCTS.add(new JSONObject().put("id", id).put("title", title).put("price", priceCents).put("collection", collection)
                .put("thumbnail", IMAGES + image));
    }

    private static void coupon(String id, String title, String subtitle, String mode, String image) throws Exception {
        COUPONS.add(new JSONObject().put("id", id).put("title", title).put("subtitle", subtitle).put("validation_mode", mode)
                .put("thumbnail", IMAGES + image).put("valid_from", "2026-01-01").put("valid_to", "2027-12-31"));
    }

    private static void gift(String id, String title, String description, String image) throws Exception {
        GIFTS.add(new JSONObject().put("id", id).put("title", title).put("description", description)
                .put("thumbnail", IMAGES + image).put("expires_on", "2027-12-31"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String price(int cents) {
        return String.format(Locale.US, "%d.%02d EUR", cents / 100, cents % 100);
    }

    private static JSONObject findById(List<JSONObject> list, String id) {
        for (JSONObject object : list) {
            if (object.optString("id").equals(id)) {
                return object;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- routing

    static StandInServer.Response handle(StandInServer.Request request) throws Exception {
        // commerceapi/v1/{wz}/{call...}
        List<String> call = new ArrayList<>();
        for (String segment : request.path.split("/")) {
            if (!segment.isEmpty()) {
                call.add(segment);
            }
        }
        if (call.size() < 4) {
            return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown call");
        }
        String base = "https://" + request.host + "/" + String.join("/", call.subList(0, 3)) + "/";
        call = call.subList(3, call.size());
        String method = UsersApi.method(request);
        synchronized (ShopApi.class) {
            switch (call.get(0)) {
                case "products":
                    return products(request, base);
                case "collections":
                    return collections();
                case "bag":
                    return bag(request, method);
                case "policies":
                    return policy(request, call.size() > 1 ? call.get(1) : "");
                case "coupons":
                case "loyalty":
                    UsersApi.Account account = UsersApi.authenticated(request);
                    if (account == null) {
                        // A user whose token is no longer valid renews it; without a user, refused
                        return request.header("JWT-User-Id") != null ? UsersApi.tokenError(request)
                                : UsersApi.error(403, UsersApi.REFUSED, "Login required");
                    }
                    return "coupons".equals(call.get(0)) ? coupons(account.id, method, call) : loyalty(account.id, method, call, request);
                default:
                    return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown call");
            }
        }
    }

    // ---------------------------------------------------------------- catalog

    private static JSONObject productItem(JSONObject product) throws Exception {
        return new JSONObject().put("type", "product").put("id", product.getString("id")).put("title", product.getString("title"))
                .put("subtitle", price(product.getInt("price"))).put("thumbnail", product.getString("thumbnail"));
    }

    /** A feed page of the products, filtered by collection and by a word of the title (q) */
    private static StandInServer.Response products(StandInServer.Request request, String base) throws Exception {
        String query = request.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        String collection = request.query.get("collection");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : PRODUCTS) {
            if ((collection == null || collection.equals(product.getString("collection")))
                    && product.getString("title").toLowerCase(Locale.ROOT).contains(query)) {
                found.add(product);
            }
        }
        int page = Math.max(0, Integer.parseInt(request.query.getOrDefault("page", "0")));
        JSONArray items = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            items.put(productItem(found.get(i)));
        }
        Object nextPage = JSONObject.NULL;
        if ((page + 1) * PAGE_SIZE < found.size()) {
            nextPage = base + "products?page=" + (page + 1) + "&q=" + URLEncoder.encode(query, "UTF-8")
                    + (collection == null ? "" : "&collection=" + collection);
        }
        return UsersApi.ok(new JSONObject().put("items", items).put("nextPage", nextPage));
    }

    private static StandInServer.Response collections() throws Exception {
        JSONArray items = new JSONArray();
        for (JSONObject collection : COLLECTIONS) {
            int count = 0;
            for (JSONObject product : PRODUCTS) {
                if (product.getString("collection").equals(collection.getString("id"))) {
                    count++;
                }
            }
            items.put(new JSONObject().put("type", "collection").put("id", collection.getString("id"))
                    .put("title", collection.getString("title")).put("subtitle", count + (count == 1 ? " product" : " products"))
                    .put("thumbnail", collection.getString("thumbnail")));
        }
        return UsersApi.ok(new JSONObject().put("items", items).put("nextPage", JSONObject.NULL));
    }

    // ---------------------------------------------------------------- bag

    /** GET: the bag of the logged-in user, else of the device; POST {product_id}: adds one of the product */
    private static StandInServer.Response bag(StandInServer.Request request, String method) throws Exception {
        UsersApi.Account account = UsersApi.authenticated(request);
        String owner = account != null ? account.id : UsersApi.authenticatedDevice(request);
        if (owner == null) {
            // Without a valid token the app asks one (for its user, else for the device) and retries
            return UsersApi.tokenError(request);
        }
        LinkedHashMap<String, Integer> bag = BAGS.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        if ("POST".equals(method)) {
            String productId = UsersApi.body(request).optString("product_id");
            if (findById(PRODUCTS, productId) == null) {
                return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown product");
            }
            bag.merge(productId, 1, Integer::sum);
        }
        JSONArray variants = new JSONArray();
        int count = 0;
        for (Map.Entry<String, Integer> entry : bag.entrySet()) {
            JSONObject product = findById(PRODUCTS, entry.getKey());
            variants.put(new JSONObject().put("id", entry.getKey()).put("product_id", entry.getKey()).put("title", product.getString("title"))
                    .put("quantity", entry.getValue()).put("price", product.getInt("price"))
                    .put("subtitle", entry.getValue() + " x " + price(product.getInt("price")))
                    .put("thumbnail", product.getString("thumbnail")));
            count += entry.getValue();
        }
        return UsersApi.ok(new JSONObject().put("variants", variants).put("count", count));
    }

    // ---------------------------------------------------------------- policies

    private static StandInServer.Response policy(StandInServer.Request request, String kind) throws Exception {
        String shop = request.path.split("/")[3];
        switch (kind) {
            case "tos":
                return UsersApi.ok(new JSONObject().put("title", "Terms of service")
                        .put("body", "<p>These terms apply to every order placed in the " + shop + " shop.</p>"));
            case "privacy":
                return UsersApi.ok(new JSONObject().put("title", "Privacy policy")
                        .put("body", "<p>The " + shop + " shop keeps your account and orders only to serve them.</p>"));
            case "refund":
                return UsersApi.ok(new JSONObject().put("title", "Refund policy")
                        .put("body", "<p>The " + shop + " shop refunds any product sent back within 14 days.</p>"));
            default:
                return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown policy");
        }
    }

    // ---------------------------------------------------------------- coupons

    /**
     * GET coupons (not used yet), coupons/historical (used, latest first), coupons/saved;
     * POST / DELETE coupons/{id}/saved; POST coupons/{id}/redeem, once per user.
     */
    private static StandInServer.Response coupons(String userId, String method, List<String> call) throws Exception {
        Map<String, String> used = USED_COUPONS.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        Set<String> saved = SAVED_COUPONS.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (call.size() == 3) {
            JSONObject coupon = findById(COUPONS, call.get(1));
            if (coupon == null) {
                return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown coupon");
            }
            String id = coupon.getString("id");
            if ("saved".equals(call.get(2))) {
                if ("DELETE".equals(method)) {
                    saved.remove(id);
                } else {
                    saved.add(id);
                }
                return UsersApi.ok(couponJson(coupon, userId));
            }
            if ("redeem".equals(call.get(2)) && "POST".equals(method)) {
                if (used.containsKey(id)) {
                    return UsersApi.error(409, ALREADY_USED, "This coupon has already been used");
                }
                used.put(id, now());
                return UsersApi.ok(couponJson(coupon, userId));
            }
            return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown call");
        }
        String list = call.size() > 1 ? call.get(1) : "";
        List<JSONObject> coupons = new ArrayList<>();
        for (JSONObject coupon : COUPONS) {
            String id = coupon.getString("id");
            if ("historical".equals(list) ? used.containsKey(id) : "saved".equals(list) ? saved.contains(id) : !used.containsKey(id)) {
                coupons.add(couponJson(coupon, userId));
            }
        }
        if ("historical".equals(list)) {
            coupons.sort((a, b) -> b.optString("redeemed_on").compareTo(a.optString("redeemed_on")));
        }
        return UsersApi.ok(new JSONObject().put("coupons", new JSONArray(coupons)));
    }

    private static JSONObject couponJson(JSONObject coupon, String userId) throws Exception {
        String id = coupon.getString("id");
        String usedOn = USED_COUPONS.get(userId).get(id);
        JSONObject json = new JSONObject(coupon.toString()).put("type", "coupon")
                .put("saved", SAVED_COUPONS.get(userId).contains(id)).put("redeemed_on", usedOn == null ? "" : usedOn);
        if (usedOn != null && "promo_code".equals(coupon.getString("validation_mode"))) {
            // The user's own code: the coupon and the user, readable
            json.put("promo_code", (id + userId).toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", ""));
        }
        return json;
    }

    // ---------------------------------------------------------------- loyalty

    /**
     * GET loyalty/rewards[?available=1] (all the user's gifts, or those not redeemed),
     * GET loyalty/rewards/{id}, POST loyalty/rewards/{id}/redeem (once).
     */
    private static StandInServer.Response loyalty(String userId, String method, List<String> call, StandInServer.Request request) throws Exception {
        if (!loyaltyAddonActive) {
            return UsersApi.error(403, ADDON_DEACTIVATED, "The loyalty add-on is not active");
        }
        if (call.size() < 2 || !"rewards".equals(call.get(1))) {
            return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown call");
        }
        Map<String, String> redeemed = REDEEMED_GIFTS.computeIfAbsent(userId, k -> new HashMap<>());
        if (call.size() == 2) {
            boolean availableOnly = "1".equals(request.query.get("available"));
            JSONArray rewards = new JSONArray();
            for (JSONObject gift : GIFTS) {
                if (!availableOnly || !redeemed.containsKey(gift.getString("id"))) {
                    rewards.put(giftJson(gift, redeemed));
                }
            }
            return UsersApi.ok(new JSONObject().put("rewards", rewards));
        }
        JSONObject gift = findById(GIFTS, call.get(2));
        if (gift == null) {
            return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown gift");
        }
        if (call.size() == 4 && "redeem".equals(call.get(3)) && "POST".equals(method)) {
            if (redeemed.containsKey(gift.getString("id"))) {
                return UsersApi.error(409, ALREADY_USED, "This gift has already been redeemed");
            }
            redeemed.put(gift.getString("id"), now());
        }
        return UsersApi.ok(giftJson(gift, redeemed));
    }

    private static JSONObject giftJson(JSONObject gift, Map<String, String> redeemed) throws Exception {
        String on = redeemed.get(gift.getString("id"));
        return new JSONObject(gift.toString()).put("type", "gift").put("redeemed_on", on == null ? "" : on);
    }
}
