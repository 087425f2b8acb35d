/*
 * Shows and edits a battery-mode schedule: a start and a stop time, each stored as one int of
 * hours*100+minutes, plus one mode for inside the schedule and one for outside it. onCreate reads
 * the mode list as a JSON string from the launching intent and parses it with Gson into
 * BatteryMode objects, with a parallel list of their names. bindViews then loads the saved times,
 * and loadSavedModes turns the saved mode ids into list indexes. The saved on/off flag sets the
 * switch and, through applyEnabledState, greys out and blocks the rows. Clicks, the mode picker
 * and the switch go to separate listener classes given this activity, and applySchedule passes the
 * times and the chosen mode ids to BatteryModeAlarmReceiver.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AppPreferences;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;
import com.jallavan.junkfilecache.speedbooster.common.model.BatteryMode;
import com.jallavan.junkfilecache.speedbooster.common.receiver.BatteryModeAlarmReceiver;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BatteryScheduleActivity extends AppCompatActivity {

    /**
     * An index into modes, not a mode id; loadSavedModes overwrites it with the position of the
     * saved id and leaves it at 0 when no mode has that id.
     */
    int startModeIndex = 0; // index in modes list
    /**
     * Unless loadSavedModes finds the saved id, this stays 1, so modes.get in applySchedule needs
     * at least two modes in the list.
     */
    int stopModeIndex = 1; // index in modes list

    /**
     * Encoded as hours*100+minutes, so 1430 means 14:30; bindViews splits it back with /100 and
     * %100.
     */
    int startTime;
    int stopTime;

    /**
     * modeNames holds the same modes' names in the same order, so a row position in the picker
     * list is also an index into modes.
     */
    ArrayList<BatteryMode> modes;
    ArrayList<String> modeNames;

    /**
     * Created on the first showModePicker call and kept, so its list shows the names as they were
     * at that first call.
     */
    Dialog modePickerDialog;

    /**
     * Pads both parts to two digits, for example (8, 5) gives "08:05".
     */
    final String formatTime(int hours, int minutes) {
        return String.format("%02d:%02d", hours, minutes);
    }

    private TextView startTimeTitle, stopTimeTitle;
    TextView startTimeText, stopTimeText;
    private TextView scheduleFirstText, outScheduleFirstText;
    TextView scheduleSecondText, outScheduleSecondText;
    private RelativeLayout scheduleContainer, outScheduleContainer;
    private RelativeLayout startTimeContainer, stopTimeContainer;

    TimePickerDialog timePicker;
    SwitchCompat scheduleSwitch;

    AppPreferences preferences;
    private boolean scheduleEnabled;
    BatteryModeAlarmReceiver alarmReceiver = new BatteryModeAlarmReceiver();
    boolean pickingInScheduleMode = true;

    /**
     * The thumb and track are tinted with MULTIPLY filters, one colour pair for on and one for
     * off, and then the text and rows follow the flag. The back arrow is not in this list, so it
     * stays usable when the schedule is off.
     */
    final void applyEnabledState(boolean enabled) {
        if (enabled) {
            scheduleSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#ECECEC"), PorterDuff.Mode.MULTIPLY);
            scheduleSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#155B92"), PorterDuff.Mode.MULTIPLY);
        } else {
            scheduleSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.MULTIPLY);
            scheduleSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#426062"), PorterDuff.Mode.MULTIPLY);
        }
        // setEnabled on these TextViews only changes how they look; the setClickable calls below
        // are what stop the four rows from reacting to taps.
        startTimeTitle.setEnabled(enabled);
        stopTimeTitle.setEnabled(enabled);
        startTimeText.setEnabled(enabled);
        stopTimeText.setEnabled(enabled);
        scheduleFirstText.setEnabled(enabled);
        scheduleSecondText.setEnabled(enabled);
        outScheduleFirstText.setEnabled(enabled);
        outScheduleSecondText.setEnabled(enabled);
        startTimeContainer.setClickable(enabled);
        stopTimeContainer.setClickable(enabled);
        scheduleContainer.setClickable(enabled);
        outScheduleContainer.setClickable(enabled);
    }

    /**
     * Mode ids are looked up by index at call time, so startModeIndex and stopModeIndex must be
     * valid positions in modes when this runs.
     */
    final void applySchedule() {
        alarmReceiver.scheduleStart(this, startTime, modes.get(startModeIndex).getId());
        alarmReceiver.scheduleStop(this, stopTime, modes.get(stopModeIndex).getId());
    }

    /**
     * One listener instance serves the four rows and the back arrow; it is built at field setup
     * with a reference to this activity.
     */
    private View.OnClickListener rowClickListener = new BatteryScheduleClickListener(this);

    /**
     * preferences must already be set, as the last steps read the saved times from it; onCreate
     * assigns it before calling this.
     */
    public void bindViews() {
        // ============ Initialize TextViews ================
        startTimeTitle = (TextView) findViewById(R.id.activity_battery_schedule_tv_start_time_title);
        stopTimeTitle = (TextView) findViewById(R.id.activity_battery_schedule_tv_stop_time_title);
        startTimeText = (TextView) findViewById(R.id.activity_battery_schedule_tv_start_time);
        stopTimeText = (TextView) findViewById(R.id.activity_battery_schedule_tv_stop_time);
        scheduleFirstText = (TextView) findViewById(R.id.activity_battery_schedule_tv_first);
        outScheduleFirstText = (TextView) findViewById(R.id.activity_battery_out_schedule_tv_first);
        scheduleSecondText = (TextView) findViewById(R.id.activity_battery_schedule_tv_second);
        outScheduleSecondText = (TextView) findViewById(R.id.activity_battery_out_schedule_tv_second);

        // ================= Initialize Switch =================
        scheduleSwitch = (SwitchCompat) findViewById(R.id.activity_battery_schedule_switch);
        // ================= Add Event Listener ================
        startTimeContainer = (RelativeLayout) findViewById(R.id.activity_battery_schedule_start_time_container);
        startTimeContainer.setOnClickListener(rowClickListener);
        stopTimeContainer = (RelativeLayout) findViewById(R.id.activity_battery_schedule_stop_time_container);
        stopTimeContainer.setOnClickListener(rowClickListener);
        scheduleContainer = (RelativeLayout) findViewById(R.id.activity_battery_schedule_container);
        scheduleContainer.setOnClickListener(rowClickListener);
        outScheduleContainer = (RelativeLayout) findViewById(R.id.activity_battery_out_schedule_container);
        outScheduleContainer.setOnClickListener(rowClickListener);
        // Kept only as a local, so applyEnabledState never reaches it and it stays clickable.
        ImageView backLink = (ImageView) findViewById(R.id.activity_battery_schedule_bt_up);
        backLink.setOnClickListener(rowClickListener);
        // fill data
        startTime = preferences.getInt(SharedPrefs.startTimeKey, 0);
        stopTime = preferences.getInt(SharedPrefs.stopTimeKey, 8 * 100);
        // For 800: 800/100 = 8 and 800%100 = 0, which formatTime shows as "08:00".
        startTimeText.setText(formatTime(startTime / 100, startTime % 100));
        stopTimeText.setText(formatTime(stopTime / 100, stopTime % 100));
    }

    /**
     * The dialog has no title bar and closes on back or an outside tap. Both the tap and the
     * long-press handler are new BatteryModeItemClickListener objects for this activity.
     */
    protected void showModePicker() {
        if (modePickerDialog == null) {
            modePickerDialog = new Dialog(this);
            modePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            modePickerDialog.setContentView(R.layout.dialog_screen_timeout);
            modePickerDialog.setCanceledOnTouchOutside(true);
            modePickerDialog.setCancelable(true);
            ((TextView) modePickerDialog.findViewById(R.id.dialog_screen_tv_title)).setText(getString(R.string.select_mode));
            ListView lv = (ListView) modePickerDialog.findViewById(R.id.dialog_screen_timeout_listview);
            // Rows are built from modeNames, so a clicked position maps straight to the same index
            // in modes.
            lv.setAdapter(new ArrayAdapter(this, R.layout.item_screen_timeout, R.id.item_screen_timeout_textview, modeNames));
            lv.setOnItemClickListener(new BatteryModeItemClickListener(this));
            lv.setOnItemLongClickListener(new BatteryModeItemClickListener(this));
        }
        modePickerDialog.show();
    }

    /**
     * Saved ids default to 1 for in-schedule and 2 for out-of-schedule. Each loop stops at the
     * first mode with the matching id; if none matches, the index keeps its earlier value and the
     * label keeps its layout text. The labels are found in bindViews, so this has to run after it.
     */
    public void loadSavedModes() {
        int inModeId = preferences.getInt(SharedPrefs.modeInTimeKey, 1);
        int outModeId = preferences.getInt(SharedPrefs.modeOutTimeKey, 2);
        for (int i = 0; i < modes.size(); i++) {
            BatteryMode mode = modes.get(i);
            if (inModeId == mode.getId()) {
                startModeIndex = i;
                scheduleSecondText.setText(mode.getName());
                break;
            }
        }
        for (int i = 0; i < modes.size(); i++) {
            BatteryMode mode = modes.get(i);
            if (outModeId == mode.getId()) {
                stopModeIndex = i;
                outScheduleSecondText.setText(mode.getName());
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_schedule);

        modeNames = new ArrayList<>();
        preferences = AppPreferences.getInstance(this);

        // get modes from intent
        String gsonStr = getIntent().getStringExtra("INTENT_EXTRA_MODE_LIST");
        // create Gson type
        Type modeListType = new BatteryModeListToken(this).getType();
        // create data from gson
        modes = new Gson().fromJson(gsonStr, modeListType);

        for (BatteryMode mode : modes) {
            modeNames.add(mode.getName());
        }

        // bindViews finds scheduleSecondText and outScheduleSecondText, which loadSavedModes
        // writes the mode names into.
        bindViews();
        loadSavedModes(); // must be later than bindViews

        // Add onChecked Change Listener
        scheduleSwitch.setOnCheckedChangeListener(new ScheduleSwitchListener(this));


        // The listener is already attached, so if the saved value differs from the switch's
        // current state, setChecked fires it.
        scheduleEnabled = preferences.getBoolean(SharedPrefs.scheduleOnOffKey, false);
        scheduleSwitch.setChecked(scheduleEnabled);
        // Called directly so that the tints and row states also match when setChecked changes
        // nothing and the listener does not fire.
        applyEnabledState(scheduleEnabled);
    }
}
