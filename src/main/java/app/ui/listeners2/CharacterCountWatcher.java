/*
 * Keeps a send-money fragment's remaining-character counter and saved message text matched to an
 * editable field, recomputing both after each edit.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

public class CharacterCountWatcher implements TextWatcher {

    public final SendMoneyFragment fragment;

    public CharacterCountWatcher(SendMoneyFragment fragment) {
        // capture the fragment
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The remaining count is the maximum length minus the current length, so a maximum of 140 with
     * 25 typed shows 115. Nothing clamps the result, so text longer than the maximum shows a
     * negative number.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // calculate the character count
        fragment.characterCount = fragment.maxMessageLength - s.length();
        // update on the UI
        ((TextView) fragment.findViewSafe(R.id.character_count)).setText(Integer.toString(fragment.characterCount));
        //Save the message typed by user
        fragment.messageText = s.toString();
    }

}
