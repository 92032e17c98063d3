/*
 * Holds the current JWT in a lazily created singleton, loaded from GBApiUserManager's saved copy
 * on first use and written back there on each save. AuthJWTRequests reads its headers before each
 * request and calls renewTokenSync when the server rejects the token. Renewal uses the commerce
 * user refresh when someone is logged in and the anonymous token request otherwise, and a failed
 * renewal wipes the token.
 */
package com.obvizo.v2.core.common.utils.network;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiCommerceUserManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages all JWT specifics.
 */
public class JWTokenManager {

    private static final String TAG = JWTokenManager.class.getSimpleName();

    private static JWTokenManager instance;

    private JWTokenManager() {
        currentJwToken = GBApiUserManager.instance().getSavedJWT();
    }

    /**
     * Created on the first call, which reads the saved token; later calls return the same object.
     */
    public static JWTokenManager instance(){
        if (instance == null){
            instance = new JWTokenManager();
        }
        return instance;
    }

    //------------------------------------------------------
    // Token
    //------------------------------------------------------

    private String currentJwToken;

    public String getCurrentJwToken() {
        return currentJwToken;
    }

    public void saveJWTToken(String token) {
        currentJwToken = token;
        GBApiUserManager.instance().saveJWT(token);
    }

    public boolean hasJWToken(){
        return Utils.isStringValid(currentJwToken);
    }

    public boolean renewTokenSync() {
        boolean result;
        if (GBApiCommerceUserManager.instance().isLoggedIn()) {
            result = GBApiCommerceUserManager.instance().doRefreshTokenSync();
        } else {
            result = askAnonymousJwtSync();
        }

        // Clearing on failure replaces the rejected token, both in memory and in storage, with an
        // empty one, so later requests do not resend it.
        if (!result) {
            cleanToken();
        }

        return result;
    }

    public void cleanToken() {
        currentJwToken = "";
        saveJWTToken("");
    }


    //------------------------------------------------------
    // Headers
    //------------------------------------------------------

    public Map<String, String> getJWTHeaders() {
        Map<String, String> headers = new HashMap<>();
        // With no valid token the map stays empty. Otherwise the token is sent with the registered
        // user's id when GBAppUser is valid, or with the device id from StatsManager when it is
        // not, never both.
        if (hasJWToken()) {
            headers.put("JWT", currentJwToken);
            if (GBAppUser.instance().isValid()) {
                // Use the registered user in the JWT
                headers.put("JWT-User-Id", GBAppUser.instance().getUserId());
            } else {
                // Use the device uid in the JWT
                headers.put("JWT-Uuid", StatsManager.getInstance().getDeviceUdid());
            }
        }

        return headers;
    }

    //------------------------------------------------------
    // Network
    //------------------------------------------------------

    public boolean askAnonymousJwtSync() {
        return GBApiCommerceUserManager.instance().doRefreshAnonymJWToken();
    }
}
