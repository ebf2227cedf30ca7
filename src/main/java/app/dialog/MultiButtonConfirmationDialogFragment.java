/*
 * Confirmation dialog with up to three buttons whose labels and parcelable events live in fragment
 * arguments. For each button, an empty label means no button; a label with no event gets
 * CancelClickListener, which cancels the dialog; a label with an event gets a listener that posts
 * that event through AppUtils. newInstance sets only title, message and the positive and negative
 * pairs, so the neutral button, title hiding and outside-touch cancel use their defaults unless
 * other code adds those keys. show commits with state loss allowed and ignores a null
 * FragmentManager.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogNeutralEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;

public class MultiButtonConfirmationDialogFragment extends DialogFragment{

    /**
     * Label and event keys are read back in onCreateDialog; a null event here selects the plain
     * cancel button.
     */
    public static MultiButtonConfirmationDialogFragment newInstance(String title,
                                                                    String description,
                                                                    String positiveLabel,
                                                                    DialogConfirmationEvent positiveEvent,
                                                                    String negativeLabel,
                                                                    DialogRejectionEvent negativeEvent) {
        final MultiButtonConfirmationDialogFragment dialog = new MultiButtonConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString("ConfirmationDialogFragment_Title",title);
        args.putString("ConfirmationDialogFragment_Message",description);
        args.putString("ConfirmationDialogFragment_PositiveLabel",positiveLabel);
        args.putParcelable("ConfirmationDialogFragment_Positive_Event", positiveEvent);
        args.putString("ConfirmationDialogFragment_NegativeLabel", negativeLabel);
        args.putParcelable("ConfirmationDialogFragment_Negative_Event", negativeEvent);
        dialog.setArguments(args);
        return dialog;
    }




    /**
     * Uses container id 0, so the fragment is added without a view container, and
     * commitAllowingStateLoss lets it be shown even after the activity saved its state.
     */
    public void show(FragmentManager fm, String tag) {
        if(fm != null) {
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.add(0, this, tag);
            ft.commitAllowingStateLoss();
        }
    }




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("ConfirmationDialogFragment_Title");

        // The key is absent unless another caller sets it, so the title shows by default.
        boolean isTitleVisibile = getArguments().getBoolean("ConfirmationDialogFragment_Title_VISIBILITY",true);

        String message = getArguments().getString("ConfirmationDialogFragment_Message");

        String positiveLabel = getArguments().getString("ConfirmationDialogFragment_PositiveLabel");

        final DialogConfirmationEvent positiveEvent = getArguments().getParcelable("ConfirmationDialogFragment_Positive_Event");

        // newInstance never writes the neutral keys, so for its dialogs neutralLabel is null and
        // no neutral button is added.
        String neutralLabel = getArguments().getString("ConfirmationDialogFragment_NeutralLabel");

        final DialogNeutralEvent neutralEvent = getArguments().getParcelable("ConfirmationDialogFragment_Neutral_Event");

        String negativeLabel = getArguments().getString("ConfirmationDialogFragment_NegativeLabel");

        final DialogRejectionEvent negativeEvent = getArguments().getParcelable("ConfirmationDialogFragment_Negative_Event");

        // Defaults to false, so touching outside does not close the dialog unless the key is set
        // true.
        boolean isCancellable = getArguments().getBoolean("ConfirmationDialogFragment_is_Cancellable", false);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View dialogBody = inflater.inflate(R.layout.confirmation_dialog_fragment_layout,null);

        View dialogTitle = inflater.inflate(R.layout.confirmation_dialog_fragment_title_layout, null);
        // With the title hidden, the title view is still passed to the builder but as GONE, so it
        // takes no space.
        if (!isTitleVisibile) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            com.banking.bankinglibrary.tab.components.TextView titleTextView = dialogTitle.findViewById(R.id.title);
            titleTextView.setText(title);
        }

        com.banking.bankinglibrary.tab.components.TextView messageTextView = dialogBody.findViewById(R.id.message);
        messageTextView.setText(message);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogBody)
        ;
        builder.setCustomTitle(dialogTitle);
        // For example, positiveLabel "OK" with a null event gives a button that just cancels, "OK"
        // with an event posts it, and an empty or null label adds no button.
        if(!TextUtils.isEmpty(positiveLabel) && positiveEvent == null) {
            builder.setPositiveButton(positiveLabel, new CancelClickListener(this));
        } else if(!TextUtils.isEmpty(positiveLabel) && positiveEvent!=null) {
            builder.setPositiveButton(positiveLabel, new PositiveConfirmationListener(this, positiveEvent));
        }

        // The neutral button follows the same three cases as the positive one.
        if(!TextUtils.isEmpty(neutralLabel) && neutralEvent == null) {
            builder.setNeutralButton(neutralLabel, new CancelClickListener(this));
        } else if(!TextUtils.isEmpty(neutralLabel) && neutralEvent!=null) {
            builder.setNeutralButton(neutralLabel, new NeutralEventListener(this, neutralEvent));
        }

        // The negative button follows the same three cases as the positive one.
        if(!TextUtils.isEmpty(negativeLabel) && negativeEvent == null) {
            builder.setNegativeButton(negativeLabel, new CancelClickListener(this));
        } else if(!TextUtils.isEmpty(negativeLabel) && negativeEvent!=null) {
            builder.setNegativeButton(negativeLabel, new NegativeRejectionListener(this, negativeEvent));
        }

        // Create the AlertDialog object and return it
        final Dialog dialog = builder.create();
        // This only covers outside touches; back-button cancel is governed by the fragment's
        // cancelable flag, which is not changed here.
        dialog.setCanceledOnTouchOutside(isCancellable);
        return dialog;
    }

}
