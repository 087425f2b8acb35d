/*
 * Stores battery modes as rows of the batteryMode table in the app's private CleanMaster.db file
 * and maps them to and from BatteryMode objects. open() must run first. It opens the file into the
 * inherited database field, creates the table when sqlite_master lacks it, and seeds the Sleep and
 * Normal rows. All reads and writes then share that one handle. Each method turns a thrown
 * exception into a printed stack trace plus a neutral result: false, null, an empty list or -1.
 * closeDatabase() clears the handle so a later open() reopens the file.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jallavan.junkfilecache.speedbooster.common.model.BatteryMode;

import java.util.ArrayList;

public class BatteryModeDao extends DatabaseHolder {

    /**
     * Created for the same file name at version 1; of the methods here, only closeHelper() uses it
     * again.
     */
    private BatteryModeDbHelper dbHelper = null;
    /**
     * Used by open() to open or create the database file.
     */
    private Context context;

    public BatteryModeDao(Context ctx) {
        this.context = ctx;
        this.dbHelper = new BatteryModeDbHelper(context, "CleanMaster.db", null, 1);
    }

    // A failed query reports the table as absent.
    private boolean tableExists(String table) {
        Cursor c = null;
        try {
            // The table name is passed as a bound argument, so it is matched as a literal value in
            // sqlite_master.
            c = this.database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
            if (table != null && c.getCount() > 0) {
                c.close();
                return true;
            }
            if (table != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * These three transaction wrappers do nothing while database is null. On an unopened DAO,
     * insertBatteryMode gets past them and fails inside its own try block, which returns -1.
     */
    private void beginTransaction() {
        if (this.database != null) {
            this.database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (this.database != null) {
            this.database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (this.database != null) {
            this.database.endTransaction();
        }
    }

    /**
     * Adds a row unless one with the same name exists, returning the new row id, or -1 for a
     * duplicate name or an error. item.getId() is not written, so _id comes from AUTOINCREMENT: on
     * a fresh table the first insert gets 1 and the second gets 2.
     */
    public long insertBatteryMode(BatteryMode item) {
        if (existsByName(item.getName())) {
            return -1;
        }
        ContentValues newValues = new ContentValues();
        newValues.put("name", item.getName());
        // Booleans are bound as 1 or 0, the encoding the readers decode with == 1.
        newValues.put("brightness_auto", Boolean.valueOf(item.isBrightnessAuto()));
        newValues.put("brightness_level", Integer.valueOf(item.getBrightnessLevel()));
        newValues.put("screen_timeout", Integer.valueOf(item.getScreenTimeout()));
        newValues.put("wifi", Boolean.valueOf(item.isWifi()));
        newValues.put("bluetooth", Boolean.valueOf(item.isBluetooth()));
        newValues.put("data", Boolean.valueOf(item.isData()));
        newValues.put("auto_sync", Boolean.valueOf(item.isAutosync()));
        newValues.put("vibrate", Boolean.valueOf(item.isVibrate()));
        newValues.put("editable", Boolean.valueOf(item.isEditable()));
        beginTransaction();
        try {
            long rowInserted = this.database.insert("batteryMode", null, newValues);
            // Marked successful only after insert returns; if it throws, endTransaction in the
            // finally block rolls the transaction back.
            setTransactionSuccessful();
            return rowInserted;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            endTransaction();
        }
    }

    /**
     * Returns the mode whose _id matches, or null when no row matches or the query fails. The
     * returned object takes its id from the argument, not from the row.
     */
    public BatteryMode getBatteryMode(int _id) {
        try {
            String query = "SELECT * FROM batteryMode WHERE (_id = '" + _id + "')";
            Cursor c;
            try {
                c = this.database.rawQuery(query, null);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                // Logs the query and its row count on every call.
                Log.e("TEST", query + " " + c.getCount());
                if (c == null || c.getCount() != 0 || c == null) {
                    BatteryMode item = null;
                    // _id is the primary key, so at most one row is read. A row whose mapping
                    // throws is skipped silently and item stays null.
                    while (c.moveToNext()) {
                        // Skips a row whose first column is SQL NULL.
                        if (!c.isNull(0)) {
                            try {
                                item = new BatteryMode(_id, c.getString(c.getColumnIndex("name")), c.getInt(c.getColumnIndex("brightness_auto")) == 1, c.getInt(c.getColumnIndex("brightness_level")), c.getInt(c.getColumnIndex("screen_timeout")), c.getInt(c.getColumnIndex("wifi")) == 1, c.getInt(c.getColumnIndex("bluetooth")) == 1, c.getInt(c.getColumnIndex("data")) == 1, c.getInt(c.getColumnIndex("auto_sync")) == 1, c.getInt(c.getColumnIndex("vibrate")) == 1, c.getInt(c.getColumnIndex("editable")) == 1);
                            } catch (Exception e2) {
                            }
                        }
                    }
                    c.close();
                    return item;
                }
                c.close();
            } catch (Exception e3) {
                e3.printStackTrace();
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return null;
    }

    /**
     * Every stored mode in _id order, or an empty list when the query throws.
     */
    public ArrayList<BatteryMode> getAllBatteryModes() {
        ArrayList<BatteryMode> modes = new ArrayList<>();
        Cursor c = null;
        try {
            c = this.database.rawQuery("SELECT * FROM batteryMode ORDER BY _id", null);
            while (c.moveToNext()) {
                // Reads _id from the row itself. If mapping a row throws, the rows already added
                // are still returned.
                modes.add(new BatteryMode(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("name")), c.getInt(c.getColumnIndex("brightness_auto")) == 1, c.getInt(c.getColumnIndex("brightness_level")), c.getInt(c.getColumnIndex("screen_timeout")), c.getInt(c.getColumnIndex("wifi")) == 1, c.getInt(c.getColumnIndex("bluetooth")) == 1, c.getInt(c.getColumnIndex("data")) == 1, c.getInt(c.getColumnIndex("auto_sync")) == 1, c.getInt(c.getColumnIndex("vibrate")) == 1, c.getInt(c.getColumnIndex("editable")) == 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return modes;
    }

    /**
     * Repeated calls are harmless for the table: a second call finds it in sqlite_master and
     * neither recreates nor reseeds it. Returns this so callers can chain a query after open().
     */
    public BatteryModeDao open() {
        try {
            if (this.database == null) {
                // An existing handle is reused; MODE_PRIVATE keeps a newly created file private to
                // this app.
                this.database = this.context.openOrCreateDatabase("CleanMaster.db", Context.MODE_PRIVATE, null);
            }
            if (!tableExists("batteryMode")) {
                // Same columns as BatteryModeDbHelper.onCreate.
                this.database.execSQL("create table batteryMode (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT not null, brightness_auto INTEGER not null, brightness_level INTEGER not null, screen_timeout INTEGER not null, wifi INTEGER not null, bluetooth INTEGER not null, data INTEGER not null, auto_sync INTEGER not null, vibrate INTEGER not null, editable INTEGER not null);");
                // The schedule's defaults name mode ids 1 and 2, so a new table gets these two.
                insertBatteryMode(new BatteryMode(1, "Sleep", false, 20, 15000, false, false, false, false, true, false));
                // The seeds go through insertBatteryMode, so the name check and transaction apply.
                // Sleep is inserted first, so AUTOINCREMENT gives it 1 and Normal gets 2.
                insertBatteryMode(new BatteryMode(2, "Normal", true, 128, 60000, true, false, true, true, false, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * True when at least one row has exactly this name. A failed query yields false, so
     * insertBatteryMode still attempts the insert.
     */
    public boolean existsByName(String name) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = this.database.query("batteryMode", new String[]{"name"}, "name=?", new String[]{name}, null, null, null);
            if (name != null && cursor.getCount() > 0) {
                exists = true;
            }
            if (name != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Writes every column except _id, matching the row on item.getId(). Returns the number of rows
     * changed, or -1 on error. The new name is not checked against the other rows.
     */
    public int updateBatteryMode(BatteryMode item) {
        ContentValues newValues = new ContentValues();
        newValues.put("name", item.getName());
        newValues.put("brightness_auto", Boolean.valueOf(item.isBrightnessAuto()));
        newValues.put("brightness_level", Integer.valueOf(item.getBrightnessLevel()));
        newValues.put("screen_timeout", Integer.valueOf(item.getScreenTimeout()));
        newValues.put("wifi", Boolean.valueOf(item.isWifi()));
        newValues.put("bluetooth", Boolean.valueOf(item.isBluetooth()));
        newValues.put("data", Boolean.valueOf(item.isData()));
        newValues.put("auto_sync", Boolean.valueOf(item.isAutosync()));
        newValues.put("vibrate", Boolean.valueOf(item.isVibrate()));
        newValues.put("editable", Boolean.valueOf(item.isEditable()));
        try {
            // The id is bound as a string. An id with no matching row returns 0, not -1.
            return this.database.update("batteryMode", newValues, "_id=?", new String[]{"" + item.getId()});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Nulling the handle after closing makes the next open() reopen the file instead of reusing a
     * closed handle.
     */
    public void closeDatabase() {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
    }

    /**
     * Nulled after closing so a repeated call does nothing.
     */
    public void closeHelper() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
            this.dbHelper = null;
        }
    }
}
