/*
 * Dismisses the dialog, then adds an editable contact token to the delegate: a phone token for the
 * popup_phone view and an email token for any other clicked view.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;

public class ContactTokenClickListener implements View.OnClickListener {

	public final ContactTypeSelector delegate;
	public final Dialog dialog;
	
	public ContactTokenClickListener(ContactTypeSelector delegate, Dialog dialog) {
		this.delegate = delegate;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		int clickID = v.getId();
		
		dialog.dismiss();
		
		if (R.id.popup_phone == clickID) {
			ContactTypeSelector.addEditableToken(delegate, P2PContactTokenTypeEnum.PHONE_TOKEN);
		} else {
			ContactTypeSelector.addEditableToken(delegate, P2PContactTokenTypeEnum.EMAIL_TOKEN);
		}
	}


}
