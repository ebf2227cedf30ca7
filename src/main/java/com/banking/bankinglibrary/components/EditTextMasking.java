package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.CredentialConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.tab.components.MyEditText;

import app.banking.helpers2.AppUtils;
import app.sso.BankingUtils;

import java.util.Collections;

/**
 * Masking username on the screen while keep the original text in the background
 */
public class EditTextMasking extends MyEditText implements View.OnKeyListener, TextWatcher {
	public boolean unmasked;

	public String unmaskedText;
	public String maskText;
	public String maskCharacter;
	public boolean maskLeading;

	public EditTextMasking(Context context) {
		super(context);
		setupMask();
	}

	public EditTextMasking(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupMask();
	}

	public EditTextMasking(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupMask();
	}

	/**
	 * The default is four "*" characters in trailing position, replaced by the login or credential
	 * config when it has one.
	 */
	public final void setupMask() {
		int maskCharactersLength = 4;
		maskCharacter = "*";
		maskLeading = false;

		if (AppUtils.isLoginConfigEnabled()) {
			LoginPageConfiguration loginPageConfiguration = BankingUtils.getFiConfiguration(LoginPageConfiguration.class);
			if (loginPageConfiguration != null) {
				maskCharactersLength = loginPageConfiguration.getMaskCharactersLength();
				maskCharacter = loginPageConfiguration.getMaskCharacter();
				maskLeading = loginPageConfiguration.isMaskLeading();
			}
		} else {
			CredentialConfiguration credentialConfiguration = BankingUtils.getFiConfiguration(CredentialConfiguration.class);
			// Here the credential config and its user ID are checked for null before use.
			CredentialConfiguration.Mask mask = (credentialConfiguration != null && credentialConfiguration.getUserId() != null)
					? credentialConfiguration.getUserId().getMask() : null;
			if (mask != null) {
				maskCharactersLength = mask.getLength();
				maskCharacter = mask.getCharacter();
				maskLeading = mask.isLeading();
			}
		}

		// Four copies of "*" give "****".
		maskText = String.join("", Collections.nCopies(maskCharactersLength, maskCharacter));

		this.setOnKeyListener(this);
		this.addTextChangedListener(this);
	}

	public String getUnmaskedText() {
		return unmaskedText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		//Handle backspace to remove all characters if this is unmasked text
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
			// Backspace on shown masked text clears the whole value, since a partial edit of
			// masked characters would break the stored text.
			Editable beforeText = this.getText();
			if (beforeText != null && unmasked) {
				//backspace pressed
				this.setUnmaskedText(null);
			}
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		//Store the non-masked text in the background
		unmaskedText = s.toString();
		// Any edit of masked text wipes both the view and the stored value.
		if (unmasked) {
			//Clear the text and its stored copy
			setUnmaskedText(null);
		}
	}

	public void setMaskedText(String value) {
		//Remove the text change listener to prevent triggering it
		this.removeTextChangedListener(this);
		if (!AppUtils.isEmptyString(value)) {
			//Show masked text
			if (value.length() < maskText.length() + 1) {
				this.setText(value);
			} else {
				if (maskLeading) {
					this.setText(maskText + value.substring(maskText.length()));
				} else {
					// With a four-char mask, "abcdef" shows as "ab****"; with leading masking it
					// shows as "****ef".
					this.setText(value.substring(0, value.length() - 1 * maskText.length()) + maskText);
				}
			}
			unmaskedText = value;
			unmasked = true;
		}
		this.addTextChangedListener(this);
	}

	public void setUnmaskedText(String value) {
		//Remove the text change listener to prevent triggering it
		this.removeTextChangedListener(this);
		//Store the text in the background;
		this.setText(value);
		unmaskedText = value;
		this.addTextChangedListener(this);
		unmasked = false;
	}
}
