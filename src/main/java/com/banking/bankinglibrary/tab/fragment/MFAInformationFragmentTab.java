/*
 * Builds the tablet MFA help text and, when a terms-and-conditions URL is configured, makes a
 * header phrase inside that text tappable. The text is a formatted string with the SMS contact
 * number inserted twice, plus an optional hyperlink paragraph, all rendered from HTML. Tapping the
 * header runs ClickableLinkSpan. It puts the listener's number field on an intent for
 * MFAInfoWebviewActivity under the "Privacy url" extra, which is the same key
 * MFAInfoWebviewFragmentTab reads. The Done button logs out and restarts.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAInfoWebviewActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import app.ui.listeners2.LoginBaseFragment;
import app.listeners.MFAInformationListener;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;

import java.util.Objects;

public class MFAInformationFragmentTab extends LoginBaseFragment
{
	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}

	/**
	 * Has no methods; the span only stores the listener and casts it back to
	 * MFAInformationListener when tapped.
	 */
	public interface LinkClickListener {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		TextView textView = (TextView) findViewSafe(R.id.txt_basicinfo);

		String smsNum = AppUtils.getStringResource(R.string.mfa_contact_sms_number);

		String url = BankingUtils.getFiConfiguration(FISpecificConfiguration.class)
				.getMfa()
				.getTermsAndConditions()
				.getUrl();
		String mfaFullText = AppUtils.getFormattedString(R.string.tab_mfa_call_text_info, smsNum, smsNum);
		// A null or empty configured URL gives an empty suffix, and that empty string later
		// switches the clickable header off.
		String mfaDisplayForHyperlink = ((url != null) && (url.length() > 0)) ? AppUtils.getFormattedString(R.string.tab_mfa_display_for_hyperlink, url) : "";
		String mfaInfoText = mfaFullText + mfaDisplayForHyperlink;


		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(Html.fromHtml(mfaInfoText));
		if (!mfaDisplayForHyperlink.equals("")) {
			String mfaInformationHeader = getResources().getString(R.string.mfa_information_header);
			LinkClickListener listener = new MFAInformationListener(this, url);
			if (mfaInformationHeader != null && !mfaInformationHeader.equals(""))
			{
				// Make the header inside the displayed text clickable
				CharSequence temp = textView.getText();
				String text = temp.toString();
				ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(listener);
				// The search runs on the rendered text after HTML tags are stripped, so the
				// offsets match the characters the TextView shows; a value of -1 means the header
				// is absent and no span is set.
				int spanStart = text.indexOf(mfaInformationHeader);
				int spanEnd = spanStart + mfaInformationHeader.length();
				if (spanStart != -1) {
					// Text already held as Spannable gets the span in place; otherwise a
					// SpannableString copy gets the span and replaces the displayed text.
					if (temp instanceof Spannable) {
						((Spannable) temp).setSpan(clickableLinkSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						SpannableString spannable = SpannableString.valueOf(temp);
						spannable.setSpan(clickableLinkSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView.setText(spannable);
					}
					MovementMethod movement = textView.getMovementMethod();
					// A ClickableSpan only receives taps while the TextView uses
					// LinkMovementMethod, so it is reapplied if something replaced it.
					if ((movement == null) || !(movement instanceof LinkMovementMethod)) {
						textView.setMovementMethod(LinkMovementMethod.getInstance());
					}
				}
			}
		}

		Button btndone=(Button) findViewSafe(R.id.Btn_Logout);
		btndone.setVisibility(View.VISIBLE);
		btndone.setText(R.string.KeyboardButton_Done);
		btndone.setOnClickListener(this);

	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.Btn_Logout) {
			logoutAndRestart();
		} else {
			super.onClick(view);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_information, null);
		return rootView;
	}

	public class ClickableLinkSpan extends ClickableSpan
	{
		public LinkClickListener listener;

	    public ClickableLinkSpan(LinkClickListener paramLinkClickListener) {
			this.listener = paramLinkClickListener;
	    }

	    // Opens the terms and conditions url in the web view screen
	    @Override
	    public void onClick(View paramView)
		{
			// The listener must be an MFAInformationListener; any other LinkClickListener fails
			// this cast.
			if (listener != null) {
				MFAInformationListener info = (MFAInformationListener)this.listener;

				Objects.requireNonNull(info);
				SessionFragment host = info.tab;
				int flags = DEFAULT_FLAGS;
				Context appContext = host.appContext;
				Intent intent = new Intent(appContext, MFAInfoWebviewActivity.class);
				intent.putExtra("Privacy url", info.number);
				info.tab.navigateTo(intent, true, false);
			}
        }
    }
}
