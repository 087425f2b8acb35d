/*
 * Attached by PhoneBoostAdapter to one app row, together with the item that row showed at bind
 * time. Rebinding the holder to another item replaces this listener instead of sharing it.
 * adapter.context must be a PhoneBoostActivity, because the handler casts it.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.widget.CompoundButton;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.model.PhoneBoostItem;
import com.jallavan.junkfilecache.speedbooster.ui.activities.PhoneBoostActivity;

/**
 * Keeps its row's check flag and PhoneBoostActivity's used-RAM total in step with the checkbox,
 * shows that total, and logs an on or off analytics event.
 */
class PhoneBoostCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneBoostAdapter adapter;
    final AppItemViewHolder holder;
    final PhoneBoostItem item;

    PhoneBoostCheckChangeListener(PhoneBoostAdapter adapter, AppItemViewHolder holder, PhoneBoostItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        PhoneBoostActivity context = (PhoneBoostActivity) this.adapter.context;
        AnalyticsTracker tracker;
        String event;
        if (isCheck) {
            // Reads the flag back from the checkbox, which at this point matches isCheck.
            this.item.setCheck(this.holder.cbSelect.isChecked());
            // Checking adds the item's size and unchecking subtracts it. With used RAM 500 and a
            // size of 120, checking gives 620 and unchecking returns it to 500.
            context.setUsedRam(context.getUsedRam() + this.item.getSize());
            tracker = AnalyticsTracker.getInstance(this.adapter.context);
            event = "CLICK_ON_CHECKBOX_PHONE_BOOST_SCREEN";
        } else {
            tracker = AnalyticsTracker.getInstance(this.adapter.context);
            event = "CLICK_OFF_CHECKBOX_PHONE_BOOST_SCREEN";
            this.item.setCheck(this.holder.cbSelect.isChecked());
            context.setUsedRam(context.getUsedRam() - this.item.getSize());
        }
        tracker.logEvent(event);
        context.showSize(context.getUsedRam());
    }
}
