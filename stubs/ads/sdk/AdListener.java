/*
 * Stand-in for the interstitial listener of the bundled ad SDK (ads.sdk), which no registry serves.
 * AdConfig reports each load, show and close of an ad id through it.
 */
package ads.sdk;

public interface AdListener {
    void onAdLoaded(String adId);

    void onAdFailed(String adId);

    void onAdShown(String adId);

    void onAdClosed(String adId);
}
