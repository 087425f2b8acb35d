package com.jallavan.junkfilecache.speedbooster.common.model;

/**
 * An entry of MyTotalObj.buffList. Nothing reads or writes its contents yet.
 */
public class ObjectBuff {
}
