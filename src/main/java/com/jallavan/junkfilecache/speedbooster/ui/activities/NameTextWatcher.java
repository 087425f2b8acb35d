/*
 * Checks the mode name on each text change and sets the notice under the field. It shows an
 * empty-name notice, a name-taken notice from the mode database, or nothing when the name can be
 * used.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;

class NameTextWatcher implements TextWatcher {
    final BatteryAddModeActivity activity;
    NameTextWatcher(BatteryAddModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty is checked first, so existsByName never receives an empty string from here.
        if (s.toString().equals("")) {
            activity.nameStatus.setVisibility(View.VISIBLE);
            activity.nameStatus.setText(activity.getString(R.string.notice_name_null));
            return;
        }

        // existsByName is queried on every change to the text, on the thread that delivers the
        // edit.
        if(activity.modeDao.existsByName(s.toString())) {
            activity.nameStatus.setVisibility(View.VISIBLE);
            activity.nameStatus.setText(activity.getString(R.string.notice_name_exist));
            return;
        }

        // A name that is neither empty nor taken clears both the notice and its text.
        activity.nameStatus.setVisibility(View.GONE);
        activity.nameStatus.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
