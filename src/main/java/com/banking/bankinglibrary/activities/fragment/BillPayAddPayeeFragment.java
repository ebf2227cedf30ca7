/*
 * Runs an Android form for adding a bill-pay payee in one of three layouts, held in `factor` as 2,
 * 3 or 6 and picked from the host intent or restored from saved state. `onCreateView` binds the
 * views first, then `setupFieldsForFactor` shows the fields for the current factor and attaches
 * the text watchers. Each watcher shows or hides its error label and then calls
 * `updateSubmitButton`, which decides whether the add button is enabled. `onClick` builds the
 * payee tag for the current factor and sends it through a new `PayeeService`, and results come
 * back on the Otto bus to `merchantSearchResponse` while the fragment is between `onStart` and
 * `onStop`. A success there starts a payee-details request, and `handleServiceResponse` uses that
 * reply to open the payee options screen and close this one.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayPayeeOptionsActivity;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor2PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor3AddressTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor3PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor6AddressTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor6PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantIdTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PhoneNumberTag;

import app.surface.EnumLookup;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.BillPayUtils;
import app.p2p.ui.SessionFragment;
import app.callbacks.ServiceCallback;
import app.payee.service.core.model.enums.PhoneType;
import app.payee.service.result.Result;
import app.payee.service.result.ServiceError;
import app.payee.service.result.ServiceFailure;
import app.payee.service.result.PayeeErrorResult;
import app.payee.service.result.SuccessResult;
import app.payee.service.PayeeService;
import app.payee.service.config.ServiceConfig;
import app.sso.BankingUtils;
import j.e.j.h.errorhandler.UserErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.banking.helpers.BankingHelper;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared state is `factor`: the watchers, `updateSubmitButton`, `onClick` and
 * `setupFieldsForFactor` all branch on it, and only the values 2, 3 and 6 have branches.
 */
public class BillPayAddPayeeFragment extends SessionFragment implements View.OnClickListener {
	/**
	 * Starting value of `factor`, meaning no layout has been chosen; with it no branch of
	 * `updateSubmitButton` enables the button.
	 */
	public static final int ZERO = 0;

	/**
	 * Otto bus returned by `AppUtils.getInstance()`. It is handed to each `PayeeService` and
	 * registered only while the fragment is started.
	 */
	public Bus configCache;
	/**
	 * Created anew on every click of the add button, so each submission gets its own service and
	 * config.
	 */
	public PayeeService payeeService;

	/**
	 * Prefilled with the payee name by `setupFieldsForFactor` when empty, so factors 2 and 3 start
	 * with their nickname requirement already met.
	 */
	public EditText nicknameInput;
	public EditText accountInput;
	public EditText confirmAccountInput;
	public EditText zipInput;
	public EditText address1Input;
	public EditText address2Input;
	public EditText cityInput;
	public EditText stateInput;
	/**
	 * Bound to `R.id.payee_phone` and switched to formatting mode in `onCreateView` when the cast
	 * lookup returns a view.
	 */
	public PhoneNumberEditText phoneInput;
	public Button addPayeeButton;
	public TextView accountErrorText;
	public TextView confAccountErrorText;
	public TextView address1ErrorText;
	public TextView cityErrorText;
	public TextView stateFullNameText;
	public TextView stateErrorText;
	public TextView zipErrorText;
	public TextView phoneErrorText;
	public TextView billingZipErrorText;

	/**
	 * Name from the host intent: the `add_payee_add_name` extra for factor 6, otherwise the
	 * merchant name extra. It fills the header, the default nickname and every payee tag.
	 */
	public String payeeName;

	/**
	 * Copied from the bill-pay configuration in `onCreateView`; a null config value counts as
	 * false. It decides whether an empty phone blocks the button in factor 6.
	 */
	public Boolean phoneRequired = false;

	/**
	 * Merchant id parts are read only on the merchant path of the intent (no `add_payee_add_name`
	 * extra) and go into the `MerchantIdTag` for factors 2 and 3.
	 */
	public String merchantIdDomain;
	public String merchantIdValue;

	/**
	 * From the `add_merchant_globe_key` extra; when true and no payee name extra is present, the
	 * form uses factor 2.
	 */
	public boolean isGlobe;

	/**
	 * Chooses the layout: 2 needs nickname and account, 3 adds the billing ZIP, 6 needs the full
	 * address. A server error reply can change 3 to 6 later.
	 */
	public int factor = ZERO;

	/**
	 * Bundle key under which `onSaveInstanceState` stores `factor`, so a recreated fragment keeps
	 * its layout, including a switch to 6 made after a server error.
	 */
	private static final String MFACTOR_KEY = "mFactor";

	/**
	 * Disables the button first and then enables it only through the branch for the current
	 * factor, so any other factor value leaves it disabled. Watchers call it after every edit.
	 */
	public final void updateSubmitButton() {
		addPayeeButton.setEnabled(false);

		boolean isNicknameFilledIn = !TextUtils.isEmpty(nicknameInput
				.getText());
		boolean isAccountFilledIn = !TextUtils
				.isEmpty(accountInput.getText());
		boolean isConfirmFilledIn = !TextUtils
				.isEmpty(confirmAccountInput.getText());

		// Each flag is true when its error label is showing, so the label visibility set by the
		// watchers is the only validation state read here.
		boolean isAccountValid = accountErrorText.getVisibility() == View.VISIBLE;
		boolean isConfirmValid = confAccountErrorText.getVisibility() == View.VISIBLE;
		boolean isAddress1Valid = address1ErrorText.getVisibility() == View.VISIBLE;
		boolean isZipValid = zipErrorText.getVisibility() == View.VISIBLE;
		boolean isCityValid = cityErrorText.getVisibility() == View.VISIBLE;
		boolean isStateValid = stateErrorText.getVisibility() == View.VISIBLE;
		boolean isPhoneValid = phoneErrorText.getVisibility() == View.VISIBLE;

		// True if any one of the seven labels is visible. For example, a visible no-match label on
		// the confirm field blocks the button in every factor.
		boolean isInvalid = isAccountValid || isConfirmValid || isZipValid
				|| isAddress1Valid || isCityValid || isStateValid
				|| isPhoneValid;
		
		// Factor 2 needs a nickname plus both account fields. With nickname "Power", account "A1"
		// and confirm empty, `isConfirmFilledIn` is false and the button stays off.
		if (factor == 2) {			
			addPayeeButton.setEnabled(!isInvalid && isNicknameFilledIn
					&& isAccountFilledIn && isConfirmFilledIn);
		} else if (factor == 3) {
			// Repoints `zipInput` at the billing ZIP box, because factor 3 reads its ZIP from
			// there rather than from the factor 6 address box.
			zipInput = (EditText) findViewSafe(R.id.billingzipcode);
			boolean isZipFilledIn = !TextUtils
					.isEmpty(zipInput.getText());

			addPayeeButton.setEnabled(!isInvalid && isNicknameFilledIn
					&& isAccountFilledIn && isConfirmFilledIn && isZipFilledIn);
		} else if (factor == 6) {
			// Factor 6 reads the address ZIP box instead. Nickname and account are not required
			// here; address, city, state and ZIP are, and phone is too when `phoneRequired` is
			// set.
			zipInput = (EditText) findViewSafe(R.id.payee_zipcode);
			boolean isAddress1FilledIn = !TextUtils.isEmpty(address1Input.getText());
			boolean isCityFilledIn = !TextUtils.isEmpty(cityInput.getText());
			boolean isStateFilledIn = !TextUtils.isEmpty(stateInput.getText());
			boolean isPhoneFilledIn = !TextUtils.isEmpty(phoneInput.getText());
			boolean isZipFilledIn = !TextUtils.isEmpty(zipInput.getText());

			// The two branches differ only in whether the phone text must be non-empty.
			if (phoneRequired) {
				addPayeeButton.setEnabled(!isInvalid && isAddress1FilledIn
						&& isCityFilledIn && isStateFilledIn
						&& isPhoneFilledIn && isZipFilledIn );
			} else {
				addPayeeButton.setEnabled(!isInvalid && isAddress1FilledIn
						&& isCityFilledIn && isStateFilledIn 
						&& isZipFilledIn );
			}
		}
	}

	/* to monitor user accountInput as they enter it in */
	public TextWatcher accountWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		// Checks the account field against the confirmation field. The comparison ignores case, so
		// "ab12" and "AB12" count as matching.
		@Override
		public void afterTextChanged(Editable editable) {
			String confirmNumber = confirmAccountInput.getText().toString();
			// In factors 2 and 3 an empty account shows the empty-number message and returns
			// early, skipping the match check. In factor 6 an empty account goes on to the match
			// check.
			if (TextUtils.isEmpty(editable.toString()) && (factor == 2 || factor == 3)) {
				accountErrorText.setVisibility(View.VISIBLE);
				final String text = AppUtils
						.getString(R.string.addPayee_emtpy_accountnumber);
				accountErrorText.setText(text);
				accountErrorText.setContentDescription(text);
				updateSubmitButton();
				return;
			}
			// A mismatch is reported only when the confirmation already has text, so typing the
			// first field alone never shows "no match". A match, or an empty confirmation, clears
			// both labels.
			if (!TextUtils.isEmpty(confirmNumber)
					&& !confirmNumber.equalsIgnoreCase(editable.toString())) {
				accountErrorText.setVisibility(View.VISIBLE);
				final String text = AppUtils
						.getString(R.string.addPayee_accountnumber_nomatch);
				accountErrorText.setText(text);
				accountErrorText.setContentDescription(text);
			} else {
				accountErrorText.setVisibility(View.GONE);
				confAccountErrorText.setVisibility(View.GONE);
			}

			updateSubmitButton();
		}
	};

	/* to make sure accountInput and confirmation accountInput match */
	public TextWatcher confirmWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		// Mirrors the account watcher from the other side. It puts the no-match text on the
		// confirmation label and clears both labels when they agree.
		@Override
		public void afterTextChanged(Editable editable) {
			String accountNumber = accountInput.getText().toString();

			// With the account field empty, any confirmation text counts as acceptable and both
			// labels are hidden.
			if (!accountNumber.isEmpty()
					&& !accountNumber.equalsIgnoreCase(editable.toString())) {
				confAccountErrorText.setVisibility(View.VISIBLE);
				final String text = AppUtils
						.getString(R.string.addPayee_accountnumber_nomatch);
				confAccountErrorText.setText(text);
				confAccountErrorText.setContentDescription(text);
			} else {
				confAccountErrorText.setVisibility(View.GONE);
				accountErrorText.setVisibility(View.GONE);
			}

			updateSubmitButton();

		}
	};

	/* to monitor address1Input text */
	public TextWatcher address1Watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {

			// Only factor 6 changes the address error label. In other factors the edit just
			// re-evaluates the button.
			if (TextUtils.isEmpty(address1Input.getText())
					&& factor == 6) {
				address1ErrorText.setVisibility(View.VISIBLE);
				final String text = AppUtils.getString(R.string.addPayee_empty_address);
				address1ErrorText.setText(text);
				address1ErrorText.setContentDescription(text);
			} else if (factor == 6) {
				address1ErrorText.setVisibility(View.GONE);
			}

			updateSubmitButton();

		}
	};

	/* to monitor cityInput text */
	public TextWatcher cityWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Reads the city from `editable`, but like the address watcher it touches the label
			// only in factor 6.
			if (TextUtils.isEmpty(editable.toString()) && factor == 6) {
				cityErrorText.setVisibility(View.VISIBLE);
				final String text = AppUtils.getString(R.string.addPayee_empty_city);
				cityErrorText.setText(text);
				cityErrorText.setContentDescription(text);
			} else if (factor == 6) {
				cityErrorText.setVisibility(View.GONE);
			}
			
			updateSubmitButton();

		}
	};

	/* to monitor stateInput text */
	public TextWatcher stateWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		// Turns a two-letter abbreviation into a full state name and shows it under the field. The
		// map is rebuilt on every edit and searched by value, so "ca" and "CA" both give
		// "California".
		@Override
		public void afterTextChanged(Editable editable) {
			// Sentinel kept when no map value matches; the two-letter branch compares against this
			// exact text.
			String state = "Invalid State";
			String stateAbbreviation = editable.toString();

			// Keys are the names to display and values are the abbreviations matched against the
			// input.
			Map<String, String> states = new HashMap<String, String>();
			states.put("Alabama", "AL"); // State Name, State Key
			states.put("Alaska", "AK");
			states.put("American Samoa", "AS");
			states.put("Arizona", "AZ");
			states.put("Arkansas", "AR");
			states.put("Armed Forces (AE)", "AE");
			states.put("Armed Forces Americas", "AA");
			states.put("Armed Forces Pacific", "AP");
			states.put("California", "CA");
			states.put("Colorado", "CO");
			states.put("Connecticut", "CT");
			states.put("Delaware", "DE");
			states.put("District Of Columbia", "DC");
			states.put("Federated States of Micronesia", "FM");
			states.put("Florida", "FL");
			states.put("Georgia", "GA");
			states.put("Guam", "GU");
			states.put("Hawaii", "HI");
			states.put("Idaho", "ID");
			states.put("Illinois", "IL");
			states.put("Indiana", "IN");
			states.put("Iowa", "IA");
			states.put("Kansas", "KS");
			states.put("Kentucky", "KY");
			states.put("Louisiana", "LA");
			states.put("Maine", "ME");
			states.put("Marshall Islands", "MH");
			states.put("Maryland", "MD");
			states.put("Massachusetts", "MA");
			states.put("Michigan", "MI");
			states.put("Minnesota", "MN");
			states.put("Mississippi", "MS");
			states.put("Missouri", "MO");
			states.put("Montana", "MT");
			states.put("Nebraska", "NE");
			states.put("Nevada", "NV");
			states.put("New Hampshire", "NH");
			states.put("New Jersey", "NJ");
			states.put("New Mexico", "NM");
			states.put("Northern Mariana Islands", "MP");
			states.put("New York", "NY");
			states.put("North Carolina", "NC");
			states.put("North Dakota", "ND");
			states.put("Ohio", "OH");
			states.put("Oklahoma", "OK");
			states.put("Oregon", "OR");
			states.put("Palau", "PW");
			states.put("Pennsylvania", "PA");
			states.put("Puerto Rico", "PR");
			states.put("Rhode Island", "RI");
			states.put("South Carolina", "SC");
			states.put("South Dakota", "SD");
			states.put("Tennessee", "TN");
			states.put("Texas", "TX");
			states.put("Utah", "UT");
			states.put("Vermont", "VT");
			states.put("Virgin Islands", "VI");
			states.put("Virginia", "VA");
			states.put("Washington", "WA");
			states.put("West Virginia", "WV");
			states.put("Wisconsin", "WI");
			states.put("Wyoming", "WY");

			// Linear scan over the entries that stops at the first match; with no match, `state`
			// keeps the sentinel.
			for (Map.Entry<String, String> entry : states.entrySet()) {
				// check for the value in the state list
				if (entry.getValue().equalsIgnoreCase(stateAbbreviation)) {
					state = entry.getKey();
					break;
				}
			}
			// Only exactly two characters are looked up, and this branch runs in every factor.
			// "TX" shows "Texas" and hides the error, while "ZZ" shows the error text.
			if (editable.length() == 2) {
				// the input is a two-letter state abbreviation
				if (!state.equals("Invalid State")) {
					// there is a state full name match
					stateFullNameText.setVisibility(View.VISIBLE);
					stateFullNameText.setText(state);
					stateFullNameText.setContentDescription(state);
					stateErrorText.setVisibility(View.GONE);
				} else {
					stateErrorText.setVisibility(View.VISIBLE);
                    String stateError = AppUtils.getString(R.string.addPayee_empty_state);
					stateErrorText.setText(stateError);
                    stateErrorText.setContentDescription(stateError);
				}
			} else if (TextUtils.isEmpty(editable.toString()) && factor == 6) {
				// In factor 6 an empty field is an error; a single letter such as "T" only hides
				// the full-name label and leaves the error label as it was.
				stateErrorText.setVisibility(View.VISIBLE);
				final String text = AppUtils.getString(R.string.addPayee_empty_state);
				stateErrorText.setText(text);
				stateErrorText.setContentDescription(text);
			} else if (factor == 6) {
				stateFullNameText.setVisibility(View.GONE);
			}
			
			updateSubmitButton();
			
		}
	};

	/* inserts the dash of a ZIP+4 code and removes it together with its neighbour */
	public TextWatcher zipWatcher = new TextWatcher() {
		// Set while this watcher edits the text itself, so the nested watcher calls caused by
		// `delete` and `insert` return at once.
		private boolean selfChanging;
		// Recorded in `beforeTextChanged` and read in `afterTextChanged`; true only when the
		// pending edit removes just the dash.
		private boolean dashDeleted;
		// Position the dash held before it was removed.
		private int dashIndex;
		// True for a backspace (cursor just past the dash), false for a forward delete (cursor in
		// front of it). It decides which neighbouring digit goes with the dash.
		private boolean cursorAfterDash;

		// Runs before each edit. It must capture the dash and cursor state here, because by
		// `afterTextChanged` the dash is already gone.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Skipping here keeps the watcher's own deletions from overwriting `dashDeleted` while
			// `afterTextChanged` is still using it.
			if (selfChanging) {
				return;
			}
			int cursorStart = Selection.getSelectionStart(s);
			int cursorEnd = Selection.getSelectionEnd(s);
			if (s.length() > 1 // length of 1 is empty after deletion
					&& count == 1 // character deletion
					&& after == 0 // no change
					&& s.charAt(start) == '-' // removing the dash
					&& cursorStart == cursorEnd) { // no range
				// Only a single-character removal with no replacement and a collapsed cursor
				// qualifies, so replacing a selected range never triggers the extra deletion.
				dashDeleted = true;
				dashIndex = start;
				cursorAfterDash = (cursorStart == start + 1);
			} else {
				dashDeleted = false;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		// Finishes a dash removal, adds the dash after the fifth digit, then validates the result
		// and refreshes the button.
		@Override
		public void afterTextChanged(Editable s) {
			if (selfChanging) {
				return;
			}

			// Both edits below fire this watcher again; the flag makes those nested calls no-ops
			// until it is cleared.
			selfChanging = true;

			// A dash at index 0 is left alone, since it has no digit before it.
			if (dashDeleted && dashIndex > 0) {
				// Backspace on "12345-67" first yields "1234567" with `dashIndex` 5; deleting
				// index 4 then gives "123467", which the check below turns into "12346-7".
				if (cursorAfterDash) {
					if (dashIndex - 1 < s.length()) {
						s.delete(dashIndex - 1, dashIndex);
					}
				} else {
					// For a forward delete, the digit that moved into the dash's old index is
					// removed as well.
					if (dashIndex < s.length()) {
						s.delete(dashIndex, dashIndex + 1);
					}
				}
			}

			// Six characters with no dash means a sixth digit was just typed: "123456" becomes
			// "12345-6". Longer text without a dash is not changed.
			if (s.length() == 6) {
				if (s.toString().indexOf("-", 0) == -1) {
					s.insert(5, "-");
				}
			}

			// Cleared before validation so that later user edits are handled again.
			selfChanging = false;

            TextView zipErrorView;
            // Factor 3 reports through the billing ZIP error label; every other factor uses the
            // address ZIP label.
            if (factor == 3){
                zipErrorView = billingZipErrorText;
            } else{
                zipErrorView = zipErrorText;
            }

			if (!TextUtils.isEmpty(s.toString())) {
				// Accepts exactly five digits or a ZIP+4 such as "12345-6789". The partial
				// "12345-6" shows the error until all four extra digits are typed.
				if (s.toString().matches("\\d{5}(-\\d{4})?")) {
                    zipErrorView.setVisibility(View.GONE);
				} else {
                    zipErrorView.setVisibility(View.VISIBLE);
					String errorText = AppUtils.getString(R.string.addPayee_empty_zipcode);
					zipErrorView.setText(errorText);
					zipErrorView.setContentDescription(errorText);
				}
			} else if (factor == 6 || factor == 3) {
                // An empty ZIP is an error only in factors 3 and 6; in factor 2 the label is left
                // unchanged.
                zipErrorView.setVisibility(View.VISIBLE);
				String errorText = AppUtils.getString(R.string.addPayee_empty_zipcode);
				zipErrorView.setText(errorText);
				zipErrorView.setContentDescription(errorText);
			}

			updateSubmitButton();
		}
	};

	/* to monitor phoneInput text */
	public TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// A lone "1" is cleared from the field. Setting the text runs this watcher again with
			// the emptied field before the current call goes on.
			if(editable.toString().equalsIgnoreCase("1") && editable.length() == 1){
				phoneInput.setText("");
				phoneInput.setContentDescription("");
			}
			// When a phone is required, an empty field in factor 6 shows the phone error.
			if (phoneRequired && TextUtils.isEmpty(editable.toString()) && factor == 6) {
				phoneErrorText.setVisibility(View.VISIBLE);
				String errorText = AppUtils.getString(R.string.addPayee_empty_phone);
				phoneErrorText.setText(errorText);
				phoneErrorText.setContentDescription(errorText);
			} else if (!editable.toString().matches("[(]?\\d{3}[)]?\\s?-?\\s?\\d{3}\\s?-?\\s?\\d{4}") && !TextUtils.isEmpty(editable.toString()) && factor == 6) {
				// Non-empty text must match ten digits with optional parentheses around the first
				// three and optional spaces or dashes, for example "1234567890", "123-456-7890" or
				// "(123) 456-7890".
				phoneErrorText.setVisibility(View.VISIBLE);
				String errorText = AppUtils.getString(R.string.addPayee_empty_phone);
				phoneErrorText.setText(errorText);
				phoneErrorText.setContentDescription(errorText);
			} else if (factor == 6){
				// An empty optional phone, or any text that matches, clears the error in factor 6.
				phoneErrorText.setVisibility(View.GONE);
			}
			
			updateSubmitButton();
		}
	};

	/**
	 * Runs after `onCreateView` has bound the views, so `setupFieldsForFactor` and the typeface
	 * calls below can use them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The name extra and the merchant extras are exclusive paths: when the name extra is
		// present, the merchant id and globe fields keep their defaults.
		Intent intent = getHostIntent();
		if (intent != null) {
			if (intent.hasExtra("add_payee_add_name")) {
				payeeName = intent
						.getStringExtra("add_payee_add_name");
			} else {
				payeeName = intent.getStringExtra("add_merchant_name_key");
				isGlobe = intent.getBooleanExtra("add_merchant_globe_key",
						false);
				merchantIdDomain = intent
						.getStringExtra("add_merchant_id_domain_key");
				merchantIdValue = intent
						.getStringExtra("add_merchant_id_value_key");
			}
		}
		// A saved factor takes priority over the intent. This keeps a switch to factor 6 made
		// after a server error, and skips the page-view event on recreation.
		if (savedInstanceState != null) {
			factor = savedInstanceState.getInt(MFACTOR_KEY);
			setupFieldsForFactor();
		} else if (intent != null) {
			// Factor choice: the payee name extra gives 6, else the globe flag gives 2, else 3.
			// Each case records the matching page view.
			if (intent.hasExtra("add_payee_add_name")) {
				// factor 6
				factor = 6;
				setupFieldsForFactor();
				SessionTracker.trackPageView(AnalyticsPage.BP_ADD_PAYEE_FACTOR_6);
			} else if (isGlobe) {
				// factor 2
				factor = 2;
				setupFieldsForFactor();
				SessionTracker.trackPageView(AnalyticsPage.BP_ADD_PAYEE_FACTOR_2);
			} else {
				// factor 3
				factor = 3;
				setupFieldsForFactor();
				SessionTracker.trackPageView(AnalyticsPage.BP_ADD_PAYEE_FACTOR_3);
			}
			
		}

		// One condensed typeface object is loaded once and applied to every label, input and error
		// view below.
		Typeface robotoCondensed = BankingHelper.loadRobotoTypeface(
				getActivity(), 13);

		TextView titleText = (TextView) findViewSafe(R.id.add_payee_header);
		titleText.setTypeface(robotoCondensed);

		TextView nickNameText = (TextView) findViewSafe(R.id.nicknameTxt);
		nickNameText.setTypeface(robotoCondensed);
		
		TextView nickNameOptionalText = (TextView) findViewSafe(R.id.nicknameOptionalTxt);
		nickNameOptionalText.setTypeface(robotoCondensed);

		TextView yourAccountText = (TextView) findViewSafe(R.id.youraccountTxt);
		yourAccountText.setTypeface(robotoCondensed);

		TextView billingAddressText = (TextView) findViewSafe(R.id.billingaddressTxt);
		billingAddressText.setTypeface(robotoCondensed);

		TextView billingAddressAvailableText = (TextView) findViewSafe(R.id.billingaddressavailable);
		billingAddressAvailableText.setTypeface(robotoCondensed);

		TextView billingZipRequiredText = (TextView) findViewSafe(R.id.billingzipcoderequired);
		billingZipRequiredText.setTypeface(robotoCondensed);

		TextView billingAddressWithNicknameText = (TextView) findViewSafe(R.id.billingaddresswithnickname);
		billingAddressWithNicknameText.setTypeface(robotoCondensed);

		TextView headerMessage = (TextView) findViewSafe(R.id.billingaddressavailable);
		headerMessage.setTypeface(robotoCondensed);

		TextView zipHelpTextMessage = (TextView) findViewSafe(R.id.billingzipcoderequired);
		zipHelpTextMessage.setTypeface(robotoCondensed);

		TextView nicknameHelpTextMessage = (TextView) findViewSafe(R.id.billingaddresswithnickname);
		nicknameHelpTextMessage.setTypeface(robotoCondensed);
		
		// The field views were bound in `onCreateView`, so they can be styled directly, unlike the
		// labels looked up above.
		stateFullNameText.setTypeface(robotoCondensed);

		EditText zipcode = (EditText) findViewSafe(R.id.payee_zipcode);
		zipcode.setTypeface(robotoCondensed);

		nicknameInput.setTypeface(robotoCondensed);
		accountInput.setTypeface(robotoCondensed);
		confirmAccountInput.setTypeface(robotoCondensed);
		zipInput.setTypeface(robotoCondensed);
		address1Input.setTypeface(robotoCondensed);
		address2Input.setTypeface(robotoCondensed);
		cityInput.setTypeface(robotoCondensed);
		stateInput.setTypeface(robotoCondensed);
		phoneInput.setTypeface(robotoCondensed);

		accountErrorText.setTypeface(robotoCondensed);
		confAccountErrorText.setTypeface(robotoCondensed);
		billingZipErrorText.setTypeface(robotoCondensed);
		address1ErrorText.setTypeface(robotoCondensed);
		cityErrorText.setTypeface(robotoCondensed);
		stateErrorText.setTypeface(robotoCondensed);
		zipErrorText.setTypeface(robotoCondensed);
		phoneErrorText.setTypeface(robotoCondensed);

		// Sets the starting button state from the prefilled nickname and whatever text the fields
		// already hold.
		updateSubmitButton();
		setProgressValue(0);
	}

	/**
	 * Inflates the layout and binds every view field before any watcher or `setupFieldsForFactor`
	 * can use them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater
				.inflate(R.layout.bill_pay_add_payee_layout, container, false);

		// Only stored here; it is registered with the bus in `onStart`.
		configCache = AppUtils.getInstance();

		nicknameInput = (EditText) findViewSafe(R.id.nicknameInput);
		accountInput = (EditText) findViewSafe(R.id.your_account_number);
		confirmAccountInput = (EditText) findViewSafe(R.id.confirm_account_number);
		// `zipInput` starts on the billing ZIP box; the factor code may later repoint it at the
		// address ZIP box.
		zipInput = (EditText) findViewSafe(R.id.billingzipcode);
		address1Input = (EditText) findViewSafe(R.id.payee_address1);
		address2Input = (EditText) findViewSafe(R.id.payee_address2);
		cityInput = (EditText) findViewSafe(R.id.payee_city);
		stateInput = (EditText) findViewSafe(R.id.payee_state);
		phoneInput = (PhoneNumberEditText) findViewSafe(R.id.payee_phone);
		
		// Only this view is null-checked before use; every other lookup result is used directly.
		if (phoneInput != null){
			phoneInput.setFormattingRequired(true);
		}
		
		
		addPayeeButton = (Button) findViewSafe(R.id.Btn_AddPayee);
		addPayeeButton.setOnClickListener(this);

		Boolean phoneNumberRequired = BillPayUtils.getBillPayConfiguration()
				.requiresPayeePhoneNumber();

		// Turns a missing config value into false, so a null never reaches the `if
		// (phoneRequired)` checks.
		phoneRequired = (phoneNumberRequired != null && phoneNumberRequired) ? true
				: false;

		accountErrorText = (TextView) findViewSafe(R.id.account_error_text);
		confAccountErrorText = (TextView) findViewSafe(R.id.confaccount_error_text);
		address1ErrorText = (TextView) findViewSafe(R.id.payee_address1_error_text);
		cityErrorText = (TextView) findViewSafe(R.id.payee_city_error_text);
		stateFullNameText = (TextView) findViewSafe(R.id.payee_statefullname);
		stateErrorText = (TextView) findViewSafe(R.id.payee_state_error_text);
		zipErrorText = (TextView) findViewSafe(R.id.payee_zipcode_error_text);
		phoneErrorText = (TextView) findViewSafe(R.id.payee_phone_error_text);
		billingZipErrorText = (TextView) findViewSafe(R.id.billingzipcode_error_text);

		return rootView;
	}

	/**
	 * Stores the current factor, so a restore rebuilds the same layout without reading the intent
	 * again.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt(MFACTOR_KEY, factor);
	}

	@Override
	public void onStart() {
		super.onStart();
		configCache.register(this);
	}

	/**
	 * Builds the factor 3 request. It relies on `zipInput` pointing at the billing ZIP box, as
	 * `setupFieldsForFactor` and `updateSubmitButton` leave it for factor 3.
	 */
	public final Factor3PayeeTag buildFactor3Tag() {
		String name = payeeName;

		String nickname = nicknameInput.getText().toString();

		String accountNumber = accountInput.getText().toString();

		// The ZIP is sent as typed, so a ZIP+4 keeps its dash here, unlike the factor 6 path.
		String zipCode = zipInput.getText().toString();

		Factor3AddressTag addressTag = new Factor3AddressTag(zipCode);

		MerchantIdTag merchantIdTag = new MerchantIdTag(merchantIdDomain,
				merchantIdValue);

		return new Factor3PayeeTag(name, nickname, accountNumber, addressTag,
				merchantIdTag);
	}

	/**
	 * Builds the factor 6 request from the address fields, adding a work phone number only when
	 * one was entered.
	 */
	public final Factor6PayeeTag buildFactor6Tag() {
		// Repoints `zipInput` at the address ZIP box in case it still referred to the billing box
		// from factor 3.
		zipInput = (EditText) findViewSafe(R.id.payee_zipcode);

		String name = payeeName;

		String nickname = nicknameInput.getText().toString();

		// An empty account, which factor 6 allows, is sent as a single space rather than an empty
		// string.
		String accountNumber;
		if (!TextUtils.isEmpty(accountInput.getText())) {
			accountNumber = accountInput.getText().toString();
		} else {
			accountNumber = " ";
		}

		// Joins the two address lines with a space, so an empty second line leaves a trailing
		// space.
		String street = address1Input.getText().toString() + " "
				+ address2Input.getText().toString();

		String city = cityInput.getText().toString();

		// Uppercased, so "tx" is sent as "TX" whatever case the watcher accepted.
		String state = stateInput.getText().toString().toUpperCase();

		String country = "US";

		// Everything but letters and digits is removed: "12345-6789" is sent as "123456789".
		String zip = zipInput.getText().toString().replaceAll("[^a-zA-Z0-9]", "");

		Factor6AddressTag currentAddressTag = new Factor6AddressTag(street,
				city, state, country, zip);

		Factor6PayeeTag factor6PayeeTag;

		// With an empty phone field the constructor without a phone tag is used.
		if (!TextUtils.isEmpty(phoneInput.getText())) {

			// Stripped to letters and digits, then reformatted by `PhoneNumberUtils.formatNumber`
			// before it goes into the tag.
			String phone = phoneInput.getText().toString().replaceAll("[^a-zA-Z0-9]", "");
			phone = PhoneNumberUtils.formatNumber(phone);

			PhoneNumberTag phoneNumberTag = new PhoneNumberTag(PhoneType.WORK,
					phone);
			factor6PayeeTag = new Factor6PayeeTag(name, nickname,
					accountNumber, currentAddressTag, phoneNumberTag);
		} else {
			factor6PayeeTag = new Factor6PayeeTag(name, nickname,
					accountNumber, currentAddressTag);
		}

		return factor6PayeeTag;
	}

	/**
	 * Sends the add-payee request for the current factor. A factor other than 2, 3 or 6 sends
	 * nothing.
	 */
	@Override
	public void onClick(View view) {
		showLoadingDialog(102);

		// The URL and headers both come from the `add_new_payee_url` string resource. The config
		// goes on the new service before `addPayee` is called.
		try {
			String newPayeeKey = AppUtils.getString(R.string.add_new_payee_url);
			String newPayeeAddress = CommonUtils.buildUrl(newPayeeKey);
			Map<String, String> headers = CommonUtils.buildPaymentHeaders(
					newPayeeKey,
					CommonUtils
							.toAccountTypeCode(1));
			ServiceConfig config = new ServiceConfig(newPayeeAddress,
					1, Request.Priority.IMMEDIATE);
			payeeService = new PayeeService(getActivity(), configCache, headers);
			payeeService.config = config;

			// Factor 2 builds its tag inline from nickname, account and the merchant id, with no
			// address.
			if (factor == 2) {
				String name = payeeName;

				String nickname = nicknameInput.getText().toString();

				String accountNumber = accountInput.getText().toString();

				MerchantIdTag merchantIdTag = new MerchantIdTag(
						merchantIdDomain, merchantIdValue);

				Factor2PayeeTag factor2PayeeTag = new Factor2PayeeTag(name,
						nickname, accountNumber, merchantIdTag);

				payeeService.addPayee(factor2PayeeTag);
			} else if (factor == 3) {
				Factor3PayeeTag factor3PayeeTag = buildFactor3Tag();
				payeeService.addPayee(factor3PayeeTag);
			} else if (factor == 6) {
				Factor6PayeeTag factor6PayeeTag = buildFactor6Tag();
				payeeService.addPayee(factor6PayeeTag);
			}

		} catch (Throwable e) {
			// Any exception while building or sending is only logged, with no dialog shown to the
			// user.
			AppUtils.logMessage("BillPayAddPayeeFragment", e.getMessage());
		}

		// Recorded after the try block, so the event is tracked even when the request could not be
		// built.
		SessionTracker.trackEvents(AnalyticsEvent.ADD_PAYEE);
	}

	/**
	 * Matches `onStart`; after this, results posted to the bus no longer reach
	 * `merchantSearchResponse`.
	 */
	@Override
	public void onStop() {
		super.onStop();
		configCache.unregister(this);
	}

	/**
	 * Hides every optional field and label first, then shows only those for the current factor and
	 * attaches the watchers. It can run again when a server error moves the form to factor 6.
	 */
	public final void setupFieldsForFactor() {
		findViewSafe(R.id.billingaddresswithnickname).setVisibility(View.GONE);
		findViewSafe(R.id.billingaddressTxt).setVisibility(View.GONE);
		findViewSafe(R.id.billingaddressavailable).setVisibility(View.GONE);
		findViewSafe(R.id.billingzipcoderequired).setVisibility(View.GONE);
		findViewSafe(R.id.payee_zipcode).setVisibility(View.GONE);
		address1Input.setVisibility(View.GONE);
		address2Input.setVisibility(View.GONE);
		cityInput.setVisibility(View.GONE);
		stateInput.setVisibility(View.GONE);
		phoneInput.setVisibility(View.GONE);
		zipInput.setVisibility(View.GONE);

		TextView payeeDetailsHeader = (TextView) findViewSafe(R.id.add_payee_header);
		payeeDetailsHeader.setText(payeeName);
		payeeDetailsHeader.setContentDescription(payeeName);

		// Fills the nickname only when it is empty, so text the user typed survives a later call.
		if (TextUtils.isEmpty(nicknameInput.getText())) {
			nicknameInput.setText(payeeName);
			nicknameInput.setContentDescription(payeeName);
		}

		// Factor 2 shows only the billing-address notice, and the confirmation field becomes the
		// last input, with a Done key.
		if (factor == 2) {
			findViewSafe(R.id.billingaddressTxt).setVisibility(View.VISIBLE);
			findViewSafe(R.id.billingaddressavailable).setVisibility(View.VISIBLE);

			confirmAccountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		} else if (factor == 3) {
			// Factor 3 shows the billing ZIP box and its help text, with the Done key on the ZIP
			// field.
			findViewSafe(R.id.billingaddressTxt).setVisibility(View.VISIBLE);
			findViewSafe(R.id.billingzipcoderequired).setVisibility(View.VISIBLE);
			findViewSafe(R.id.billingzipcode).setVisibility(View.VISIBLE);
			zipInput = (EditText) findViewSafe(R.id.billingzipcode);
			zipInput.setVisibility(View.VISIBLE);

			zipInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		} else if (factor == 6) {
			// Factor 6 shows the address, city, state, phone and ZIP inputs and marks the account
			// label as optional.
			findViewSafe(R.id.billingaddresswithnickname).setVisibility(View.VISIBLE);
			zipInput = (EditText) findViewSafe(R.id.payee_zipcode);
			address1Input.setVisibility(View.VISIBLE);
			address2Input.setVisibility(View.VISIBLE);
			cityInput.setVisibility(View.VISIBLE);
			stateInput.setVisibility(View.VISIBLE);
			phoneInput.setVisibility(View.VISIBLE);
			
			phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
			
			zipInput = (EditText) findViewSafe(R.id.payee_zipcode);
			zipInput.setVisibility(View.VISIBLE);

			
			TextView nickNameLabel = (TextView) findViewSafe(R.id.youraccountTxt);
			String nickNameText = AppUtils.getString(R.string.addPayee_youraccount);
			String optionalText = AppUtils.getString(R.string.addPayee_optional_text);
			String nicknameFullText = nickNameText + " " + optionalText;
			
			nickNameLabel.setText(nicknameFullText);
			nickNameLabel.setContentDescription(nicknameFullText);
			
			
			// The resource string is used as a format pattern, with the payee name filled into its
			// placeholder.
			String nicknameHeader  = AppUtils.getString(R.string.addPayee_billingaddress_withnickname);	
			nicknameHeader  = String.format(nicknameHeader, payeeName);
			TextView addPayeeHeader = (TextView) findViewSafe(R.id.billingaddresswithnickname);
			addPayeeHeader.setText(nicknameHeader);
			addPayeeHeader.setContentDescription(nicknameHeader);
			
			// The optional hint is added only when the configuration does not require a phone.
			if (!phoneRequired) {
				String phoneText = AppUtils.getString(R.string.addPayee_phone_helptext);
				String phone_optionalText = AppUtils.getString(R.string.addPayee_optional_text);
				String phoneFullText = phoneText + " " + phone_optionalText;
				
				phoneInput.setHint(phoneFullText);
			}
			
		}

		// Attached on every call, after the factor branches, so `zipWatcher` goes to whichever box
		// `zipInput` points at by now.
		accountInput.addTextChangedListener(accountWatcher);
		confirmAccountInput.addTextChangedListener(confirmWatcher);
		address1Input.addTextChangedListener(address1Watcher);
		cityInput.addTextChangedListener(cityWatcher);
		stateInput.addTextChangedListener(stateWatcher);
		zipInput.addTextChangedListener(zipWatcher);
		phoneInput.addTextChangedListener(phoneWatcher);

		
	}

	/**
	 * Receives payee service results from the bus. Each case casts `result` to the type that
	 * status stands for, so a status and type that do not agree would throw here.
	 */
	@Subscribe
	public void merchantSearchResponse(Result result) {
		String tag = "BillPayAddPayeeFragment";

		AppUtils.logMessage(tag, "Add Payee Response Received: "
				+ result.getClass().getName());
		// Each branch that shows a dialog or moves on first calls `onDone()`; the no-data branch
		// only logs.
		switch (EnumLookup.decrement(result.status)) {
		case 2: {
			// error returned by the payee service
			onDone();

			// Server-side rejection: the message is taken from a local string resource named after
			// the server's error code when one exists.
			PayeeErrorResult errorResult = (PayeeErrorResult) result;

			String merchantEventName = EnumLookup
					.merchantEventName(errorResult.status);

			ErrorDataContainer errorData = new ErrorDataContainer();

			Resources resources = getActivity().getResources();

			String serverSideErrorCode = errorResult.errorData.getErrorCode();

			// `getIdentifier` returns 0 when no string resource has that name, which sends control
			// to the server-message branch.
			int resIdentifier = resources.getIdentifier(serverSideErrorCode,
					"string", getActivity().getPackageName());

			if (resIdentifier != 0
					&& !TextUtils.isEmpty(AppUtils.getString(resIdentifier))) {
				// the error code has a local message
				errorData.setErrorType("USER_ERROR");
				errorData.setErrorMessage(AppUtils.getString(resIdentifier));
				errorData.setErrorCode(serverSideErrorCode);
				errorData.setErrorType(merchantEventName);
			} else {
				// fall back to the server's message
				errorData.setErrorType("APP_ERROR");
				errorData.setErrorMessage(errorResult.errorData
						.getErrorMessage());
				errorData.setErrorCode(serverSideErrorCode);
				errorData.setErrorType(merchantEventName);
			}

			// The handler turns the error data into the result shown in the error dialog, tagged
			// with the dialog class's simple name.
			UserErrorHandler userErrorHandler = BankingUtils
					.getSingleton(UserErrorHandler.class);

			ErrorResult userErrorMessage = userErrorHandler.handleError(
					ServiceCallback.ResponseStatus.STATUS_SERVER_ERROR,
					errorData);

			ErrorDialogFragment errorDialogFragment = ErrorDialogFragment
					.newInstance(userErrorMessage, null);

			errorDialogFragment.show(getActivity().getSupportFragmentManager(),
					ErrorDialogFragment.class.getSimpleName());

			// Read back from `errorData`, which holds the server code in both branches.
			String userPostalErrorCode = errorData.getErrorCode();

			boolean isValidPostalCode = "IPEMER017"
					.equalsIgnoreCase(userPostalErrorCode)
					|| "IPEMER018".equalsIgnoreCase(userPostalErrorCode)
					|| "IPEMER021".equalsIgnoreCase(userPostalErrorCode)
					|| "IPECPY107".equalsIgnoreCase(userPostalErrorCode)
					|| "IPEMER026".equalsIgnoreCase(userPostalErrorCode);

			// Any of the five listed codes switches the form to the full-address layout while
			// keeping the entered nickname and account. The phone error is hidden so the new
			// fields start clean.
			if (isValidPostalCode) {
				factor = 6;
				setupFieldsForFactor();
				phoneErrorText.setVisibility(View.GONE);
			}
			break;
		}
		case 3: {
			// payee added
			SuccessResult successResult = (SuccessResult) result;
			PayeeResponseTag responseTag = successResult.response;

			// On success, payee details are requested under request code REQUEST_GET_BILL_PAY_PAYEE; handleServiceResponse
			// finishes the flow when that request returns.
			if (responseTag.getId() != null) {
				startLoadingRequest(new BillPayPayeeInfoObj(
						BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE, BaseRequestCreator.REQUEST_METHOD_GET,
						responseTag.getId().getValue()));
			}
			// Called right after the details request is started; `handleServiceResponse` calls it
			// again when that reply arrives.
			onDone();
			break;
		}
		case 4: {
			onDone();

			ServiceFailure failureResult = (ServiceFailure) result;

			int failureCode = failureResult.code;
			// Only failure codes 1 to 3 log and show the generic dialog; any other code just ends
			// loading.
			if (failureCode != 3 && failureCode != 2 && failureCode != 1) {
				break;
			}

			// A null cause logs an empty message instead of throwing.
			Exception failureError = failureResult.cause;

			String message = failureError != null ? failureError
					.getMessage() : "";

			AppUtils.logMessage("BillPayAddPayeeFragment",
					"ParserErrorEvent" + (message != null ? message : ""));
			String errorMessage = AppUtils.getString(R.string.generic_error_message);
			showErrorWithCode(errorMessage, R.string.addPayee_generic_error_title,
					R.string.p2p_error_button);
			break;
		}
		case 5: {
			onDone();

			// Codes 1 to 3 are logged and reported with the generic error dialog.
			ServiceError serverError = (ServiceError) result;
			int errorCode = serverError.code;
			if (errorCode != 3 && errorCode != 2 && errorCode != 1) {
				break;
			}
			Exception connectionError = serverError.cause;
			String message = connectionError != null ? connectionError
					.getMessage() : "";
			AppUtils.logMessage("BillPayAddPayeeFragment",
					"CrossTalkErrorEvent " + (message != null ? message
							: ""));
			String errorMessage = AppUtils.getString(R.string.generic_error_message);
			showErrorWithCode(errorMessage, R.string.addPayee_generic_error_title,
					R.string.p2p_error_button);
			break;
		}
		case 6: {
			onDone();

			ServiceError processError = (ServiceError) result;
			int errorCode = processError.code;
			if (errorCode != 3 && errorCode != 2 && errorCode != 1) {
				break;
			}
			Exception streamError = processError.cause;
			// The cause's class and message are logged. For a Volley `NoConnectionError`, its
			// inner cause is logged too.
			if (null != streamError) {

				AppUtils.logMessage("BillPayAddPayeeFragment",
						"ErrorEvent cause: "
								+ streamError.getClass().getName() + " : "
								+ streamError.getMessage());
				if (streamError instanceof NoConnectionError) {
					Throwable innerError = streamError.getCause();
					if (null != innerError) {
						AppUtils.logMessage("BillPayAddPayeeFragment",
								"NoConnectionError cause: "
										+ innerError.getClass().getName()
										+ " : " + innerError.getMessage());

					}
				}
			}

			String errorMessage = AppUtils.getString(R.string.generic_error_message);
			showErrorWithCode(errorMessage, R.string.addPayee_generic_error_title,
					R.string.p2p_error_button);
			break;
		}
		case 7:
			/* no data was returned in the response */
			AppUtils.logMessage("BillPayAddPayeeFragment",
					"NoDataEvent "
							+ EnumLookup.merchantEventName(result.status));
			// Logs the event name only, without calling `onDone()` or showing a dialog.
			break;
		default:
			break;

		}

	}

	/**
	 * Handles the payee details reply that the success case requested; every other `arg1` value
	 * goes to the superclass.
	 */
	@Override
	public void handleServiceResponse(Message msg) {
		switch(msg.arg1) {
		case 2002:
			onDone();
			// Only the reply to the REQUEST_GET_BILL_PAY_PAYEE details request stores the new payee, opens its options
			// screen and leaves this one.
			if (msg.arg2 == BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE) {
				// The new payee is read from the bill-pay payee container filled by the details
				// request, not from the add response.
				Payee newPayee = BillPayUtils.getBillPayPayeeContainer().getPayee();

				// The list container may be null; in that case the payee is still passed on to the
				// options screen.
				if (BillPayUtils.getPayeeContainer() != null) {
					BillPayUtils.getPayeeContainer().addPayee(newPayee);
				}

				Intent intent = new Intent(getContext(), BillPayPayeeOptionsActivity.class);
				intent.putExtra("selected_payee", newPayee);
				intent.putExtra("from_add_payee", true);
				startActivity(intent);
				// Closes the host after starting the options screen, so back does not return to
				// the filled form.
				finishHost();
			}
			break;
			default:
				super.handleServiceResponse(msg);
				break;
		}


	}

	/**
	 * Back closes the whole host activity and returns false; other keys go to the superclass.
	 */
	@Override
	public boolean handleKeyEvent(int keyAction, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishHost();
			return false;
		}

		return super.handleKeyEvent(keyAction, event);
	}

}
