/*
 * Stand-in for AdMob's ad request (com.google.android.gms.ads.AdRequest), which no registry reachable
 * here serves. It carries nothing; ERROR_CODE_NO_FILL is AdMob's code for a load with no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
