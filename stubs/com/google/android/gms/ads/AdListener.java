/*
 * Stand-in for AdMob's load listener (com.google.android.gms.ads.AdListener), which no registry
 * reachable here serves. AdLoader reports a load that brought no ad through onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
