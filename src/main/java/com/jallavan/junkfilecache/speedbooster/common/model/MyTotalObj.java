/*
 * Holds one row of a scan result, either a bare grouping row built from a level alone or an item
 * row built from a name, size, package and icon. Item rows start collapsed with flags cleared, and
 * each carries exactly one selected Entry that copies the row's size, package name and icon URL,
 * so the item's details sit beside the row's own fields. The file-path sets and lists are left
 * null by every constructor here and are filled by whoever fills the row.
 */
package com.jallavan.junkfilecache.speedbooster.common.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MyTotalObj {
    /**
     * Detail record for a single item under a row; its paths list stays null until resetPaths is
     * called.
     */
    public static class Entry {
        public Bitmap icon;
        public long size;
        public String packageName;
        String iconPath;
        public String label;
        public boolean hidden;
        public boolean locked = false;
        public boolean selected;
        public String note = "";
        public List<String> paths = null;

        /**
         * Replaces paths with a new empty list instead of clearing it in place, so anyone still
         * holding the old list keeps its contents.
         */
        public void resetPaths() {
            this.paths = new ArrayList();
        }
    }

    public Bitmap icon;
    public List<ObjectBuff> buffList;
    public Set<String> cacheFiles;
    public boolean checked = false;
    public int count;
    public String description = "";
    private List<Entry> entries = null;
    public boolean expanded;
    private int flags;
    private String iconUrl;
    public String label;
    public int level = 1;
    public Set<String> logFiles;
    private boolean loaded = false;
    public int mode = 1;
    public String name;
    public Set<String> apkFiles;
    public Set<String> residualFiles;
    public Set<String> tempFiles;
    public String title;
    public String message = "";
    public List<ObjectPhe> pheList;
    public int progress = 0;
    public String packageName;
    public boolean selected = false;
    public long size;
    public int sourceType;
    private boolean system;

    /**
     * Sets only the level; every other field keeps its declared default, so entries stays null and
     * sourceType is 0.
     */
    public MyTotalObj(int level) {
        this.level = level;
    }

    /**
     * Fixes level at 1 and sourceType at 2 and leaves the row's own icon null; the bitmap goes
     * only to the Entry.
     */
    public MyTotalObj(String name, String label, long size, boolean system, String packageName, String iconUrl,
                      Bitmap iconBitmap) {
        this.level = 1;
        this.size = size;
        this.name = name;
        this.sourceType = 2;
        this.system = system;
        this.packageName = packageName;
        this.label = label;
        this.expanded = false;
        this.flags = 0;
        this.iconUrl = iconUrl;

        if (TextUtils.isEmpty(this.label)) {

        }

        this.entries = new ArrayList();
        Entry entry = new Entry();
        entry.icon = iconBitmap;
        entry.selected = true;
        entry.size = size;
        entry.packageName = packageName;
        entry.iconPath = this.iconUrl;
        this.entries.add(entry);
    }

    public MyTotalObj(int level, Bitmap icon, long size, String name, int sourceType,
                      boolean system, String packageName, String label, String iconUrl, Bitmap iconBitmap) {
        this.level = level;
        this.icon = icon;
        this.size = size;
        this.name = name;
        this.sourceType = sourceType;
        this.system = system;
        this.packageName = packageName;
        this.label = label;
        this.expanded = false;
        this.flags = 0;
        this.iconUrl = iconUrl;

        // TextUtils.isEmpty is true for null as well as "", so both fall back to the name: label
        // "" with name "cache" gives label "cache".
        if (TextUtils.isEmpty(this.label)) {
            this.label = this.name;
        }

        this.entries = new ArrayList();
        Entry entry = new Entry();
        entry.icon = iconBitmap;
        entry.selected = true;
        entry.size = size;
        entry.packageName = packageName;
        entry.iconPath = this.iconUrl;
        this.entries.add(entry);
    }

    /**
     * Compares names with equals, so this row's name must not be null; a null name in obj just
     * gives false.
     */
    public boolean isSameName(MyTotalObj obj) {
        return this.name.equals(obj.name);
    }
}
