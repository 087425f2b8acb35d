/*
 * SQLiteOpenHelper for the batteryMode table. onCreate builds the table with the same columns the
 * DAO uses, and onUpgrade drops and rebuilds it.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BatteryModeDbHelper extends SQLiteOpenHelper {
    public BatteryModeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table batteryMode (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT not null, brightness_auto INTEGER not null, brightness_level INTEGER not null, screen_timeout INTEGER not null, wifi INTEGER not null, bluetooth INTEGER not null, data INTEGER not null, auto_sync INTEGER not null, vibrate INTEGER not null, editable INTEGER not null);");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Dropping before recreating discards every stored mode whenever the version changes.
        database.execSQL("DROP TABLE IF EXISTS batteryMode");
        onCreate(database);
    }
}
