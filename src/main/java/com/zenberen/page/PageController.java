package com.zenberen.page;

import com.zenberen.cleaner.AppCacheInfo;

import java.util.List;

/**
 * Host of a page: takes the page's header and banner settings and hands it the scanned app caches.
 */
public interface PageController {

    void setBannerVisible(boolean visible);

    void setBannerType(BannerType type);

    void setHeaderHeight(float height);

    void setSubtitle(String subtitle);

    void setTitle(String title);

    List<AppCacheInfo> getAppCacheInfos();
}
