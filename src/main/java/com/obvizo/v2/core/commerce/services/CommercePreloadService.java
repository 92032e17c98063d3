package com.obvizo.v2.core.commerce.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.commerce.data.CommerceRepository;

/**
 * Loads the shop data the app shows from its start, the bag (its count is on the tab bar), then
 * stops.
 */
public class CommercePreloadService extends Service {

    public static void startService() {
        GBApplication.getAppContext().startService(new Intent(GBApplication.getAppContext(), CommercePreloadService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The service stops once the bag call answers, whether it succeeded or not.
        CommerceRepository.getInstance().getBagRepository().refreshBag(new CommerceRepository.BagRepository.OnBagRequestListener() {
            @Override
            public void onBagRequestDone(boolean success) {
                // stopSelf(startId) stops only if no later start came in meanwhile, so an earlier
                // answer does not end a newer request.
                stopSelf(startId);
            }
        });
        // The system does not restart the service if it is killed before the bag arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
