package com.obvizo.v2.core.geopush;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.stats.StatsManager;

import org.json.JSONObject;

/**
 * The push API of the content backend.
 */
public class PushAPIUtils {

    /**
     * Blocking: tells the backend the push notification was opened (BASE_URL + "api/push/ping").
     *
     * @throws Exception when the backend did not take it
     */
    public static void doPushPing(String notifId) throws Exception {
        // A null notifId removes the key, and the ping then goes out without "notif_id".
        JSONObject ping = new JSONObject();
        ping.put("notif_id", notifId);
        ping.put("udid", StatsManager.getInstance().getDeviceUdid());
        ping.put("app", CommonConstants.APP_ID);
        HttpResult result = GBNetworkManager.instance().postWithJson(CommonConstants.BASE_URL + "api/push/ping", ping, null, -1);
        // Not retried here; the caller decides what a refusal means.
        if (!result.is2XX()) {
            throw new Exception("Push ping refused: HTTP " + result.getHTTPCode());
        }
    }
}
