/*
 * Robolectric tests for the battery mode screens: BatterySaverActivity starts the add-mode and
 * schedule screens through intents, BatteryAddModeActivity writes modes that are read back through
 * BatteryModeDao, and BatteryScheduleActivity sets or cancels AlarmManager alarms and turns
 * BootCompletedReceiver on or off. The tests expect the database to begin with two modes, Sleep
 * first (not editable) and Normal second, so a new mode lands at index 2. The AppPreferences store
 * is shared across tests, so every test begins from the schedule values written in resetSchedule.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AppPreferences;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;
import com.jallavan.junkfilecache.speedbooster.common.model.BatteryMode;
import com.jallavan.junkfilecache.speedbooster.common.receiver.BootCompletedReceiver;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.BatteryModeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryModesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;

    /**
     * Puts the schedule into a known state before each test: switched off, start 0 (00:00), stop
     * 800 (08:00), mode 1 while in the schedule and mode 2 outside it. Times are stored as hours *
     * 100 + minutes, so 07:05 becomes 705.
     */
    @Before
    public void resetSchedule() {
        // AppPreferences keeps its first store for the whole run.
        prefs = AppPreferences.getInstance(app);
        prefs.putBoolean(SharedPrefs.KEY_SCHEDULE_ON_OFF, false);
        prefs.putInt(SharedPrefs.KEY_START_TIME, 0);
        prefs.putInt(SharedPrefs.KEY_STOP_TIME, 800);
        prefs.putInt(SharedPrefs.KEY_MODE_IN_TIME, 1);
        prefs.putInt(SharedPrefs.KEY_MODE_OUT_TIME, 2);
    }

    /**
     * Opens the DAO, reads every mode and closes it again on each call, so each read sees whatever
     * a screen saved just before. The tests rely on the newest mode coming last in this list.
     */
    private List<BatteryMode> storedModes() {
        BatteryModeDao dao = new BatteryModeDao(app).open();
        List<BatteryMode> modes = dao.getAllBatteryModes();
        dao.closeDatabase();
        return modes;
    }

    /**
     * Builds a new saver screen, clicks one control and returns the intent that click started, or
     * null if it started nothing.
     */
    private Intent fromSaver(int controlId) {
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        saver.findViewById(controlId).performClick();
        return shadowOf(saver).getNextStartedActivity();
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void modeAddedThenEditedIsReadBackFromTheDatabase() {
        // Extra 2 opens the screen to add a mode; extra 1, used further down, opens an existing
        // mode.
        Intent add = fromSaver(R.id.activity_battery_bt_add_mode);
        assertEquals(2, add.getIntExtra("INTENT_EXTRA_ADD_MODE", 0));
        BatteryAddModeActivity screen = Robolectric.buildActivity(BatteryAddModeActivity.class, add).setup().get();
        assertEquals(app.getString(R.string.add_mode), screen.<TextView>findViewById(R.id.activity_add_mode_tv_title).getText().toString());

        screen.nameEdit.setText("Work");
        click(screen, R.id.activity_add_mode_wifi_container);
        click(screen, R.id.activity_add_mode_bluetooth_container);
        click(screen, R.id.activity_add_mode_brightness_container);
        click(screen, R.id.activity_add_mode_brightness_cb_auto);
        click(screen, R.id.activity_add_mode_screen_timeout_container);
        // The timeout choices are in the dialog's list. Position 2 must show as "1 minute" and is
        // stored as 60000 ms.
        ListView timeouts = (ListView) screen.screenTimeoutDialog.findViewById(R.id.dialog_screen_timeout_listview);
        timeouts.performItemClick(null, 2, 2);
        assertEquals("1 minute", screen.screenTimeoutSecond.getText().toString());
        click(screen, R.id.activity_battery_add_mode_button_save);
        assertTrue(screen.isFinishing());

        List<BatteryMode> modes = storedModes();
        // The two starting modes plus the one just saved.
        assertEquals(3, modes.size());
        BatteryMode work = modes.get(2);
        assertEquals("Work", work.getName());
        // Each container that was clicked turns its toggle on. Toggles that were not clicked stay
        // off.
        assertTrue(work.isWifi() && work.isBluetooth() && work.isBrightnessAuto() && work.isEditable());
        assertFalse(work.isData() || work.isAutosync() || work.isVibrate());
        assertEquals(60000, work.getScreenTimeout());

        // The saved mode goes back in as a Serializable extra, so the editor starts from the
        // stored values, with Wi-Fi already on.
        Intent edit = new Intent(app, BatteryAddModeActivity.class).putExtra("INTENT_EXTRA_ADD_MODE", 1)
                .putExtra("INTENT_EXTRA_BATTERY_MODE", work);
        BatteryAddModeActivity editor = Robolectric.buildActivity(BatteryAddModeActivity.class, edit).setup().get();
        assertEquals(app.getString(R.string.edit_mode), editor.<TextView>findViewById(R.id.activity_add_mode_tv_title).getText().toString());
        assertTrue(editor.wifiToggle.isChecked());
        editor.nameEdit.setText("Office");
        // A second click on the Wi-Fi container turns it off again. Bluetooth is left as it was.
        click(editor, R.id.activity_add_mode_wifi_container);
        click(editor, R.id.activity_add_mode_data_container);
        click(editor, R.id.activity_battery_add_mode_button_save);
        assertTrue(editor.isFinishing());

        BatteryMode office = storedModes().get(2);
        // Same id and still at index 2, so the save updated the row and did not insert a new one.
        assertEquals(work.getId(), office.getId());
        assertEquals("Office", office.getName());
        assertFalse(office.isWifi());
        assertTrue(office.isData() && office.isBluetooth());
    }

    @Test
    public void emptyAndTakenNamesAreRefusedAndCancelStoresNothing() {
        BatteryAddModeActivity screen = Robolectric.buildActivity(BatteryAddModeActivity.class,
                new Intent(app, BatteryAddModeActivity.class).putExtra("INTENT_EXTRA_ADD_MODE", 2)).setup().get();
        // Saving with an empty name shows the null-name notice and keeps the screen open.
        click(screen, R.id.activity_battery_add_mode_button_save);
        assertEquals(app.getString(R.string.notice_name_null), screen.nameStatus.getText().toString());
        assertFalse(screen.isFinishing());

        // The taken-name notice shows as soon as the text changes, before any save. "Sleep late"
        // below shows that a name which only begins with an existing one is accepted.
        screen.nameEdit.setText("Sleep");
        assertEquals(View.VISIBLE, screen.nameStatus.getVisibility());
        assertEquals(app.getString(R.string.notice_name_exist), screen.nameStatus.getText().toString());
        click(screen, R.id.activity_battery_add_mode_button_save);
        assertFalse(screen.isFinishing());

        screen.nameEdit.setText("Sleep late");
        assertEquals(View.GONE, screen.nameStatus.getVisibility());
        click(screen, R.id.activity_battery_add_mode_button_cancel);
        assertTrue(screen.isFinishing());
        // Cancel closes the screen without writing, so only the two starting modes remain.
        assertEquals(2, storedModes().size());
    }

    @Test
    public void readOnlyModeShowsNoNameNoButtonsAndLocksBrightness() {
        // The first stored mode, Sleep, is not editable. Opening it shows its name as the title,
        // hides the name field and buttons, and locks the brightness controls.
        BatteryMode sleep = storedModes().get(0);
        assertFalse(sleep.isEditable());
        Intent show = new Intent(app, BatteryAddModeActivity.class).putExtra("INTENT_EXTRA_ADD_MODE", 1)
                .putExtra("INTENT_EXTRA_BATTERY_MODE", sleep);
        BatteryAddModeActivity screen = Robolectric.buildActivity(BatteryAddModeActivity.class, show).setup().get();
        assertEquals("Sleep", screen.<TextView>findViewById(R.id.activity_add_mode_tv_title).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_add_mode_name_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_battery_add_mode_button_container).getVisibility());
        assertFalse(screen.findViewById(R.id.activity_add_mode_brightness_cb_auto).isClickable());
        assertFalse(screen.brightnessSeekBar.isEnabled());
    }

    /**
     * The saver screen passes the mode list as Gson JSON in INTENT_EXTRA_MODE_LIST, and that same
     * intent is then used to start the schedule screen.
     */
    private BatteryScheduleActivity openSchedule() {
        Intent intent = fromSaver(R.id.activity_battery_bt_schedule);
        ArrayList<BatteryMode> modes = new Gson().fromJson(intent.getStringExtra("INTENT_EXTRA_MODE_LIST"),
                new TypeToken<ArrayList<BatteryMode>>() {}.getType());
        assertEquals(2, modes.size());
        return Robolectric.buildActivity(BatteryScheduleActivity.class, intent).setup().get();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private int bootReceiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootCompletedReceiver.class));
    }

    @Test
    public void scheduleSwitchSetsAndCancelsBothAlarmsAndTheBootReceiver() {
        BatteryScheduleActivity schedule = openSchedule();
        // With the reset values, mode 1 is shown as Sleep and mode 2 as Normal.
        assertEquals("Sleep", schedule.scheduleSecondText.getText().toString());
        assertEquals("Normal", schedule.outScheduleSecondText.getText().toString());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // Turning the switch on schedules two alarms, one for start and one for stop, enables the
        // boot receiver and stores the on state.
        schedule.scheduleSwitch.setChecked(true);
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
        assertTrue(prefs.getBoolean(SharedPrefs.scheduleOnOffKey, false));

        // Off from a new screen (a new receiver object): both alarms go.
        BatteryScheduleActivity again = openSchedule();
        // The new screen reads the stored state back, so its switch starts checked.
        assertTrue(again.scheduleSwitch.isChecked());
        again.scheduleSwitch.setChecked(false);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
        assertFalse(prefs.getBoolean(SharedPrefs.scheduleOnOffKey, true));
    }

    @Test
    public void pickersSaveTheirChoiceAndRescheduleAndLongPressEdits() {
        BatteryScheduleActivity schedule = openSchedule();
        // While off, the rows ignore clicks.
        click(schedule, R.id.activity_battery_schedule_start_time_container);
        // A click on a row while the schedule is off never creates the time picker.
        assertTrue(schedule.timePicker == null);
        schedule.scheduleSwitch.setChecked(true);

        click(schedule, R.id.activity_battery_schedule_start_time_container);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 is shown with zero padding as "07:05" and stored as 7 * 100 + 5 = 705.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", schedule.startTimeText.getText().toString());
        assertEquals(705, prefs.getInt(SharedPrefs.startTimeKey, 0));

        click(schedule, R.id.activity_battery_out_schedule_container);
        ListView list = (ListView) schedule.modePickerDialog.findViewById(R.id.dialog_screen_timeout_listview);
        // List position 0 is mode 1 (Sleep); choosing it stores 1 as the out-of-schedule mode.
        list.performItemClick(null, 0, 0);
        assertEquals("Sleep", schedule.outScheduleSecondText.getText().toString());
        assertEquals(1, prefs.getInt(SharedPrefs.modeOutTimeKey, 0));

        List<ShadowAlarmManager.ScheduledAlarm> set = alarms().getScheduledAlarms();
        assertEquals(2, set.size());
        // Adds up both trigger times, each as hours * 100 + minutes, so the check holds in either
        // alarm order: 705 + 800 = 1505.
        int hours = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            // Both alarms now apply mode 1; the start one fires at 07:05, the stop one at 08:00.
            assertEquals(1, shadowOf(alarm.operation).getSavedIntent().getIntExtra("INTENT_EXTRA_BATTERY_MODE_ID", 0));
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            hours += at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE);
        }
        assertEquals(705 + 800, hours);

        click(schedule, R.id.activity_battery_schedule_container);
        // A long press on position 1 (Normal) in the in-schedule picker opens that mode in the
        // editor with extra 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Intent edit = shadowOf(schedule).getNextStartedActivity();
        assertEquals(BatteryAddModeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("INTENT_EXTRA_ADD_MODE", 0));
        assertEquals("Normal", ((BatteryMode) edit.getSerializableExtra("INTENT_EXTRA_BATTERY_MODE")).getName());
    }
}
