package com.obvizo.v2.core.loyalty.data;

import android.content.Context;

import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.HttpResultAuth;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.users.data.GBApiUserAsyncRequest;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The loyalty gifts of the logged-in user, from the shop API: the list, one gift, redeeming one.
 * Calls authenticate as the logged-in user, run off the main thread and answer on the main
 * thread. The backend refuses every loyalty call while the app's loyalty add-on is not active; the
 * manager then reports the add-on as deactivated until a call succeeds.
 */
public class LoyaltyManager {

    private static final String TAG = LoyaltyManager.class.getSimpleName();

    /** Error code of the calls refused because the loyalty add-on is not active */
    private static final String ERROR_CODE_ADDON_DEACTIVATED = "6001";

    public enum GBLoyaltyApiRequestType {
        GET_USERREWARD_LIST,
        GET_GIFT_DETAIL,
        REDEEM_GIFT
    }

    public interface GBLoyaltyApiListener {
        void onRequestSuccess(GBLoyaltyApiRequestType requestType, GBBaseModel model, boolean isCache);

        void onRequestListSuccess(GBLoyaltyApiRequestType requestType, List<GBBaseModel> requestedList, boolean isCache);

        void onRequestFailed(GBLoyaltyApiRequestType requestType, String errorMessage);
    }

    private static LoyaltyManager mInstance;

    /** The user's gifts last received (all of them), null before the first answer */
    private List<GBGiftDetail> mCachedGifts;
    private boolean mAddonDeactivated = false;

    private LoyaltyManager() {
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized LoyaltyManager instance() {
        if (mInstance == null) {
            mInstance = new LoyaltyManager();
        }
        return mInstance;
    }

    private static String getRewardsUrl() {
        // Every gift URL extends this one, which carries the app's webzine id.
        return String.format("https://shop.backend.example/commerceapi/v1/%s/loyalty/rewards", Settings.getWebzineid());
    }

    public boolean isAddonDeactivated() {
        return mAddonDeactivated;
    }

    /**
     * Forgets the gifts kept, as on logout.
     */
    public void clearCache(Context context) {
        // The add-on flag is kept; only the gifts are forgotten.
        mCachedGifts = null;
    }

    /**
     * The user's gifts.
     *
     * @param useCache      first answers with the gifts kept from the last call, if any (isCache true)
     * @param onlyAvailable only the gifts not redeemed yet
     * @param refresh       asks the backend
     */
    public void getUserRewardList(Context context, final GBLoyaltyApiListener listener, boolean useCache, final boolean onlyAvailable, boolean refresh) {
        // The cached answer comes first. With a cache and refresh, the listener is called twice:
        // isCache true, then false.
        if (useCache && mCachedGifts != null) {
            listener.onRequestListSuccess(GBLoyaltyApiRequestType.GET_USERREWARD_LIST, filter(mCachedGifts, onlyAvailable), true);
        }
        // With refresh false and no cache, the listener is never called.
        if (!refresh) {
            return;
        }
        execute(GBLoyaltyApiRequestType.GET_USERREWARD_LIST, new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.get(getRewardsUrl(), null);
            }
        }, listener, new Answer() {
            @Override
            public void onSuccess(JSONObject body) {
                List<GBGiftDetail> gifts = new ArrayList<>();
                JSONArray rewards = body.optJSONArray("rewards");
                // A missing "rewards" array yields an empty list rather than a failure.
                for (int i = 0; rewards != null && i < rewards.length(); i++) {
                    gifts.add(new GBGiftDetail(rewards.optJSONObject(i)));
                }
                // The cache keeps every gift, so later calls can filter it for either
                // onlyAvailable value.
                mCachedGifts = gifts;
                listener.onRequestListSuccess(GBLoyaltyApiRequestType.GET_USERREWARD_LIST, filter(gifts, onlyAvailable), false);
            }
        });
    }

    private static List<GBBaseModel> filter(List<GBGiftDetail> gifts, boolean onlyAvailable) {
        List<GBBaseModel> list = new ArrayList<>();
        for (GBGiftDetail gift : gifts) {
            // With onlyAvailable false, every gift is kept.
            if (!onlyAvailable || !gift.isRedeemed()) {
                list.add(gift);
            }
        }
        return list;
    }

    public void getGiftDetail(Context context, final String giftId, final GBLoyaltyApiListener listener) {
        executeGiftCall(GBLoyaltyApiRequestType.GET_GIFT_DETAIL, new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.get(getRewardsUrl() + "/" + giftId, null);
            }
        }, listener);
    }

    /**
     * Redeems the gift; a gift is redeemed once.
     */
    public void redeemGift(Context context, final GBGiftDetail gift, final GBLoyaltyApiListener listener) {
        executeGiftCall(GBLoyaltyApiRequestType.REDEEM_GIFT, new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                // The redeem call posts an empty JSON object.
                return AuthJWTRequests.post(getRewardsUrl() + "/" + gift.getId() + "/redeem", new JSONObject());
            }
        }, listener);
    }

    private void executeGiftCall(final GBLoyaltyApiRequestType type, GBApiUserAsyncRequest.Call call, final GBLoyaltyApiListener listener) {
        execute(type, call, listener, new Answer() {
            @Override
            public void onSuccess(JSONObject body) {
                // Detail and redeem answers do not update mCachedGifts, so the cached list keeps
                // its previous state until the next refresh.
                listener.onRequestSuccess(type, new GBGiftDetail(body), false);
            }
        });
    }

    private interface Answer {
        void onSuccess(JSONObject body);
    }

    private void execute(final GBLoyaltyApiRequestType type, GBApiUserAsyncRequest.Call call, final GBLoyaltyApiListener listener, final Answer answer) {
        GBApiUserAsyncRequest.execute(call, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                JSONObject body = result.getJsonBody();
                // Set on every answer. It is true only for a refused call carrying error code
                // "6001"; a success or any other error clears it.
                mAddonDeactivated = !result.is2XX() && ERROR_CODE_ADDON_DEACTIVATED.equals(body.optString("error_code"));
                if (result.is2XX()) {
                    answer.onSuccess(body);
                } else {
                    String message = body.optString("message");
                    // Uses the backend's message when present, otherwise the localized generic
                    // error.
                    listener.onRequestFailed(type, message.isEmpty() ? Languages.getSomethingWrongHappened() : message);
                }
            }
        });
    }
}
