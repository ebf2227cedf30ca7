/*
 * On click, asks the owning confirmation dialog to dismiss, then posts the neutral event through
 * the AppUtils instance.
 */
package app.dialog;

import android.view.View;

import com.banking.bankinglibrary.events.DialogNeutralEvent;

import app.banking.helpers2.AppUtils;

public class DialogNeutralClickListener implements View.OnClickListener {

	public final DialogNeutralEvent event;
	public final ConfirmationDialogFragment dialog;

	public DialogNeutralClickListener(ConfirmationDialogFragment dialog, DialogNeutralEvent event) {
		this.dialog = dialog;
		this.event = event;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppUtils.getInstance().post(this.event);
	}
}
