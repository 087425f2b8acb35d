/*
 * Holds one ad slot as AdsConfigTask fills it; the ints carry JSON values under other names: type
 * from first, width from next, height from percent_i, count from percent_r, interval from
 * time_over.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

/**
 * String fields start as "", so getAdId() is non-null unless set to null. Callers test for "" to
 * pick a fallback id.
 */
public class AdSlotConfig {
    private String adId = "";
    /**
     * For interstitials key holds the network type and name the slot key; for native slots key
     * holds the network and name the kind.
     */
    private String key = "";
    private String name = "";
    private int type;
    private int width;
    private int height;
    private int count;
    private int interval;

    public String getAdId() {
        return adId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
