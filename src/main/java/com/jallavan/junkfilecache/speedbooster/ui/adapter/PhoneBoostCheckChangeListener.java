package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.widget.CompoundButton;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.ui.activities.PhoneBoostActivity;

/**
 * Keeps the item's check flag and PhoneBoostActivity's used-RAM total in step with the checkbox,
 * and logs an on or off analytics event.
 */
class PhoneBoostCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneBoostAdapter adapter;
    final AppItemViewHolder holder;

    PhoneBoostCheckChangeListener(PhoneBoostAdapter adapter, AppItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // The adapter must be built with a PhoneBoostActivity as its context; any other context
        // throws ClassCastException here.
        PhoneBoostActivity context = (PhoneBoostActivity) this.adapter.context;
        AnalyticsTracker tracker;
        String event;
        if (isCheck) {
            this.adapter.currentItem.setCheck(this.holder.cbSelect.isChecked());
            context.setUsedRam(context.getUsedRam() + this.adapter.currentItem.getSize());
            tracker = AnalyticsTracker.getInstance(this.adapter.context);
            event = "CLICK_ON_CHECKBOX_PHONE_BOOST_SCREEN";
        } else {
            tracker = AnalyticsTracker.getInstance(this.adapter.context);
            event = "CLICK_OFF_CHECKBOX_PHONE_BOOST_SCREEN";
        }
        tracker.logEvent(event);
        this.adapter.currentItem.setCheck(this.holder.cbSelect.isChecked());
        context.setUsedRam(context.getUsedRam() - this.adapter.currentItem.getSize());
    }
}
