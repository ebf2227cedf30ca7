/*
 * Watches an edit field and, on every text change, passes its whole current text to the fragment's
 * checkPasswordRulesMatch; the before and after callbacks stay empty, so the check runs once per
 * edit.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.banking.bankinglibrary.activities.fragment.PasswordResetFragment;

public class PasswordResetNewTextWatcher implements TextWatcher {
    public final PasswordResetFragment fragment;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public PasswordResetNewTextWatcher(PasswordResetFragment passwordResetFragment) {
        this.fragment = passwordResetFragment;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.fragment.checkPasswordRulesMatch(charSequence);
    }
}
