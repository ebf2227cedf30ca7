/*
 * Shows a configurable alert dialog whose buttons report the user's choice back to a target
 * fragment. Callers fill an AlertDialogSettings and pass it to newInstance. newInstance stores the
 * settings in the fragment's arguments, so onCreateDialog can read them again after the fragment
 * is recreated. onCreateDialog inflates the chosen layout, labels or hides each button it finds,
 * and wires each one through setupActionButton. A click delivers an Intent to the target
 * fragment's onActivityResult, and getResult turns that Intent back into a DialogAction.
 */
package com.priverio.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.priverio.ui.R;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class AlertDialogFragment extends DialogFragment {

    private static final String DIALOG_SETTINGS_BUNDLE_KEY = "DIALOG_SETTINGS_BUNDLE_KEY";
    private static final String RESULT_ACTION_BUNDLE_KEY = "RESULT_ACTION_BUNDLE_KEY";

    public enum DialogAction {
        POSITIVE,
        NEUTRAL,
        NEGATIVE;
    }

    /**
     * Options read by onCreateDialog; the class must be Serializable because it travels inside the
     * arguments Bundle. A null or empty title or message is not set, and an empty button label
     * hides that button. mResourceId picks the layout to inflate and defaults to sb__dialog.
     */
    public static class AlertDialogSettings implements Serializable {
        public CharSequence mMessage;
        public String mNegativeButton;
        public String mNeutralButton;
        public String mPositiveButton;
        public String mTitle;
        public boolean mIsCancellable = true;
        public int mResourceId = R.layout.sb__dialog;
    }

    /**
     * Reads back the DialogAction that a button click stored under RESULT_ACTION_BUNDLE_KEY, and
     * returns null when data carries no such extra.
     */
    public static DialogAction getResult(final Intent data) {
        return (DialogAction) data.getSerializableExtra(RESULT_ACTION_BUNDLE_KEY);
    }

    public static AlertDialogFragment newInstance(final AlertDialogSettings settings) {
        AlertDialogFragment arg = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(DIALOG_SETTINGS_BUNDLE_KEY, settings);
        arg.setArguments(args);
        return arg;
    }

    private String getResultAction() {
        return RESULT_ACTION_BUNDLE_KEY;
    }

    /**
     * A target fragment must have been set, because the click reports to getTargetFragment(). The
     * result code is always RESULT_OK, so the chosen button travels only in the extra. The dialog
     * is dismissed after the result is delivered.
     */
    private void setupActionButton(final TextView button, final DialogAction action) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent();
                intent.putExtra(getResultAction(), action);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogSettings settings = (AlertDialogSettings) getArguments()
                .getSerializable(DIALOG_SETTINGS_BUNDLE_KEY);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!StringUtils.isEmpty(settings.mTitle)) {
            builder.setTitle(settings.mTitle);
        }
        if (!StringUtils.isEmpty(settings.mMessage)) {
            builder.setMessage(settings.mMessage);
        }
        builder.setCancelable(settings.mIsCancellable);
        View view = LayoutInflater.from(getActivity()).inflate(settings.mResourceId, null);
        // Each of the three buttons is optional in the layout, and a null lookup skips it. An
        // empty label from settings hides the button. Otherwise, text already set in the layout
        // wins over the settings label: a label "OK" is used only when the layout's button has no
        // text. The listener is attached either way.
        final TextView mPositiveButton = (TextView) view.findViewById(R.id.sb__positive_button);
        if (mPositiveButton != null) {
            String positiveButton = settings.mPositiveButton;
            if (StringUtils.isEmpty(positiveButton)) {
                mPositiveButton.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mPositiveButton.getText())) {
                    mPositiveButton.setText(positiveButton);
                }
            }
            setupActionButton(mPositiveButton, DialogAction.POSITIVE);
        }
        final TextView mNeutralButton = (TextView) view.findViewById(R.id.sb__neutral_button);
        if (mNeutralButton != null) {
            String neutralButton = settings.mNeutralButton;
            if (StringUtils.isEmpty(neutralButton)) {
                mNeutralButton.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mNeutralButton.getText())) {
                    mNeutralButton.setText(neutralButton);
                }
            }
            setupActionButton(mNeutralButton, DialogAction.NEUTRAL);
        }
        final TextView mNegativeButton = (TextView) view.findViewById(R.id.sb__negative_button);
        if (mNegativeButton != null) {
            String negativeButton = settings.mNegativeButton;
            if (StringUtils.isEmpty(negativeButton)) {
                mNegativeButton.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mNegativeButton.getText())) {
                    mNegativeButton.setText(negativeButton);
                }
            }
            setupActionButton(mNegativeButton, DialogAction.NEGATIVE);
        }
        // The inflated view is the dialog's whole custom content, and the builder's own buttons
        // are never set, so a choice reaches the target only through these views.
        builder.setView(view);

        return builder.create();
    }

}
