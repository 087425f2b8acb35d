/*
 * Holds one file path with its size, a type code and a selection flag that starts true.
 */
package com.jallavan.junkfilecache.speedbooster.common.model;

public class ObjectPhe {
    public boolean selected = true;
    public String path;
    public int type;
    public long size;
}
