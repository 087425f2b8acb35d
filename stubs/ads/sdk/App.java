/*
 * Stand-in for the bundled ad SDK's entry point (ads.sdk.App), which no registry serves. It has no
 * network and no real ads: init answers its listener at once, and pause/resume have nothing to do.
 */
package ads.sdk;

import android.app.Activity;

public class App {
    public static void init(int version, Activity activity, String appId, String appSign, String hash,
                            RequestListener listener) {
        listener.onComplete();
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
