/*
 * Stand-in for the bundled ad SDK's interstitial loader (ads.sdk.AdConfig), which no registry serves.
 * No network and no real ads: every load is answered on the main thread through the registered
 * listener with no fill (onAdFailed), so the app's own fallback runs. Only a test, through
 * setTestFill(true), makes later loads succeed; showing such an ad reports it shown and closed.
 */
package ads.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AdConfig {
    private static AdListener listener;
    private static boolean testFill;
    private static final Set<String> loadedIds = new HashSet<>();

    public static void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public static void loadAds(final String adId, Activity activity) {
        final AdListener target = listener;
        if (target == null) {
            return;
        }
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loadedIds.add(adId);
                    target.onAdLoaded(adId);
                } else {
                    target.onAdFailed(adId);
                }
            }
        });
    }

    public static void showAds(final String adId, Activity activity) {
        final AdListener target = listener;
        if (target == null || !loadedIds.remove(adId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdShown(adId);
                target.onAdClosed(adId);
            }
        });
    }

    public static void setDefaultAds(Activity activity, String act, String adFrom, String adTo, int interCount,
                                     int interInterval, int a, int b, int c, int d) {
    }

    /** Test call only: whether later loads are filled. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }
}
