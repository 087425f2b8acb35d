package com.jallavan.junkfilecache.speedbooster.common.model;

import java.util.ArrayList;

/**
 * A titled list of apps for the app manager, with its item count as text.
 */
public class Group {
    private String name;
    private String size;
    private ArrayList<Child> items;

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setItems(ArrayList<Child> items) {
        this.items = items;
    }
}
