/*
 * Decodes a Base64 ad-configuration payload off the main thread, parses its JSON into AdSlotConfig
 * entries in the shared AdsManager.adConfigs map, and then starts ad loading on the main thread.
 * Interstitial slots come from "inters_ads" and are also handed to AdsManager.setDefaultAds.
 * Banner and native slots come from "nb_ads" under the networks "fb" and "admob" and are stored
 * under keys such as "fb_banner" or "admob_native". Keys already in the map are not overwritten,
 * so a repeated run only adds missing slots. onPostExecute checks and sets
 * AdsManager.fallbackLoaded so that the loading step is skipped while that flag stays true.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.Config;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.sdk.AdConfig;

/**
 * Takes the encoded payload as its only argument and returns no result; all output goes into
 * AdsManager's static fields.
 */
class AdsConfigTask extends AsyncTask<String, Void, Void> {
    /**
     * Only values[0] is read. If the decoded text is empty, nothing is
     * parsed, but onPostExecute still runs.
     */
    @Override
    protected Void doInBackground(String... values) {
        try {
            // Bad Base64 throws IllegalArgumentException and an empty argument array throws an
            // index exception; the broad catch below takes both, so the task still reaches
            // onPostExecute.
            byte[] decode = Base64.decode(values[0], Base64.DEFAULT);
            String adsStr = new String(decode, "UTF-8");
            if (!adsStr.equals("")) {
                parseAdConfig(adsStr);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The interstitial and native sections have separate try blocks, so a failure in one does not
     * stop the other.
     */
    private static void parseAdConfig(String adsStr) {
        JSONObject jsonObject = null;
        // Text that is not a JSON object leaves jsonObject null, and both sections below are then
        // skipped without an exception escaping.
        try {
            jsonObject = new JSONObject(adsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException inside this loop, for example a slot without "first", "next" or "ads",
        // ends the loop there: slots stored before it stay in the map, and later keys are not
        // read.
        try {
            if (jsonObject != null && jsonObject.has("inters_ads")) {
                JSONObject interstitialAdsJson = new JSONObject(adsStr).getJSONObject("inters_ads");
                Iterator<String> adsKeys = interstitialAdsJson.keys();
                while (adsKeys.hasNext()) {
                    String adsKey = adsKeys.next();
                    JSONObject adJson = interstitialAdsJson.getJSONObject(adsKey);
                    // "first" and "next" are required; the three optional fields fall back to 0
                    // when absent.
                    int first = adJson.getInt("first");
                    int next = adJson.getInt("next");
                    int percentI = adJson.has("percent_i") ? adJson.getInt("percent_i") : 0;
                    int percentR = adJson.has("percent_r") ? adJson.getInt("percent_r") : 0;
                    int time_over = adJson.has("time_over") ? adJson.getInt("time_over") : 0;
                    JSONArray adsArray = adJson.getJSONArray("ads");
                    // only the first listed network is used for each interstitial slot
                    if (adsArray.length() > 0) {
                        JSONObject adJson1 = adsArray.getJSONObject(0);
                        String adType = adJson1.getString("type");
                        String adId = adJson1.getString("id");

                        // The first config stored for a key wins, and later ones for that key are
                        // ignored. Fields map as first to type, next to width, percent_i to
                        // height, percent_r to count and time_over to interval. Readers of
                        // AdSlotConfig must use the same mapping.
                        if (!(AdsManager.adConfigs.containsKey(adsKey))) {
                            final AdSlotConfig ad = new AdSlotConfig();
                            ad.setName(adsKey);
                            ad.setType(first);
                            ad.setWidth(next);
                            ad.setKey(adType);
                            ad.setAdId(adId);
                            ad.setHeight(percentI);
                            ad.setCount(percentR);
                            ad.setInterval(time_over);
                            AdsManager.adConfigs.put(adsKey, ad);
                        }

                        // Runs for every slot that has at least one network, even when the map
                        // already held that key, so setDefaultAds gets the new values while the
                        // stored AdSlotConfig keeps the older ones.
                        AdsManager.setDefaultAds(AdsManager.currentActivity, adType, adsKey, adId, first, next);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This block catches any Exception, not just JSONException, so a failure in a native entry
        // stops the remaining keys but not onPostExecute.
        try {
            if (jsonObject != null && jsonObject.has("nb_ads")) {
                JSONObject nativeAdsJson = jsonObject.getJSONObject("nb_ads");

                Iterator<String> nativeAdKeys = nativeAdsJson.keys();
                // Counts every key in iteration order, including keys other than "fb" and "admob".
                // With keys "x" then "fb", "fb" has index 1 and adMode is left unchanged.
                int nativeAdsIndex = 0;
                while (nativeAdKeys.hasNext()) {
                    String key = nativeAdKeys.next();
                    if (key.equals("fb")) {
                        // the network listed first decides the ad mode
                        if (nativeAdsIndex == 0) {
                            AdsManager.adMode = 1;
                        }
                        // Each ad kind uses its own field prefix: bn_ for banner, nb_ for
                        // native_banner and nt_ for native. Type and width are never set for these
                        // entries.
                        JSONObject nativeAdJson = nativeAdsJson.getJSONObject(key);
                        if (nativeAdJson.has("banner")) {
                            String adId = nativeAdJson.getString("banner");
                            if (!AdsManager.adConfigs.containsKey("fb_banner")) {
                                int percentI = nativeAdJson.has("bn_percent_i") ? nativeAdJson.getInt("bn_percent_i") : 0;
                                int percentR = nativeAdJson.has("bn_percent_r") ? nativeAdJson.getInt("bn_percent_r") : 0;
                                int time_over = nativeAdJson.has("bn_time_over") ? nativeAdJson.getInt("bn_time_over") : 0;

                                final AdSlotConfig ad = new AdSlotConfig();
                                ad.setName("banner");
                                ad.setKey(key);
                                ad.setAdId(adId);
                                ad.setHeight(percentI);
                                ad.setCount(percentR);
                                ad.setInterval(time_over);
                                AdsManager.adConfigs.put("fb_banner", ad);
                            }
                        }
                        if (nativeAdJson.has("native_banner")) {
                            String adId = nativeAdJson.getString("native_banner");
                            if (!AdsManager.adConfigs.containsKey("fb_native_banner")) {
                                int percentI = nativeAdJson.has("nb_percent_i") ? nativeAdJson.getInt("nb_percent_i") : 0;
                                int percentR = nativeAdJson.has("nb_percent_r") ? nativeAdJson.getInt("nb_percent_r") : 0;
                                int time_over = nativeAdJson.has("nb_time_over") ? nativeAdJson.getInt("nb_time_over") : 0;

                                final AdSlotConfig ad = new AdSlotConfig();
                                ad.setName("native_banner");
                                ad.setKey(key);
                                ad.setAdId(adId);
                                ad.setHeight(percentI);
                                ad.setCount(percentR);
                                ad.setInterval(time_over);
                                AdsManager.adConfigs.put("fb_native_banner", ad);
                            }
                        }

                        if (nativeAdJson.has("native")) {
                            String adId = nativeAdJson.getString("native");
                            if (!AdsManager.adConfigs.containsKey("fb_native")) {
                                int percentI = nativeAdJson.has("nt_percent_i") ? nativeAdJson.getInt("nt_percent_i") : 0;
                                int percentR = nativeAdJson.has("nt_percent_r") ? nativeAdJson.getInt("nt_percent_r") : 0;
                                int time_over = nativeAdJson.has("nt_time_over") ? nativeAdJson.getInt("nt_time_over") : 0;

                                final AdSlotConfig ad = new AdSlotConfig();
                                ad.setName("native");
                                ad.setKey(key);
                                ad.setAdId(adId);
                                ad.setHeight(percentI);
                                ad.setCount(percentR);
                                ad.setInterval(time_over);
                                AdsManager.adConfigs.put("fb_native", ad);
                            }
                        }
                    }

                    // When both "fb" and "admob" are present, both sets of entries are stored, and
                    // adMode comes from whichever is at index 0.
                    if (key.equals("admob")) {
                        if (nativeAdsIndex == 0) {
                            AdsManager.adMode = 2;
                        }
                        JSONObject nativeAdJson = nativeAdsJson.getJSONObject(key);
                        if (nativeAdJson.has("banner")) {
                            String adId = nativeAdJson.getString("banner");
                            if (!AdsManager.adConfigs.containsKey("admob_banner")) {
                                int percentI = nativeAdJson.has("bn_percent_i") ? nativeAdJson.getInt("bn_percent_i") : 0;
                                int percentR = nativeAdJson.has("bn_percent_r") ? nativeAdJson.getInt("bn_percent_r") : 0;
                                int time_over = nativeAdJson.has("bn_time_over") ? nativeAdJson.getInt("bn_time_over") : 0;

                                final AdSlotConfig ad = new AdSlotConfig();
                                ad.setName("banner");
                                ad.setKey(key);
                                ad.setAdId(adId);
                                ad.setHeight(percentI);
                                ad.setCount(percentR);
                                ad.setInterval(time_over);
                                AdsManager.adConfigs.put("admob_banner", ad);
                            }
                        }
                        if (nativeAdJson.has("native")) {
                            String adId = nativeAdJson.getString("native");
                            if (!AdsManager.adConfigs.containsKey("admob_native")) {
                                int percentI = nativeAdJson.has("nt_percent_i") ? nativeAdJson.getInt("nt_percent_i") : 0;
                                int percentR = nativeAdJson.has("nt_percent_r") ? nativeAdJson.getInt("nt_percent_r") : 0;
                                int time_over = nativeAdJson.has("nt_time_over") ? nativeAdJson.getInt("nt_time_over") : 0;

                                final AdSlotConfig ad = new AdSlotConfig();
                                ad.setName("native");
                                ad.setKey(key);
                                ad.setAdId(adId);
                                ad.setHeight(percentI);
                                ad.setCount(percentR);
                                ad.setInterval(time_over);
                                AdsManager.adConfigs.put("admob_native", ad);
                            }
                        }

                        if (nativeAdJson.has("native_banner")) {
                            String adId = nativeAdJson.getString("native_banner");
                            if (!AdsManager.adConfigs.containsKey("admob_native_banner")) {
                                int percentI = nativeAdJson.has("nb_percent_i") ? nativeAdJson.getInt("nb_percent_i") : 0;
                                int percentR = nativeAdJson.has("nb_percent_r") ? nativeAdJson.getInt("nb_percent_r") : 0;
                                int time_over = nativeAdJson.has("nb_time_over") ? nativeAdJson.getInt("nb_time_over") : 0;

                                final AdSlotConfig ad = new AdSlotConfig();
                                ad.setName("native_banner");
                                ad.setKey(key);
                                ad.setAdId(adId);
                                ad.setHeight(percentI);
                                ad.setCount(percentR);
                                ad.setInterval(time_over);
                                AdsManager.adConfigs.put("admob_native_banner", ad);
                            }
                        }
                    }
                    // Incremented for every key, matched or not, so only the very first key can
                    // set adMode.
                    ++nativeAdsIndex;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void ignored) {
        super.onPostExecute(ignored);
        if (AdsManager.adsEnabled && (!AdsManager.fallbackLoaded)) {
            // Set before loading starts, so a second task finishing later skips this block.
            AdsManager.fallbackLoaded = true;
            // The same Config.pra() value goes to the timeout, the preload record and the ad
            // loader.
            AdsManager.scheduleAdTimeout(Config.pra());
            AdsManager.addPreloadedAd(Config.pra());
            Log.d("loadrunapp", "2");
            AdConfig.loadAds(Config.pra(), AdsManager.currentActivity);
        }
        // Logged on every run, whether or not loading started.
        Log.d("AdsUtil", "5");
    }
}
