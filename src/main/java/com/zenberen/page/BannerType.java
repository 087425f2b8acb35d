package com.zenberen.page;

/**
 * Kind of banner a page asks its controller to show.
 */
public enum BannerType {
    NONE
}
