/*
 * Stand-in for AdMob's native ad options (com.google.android.gms.ads.formats.NativeAdOptions), which
 * no registry reachable here serves. It carries nothing.
 */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
