/*
 * Collects a phone number and country from the user and sends a request that registers it as an
 * SMS or voice contact channel, then opens the poll-status screen. onActivityCreated restores the
 * chosen country and calls setupCountryPicker, which runs initViews to wire the buttons and set
 * the header from the host intent. A text or call click goes through submitWithChannel to
 * submitNumber, which validates the number, records requestType and starts the request. The static
 * fields carry state between these steps and between instances, and onBeforeDestroy resets most of
 * them. onLoginRequired saves the typed number, rewrites the session's number list in the update
 * flow, and forwards everything to the poll activity.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.InitOOBDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.bankinglibrary.utils.CountryUtils;

import app.ui.listeners2.MFAAddChannelClickListener;
import app.ui.listeners2.EditorActionListener;
import app.ui.listeners2.LoginBaseFragment;
import app.ui.adapters.CountryAdapter;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.BaseHostFragment;
import app.sso.BankingUtils;

import java.util.ArrayList;
import java.util.List;

public class MFAAddChannelFragment extends LoginBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Holds the raw entered number from getOriginalString, or the existing number from the host
     * intent in the update flow; it is sent as the "phoneNumber" extra and cleared in
     * onBeforeDestroy.
     */
    public static String phoneNumber;
    /**
     * Set before each submit, true by the text button and false by the call button; it is sent as
     * "keyProtocalStatus" and decides which contact's id type onLoginRequired forwards.
     */
    public static boolean isSmsChannel;
    public static final ArrayList<CountryUtils.Country> countryList = CountryUtils.countries; // list of countries
    /**
     * Static, so it outlives an instance; onActivityCreated resets it to the default before
     * restoring any saved choice.
     */
    public static CountryUtils.Country selectedCountry = CountryUtils.defaultCountry; // default country
    /**
     * Stays true unless the update flow reads "isDefault" from the host intent; copied into the
     * default flag of the submitted ContactInfo.
     */
    public boolean isDefaultChannel;
    /**
     * Set only in the update flow from "keyIdType"; when non-null it is sent with the request and
     * makes onLoginRequired rewrite the session number list.
     */
    public String idType;
    /**
     * Stays -1 until submitNumber stores the type of the request it starts;
     * shouldHandleNetworkError looks up errors by this value.
     */
    public static int requestType = -1;
    /**
     * Built in submitNumber from the submitted number, so the duplicate alert can name the number
     * just sent.
     */
    public static String duplicateNumberMessage;

    public Button callMeButton;
    public Button textMeButton;
    public Button countryCodeButton;
    public ListView countryCodeList;
    public CountryAdapter countryAdapter;
    public PhoneNumberEditText phoneNumberEditText;

    @Override
    public void onBeforeDestroy() {
        isSmsChannel = false;
        phoneNumber = null;
        duplicateNumberMessage = null;
        requestType = -1;
    }

    @Override
    public boolean shouldHandleNetworkError() {
        // Fetches the error the session recorded for the last request this screen started.
        ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(requestType);
        if (errorDataContainer != null && errorDataContainer.getErrorCode() != null) {
            // Only an APP_ERROR whose code equals the duplicate_number string shows the prepared
            // alert and returns false; any other error, or no error code, returns true.
            if (errorDataContainer.getErrorType().equalsIgnoreCase("APP_ERROR") && errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getString(R.string.duplicate_number))) {
                showAlert(duplicateNumberMessage, R.string.mfa_alert_title_oops, R.string.AlertButton_OK, AppUtils.getDrawableForDevice(R.drawable.icon_dialog_alert));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLoginRequired() {
        // Copies the raw typed text into phoneNumber, so the extra carries what was entered,
        // overwriting the host intent's number in the update flow.
        saveEnteredNumber();

        Intent intent = new Intent(getActivity(), MFAPollStatusActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("countryCode", selectedCountry.dialCode);
        intent.putExtra("keyProtocalStatus", isSmsChannel);
        intent.putExtra("START_POLL_SERVICE", true);
        // Only the update flow, where idType came from the host intent, rewrites the session
        // numbers and forwards an id type.
        if (idType != null) {
            InitOOBDataContainer initOOBDataContainer = (InitOOBDataContainer) AppSession.getInstance().dataContainers.get(InitOOBDataContainer.class.getName());
            String idType_saved = null;
            if (initOOBDataContainer != null) {
                // The number being replaced, as the host intent passed it to this screen.
                String activatedNumber = getHostIntent().getStringExtra("phoneNumber");
                MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getInstance().dataContainers.get(MFADataContainer.class.getName());
                List<String> numbersList = mfaDataContainer.getDisplayNumberList();
                // The old number's slot is replaced in place, keeping list order; for example [A,
                // B] with old B and new C becomes [A, C].
                int index = numbersList.indexOf(activatedNumber);
                if (index != -1) {
                    ContactInfo smsNumber = initOOBDataContainer.getSMSContactInfo();
                    ContactInfo callNumber = initOOBDataContainer.getCallContactInfo();
                    String activateNumber = null;
                    // The call contact's value is preferred over the SMS one; both contacts,
                    // either of which may be null, are then added and the old number is removed
                    // from the container.
                    if (callNumber != null) {
                        activateNumber = callNumber.getContactInfo();
                    } else if (smsNumber != null) {
                        activateNumber = smsNumber.getContactInfo();
                    }
                    if (activateNumber != null) {
                        numbersList.set(index, activateNumber);
                        mfaDataContainer.addContactInfo(smsNumber);
                        mfaDataContainer.addContactInfo(callNumber);
                        mfaDataContainer.removeContactInfo(activatedNumber);
                    }
                }
                // The forwarded id type follows the channel the user picked, falling back to the
                // call contact; with neither present no "keyIdType" extra is added.
                if (isSmsChannel && initOOBDataContainer.getSMSContactInfo() != null) {
                    idType_saved = initOOBDataContainer.getSMSContactInfo().getIDType();
                } else if (initOOBDataContainer.getCallContactInfo() != null) {
                    idType_saved = initOOBDataContainer.getCallContactInfo().getIDType();
                }
            }
            if (idType_saved != null) {
                intent.putExtra("keyIdType", idType_saved);
            }
        }
        navigateTo(intent, true, false);
    }

    @Override
    public boolean handleBackRedirect() {
        // Back ends the screen with result code 113 and reports the press as handled.
        finishWithResult(113);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater cloneInflater = getLayoutInflaterWithFactory(inflater);
        rootView = cloneInflater.inflate(R.layout.mfa_no_number_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // soft input mode flags for the number entry screen
        getHostWindow().setSoftInputMode(241);

        // The default is applied first so a new screen doesn't keep a country left in the static
        // field by an earlier one; a saved country then overrides it.
        selectCountry(CountryUtils.defaultCountry); // initialize selected country with the default
        if (savedInstanceState != null) {
            CountryUtils.Country country = savedInstanceState.getParcelable(KEY_SELECTED_COUNTRY);
            if (country != null) {
                selectCountry(country); // get last selected country after destroyed
            }
        }
        // Views don't exist yet during the calls above, which only update the static field;
        // setupCountryPicker reapplies the selection once the buttons are found.
        setupCountryPicker();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // isSmsChannel is set before submitting because onLoginRequired reads it later to pick the
        // id type.
        if (id == R.id.btn_textme) {
            isSmsChannel = true;
            submitWithChannel("SMS");
        } else if (id == R.id.btn_callme) {
            isSmsChannel = false;
            submitWithChannel("VOICE");
        } else if (id == R.id.button_country_code_selector) {
            if (countryCodeList.getVisibility() == View.GONE) {
                showCountryList();
            } else {
                hideCountryList();
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * Grows the list vertically from zero to full height over 300 ms and flips the arrow up; the
     * visibility check stops a repeat call from restarting the animation.
     */
    private void showCountryList() {
        if (countryCodeList.getVisibility() != View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F);
            anim.setDuration(300L);
            countryCodeList.startAnimation(anim);
            countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
            countryCodeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shrinks the list over 200 ms and flips the arrow down at the start; visibility becomes GONE
     * only when the animation ends, so the shrink stays visible.
     */
    public final void hideCountryList() {
        if (countryCodeList.getVisibility() == View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F);
            anim.setDuration(200L);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Not being used - Required implementation of AnimationListener
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    countryCodeList.setVisibility(View.GONE);
                }
            });
            countryCodeList.startAnimation(anim);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the typed raw number in the static field after the view is gone.
        saveEnteredNumber();
    }

    /**
     * Sets preLoginFlag and isDefaultChannel to their defaults, then adjusts them and the header
     * by the host intent's activityType: 1 with "addNumbers" shows the add header, 2 with
     * "phoneNumber" is the update flow, 3 with "keyTryAgain" shows the retry header.
     */
    public void initViews() {
        setUtilityFooter(0);

        // Setup views common both in No Number Case and Regular Flow
        textMeButton = findViewSafe(R.id.btn_textme);
        textMeButton.setOnClickListener(this);

        callMeButton = findViewSafe(R.id.btn_callme);
        callMeButton.setOnClickListener(this);
        preLoginFlag = false;
        isDefaultChannel = true;

        //Reset everything based on type of Add/Update
        Intent intent = getHostIntent();
        if (intent.hasExtra("activityType")) {

            int activityType = intent.getIntExtra("activityType", 0);
            TextView headerTextView;
            switch (activityType) {
                case 1:
                    if (getHostIntent().hasExtra("addNumbers")) {
                        headerTextView = findViewSafe(R.id.txt_header_info);
                        headerTextView.setText(R.string.mfa_add_number);
                        preLoginFlag = true;
                    }

                    break;
                case 2:
                    Intent hostIntent = getHostIntent();

                    if (hostIntent.hasExtra("phoneNumber")) {
                        if (phoneNumberEditText != null) {
                            phoneNumberEditText.setHint(AppUtils.getString(R.string.mfa_enter_mobile));
                        }

                        // In the update flow the existing number is shown formatted in the header,
                        // and "isDefault" and "keyIdType" are carried into the contact that
                        // submitNumber builds.
                        phoneNumber = hostIntent.getStringExtra("phoneNumber");
                        selectCountry(selectedCountry);
                        headerTextView = findViewSafe(R.id.txt_header_info);
                        headerTextView.setText(AppUtils.getFormattedString(R.string.mfa_update, AppUtils.formatPhoneNumber(phoneNumber)));
                        isDefaultChannel = hostIntent.getBooleanExtra("isDefault", false);
                        idType = hostIntent.getStringExtra("keyIdType");
                        preLoginFlag = true;
                    }
                    break;
                case 3:
                    if (getHostIntent().hasExtra("keyTryAgain")) {
                        headerTextView = findViewSafe(R.id.txt_header_info);
                        headerTextView.setText(R.string.mfa_didnt_get_respose);
                        ImageView headerImageView = findViewSafe(R.id.header_image_icon);
                        headerImageView.setVisibility(View.VISIBLE);
                        preLoginFlag = false;
                    }
                    break;
            }
        }
        // Checked whatever the activityType, so "keyTryAgain" always ends with the HTML-rendered
        // retry header and the icon shown if present.
        if (intent.hasExtra("keyTryAgain")) {
            TextView headerTextView = findViewSafe(R.id.txt_header_info);
            String title = AppUtils.getString(R.string.mfa_didnt_get_respose);
            headerTextView.setText(Html.fromHtml(title));
            ImageView headerImageView = findViewSafe(R.id.header_image_icon);
            if (headerImageView != null) {
                headerImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Country Picker Setup
     */
    public void setupCountryPicker() {

        // initViews must run first so textMeButton exists when selectCountry below enables or
        // disables it.
        initViews();

        countryCodeButton = findViewSafe(R.id.button_country_code_selector);
        countryCodeButton.setOnClickListener(this);

        countryCodeList = findViewSafe(R.id.country_code_list);
        // The adapter shows the shared static country list, which onItemClick indexes by position.
        countryAdapter = new CountryAdapter(getHostContext(), R.layout.country_list_row,
                R.id.country_name, countryList);
        countryCodeList.setAdapter(countryAdapter);
        countryCodeList.setOnItemClickListener(this);

        phoneNumberEditText = findViewSafe(R.id.edt_mobile_number);
        phoneNumberEditText.requestFocus();

        // Click and editor actions on the number field are handled by helper listeners that
        // receive this fragment.
        phoneNumberEditText.setOnClickListener(new MFAAddChannelClickListener(this));
        phoneNumberEditText.setOnEditorActionListener(new EditorActionListener(this));
        selectCountry(selectedCountry);

        TextView textView = findViewSafe(R.id.web_footer_info);
        String phoneNumber = AppUtils.getString(R.string.mfa_contact_sms_number);
        // A non-empty terms URL is formatted into hyperlink text and appended to the footer;
        // without one only the footer text shows. Both render as HTML with LinkMovementMethod so
        // links can be tapped.
        String url = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getMfa().getTermsAndConditions().getUrl();

        String result;
        if (url != null && url.length() > 0) {
            result = AppUtils.getFormattedString(R.string.mfa_display_for_hyperlink, url);
            String footerInfo = AppUtils.getFormattedString(R.string.mfa_call_text_info, phoneNumber, phoneNumber);
            String toDisplay = footerInfo + result;

            textView.setMovementMethod(LinkMovementMethod.getInstance());
            String toDisplayNow = toDisplay;
            textView.setText(Html.fromHtml(toDisplayNow));
        } else {
            result = "";
            String footerInfo = AppUtils.getFormattedString(R.string.mfa_call_text_info, phoneNumber, phoneNumber);
            String toDisplay = footerInfo + result;
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(Html.fromHtml(toDisplay));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes the adapter's own list.
        CountryUtils.Country country = countryAdapter.countries.get(position);
        selectCountry(country);

        // Show soft-keyboard
        BaseHostFragment.FragmentHost fragmentHost = this.hostActivity;
        // After a pick the keyboard is shown again, the cursor moves to the end of the number, and
        // the list closes.
        InputMethodManager imm = (InputMethodManager) (fragmentHost != null ? fragmentHost.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
        imm.showSoftInput(phoneNumberEditText, 0);
        PhoneNumberEditText phoneNumberEditText = this.phoneNumberEditText; // Move cursor at end
        phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
        hideCountryList();
    }

    private static final String KEY_SELECTED_COUNTRY = "KEY_SELECTED_COUNTRY";

    /**
     * Always stores the country in the static field, but touches views only once they exist. The
     * button shows the dial code, falling back to the default country's code when empty, and
     * texting and number formatting are enabled only for the default country.
     */
    public final void selectCountry(CountryUtils.Country country) {
        selectedCountry = country;
        String countryCode = country.dialCode;
        if (countryCodeButton != null && textMeButton != null) {
            countryCodeButton.setText(TextUtils.isEmpty(countryCode) ? CountryUtils.defaultCountry.dialCode : countryCode);
            if (!country.equals(CountryUtils.defaultCountry)) {
                textMeButton.setEnabled(false);
            } else {
                textMeButton.setEnabled(true);
            }
        }
        if (countryAdapter != null) {
            countryAdapter.selectedCountry = country;
            countryAdapter.notifyDataSetChanged();
        }
        if (phoneNumberEditText != null) {
            phoneNumberEditText.setFormattingRequired(country.equals(CountryUtils.defaultCountry));
        }
    }

    public void submitNumber(String countryCode, String number, String iso, String protocol) {
        boolean error = false;
        // The raw number must be non-empty. For the default country the formatted text must also
        // pass isPhoneNumber, and a raw number starting with the mfanumber555 string is rejected
        // for any country; for example an empty field shows the invalid-number alert and logs the
        // invalid-number page view.
        if (iso != null && iso.length() > 0) {
            if ((selectedCountry.equals(CountryUtils.defaultCountry) && !AppUtils.isPhoneNumber(number)) ||
                    iso.startsWith(AppUtils.getString(R.string.mfanumber555))) {
                error = true;
            }
        } else {
            error = true;
        }
        if (error) {
            int titleId = R.string.mfa_alert_title_oops;
            int messageId = R.string.mfa_alert_invalid_number;
            int buttonTextId = R.string.mfa_try_again;
            int iconId = AppUtils.getDrawableForDevice(R.drawable.icon_dialog_alert);
            showAlert(AppUtils.getString(messageId), titleId, buttonTextId, iconId);
            SessionTracker.trackPageView(AnalyticsPage.MFA_INVALID_NUMBER);
        } else {
            // Builds one activated contact named with the cellphone string, holding the chosen
            // protocol and raw number. A country code is added only when non-empty, and an id type
            // only in the update flow.
            InitOOBwithNewDestInfoObj initOOBwithNewDestInfoObj = new InitOOBwithNewDestInfoObj();
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setDefault(isDefaultChannel);
            contactInfo.setActivated(true);
            contactInfo.setNickname(AppUtils.getString(R.string.cellphone));
            contactInfo.setProtocol(protocol);
            contactInfo.setContactInfo(iso);
            if (!TextUtils.isEmpty(countryCode)) {
                contactInfo.setCountryCode(countryCode);
            }
            duplicateNumberMessage = AppUtils.getFormattedString(R.string.mfa_duplicate_number_msg1, AppUtils.formatPhoneNumber(iso));
            if (idType != null) {
                contactInfo.setIDType(idType);
            }
            initOOBwithNewDestInfoObj.addContactInfo(contactInfo);
            // Stored before starting so a later error lookup matches this request.
            requestType = initOOBwithNewDestInfoObj.getRequestType();
            startLoadingRequest(initOOBwithNewDestInfoObj);
        }
    }

    /**
     * Get values from views and send request to add/update a new or existing contact info.
     */
    public void submitWithChannel(String protocol) {
        String phoneNumber = phoneNumberEditText.getText().toString();
        String iso = phoneNumberEditText.getOriginalString();
        // The country code is taken from the button text without "+", so it matches what is shown,
        // including the default fallback.
        String countryCode = countryCodeButton.getText().toString().replace("+", "");
        submitNumber(countryCode, phoneNumber, iso, protocol);
    }

    public void saveEnteredNumber() {
        // Stores the unformatted raw number, not the displayed text.
        phoneNumber = phoneNumberEditText.getOriginalString();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onActivityCreated restore the picked country after the fragment is recreated.
        outState.putParcelable(KEY_SELECTED_COUNTRY, selectedCountry);
    }
}
