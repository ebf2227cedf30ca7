/*
 * Lists the user's registered verification numbers so each one can be edited, and offers an add
 * row when only one exists. The numbers come from the MFADataContainer in AppSession. Its display
 * list sets the order, and the merged call and SMS maps give the ContactInfo behind each entry.
 * Every edit button carries its ContactInfo as a view tag. onClick reads that tag to fill the
 * extras for MFAAddChannelActivity; the add button sends activity type 1 instead.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.ui.listeners2.LoginBaseFragment;

import java.util.HashMap;
import java.util.List;

public class MFAUpdateChannelFragment extends LoginBaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_text_me_call_me_layout, null);
	}

	/**
	 * Called during setup, so the "can't access" option never shows on this screen.
	 */
	public void hideCantAccessButton() {
		final Button cantAccessBtn = (Button)findViewSafe(R.id.btn_cant_access);
		cantAccessBtn.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		hideCantAccessButton();
		
		showDialogById(0);
		
		final AppSession appSession = AppSession.getInstance();
		// The container is expected to be in AppSession before this screen opens; nothing here
		// checks for its absence.
		final MFADataContainer MFADC = (MFADataContainer) appSession.dataContainers.get(MFADataContainer.class.getName());

		final TextView headerInfo = (TextView) findViewSafe(R.id.txt_header_info);
		headerInfo.setText(R.string.mfa_update_number);
		final LinearLayout parentView = (LinearLayout) findViewSafe(R.id.number_row_layout);

		final List<String> numberList = MFADC.getDisplayNumberList();
		// SMS entries are added after call entries, so a number found in both maps ends up with
		// its SMS ContactInfo.
		HashMap contactInfoMap = new HashMap<>();
		contactInfoMap.putAll(MFADC.getCallMap());
		contactInfoMap.putAll(MFADC.getSmsMap());

		if (numberList != null && numberList.size() > 0) {
			// Two or more numbers switch the header to the plural text.
			if (numberList.size() > 1) {
				headerInfo.setText(R.string.mfa_update_numbers);
			}

			for (String phoneNumber : numberList) {
				// Each display number is used as the key into the merged map to find its
				// ContactInfo.
				final ContactInfo oobcontactInfo = (ContactInfo) contactInfoMap.get(phoneNumber);

				final View editView = createEditNumberRow();
				final TextView txtNumber = (TextView) editView.findViewById(R.id.txt_phone_num);
				// The text shown comes from the ContactInfo, not from the display-list entry.
				// Reassigning the loop variable has no effect outside this pass.
				phoneNumber = AppUtils.formatPhoneNumber(oobcontactInfo.getContactInfo());
				txtNumber.setText(phoneNumber);
				final Button editBtn = (Button) editView.findViewById(R.id.btn_edit);
				editBtn.setOnClickListener(this);
				// The tag is how onClick learns which number was chosen, since every edit button
				// shares this fragment as its listener.
				editBtn.setTag(oobcontactInfo);
				parentView.addView(editView);
			}
		}

		// The add row appears only with exactly one number. Zero numbers, or two or more, give no
		// add button.
		if (numberList != null && numberList.size() == 1) {
			final View addView = createAddNumberRow();

			final Button btnAdd = (Button) addView.findViewById(R.id.btn_add);
			btnAdd.setOnClickListener(this);
			parentView.addView(addView);
		}
		// Set to true here, while the other fragments in this package clear it during setup.
		refreshPending = true;
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		if (id == R.id.btn_edit) {

			Intent addNumIntent = new Intent(appContext, MFAAddChannelActivity.class);
			// Reads the ContactInfo attached to this row's button during setup.
			final ContactInfo oobContactInfo = (ContactInfo) view.getTag();
			// 2 = edit an existing number
			addNumIntent.putExtra("activityType", 2);
			addNumIntent.putExtra("countryCode", oobContactInfo.getCountryCode());
			addNumIntent.putExtra("phoneNumber", oobContactInfo.getContactInfo());
			addNumIntent.putExtra("isDefault", oobContactInfo.getDefault());
			addNumIntent.putExtra("keyIdType", oobContactInfo.getIDType());
			navigateTo(addNumIntent, true, false);
		} else if (id == R.id.btn_add) {
			final Intent addNumIntent = new Intent(appContext, MFAAddChannelActivity.class);
			addNumIntent.putExtra("addNumbers", "");
			// 1 = add a new number
			addNumIntent.putExtra("activityType", 1);
			navigateTo(addNumIntent, true, false);
		} else {
			super.onClick(view);
		}
	}

	public View createAddNumberRow() {
		return getLayoutInflater().inflate(R.layout.mfa_row_add_num, null);
	}

	/**
	 * Inflated with no parent; onActivityCreated adds each row to number_row_layout.
	 */
	public View createEditNumberRow() {
		return getLayoutInflater().inflate(R.layout.mfa_edit_num_row, null);
	}

}
