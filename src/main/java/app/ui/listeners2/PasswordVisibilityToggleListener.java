/*
 * Click handler for the login screen's password end icon. The fragment's autoLoginEnabled flag
 * serves as the toggle state. When it is true, the text is shown and the icon switches to the hide
 * image. When it is false, the text is masked again and the icon switches to the show image. The
 * flag is flipped on each click.
 */
package app.ui.listeners2;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.banking.bankinglibrary.R;

/**
 * Toggles the visibility of the password field.
 */
public final class PasswordVisibilityToggleListener implements View.OnClickListener {
    public final LoginFragment owner;

    @Override
    public final void onClick(View view) {
        LoginFragment owner = this.owner;
        // Example: a true flag means the field is masked now, so this click reveals it and sets
        // the flag to false.
        if (owner.autoLoginEnabled) {
            owner.passwordLayout.setEndIconDrawable(R.drawable.login_page_hide_password_toggle);
            owner.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            owner.autoLoginEnabled = false;
        } else {
            owner.passwordLayout.setEndIconDrawable(R.drawable.login_page_show_password_toggle);
            owner.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            owner.autoLoginEnabled = true;
        }
        EditText editText = owner.passwordField;
        // Puts the cursor back at the end of the text after the input type change.
        editText.setSelection(editText.getText().length());
    }

    public PasswordVisibilityToggleListener(LoginFragment fragment) {
        this.owner = fragment;
    }
}
