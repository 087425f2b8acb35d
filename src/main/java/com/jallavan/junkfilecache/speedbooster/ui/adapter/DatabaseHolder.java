/*
 * Base class giving subclasses one shared, public SQLiteDatabase handle.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseHolder {
    public SQLiteDatabase database;
}
