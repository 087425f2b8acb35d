/*
 * Empty package-private class with no members and no behavior.
 */
package com.jallavan.junkfilecache.speedbooster.ui.views;

class PlaceholderStub {
}
