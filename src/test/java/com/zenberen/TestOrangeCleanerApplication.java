package com.zenberen;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric runs it in tests. The device has no Play services: the advertising-id
 * service that the Audience Network SDK binds to refuses the bind, as on such a phone.
 */
public class TestOrangeCleanerApplication extends OrangeCleanerApplication {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
