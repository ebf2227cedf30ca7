/*
 * Text watcher base whose before and after handlers do nothing, leaving only onTextChanged to
 * implement.
 */
package com.priverio.ui.models;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class OnTextChangedListener implements TextWatcher {

    /**
     * Redeclared abstract so each subclass must supply this method.
     */
    @Override
    public abstract void onTextChanged(CharSequence charSequence, int start, int before, int count);

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


}
