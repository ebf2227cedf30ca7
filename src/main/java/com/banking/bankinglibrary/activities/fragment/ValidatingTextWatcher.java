/*
 * Guards the memo field of EditBillPaymentFragment. beforeTextChanged records the text before each
 * change, and afterTextChanged puts that text back when the new non-empty text fails
 * BillPayUtils.matchesMemoPattern. Accepted or empty text refreshes the fragment's update button
 * instead.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.banking.helpers2.BillPayUtils;

/**
 * Text watcher for the memo field: restores the previous text when the new
 * text is rejected, otherwise refreshes the update button.
 */
public class ValidatingTextWatcher implements TextWatcher {

    private final EditBillPaymentFragment fragment;
    public CharSequence previousText;

    public ValidatingTextWatcher(EditBillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        if(!TextUtils.isEmpty(s)) {
            if(!BillPayUtils.matchesMemoPattern(s)) {
                // The watcher is detached while it restores the text, so setText and append do not
                // re-enter it. For example, with "abc" recorded and a rejected character typed,
                // the field returns to "abc".
                fragment.memoEntry.removeTextChangedListener(this);
                fragment.memoEntry.setText("");
                fragment.memoEntry.append(previousText);
                fragment.memoEntry.addTextChangedListener(this);
            } else {
                fragment.refreshUpdateButton();
            }
        } else {
            fragment.refreshUpdateButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Recorded on every edit; this is the text restored when the change is rejected.
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
