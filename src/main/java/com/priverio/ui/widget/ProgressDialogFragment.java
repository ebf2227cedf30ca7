/*
 * Shows a blocking progress dialog kept under a fragment tag. showDialog dismisses any dialog
 * already added under the tag and shows a new one built by start, while hideDialog dismisses
 * whatever fragment holds the tag. The fragment retains its instance and cannot be cancelled by
 * the user, so it stays until it is hidden or dismissed.
 */
package com.priverio.ui.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.priverio.ui.R;

import org.apache.commons.lang3.StringUtils;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG_PROGRESS_DIALOG = "TAG_PROGRESS_DIALOG";

    private static final String KEY_MESSAGE = "KEY_MESSAGE";

    public static void hideDialog(final FragmentManager fm) {
        hideDialog(fm, TAG_PROGRESS_DIALOG);
    }

    public static void showDialog(final FragmentManager fm, final String message) {
        showDialog(fm, message, TAG_PROGRESS_DIALOG);
    }

    /**
     * A null message leaves the fragment without arguments, which onCreateDialog treats like a
     * blank message.
     */
    public static ProgressDialogFragment start(final String message) {
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        if (null != message) {
            Bundle args = new Bundle();
            args.putString(KEY_MESSAGE, message);
            dialogFragment.setArguments(args);
        }
        return dialogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps the fragment across configuration changes. With setCancelable(false),
        // back presses and outside taps do not close it.
        setRetainInstance(true);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = null;

        Bundle args = getArguments();
        if (null != args && args.containsKey(KEY_MESSAGE)) {
            message = args.getString(KEY_MESSAGE);
        }

        Dialog dialog;
        // A blank message, such as null or "  ", gets a transparent window with the text-free
        // layout. Any other text uses the standard dialog showing that message.
        if (StringUtils.isBlank(message)) {
            dialog = ProgressDialog.show(getActivity(), null, null);

            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setContentView(R.layout.sb__progress_dialog_no_text);
        } else {
            dialog = ProgressDialog.show(getActivity(), null, message);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Clearing the dismiss message keeps a retained instance's dialog from being dismissed
            // when its view is torn down during a configuration change.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public static void hideDialog(final FragmentManager fm, final String tag) {
        // The fragment under the tag must be a DialogFragment, or the cast fails. When no fragment
        // holds the tag, nothing happens.
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        if (null != fragment) {
            fragment.dismiss();
        }
    }

    public static void showDialog(final FragmentManager fm, final String message, final String tag) {
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        // Only an added fragment is dismissed before the new one is shown under the same tag.
        if (null != fragment && fragment.isAdded()) {
            fragment.dismiss();
        }
        start(message).show(fm, tag);
    }

}
