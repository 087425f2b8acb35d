/*
 * Declares a package-private class that has no members.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

class EmptyHolder {
}
