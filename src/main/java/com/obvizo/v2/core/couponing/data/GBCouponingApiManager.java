package com.obvizo.v2.core.couponing.data;

import android.content.Context;

import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.HttpResultAuth;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.users.data.GBApiUserAsyncRequest;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupons of the logged-in user, from the shop API: the coupons still to use, the ones used
 * (history) and the saved ones, saving a coupon, and using it. Calls authenticate as the logged-in
 * user (JWT headers), run off the main thread and answer on the main thread. The last lists
 * received are kept until clearCache (logout).
 */
public class GBCouponingApiManager {

    /**
     * The path is appended after /coupons. AVAILABLE asks for the base list.
     */
    private static final String TAG = GBCouponingApiManager.class.getSimpleName();

    /**
     * Which coupons a list shows.
     */
    public enum CouponsListKind {
        AVAILABLE(""),
        HISTORICAL("/historical"),
        SAVED("/saved");

        private final String mPath;

        CouponsListKind(String path) {
            mPath = path;
        }
    }

    public interface GBCouponsListListener {
        void onCouponsRetrieved(List<GBCoupon> coupons);

        void onRequestFailed(String errorMessage);
    }

    public interface GBCouponListener {
        void onCouponSuccess(GBCoupon coupon);

        void onRequestFailed(String errorMessage);
    }

    private static GBCouponingApiManager mInstance;

    /**
     * One list per kind, replaced only by a successful fetch. A failed call leaves the previous
     * list in place.
     */
    private final Map<CouponsListKind, List<GBCoupon>> mCache = new HashMap<>();

    private GBCouponingApiManager() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized GBCouponingApiManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GBCouponingApiManager();
        }
        return mInstance;
    }

    private static String getCouponsUrl() {
        // Built on every call from the current webzine id in Settings.
        return String.format("https://shop.backend.example/commerceapi/v1/%s/coupons", Settings.getWebzineid());
    }

    /**
     * Forgets the lists kept, as on logout.
     */
    public void clearCache() {
        mCache.clear();
    }

    /**
     * The last list of this kind received, null before the first.
     */
    public List<GBCoupon> getCachedCoupons(CouponsListKind kind) {
        return mCache.get(kind);
    }

    private static String getErrorMessage(HttpResultAuth result) {
        // optString gives an empty value when the body has no message, so the generic error text
        // is used instead.
        String message = result.getJsonBody().optString("message");
        return message.isEmpty() ? Languages.getSomethingWrongHappened() : message;
    }

    public void getCoupons(final CouponsListKind kind, final GBCouponsListListener listener) {
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.get(getCouponsUrl() + kind.mPath, null);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                if (!result.is2XX()) {
                    listener.onRequestFailed(getErrorMessage(result));
                    return;
                }
                List<GBCoupon> coupons = new ArrayList<>();
                // A body without a coupons array yields an empty list, which is still cached and
                // reported as success.
                JSONArray couponsJson = result.getJsonBody().optJSONArray("coupons");
                for (int i = 0; couponsJson != null && i < couponsJson.length(); i++) {
                    coupons.add(new GBCoupon(couponsJson.optJSONObject(i)));
                }
                // The list is cached before the listener runs, so the listener reads the new list
                // from getCachedCoupons.
                mCache.put(kind, coupons);
                listener.onCouponsRetrieved(coupons);
            }
        });
    }

    /**
     * Saves the coupon among the user's favourites, or removes it from them.
     */
    public void setCouponSaved(final GBCoupon coupon, final boolean saved, GBCouponListener listener) {
        executeCouponCall(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                String url = getCouponsUrl() + "/" + coupon.getId() + "/saved";
                // Saving and unsaving share one URL: POST saves, DELETE removes.
                return saved ? AuthJWTRequests.post(url, new JSONObject()) : AuthJWTRequests.delete(url, new JSONObject());
            }
        }, listener);
    }

    /**
     * Uses the coupon: the answer is the coupon used (with its promo code in PROMO_CODE mode). A
     * coupon is used once; a second use is refused.
     */
    public void redeemCoupon(final GBCoupon coupon, GBCouponListener listener) {
        executeCouponCall(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.post(getCouponsUrl() + "/" + coupon.getId() + "/redeem", new JSONObject());
            }
        }, listener);
    }

    private void executeCouponCall(GBApiUserAsyncRequest.Call call, final GBCouponListener listener) {
        GBApiUserAsyncRequest.execute(call, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                if (result.is2XX()) {
                    // On success the response body is the coupon itself.
                    listener.onCouponSuccess(new GBCoupon(result.getJsonBody()));
                } else {
                    listener.onRequestFailed(getErrorMessage(result));
                }
            }
        });
    }
}
