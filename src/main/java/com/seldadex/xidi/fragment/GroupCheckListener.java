/*
 * Keeps the shop's preset amount radio buttons and its typed amount field from both holding a
 * value, and recomputes the price for the chosen preset.
 */
package com.seldadex.xidi.fragment;

import android.widget.RadioGroup;

import com.seldadex.xidi.R;

class GroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    final tab_shopFragment fragment;

    GroupCheckListener(tab_shopFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When a preset is checked, any typed amount is cleared so the two inputs cannot disagree.
        if (((this.fragment.twentyRadio.isChecked()) || (this.fragment.fiftyRadio.isChecked()) || (this.fragment.hundredRadio.isChecked())) && (!this.fragment.isEditTextEmpty(this.fragment.numInput)))
            this.fragment.numInput.setText("");
        // Preset ids map to 20, 50 and 100, and the shop_hundred case falls out of the switch into
        // the call below. Any other id, including -1 after clearCheck(), returns with no refresh.
        switch (group.getCheckedRadioButtonId()) {
            default:
                return;
            case R.id.shop_twenty:
                this.fragment.refreshPrice(20);
                return;
            case R.id.shop_fifty:
                this.fragment.refreshPrice(50);
                return;
            case R.id.shop_hundred:
        }
        this.fragment.refreshPrice(100);
    }
}
