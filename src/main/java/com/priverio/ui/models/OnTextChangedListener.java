package com.priverio.ui.models;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only onTextChanged must be written; the before and after hooks do nothing.
 */
public abstract class OnTextChangedListener implements TextWatcher {

    @Override
    public abstract void onTextChanged(CharSequence charSequence, int i, int i2, int i3);

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


}
