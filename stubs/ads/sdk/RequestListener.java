/*
 * Stand-in for the request listener of the bundled ad SDK (ads.sdk), which no registry serves.
 * App.init answers it once; it carries nothing.
 */
package ads.sdk;

public interface RequestListener {
    void onComplete();
}
