/*
 * Stand-in for Flurry's remote config listener (com.flurry.android.FlurryConfigListener), which no
 * registry reachable here serves. FlurryConfig answers each fetch through it.
 */
package com.flurry.android;

public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchError(boolean isRetrying);
}
