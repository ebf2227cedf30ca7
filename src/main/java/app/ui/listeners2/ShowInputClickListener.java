/*
 * Click listener that switches a shared-secret screen from its prompt to phone-number entry. It
 * hides the prompt text, shows the input and the submit button, focuses the input, asks the input
 * method to show the keyboard for it and sets newNumberEntered on the fragment.
 */
package app.ui.listeners2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ShowInputClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment fragment;
    public final TextView promptText;

    public ShowInputClickListener(P2PSharedSecretFragment fragment, TextView promptText) {
        this.fragment = fragment;
        this.promptText = promptText;
    }

    @Override
    public void onClick(View v) {
        this.promptText.setVisibility(View.GONE);
        this.fragment.phoneNumberInput.setVisibility(View.VISIBLE);
        this.fragment.submitButton.setVisibility(View.VISIBLE);
        // The input gets focus first, since showSoftInput acts on a focused view.
        this.fragment.phoneNumberInput.requestFocus();
        ((InputMethodManager) (this.fragment.hostActivity != null ? this.fragment.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null)).showSoftInput(this.fragment.phoneNumberInput, 0);
        this.fragment.newNumberEntered = true;
    }
}
