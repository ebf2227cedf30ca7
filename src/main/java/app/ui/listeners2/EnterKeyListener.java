package app.ui.listeners2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Delegates form completion to the host fragment.
 */
public class EnterKeyListener implements TextView.OnEditorActionListener {

	public final SendMoneyFragment host;
	
	public EnterKeyListener(SendMoneyFragment host) {
		this.host = host;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Hand the form to the host when the keyboard's done action is pressed.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			host.showSendMoneyForm();
		}
		
		return false; // let system handle
	}

}
