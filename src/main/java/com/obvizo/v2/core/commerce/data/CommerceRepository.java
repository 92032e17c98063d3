package com.obvizo.v2.core.commerce.data;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.obvizo.v2.core.commerce.data.database.models.GBBagVariant;
import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.HttpResultAuth;
import com.obvizo.v2.core.users.data.GBApiUserAsyncRequest;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Commerce data of the app, from the shop API: the user's bag (the logged-in user's, else the
 * device's), observed as LiveData by the bag list and the tab bar's bag counter.
 */
public class CommerceRepository {

    /**
     * One repository per process, so every screen observes the same bag.
     */
    private static CommerceRepository mInstance;

    private final BagRepository mBagRepository = new BagRepository();

    /**
     * Synchronized so two threads asking at the same time do not build two repositories, each with
     * its own bag.
     */
    public static synchronized CommerceRepository getInstance() {
        if (mInstance == null)
            mInstance = new CommerceRepository();
        return mInstance;
    }

    /**
     * The url of a call of the shop API.
     */
    public static String getShopUrl(String path) {
        // The path goes after the webzine id as is, so a query such as "products?collection=" plus
        // an id passes through unchanged.
        return String.format("https://shop.backend.example/commerceapi/v1/%s/%s", Settings.getWebzineid(), path);
    }

    public BagRepository getBagRepository() {
        return mBagRepository;
    }

    /**
     * The variants in the user's bag.
     */
    public static class BagRepository {

        /**
         * Told on the main thread when a bag call has answered.
         */
        public interface OnBagRequestListener {
            void onBagRequestDone(boolean success);
        }

        /**
         * Holds null until the first successful bag call.
         */
        private final MutableLiveData<List<GBBagVariant>> mListBagVariants = new MutableLiveData<>();

        public LiveData<List<GBBagVariant>> getListBagVariants() {
            return mListBagVariants;
        }

        /**
         * The number of articles in the bag (the quantities of its variants added up).
         */
        public int getListBagCount() {
            // Before any successful call the value is null and the count is 0. For example, two
            // variants with quantities 2 and 3 give 5.
            List<GBBagVariant> variants = mListBagVariants.getValue();
            int count = 0;
            for (int i = 0; variants != null && i < variants.size(); i++) {
                count += variants.get(i).getQuantity();
            }
            return count;
        }

        /**
         * Asks the backend for the bag.
         */
        public void refreshBag(OnBagRequestListener listener) {
            execute(new GBApiUserAsyncRequest.Call() {
                @Override
                public HttpResultAuth run() {
                    return AuthJWTRequests.get(getShopUrl("bag"), null);
                }
            }, listener);
        }

        /**
         * Adds one of the product to the bag.
         */
        public void addProductToBag(final String productId, OnBagRequestListener listener) {
            execute(new GBApiUserAsyncRequest.Call() {
                @Override
                public HttpResultAuth run() {
                    JSONObject body = new JSONObject();
                    try {
                        body.put("product_id", productId);
                    } catch (JSONException e) {
                        // A string value always goes in
                    }
                    // The answer holds the whole bag, which execute publishes just as it does for
                    // a refresh.
                    return AuthJWTRequests.post(getShopUrl("bag"), body);
                }
            }, listener);
        }

        private void execute(GBApiUserAsyncRequest.Call call, final OnBagRequestListener listener) {
            GBApiUserAsyncRequest.execute(call, new GBApiUserAsyncRequest.Result() {
                @Override
                public void onResult(HttpResultAuth result) {
                    // A failed call leaves the last bag in place.
                    if (result.is2XX()) {
                        List<GBBagVariant> variants = new ArrayList<>();
                        JSONArray variantsJson = result.getJsonBody().optJSONArray("variants");
                        for (int i = 0; variantsJson != null && i < variantsJson.length(); i++) {
                            // An answer without a "variants" array publishes an empty bag.
                            variants.add(new GBBagVariant(variantsJson.optJSONObject(i)));
                        }
                        // setValue has to run on the main thread, where bag results arrive as
                        // OnBagRequestListener states.
                        mListBagVariants.setValue(variants);
                    }
                    if (listener != null) {
                        // Observers already have the new bag when the listener is told.
                        listener.onBagRequestDone(result.is2XX());
                    }
                }
            });
        }
    }
}
