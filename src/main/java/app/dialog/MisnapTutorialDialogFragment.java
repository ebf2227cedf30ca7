/*
 * Shows one of two tip texts in a non-cancelable dialog, chosen by the help_side argument. Its OK
 * button is wired to TutorialOkClickListener. That listener dismisses this fragment and, if the
 * public listener field is set, drives the camera fragment reached through it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;

public class MisnapTutorialDialogFragment extends DialogFragment {

    public MisnapTutorialListener listener;

    /**
     * Declares no methods; TutorialOkClickListener casts whatever is stored here to
     * FrontCheckDialogCallback, so any other implementation would throw ClassCastException on OK.
     */
    public interface MisnapTutorialListener {
    }

    /**
     * Any cancel also removes the fragment.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int side = getArguments().getInt("help_side");

        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);


        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View view = inflater.inflate(R.layout.misnap_tutorial_dialog, (ViewGroup) getView(), false);

        TextView textView = view.findViewById(R.id.misnap_tutorial_text);
        // Side 0 shows the auto tips; every other value, including 0's absence defaulting to 0
        // from getInt, follows this rule, so only non-zero values show the manual tips.
        textView.setText(side == 0 ? R.string.misnap_auto_tips : R.string.misnap_manual_tips);

        Button button = view.findViewById(R.id.misnap_tutorial_ok_btn);
        // The OK button is a plain view inside the layout, not a dialog button, so the dialog does
        // not close by itself; the listener dismisses it.
        button.setOnClickListener(new TutorialOkClickListener(this));

        builder.setTitle(null);
        builder.setView(view);
        // Back and outside touch cannot close it, leaving the OK button as the exit.
        builder.setCancelable(false);

        // Create the AlertDialog object and return it
        return builder.create();
    }

}
