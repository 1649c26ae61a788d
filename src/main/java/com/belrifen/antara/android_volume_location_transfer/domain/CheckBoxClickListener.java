/*
 * Lets the volume list adapter report each row checkbox toggle, with the row's new selected state,
 * to its hosting context.
 */
package com.belrifen.antara.android_volume_location_transfer.domain;

public interface CheckBoxClickListener {
    void onCheckBoxClicked(boolean selected);
}
