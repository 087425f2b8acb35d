/*
 * Shows a form for one battery mode, either a fresh BatteryMode or one carried in the launching
 * Intent, and copies its brightness, auto-brightness, Wi-Fi, Bluetooth, data, auto-sync and
 * vibrate settings onto the controls. onCreate works out which mode to show and opens the
 * BatteryModeDao, then initViews looks up the views, fills them from batteryMode, and wires the
 * listeners. One shared BatteryAddModeClickListener takes the clicks, while separate listener
 * objects, each given this activity, handle the seek bar, the auto-brightness box, the name field
 * and the timeout list. An existing mode that is not editable is shown read-only, with the name
 * field and buttons hidden and the controls dimmed. The DAO stays open until onDestroy closes it.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.model.BatteryMode;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.BatteryModeDao;

@SuppressLint("CutPasteId")
public class BatteryAddModeActivity extends AppCompatActivity {
    /**
     * Opened in onCreate before the form is built and closed in onDestroy. It is package-visible,
     * so other classes in this package can reach the same open instance.
     */
    BatteryModeDao modeDao;
    CheckBox expandBrightnessBox;
    FrameLayout brightnessChangeContainer;
    ToggleButton wifiToggle;
    ToggleButton bluetoothToggle;
    ToggleButton dataToggle;
    ToggleButton autosyncToggle;
    ToggleButton vibrateToggle;
    /**
     * The mode shown and edited by the form. Its isEditable flag decides whether the name field,
     * the buttons and the brightness controls can be used.
     */
    BatteryMode batteryMode;
    Dialog screenTimeoutDialog;
    EditText nameEdit;
    SeekBar brightnessSeekBar;
    TextView screenTimeoutSecond;
    TextView brightnessSecond;
    TextView nameStatus;
    /**
     * Read from INTENT_EXTRA_ADD_MODE and 2 when the extra is absent. The value 2 is handled as
     * adding a new mode, with the add title and the form always shown. The value 1 loads the mode
     * from the Intent, and any other value gets a fresh BatteryMode but a title chosen by
     * isEditable.
     */
    int addMode;
    /**
     * Each label matches the entry at the same index in DELAY_VALUES_MS and TIMEOUT_SHORT_LABELS;
     * for example, index 2 is "1 minute", 60000 ms and "1m". The three arrays must keep the same
     * length and order.
     */
    static final String[] TIMEOUT_LABELS = {
            "15 seconds",
            "30 seconds",
            "1 minute",
            "2 minutes",
            "5 minutes",
            "10 minutes"
    };
    /**
     * Timeouts in milliseconds, from 15000 (15 s) up to 600000 (10 min).
     */
    static final int[] DELAY_VALUES_MS = {
            15000, 30000, 60000, 120000, 300000, 600000
    };
    private static final String[] TIMEOUT_SHORT_LABELS = {"15s", "30s", "1m", "2m", "5m", "10m"};
    private TextView titleView, brightnessTitle, screenTimeoutTitle, wifiTitle, bluetoothTitle, dataTitle,
            autosyncTitle, vibrateTitle;
    private LinearLayout buttonContainer;
    private Button saveButton, cancelButton;
    private RelativeLayout nameContainer;
    private CheckBox autoBrightnessBox;
    /**
     * One instance serves every clickable row, the up button, save and cancel, so it has to tell
     * them apart by the clicked view.
     */
    private View.OnClickListener clickListener = new BatteryAddModeClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_battery_add_mode);

        Intent intent = getIntent();

        // With addMode 1 the Intent must carry a BatteryMode under INTENT_EXTRA_BATTERY_MODE.
        // initViews reads batteryMode straight away, so it has to be set before that call.
        addMode = intent.getIntExtra("INTENT_EXTRA_ADD_MODE", 2);
        if (addMode == 1) {
            batteryMode = (BatteryMode) intent.getSerializableExtra("INTENT_EXTRA_BATTERY_MODE");
        } else {
            batteryMode = new BatteryMode();
        }
        modeDao = new BatteryModeDao(this);
        modeDao.open();
        initViews();
    }
    @Override
    protected void onDestroy() {
        // The database is closed before its helper, and both before super.onDestroy runs.
        modeDao.closeDatabase();
        modeDao.closeHelper();
        super.onDestroy();
    }
    public void initViews() {
        titleView = (TextView) findViewById(R.id.activity_add_mode_tv_title);
        nameContainer = (RelativeLayout) findViewById(R.id.activity_add_mode_name_container);
        nameEdit = (EditText) findViewById(R.id.activity_add_mode_et_name);
        nameStatus = (TextView) findViewById(R.id.activity_add_mode_tv_name_status);
        brightnessSecond = (TextView) findViewById(R.id.activity_add_mode_brightness_tv_second);
        screenTimeoutSecond = (TextView) findViewById(R.id.activity_add_mode_screen_timeout_tv_second);

        brightnessSeekBar = (SeekBar) findViewById(R.id.activity_add_mode_brightness_sb_level);
        expandBrightnessBox = (CheckBox) findViewById(R.id.activity_add_mode_brightness_cb_expand);
        autoBrightnessBox = (CheckBox) findViewById(R.id.activity_add_mode_brightness_cb_auto);
        brightnessChangeContainer = (FrameLayout) findViewById(R.id.activity_add_mode_brightness_change_container);
        // The brightness editing area starts collapsed whatever the mode holds.
        brightnessChangeContainer.setVisibility(View.GONE);

        wifiToggle = (ToggleButton) findViewById(R.id.activity_add_mode_wifi_cb_expand);
        bluetoothToggle = (ToggleButton) findViewById(R.id.activity_add_mode_bluetooth_cb_expand);
        dataToggle = (ToggleButton) findViewById(R.id.activity_add_mode_data_cb_expand);
        autosyncToggle = (ToggleButton) findViewById(R.id.activity_add_mode_autosync_cb_expand);
        vibrateToggle = (ToggleButton) findViewById(R.id.activity_add_mode_vibrate_cb_expand);

        brightnessTitle = (TextView) findViewById(R.id.activity_add_mode_brightness_tv_first);
        screenTimeoutTitle = (TextView) findViewById(R.id.activity_add_mode_screen_timeout_tv_first);
        wifiTitle = (TextView) findViewById(R.id.activity_add_mode_wifi_tv_first);
        bluetoothTitle = (TextView) findViewById(R.id.activity_add_mode_bluetooth_tv_first);
        dataTitle = (TextView) findViewById(R.id.activity_add_mode_data_tv_first);
        autosyncTitle = (TextView) findViewById(R.id.activity_add_mode_autosync_tv_first);
        vibrateTitle = (TextView) findViewById(R.id.activity_add_mode_vibrate_tv_first);

        // Controls are filled before their change listeners are attached further down (seek bar,
        // auto box, name watcher). This keeps these first setChecked, setProgress and setText
        // calls from reaching those listeners.
        autoBrightnessBox.setChecked(batteryMode.isBrightnessAuto());
        brightnessSeekBar.setProgress(batteryMode.getBrightnessLevel());
        wifiToggle.setChecked(batteryMode.isWifi);
        bluetoothToggle.setChecked(batteryMode.isBluetooth);
        dataToggle.setChecked(batteryMode.isData);
        autosyncToggle.setChecked(batteryMode.isAutosync);
        vibrateToggle.setChecked(batteryMode.isVibrate);

        buttonContainer = (LinearLayout) findViewById(R.id.activity_battery_add_mode_button_container);
        saveButton = (Button) findViewById(R.id.activity_battery_add_mode_button_save);
        cancelButton = (Button) findViewById(R.id.activity_battery_add_mode_button_cancel);
        RelativeLayout mBrightnessLayout = (RelativeLayout) findViewById(R.id.activity_add_mode_brightness_container);
        mBrightnessLayout.setOnClickListener(clickListener);

        ImageButton upButton = (ImageButton) findViewById(R.id.activity_battery_add_mode_bt_up);
        upButton.setOnClickListener(clickListener);
        // The title shows the add_mode string for a new mode, the mode's own name for a read-only
        // mode, and the edit_mode string otherwise.
        if (addMode == 2) {
            titleView.setText(getString(R.string.add_mode));
        } else if (!(batteryMode.isEditable)) {
            titleView.setText(batteryMode.getName());
        } else {
            titleView.setText(getString(R.string.edit_mode));
        }
        if (batteryMode.isBrightnessAuto()) {
            brightnessSecond.setText(getString(R.string.str_auto));
        } else {
            // Multiplying before dividing keeps integer precision. For example, progress 128 with
            // max 255 gives 12800 / 255 = 50, shown as "50%".
            brightnessSecond.setText((brightnessSeekBar.getProgress() * 100) / brightnessSeekBar.getMax() + "%");
        }
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

        // Read-only case: the mode is not editable and is not being added. The name field and the
        // save/cancel row disappear, and the brightness controls stop taking input.
        if (!(batteryMode.isEditable) && addMode != 2) {
            nameContainer.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.GONE);
            autoBrightnessBox.setClickable(false);
            brightnessSeekBar.setEnabled(false);
            setControlsEnabled(batteryMode.isEditable);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            nameContainer.setVisibility(View.VISIBLE);
        }
        // Set in both branches. For a new mode it holds whatever name a fresh BatteryMode starts
        // with.
        nameEdit.setText(batteryMode.getName());

        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        RelativeLayout timeoutLayout = (RelativeLayout) findViewById(R.id.activity_add_mode_screen_timeout_container);
        timeoutLayout.setOnClickListener(clickListener);
        RelativeLayout wifiLayout = (RelativeLayout) findViewById(R.id.activity_add_mode_wifi_container);
        wifiLayout.setOnClickListener(clickListener);
        RelativeLayout bluetoothLayout = (RelativeLayout) findViewById(R.id.activity_add_mode_bluetooth_container);
        bluetoothLayout.setOnClickListener(clickListener);
        RelativeLayout dataLayout = (RelativeLayout) findViewById(R.id.activity_add_mode_data_container);
        dataLayout.setOnClickListener(clickListener);
        RelativeLayout autosyncLayout = (RelativeLayout) findViewById(R.id.activity_add_mode_autosync_container);
        autosyncLayout.setOnClickListener(clickListener);
        RelativeLayout vibrateLayout = (RelativeLayout) findViewById(R.id.activity_add_mode_vibrate_container);
        vibrateLayout.setOnClickListener(clickListener);


        autoBrightnessBox.setOnCheckedChangeListener(new BrightnessAutoListener(this));
        autoBrightnessBox.setClickable(batteryMode.isEditable);
        // The seek bar stays usable only in an editable mode while auto brightness is off.
        brightnessSeekBar.setEnabled(batteryMode.isEditable && !(autoBrightnessBox.isChecked()));

        // The watcher is attached after the name is filled in, so the initial text does not
        // trigger it.
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        // Dims the titles and value texts when the mode is not editable. The toggles themselves
        // are not changed here.
        setControlsEnabled(batteryMode.isEditable);

    }

    /**
     * Touches only the text labels. The seek bar and the auto-brightness box get their enabled and
     * clickable states in initViews.
     */
    private void setControlsEnabled(boolean enabled) {
        brightnessTitle.setEnabled(enabled);
        brightnessSecond.setEnabled(enabled);
        screenTimeoutTitle.setEnabled(enabled);
        screenTimeoutSecond.setEnabled(enabled);
        wifiTitle.setEnabled(enabled);
        bluetoothTitle.setEnabled(enabled);
        dataTitle.setEnabled(enabled);
        autosyncTitle.setEnabled(enabled);
        vibrateTitle.setEnabled(enabled);
    }
    /**
     * The dialog is built on the first call and kept in screenTimeoutDialog, so later calls only
     * show it again with the same list and adapter. It closes on back or a touch outside, and a
     * tapped row goes to DropdownItemClickListener with this activity.
     */
    protected void showTimeoutDialog() {
        if (screenTimeoutDialog == null) {
            screenTimeoutDialog = new Dialog(this);
            screenTimeoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            screenTimeoutDialog.setContentView(R.layout.dialog_screen_timeout);
            screenTimeoutDialog.setCanceledOnTouchOutside(true);
            screenTimeoutDialog.setCancelable(true);
            final ListView timeoutList = (ListView) screenTimeoutDialog.findViewById(R.id.dialog_screen_timeout_listview);
            timeoutList.setAdapter(new ArrayAdapter<String>(this, R.layout.item_screen_timeout, R.id.item_screen_timeout_textview, TIMEOUT_LABELS));
            timeoutList.setOnItemClickListener(new DropdownItemClickListener(this));
        }
        screenTimeoutDialog.show();
    }
}
