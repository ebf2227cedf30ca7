/*
 * Dialog that edits one line of text. Title, button labels, hint and default value come from
 * arguments, while inputType, inputFilters and listener are public fields set by the caller. The
 * instance is retained across configuration changes, so those fields survive. The positive button
 * and the keyboard Done or Enter key both pass getInputText to onTextSubmitted. The negative
 * button calls onCancelled, and each path then dismisses.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.google.android.material.textfield.TextInputEditText;

import app.banking.helpers2.AppUtils;

public class TextInputDialogFragment extends DialogFragment implements TextView.OnEditorActionListener {

    /**
     * 0 means keep the input type from the layout.
     */
    public int inputType;
    public TextInputListener listener;
    public InputFilter[] inputFilters;


    public interface TextInputListener {
        void onTextSubmitted(String text);

        void onCancelled();
    }

    //*** METHODS ***

    @NonNull
    public final String getInputText() {
        // Returns an empty string when no dialog exists, so callers never get null.
        return getDialog() != null ? ((TextInputEditText) getDialog().findViewById(R.id.text_input)).getText().toString() : "";
    }

    //*** CONSTRUCTORS ***

    public TextInputDialogFragment() {
        super();
        // Retaining the instance keeps listener, inputType and inputFilters, which are not in
        // arguments, across configuration changes.
        setRetainInstance(true);
    }

    //*** ANDROID METHODS ***

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String title = getArguments().getString("TITLE", "");
        String positiveButtonLabel = getArguments().getString("POSITIVE_BUTTON_LABEL", AppUtils.getString(R.string.dialog_fragment_positive_button));
        String negativeButtonLabel = getArguments().getString("NEGATIVE_BUTTON_LABEL", AppUtils.getString(R.string.dialog_fragment_negative_button));
        String hintText = getArguments().getString("HINT", "");
        String inputText = getArguments().getString("DEFAULT_VALUE", "");

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View titleView = inflater.inflate(R.layout.confirmation_dialog_fragment_title_layout, null);
        View dialogBody = inflater.inflate(R.layout.dialog_fragment_text_input_layout, null);

        TextView titleTextView = titleView.findViewById(R.id.title);
        titleTextView.setText(title);

        EditText editText = dialogBody.findViewById(R.id.text_input);

        // Only a non-zero type replaces the layout's input type.
        if (inputType != 0) {
            editText.setInputType(inputType);
        }

        if (inputFilters != null) {
            editText.setFilters(inputFilters);
        }

        if (!hintText.isEmpty()) {
            editText.setHint(hintText);
        }

        if (!inputText.isEmpty()) {
            editText.setText(inputText);
        }

        // Puts the cursor after any default text so typing appends.
        editText.setSelection(editText.length());
        editText.setOnEditorActionListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.setCustomTitle(titleView)
                .setView(dialogBody)
                .setPositiveButton(positiveButtonLabel, new TextInputPositiveListener(this))
                .setNegativeButton(negativeButtonLabel, new TextInputNegativeListener(this))
                .create();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // keep the retained dialog from being dismissed together with the view
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returns true only when it handles the action, which tells the editor the event was
        // consumed; other actions return false and keep default behaviour.
        if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())) {
            TextInputListener listener = this.listener;
            if (listener != null) {
                listener.onTextSubmitted(getInputText());
            }
            dismiss();
            return true;
        }
        return false;
    }
}
