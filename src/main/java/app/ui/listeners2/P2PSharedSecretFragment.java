/*
 * Asks the user for a phone number as a second factor in the P2P send flow. onActivityCreated
 * hides the tab widget, reads the contact entry from the arguments and lists that contact's phone
 * tokens as tappable rows with dividers, followed by an option to enter a new number. A contact
 * with no phone tokens gets the input field and submit button straight away. submitSharedSecret
 * stores a valid number in the activity's fragmentStateBundle under SecondFactorToken and hides
 * the keyboard, and otherwise opens a phone-number-required dialog that onResume reopens while a
 * static flag is set.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneToken;

import java.util.List;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.P2PBaseFragment;
import app.push.FcmUtils;

public class P2PSharedSecretFragment extends P2PBaseFragment {

	public PhoneNumberEditText phoneNumberInput;
	public IFSButton submitButton;
	public P2PActivity p2pActivity;
	public P2PContactEntry sendContactEntry;
	/**
	 * Saved and restored under NewNumberEntered; when true after recreation, the input field and
	 * submit button are shown and the enter-new-number option is hidden.
	 */
	public boolean newNumberEntered;
	public TextView additionalVerificationView;
	public TextView hintLine;

	/**
	 * Static, so it is shared by every instance and outlives a recreated fragment; this class only
	 * ever sets it to true.
	 */
	public static boolean phoneNumberDialogShown;

	/**
	 * Holds the most recent dialog built by showPhoneNumberRequiredDialog, which onResume checks
	 * to avoid opening a second copy while one is showing.
	 */
	private Dialog phoneNumberDialog;


	/**
	 * Every conflict check opens the phone-number-required dialog and reports true.
	 */
	@Override
	public boolean shouldShowConflict() {
		showPhoneNumberRequiredDialog();
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		p2pActivity = (P2PActivity) getActivity();
		p2pActivity.hideTabWidget();

		showDialogById(0);

        phoneNumberInput = (PhoneNumberEditText) findViewSafe(R.id.newPhoneNumber);
        submitButton =  (IFSButton) findViewSafe(R.id.Btn_Shared_Secret_Submit);

		additionalVerificationView = (TextView) findViewSafe(R.id.additional_verification);
		hintLine = (TextView) findViewSafe(R.id.hintline);

		phoneNumberInput.setFormattingRequired(true);
		phoneNumberInput.setOnEditorActionListener(new P2PSharedSecretEditorActionListener(this));



		submitButton.setOnClickListener(new ReloadClickListener(this));



		Typeface typeFace = BankingHelper.loadRobotoTypeface(appContext, 11);
		additionalVerificationView.setTypeface(typeFace);

		typeFace = BankingHelper.loadRobotoTypeface(appContext, 13);
		hintLine.setTypeface(typeFace);

		// The arguments must hold p2p_key_send_contact_entry, and the contacts container must know
		// its id, for the token lookup below to succeed.
		sendContactEntry = (P2PContactEntry) getArguments().get(
				"p2p_key_send_contact_entry");
		// On a fresh start there is no saved state, so newNumberEntered keeps its default of
		// false.
		if(null != savedInstanceState){
			newNumberEntered = savedInstanceState.getBoolean("NewNumberEntered");
		}

		final String contactId = sendContactEntry.getId();
		List<P2PPhoneToken> phoneTokens = getContactsContainer().getContact(contactId).getPhoneTokens();

		// A null token list counts as zero tokens and takes the no-token branch.
		final int pwsPhoneTokensCount = null != phoneTokens ? phoneTokens.size() : 0;
		if (pwsPhoneTokensCount != 0) {

			final Context context = getActivity();
			LinearLayout linear = (LinearLayout) findViewSafe(R.id.phoneNumberLayout);
			linear.setBackgroundResource(R.drawable.shared_secret_number_bg);
			// populate the PWS phone tokens if there are any
			for (P2PPhoneToken pwsToken : phoneTokens) {

				// Each token adds a row and then a divider, so two tokens give row, divider, row,
				// divider, followed by the enter-new-number row.
				final TextView tokenView = new TextView(context);
				String headerString = FcmUtils.normalizeContactInfo(pwsToken.getPhoneNumber(), P2PContactTokenTypeEnum.PHONE_TOKEN);

				tokenView.setText(headerString);
				styleTokenView(tokenView);
				linear.addView(tokenView);
				tokenView.setOnClickListener(new SecondFactorClickListener(this));

				View view = new View(context);
				Resources r = getResources();
				// getDimension returns pixels as a float and the cast truncates, so a value of 1.5
				// becomes 1.
				int px = (int) r.getDimension(R.dimen.separator_line_width);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
				view.setBackgroundColor(Color.parseColor("#dd999999")); // line color

				linear.addView(view);
			}

			final TextView enterNewTokenView = new TextView(context);
			styleTokenView(enterNewTokenView);
			enterNewTokenView.setText(getString(R.string.p2p_enter_new_number));
			enterNewTokenView.setTextColor(Color.parseColor("#777777"));
			enterNewTokenView.setTextSize(18);
			linear.addView(enterNewTokenView);
			enterNewTokenView.setOnClickListener(new ShowInputClickListener(this, enterNewTokenView));

			// Matters only in the token branch; in the other branch the input is already visible.
			if (newNumberEntered) {
				//hide the enter-new-number option
				enterNewTokenView.setVisibility(View.GONE);
				//show new phone number view
				phoneNumberInput.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.VISIBLE);
			}
		} else {
			//show new phone number view
			phoneNumberInput.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			// The hint text is replaced only when the contact has no phone tokens.
			hintLine.setText(R.string.p2p_shared_secret_line2_2);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("NewNumberEntered", newNumberEntered);
	}


	public void submitSharedSecret() {
		// Only text that AppUtils.isPhoneNumber accepts is stored; any other input opens the
		// required dialog instead.
		final String sharedSecret = phoneNumberInput.getText().toString();
		if (AppUtils.isPhoneNumber(sharedSecret)) {
			// The bundle is changed in place and assigned back to the same field.
			final Bundle bnd = p2pActivity.fragmentStateBundle;
			bnd.putString("SecondFactorToken", sharedSecret);

			p2pActivity.fragmentStateBundle = bnd;
			InputMethodManager imm = (InputMethodManager)
					(null != hostActivity ? hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
			imm.hideSoftInputFromWindow(phoneNumberInput.getWindowToken(), 0);

			p2pActivity.isFragmentVisible();

		} else {
			showPhoneNumberRequiredDialog();
		}
	}

	/**
	 * Shared by the token rows and the enter-new-number row; callers may override color and size
	 * afterwards, as the new-number row does with a grey 18sp text.
	 */
	public final void styleTokenView(TextView tokenView) {
		Typeface typeFace = BankingHelper.loadRobotoTypeface(appContext, 13);
		tokenView.setTypeface(typeFace);
		tokenView.setTextColor(Color.parseColor("#222222"));
		tokenView.setTextSize(18);
		tokenView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// setPadding takes pixels, so the padding is 16px on each side whatever the screen
		// density.
		tokenView.setPadding(16, 16, 16, 16);

	}

	public void showPhoneNumberRequiredDialog() {
		// A new dialog is built on every call, and the field keeps only the latest one.
		final Dialog dialog = new Dialog(getActivity(), R.style.p2p_sendMoney_confirm_popup);
		phoneNumberDialog = dialog;

		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		// Not cancelable, so the back key does not close it; it closes only through its cancel or
		// confirm listener.
		dialog.setCancelable(false);
		dialog.setTitle(R.string.p2p_phone_number_required_title);
		dialog.setContentView(R.layout.p2p_phone_number_required);
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon_dialog_alert_holo_light);
		((TextView) dialog.findViewById(android.R.id.title)).setSingleLine(false);

		TextView cancelButton=(TextView) dialog.findViewById(R.id.p2p_confirm_popup_cancel_btn);
		cancelButton.setTypeface(BankingHelper.loadRobotoTypeface(appContext, 13));
		cancelButton.setOnClickListener(new PhoneNumberDialogCancelListener(this,dialog));

		TextView confirmButton=(TextView) dialog.findViewById(R.id.p2p_confirm_popup_confirm_btn);
		confirmButton.setTypeface(BankingHelper.loadRobotoTypeface(appContext, 13));
		confirmButton.setOnClickListener(new PhoneNumberDialogConfirmListener(this,dialog));

		dialog.show();
		// set flag so that OnResume we can re-display this pop up
		phoneNumberDialogShown = true;

	}


	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
		// Inflating with a null parent means the XML root's layout params are not applied.
		LayoutInflater inflater = getLayoutInflaterWithFactory(layoutInflater);
		this.rootView = inflater.inflate(R.layout.p2p_shared_secret_layout,null);
		return this.rootView;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the dialog when the flag is set and no tracked dialog is showing; after
        // recreation the field starts null, so the dialog is shown again.
        if(phoneNumberDialogShown && (phoneNumberDialog == null || !phoneNumberDialog.isShowing())){
            showPhoneNumberRequiredDialog();
        }
    }
}
