/*
 * Keeps an EditTextClear's clear icon in step with its content by calling updateIcon on every text
 * change; the before and after hooks stay empty.
 */
package app.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.banking.bankinglibrary.components.EditTextClear;

public class ClearTextWatcher implements TextWatcher {

	public final EditTextClear clearView;
	
	public ClearTextWatcher(EditTextClear clearView) {
		this.clearView = clearView;	
	}

	@Override
	public void afterTextChanged(Editable field) {		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		clearView.updateIcon();
	}
}
