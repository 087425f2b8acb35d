package com.zenberen;

import android.content.Intent;
import android.content.ServiceConnection;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric runs it in tests. The device has no Play services: the advertising-id
 * service that the Audience Network SDK binds to refuses the bind, as on such a phone. The SDK
 * binds from its own threads, which may outlive a test, so the application refuses it itself too.
 */
public class TestOrangeCleanerApplication extends OrangeCleanerApplication {
    private static final String AD_ID_SERVICE = "com.google.android.gms.ads.identifier.service.START";

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable(AD_ID_SERVICE);
        super.onCreate();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return !AD_ID_SERVICE.equals(service.getAction()) && super.bindService(service, conn, flags);
    }
}
