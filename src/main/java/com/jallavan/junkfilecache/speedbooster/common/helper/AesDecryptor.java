package com.jallavan.junkfilecache.speedbooster.common.helper;

/**
 * The ad and app ids that callers pass here are hidden on purpose and stay hidden: this class decodes
 * nothing. It hands the encrypted text back unchanged as an opaque id, which the ad stand-ins accept
 * as it is.
 */
public class AesDecryptor {

    public static String decrypt(String encrypted, String key) {
        return encrypted;
    }
}
