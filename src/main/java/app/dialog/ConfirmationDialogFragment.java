/*
 * Shows a dialog without a title bar whose title, message and up to three buttons come from the
 * argument Bundle. Each button appears only when both its label string and its parcelable event
 * are present. A click hands that event to a listener class for that button. Cancelling only
 * dismisses.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogNeutralEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;

import androidx.fragment.app.FragmentTransaction;

public class ConfirmationDialogFragment extends androidx.fragment.app.DialogFragment {

  /**
   * Adds the fragment with container ID 0, so it is not placed in any view, under a fixed tag. The
   * commit allows state loss, so showing after the host has saved its state does not throw, but
   * the dialog may not come back on restore.
   */
  public void show(FragmentManager fragmentManager) {
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(0, this, "MCWDialogFragment");
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Back press or an outside tap only dismisses; no rejection event is sent.
    this.dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Arguments must be set before the dialog is shown, or getArguments() returns null and every
    // lookup here throws.
    String title = getArguments().getString("MCW_TITLE");
    String message = getArguments().getString("MCW_MESSAGE");
    String posButton = getArguments().getString("MCW_POSITIVE_LABEL");
    DialogConfirmationEvent posEvent= getArguments().getParcelable("MCW_POSITIVE_EVENT");
    String negButton = getArguments().getString("MCW_NEGATIVE_LABEL");
    DialogRejectionEvent negEvent = getArguments().getParcelable("MCW_NEGATIVE_EVENT");
    String neutralBtn = getArguments().getString("MCW_NEUTRAL_LABEL");
    DialogNeutralEvent neutralEvt = getArguments().getParcelable("MCW_NEUTRAL_EVENT");
    // Inflate the layout and populate the views according to the assigned values
    View rootView = inflater.inflate(R.layout.mcw_dialog_layout, container, false);
    // Title
    TextView tvTitle = (TextView) rootView.findViewById(R.id.mcw_popup_title);
    // A null or empty title hides the title view, so no blank row is left above the message.
    if (!TextUtils.isEmpty(title)) {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setText(title);
    } else {
      tvTitle.setVisibility(View.GONE);
    }
    // Message
    TextView tv = (TextView) rootView.findViewById(R.id.mcw_popup_text);
    tv.setText(message);
    // Negative button
    Button btn = (Button) rootView.findViewById(R.id.mcw_popup_cancel_btn);
    // Both parts are needed: for example, a "Cancel" label with no negative event still hides the
    // button.
    if (!TextUtils.isEmpty(negButton) && negEvent != null) {
      btn.setVisibility(View.VISIBLE);
      btn.setText(negButton);
      btn.setClickable(true);
      btn.setOnClickListener(new RejectionViewClickListener(this, negEvent));
    } else {
      btn.setVisibility(View.GONE);
    }
    // Positive button
    Button btnPos = (Button) rootView.findViewById(R.id.mcw_popup_confirm_btn);
    if (!TextUtils.isEmpty(posButton) && posEvent != null) {
      btnPos.setVisibility(View.VISIBLE);
      btnPos.setText(posButton);
      btnPos.setClickable(true);
      // The dialog is passed in so the listener can act on it when clicked.
      btnPos.setOnClickListener(new ConfirmationViewClickListener(this, posEvent));
    } else {
      btnPos.setVisibility(View.GONE);
    }
    // Neutral button
    Button btnNeutral = (Button) rootView.findViewById(R.id.mcw_popup_neutral_btn);
    if (!TextUtils.isEmpty(neutralBtn) && neutralEvt != null) {
      btnNeutral.setVisibility(View.VISIBLE);
      btnNeutral.setText(neutralBtn);
      btnNeutral.setClickable(true);
      // The neutral listener dismisses this dialog before posting its event.
      btnNeutral.setOnClickListener(new DialogNeutralClickListener(this, neutralEvt));
    } else {
      btnNeutral.setVisibility(View.GONE);
    }
    return rootView;
  }
}
