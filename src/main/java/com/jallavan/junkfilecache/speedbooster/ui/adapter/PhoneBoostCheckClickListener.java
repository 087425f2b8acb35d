/*
 * Click handler for an app row's checkbox. It sets the box to the state it already has, and
 * because the state does not change, CompoundButton does not fire the change listener again.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.view.View;

class PhoneBoostCheckClickListener implements View.OnClickListener {
    final PhoneBoostAdapter adapter;
    final AppItemViewHolder holder;

    PhoneBoostCheckClickListener(PhoneBoostAdapter adapter, AppItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.holder.cbSelect.setChecked(this.holder.cbSelect.isChecked());
    }
}
