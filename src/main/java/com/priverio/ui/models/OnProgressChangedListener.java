/*
 * Seek bar listener with empty start and stop tracking handlers, so subclasses implement only
 * onProgressChanged.
 */
package com.priverio.ui.models;

import android.widget.SeekBar;

public abstract class OnProgressChangedListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
