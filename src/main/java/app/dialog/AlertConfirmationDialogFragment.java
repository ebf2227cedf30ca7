/*
 * Builds a single-button alert dialog that is stored entirely in fragment arguments, so it
 * survives the system recreating the fragment. Title, message, icon id, OK label and an optional
 * parcelable event go into a Bundle in newInstance, and onCreateDialog reads them back. Pressing
 * the button hands the event to ConfirmationButtonListener, which posts it through AppUtils; the
 * AlertDialog closes itself after a button click. The dialog cannot be cancelled by back or
 * outside touch, so the button is the only way out.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.tab.components.TextView;

import app.banking.helpers2.AppUtils;

public class AlertConfirmationDialogFragment extends DialogFragment {
    /**
     * Resolves the standard alert icon through AppUtils.getDrawableForDevice, then delegates to
     * newInstance with the same title, message and event.
     */
    public static AlertConfirmationDialogFragment newInstanceWithDefaultIcon(String title,String message,
                                                                             DialogConfirmationEvent event){
        int iconId = AppUtils.getDrawableForDevice(R.drawable.icon_dialog_alert_holo_light);

        return newInstance(title,iconId,message,event);
    }

    /**
     * The event may be null; onCreateDialog still adds the button, and pressing it then posts
     * nothing.
     */
    public static AlertConfirmationDialogFragment newInstance(String title, int iconId,
                                                             String message, DialogConfirmationEvent event){
        final AlertConfirmationDialogFragment dialog = new AlertConfirmationDialogFragment();

        Bundle args = new Bundle();
        args.putString("ConfirmationDialogFragment_Title",title);
        args.putString("ConfirmationDialogFragment_Message",message);
        args.putInt("ConfirmationDialogFragment_Icon",iconId);
        args.putParcelable("ConfirmationDialogFragment_Event", event);
        // The OK label is resolved now and stored as a string, so the dialog keeps the text it had
        // when it was created.
        args.putString("ConfirmationDialogFragment_Button",AppUtils.getString(R.string.AlertButton_OK));

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("ConfirmationDialogFragment_Title");

        int iconId = getArguments().getInt("ConfirmationDialogFragment_Icon");

        String message = getArguments().getString("ConfirmationDialogFragment_Message");

        String buttonText = getArguments().getString("ConfirmationDialogFragment_Button");

        // The same event instance travels through the Bundle as a Parcelable, so its type must be
        // parcelable to survive recreation.
        final DialogConfirmationEvent event = getArguments().getParcelable("ConfirmationDialogFragment_Event");

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View dialogBody = inflater.inflate(R.layout.confirmation_dialog_fragment_layout, null);

        View dialogTitle = inflater.inflate(R.layout.confirmation_dialog_fragment_title_layout, null);

        TextView titleTextView = dialogTitle.findViewById(R.id.title);

        titleTextView.setText(title);

        TextView messageTextView = dialogBody.findViewById(R.id.message);

        messageTextView.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCustomTitle(dialogTitle)
               .setView(dialogBody)
               .setCancelable(false)
               .setPositiveButton(buttonText, new ConfirmationButtonListener(this, event));

        // An id of 0 (no icon, also getInt's default for a missing key) or a negative value leaves
        // the dialog without an icon.
        if (iconId > 0)
            builder.setIcon(iconId);

        // Both the builder and the fragment are set non-cancelable; the fragment flag is what
        // blocks back-press dismissal of a DialogFragment's dialog.
        setCancelable(false);

        return builder.create();
    }

}
