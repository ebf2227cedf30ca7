/*
 * Lets a user edit a bill pay payee's account number and nickname and, for unmanaged payees, its
 * name, address and phone, then sends the update to the service. onCreateView inflates the layout
 * into rootView. onActivityCreated then finds the views, restores or reads the payee, prefills the
 * fields from a PayeeItem snapshot and shows the field set for the payee type. Text watchers
 * enable the submit button only while hasChanges sees an edit, and the account confirmation field
 * is shown only while the account number differs from its original. Submit checks fields through
 * validateField, copies the values into payee and starts the request. handleServiceResponse or
 * handleErrorResponse then returns the saved payee to the caller or shows an error.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeUpdateInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.adapters.NullFilterAdapter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.HideAfterAnimation;
import app.p2p.ui.SessionFragment;
import app.callbacks.ServiceCallback;
import app.sso.BankingUtils;
import app.session.AppSession;
import app.analytics.SessionTracker;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.banking.helpers.BankingHelper;
import app.account.viewmodel.PayeeItem;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.util.EditTextUtils;

import java.util.ArrayList;

public class BillPayEditPayeeDetailsFragment extends SessionFragment {
    /**
     * Starts disabled; the watchers set it from hasChanges after each edit.
     */
    public FloatingActionButton submitButton;
    /**
     * Model that receives the edited values on submit and is sent in the update request. It is
     * saved under "selected_payee" across recreation and replaced by the payee the service returns
     * on success.
     */
    public Payee payee;
    /**
     * Built from payee in onActivityCreated. Its getters give the starting values that the fields
     * are prefilled with and that hasChanges and isAccountNumberChanged compare against; its type
     * picks the field set and the validation rules.
     */
    public PayeeItem payeeDetails;

    // Views
    public TextView headerText;
    public TextInputEditText accountNumberEditText;
    public TextInputEditText confirmAccountNumberEditText;
    public TextInputEditText nicknameEditText;
    public TextInputEditText nameEditText;
    public TextInputEditText address1EditText;
    public TextInputEditText address2EditText;
    public TextInputEditText cityEditText;
    public AutoCompleteTextView stateDropDown;
    public TextInputEditText zipEditText;
    public TextInputEditText phoneEditText;
    /**
     * Wraps the account number field itself. validateField puts the required-field error here for
     * managed payees, and unmanaged payees get an optional suffix on its hint.
     */
    public TextInputLayout accountNumberLayout2;
    /**
     * Wraps the confirmation field, not the account number. The field watcher fades it in when the
     * account number differs from the original and hides it again when the number is put back.
     */
    public TextInputLayout accountNumberLayout;
    /**
     * Shown for managed payees in place of the editable name, address and phone layouts, which are
     * hidden for that type.
     */
    public LinearLayout managedAddressLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout address1Layout;
    public TextInputLayout address2Layout;
    public TextInputLayout cityLayout;
    public TextInputLayout stateLayout;
    public TextInputLayout zipLayout;
    public TextInputLayout phoneLayout;

    /**
     * Only status 2002 for the update-payee request id is acted on. A reply with that status but
     * another request id is taken with no action, and any other status goes to the superclass.
     */
    @Override
    public void handleServiceResponse(Message msg) {
        // Called before any branch, so it runs for every reply, including ones this screen
        // ignores.
        onDone();

        if (msg.arg1 == 2002) {
            if (msg.arg2 == BaseRequestCreator.REQUEST_BILL_PAY_UPDATE_PAYEE) {
                // Takes the payee the service returned from the shared bill pay container, not the
                // locally edited one, and passes it to BillPayUtils.replacePayee before returning
                // it to the caller.
                payee = BillPayUtils.getBillPayPayeeContainer().getPayee();
                BillPayUtils.replacePayee(payee);

                SessionTracker.trackEvents(AnalyticsEvent.TRACK_EDIT_PAYEE_SUCCESS);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("editing_payee", payee);
                // The caller receives RESULT_OK with the saved payee under "editing_payee", the
                // same key this screen reads its input from.
                getActivity().setResult(Activity.RESULT_OK, returnIntent);

                finishHost();
            }
        } else
            super.handleServiceResponse(msg);
    }

    /**
     * Maps the failed request's status (arg1) and the error container stored for its request id
     * (arg2) to an ErrorResult. A session timeout goes to isDialogShown(2). An update-payee
     * failure shows a dialog whose action closes the screen, and any other failure shows a dialog
     * that leaves the screen open.
     */
    @Override
    public void handleErrorResponse(Message msg) {
        onDone();

        ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2);
        ErrorResult errorResult = BankingUtils.getSingleton(BaseErrorHandler.class).handleError(
                ServiceCallback.ResponseStatus.fromCode(msg.arg1),
                errorContainer);
        if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errorResult.action) {
            isDialogShown(2);
        } else if (msg.arg2 == BaseRequestCreator.REQUEST_BILL_PAY_UPDATE_PAYEE) {
            ErrorDialogFragment.newInstance(errorResult, new ResultDismissListener(msg.arg2))
                    .show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
        } else {
            ErrorDialogFragment.newInstance(errorResult, null)
                    .show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Back and Home close the host screen and return false without passing the event on; other
     * keys go to the superclass.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            finishHost();
            return false;
        }

        return super.handleKeyEvent(keyCode, event);
    }

    /**
     * Listener for the update-failure dialog. Whatever action the user picks, the host screen
     * closes, so the form is not shown again after a failed save.
     */
    public class ResultDismissListener implements ErrorDialogFragment.OnActionListener {
        public ResultDismissListener(int errorCode) {
        }

        @Override
        public void onAction(ErrorResult.ErrorAction result) {
            finishHost();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onActivityCreated reads this key back before it looks at the host intent.
        outState.putParcelable("selected_payee", payee);
    }

    /**
     * rootView must already be inflated by onCreateView before these lookups. On a fresh instance
     * with no saved state and no "editing_payee" extra, payee stays null and no view is set up;
     * only a log line is written, and submitButton stays null, which the check near the end allows
     * for.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            payee = savedInstanceState.getParcelable("selected_payee");
        } else {
            Intent hostIntent = getHostIntent();
            if (hostIntent.hasExtra("editing_payee")) {
                payee = hostIntent.getParcelableExtra("editing_payee");
            }
        }

        if (payee != null) {
            payeeDetails = new PayeeItem(payee);

            headerText = rootView.findViewById(R.id.bill_pay_payee_header_text);

            accountNumberLayout2 = rootView.findViewById(R.id.edit_payee_account_number_layout);
            accountNumberLayout = rootView.findViewById(R.id.edit_payee_confirm_account_number_layout);

            TextInputLayout nicknameLayout = rootView.findViewById(R.id.edit_payee_nickname_layout);

            managedAddressLayout = rootView.findViewById(R.id.bill_pay_managed_payee_address_layout);

            nameLayout = rootView.findViewById(R.id.edit_payee_name_layout);
            address1Layout = rootView.findViewById(R.id.edit_payee_address1_layout);
            address2Layout = rootView.findViewById(R.id.edit_payee_address2_layout);
            cityLayout = rootView.findViewById(R.id.edit_payee_address_city_layout);
            stateLayout = rootView.findViewById(R.id.edit_payee_address_state_layout);
            zipLayout = rootView.findViewById(R.id.edit_payee_address_zip_layout);
            phoneLayout = rootView.findViewById(R.id.edit_payee_address_phone_layout);

            accountNumberEditText = rootView.findViewById(R.id.edit_payee_account_number_editText);
            confirmAccountNumberEditText = rootView.findViewById(R.id.edit_payee_confirm_account_number_editText);
            nicknameEditText = rootView.findViewById(R.id.edit_payee_nickname_editText);
            nameEditText = rootView.findViewById(R.id.edit_payee_name_editText);
            address1EditText = rootView.findViewById(R.id.edit_payee_address1_editText);
            address2EditText = rootView.findViewById(R.id.edit_payee_address2_editText);
            cityEditText = rootView.findViewById(R.id.edit_payee_address_city_editText);
            stateDropDown = rootView.findViewById(R.id.edit_payee_address_state_textView);
            zipEditText = rootView.findViewById(R.id.edit_payee_address_zip_editText);
            phoneEditText = rootView.findViewById(R.id.edit_payee_address_phone_editText);

            submitButton = rootView.findViewById(R.id.edit_payee_fab_btn);
            submitButton.setOnClickListener(submitClickListener);
            submitButton.setBackgroundTintList(CommonUtils.createTintColorList(BankingUtils.getPrimaryColor()));
            // The header uses getName, while the editable name field for unmanaged payees uses
            // getNameForEditing.
            headerText.setText(payeeDetails.getName());

            EditTextUtils.attachFocusValidator(this, R.id.edit_payee_account_number_editText, null, accountNumberEditText);
            EditTextUtils.attachTextWatcher(this, R.id.edit_payee_account_number_editText, accountNumberEditText);
            accountNumberEditText.setText(payeeDetails.getAccountNumber());
            // Puts the cursor at the end of the prefilled number; the length call needs
            // getAccountNumber to return non-null.
            accountNumberEditText.setSelection(payeeDetails.getAccountNumber().length());
            EditTextUtils.attachFocusValidator(this, R.id.edit_payee_confirm_account_number_editText, null, confirmAccountNumberEditText);
            EditTextUtils.attachTextWatcher(this, R.id.edit_payee_confirm_account_number_editText, confirmAccountNumberEditText);

            EditTextUtils.attachFocusValidator(this, R.id.edit_payee_nickname_editText, null, nicknameEditText);
            EditTextUtils.attachTextWatcher(this, R.id.edit_payee_nickname_editText, nicknameEditText);
            nicknameEditText.setText(payeeDetails.getNickName());

            // Managed payees keep a read-only address block and only the account number and
            // nickname fields. Unmanaged payees get every address field, each prefilled. Any other
            // type leaves visibility as inflated.
            Payee.PayeeType payeeType = payeeDetails.getPayeeType();
            switch (payeeType) {
                case MANAGED:
                    // hide unmanaged fields and data
                    managedAddressLayout.setVisibility(View.VISIBLE);

                    nameLayout.setVisibility(View.GONE);
                    address1Layout.setVisibility(View.GONE);
                    address2Layout.setVisibility(View.GONE);
                    cityLayout.setVisibility(View.GONE);
                    stateLayout.setVisibility(View.GONE);
                    zipLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.GONE);
                    break;
                case UNMANAGED:
                    // show unmanaged fields and data
                    managedAddressLayout.setVisibility(View.GONE);
                    // The hint becomes the account number label, a space and the optional label,
                    // which matches validateField requiring the number only for managed payees.
                    accountNumberLayout2.setHint(getString(R.string.edit_payee_account_number_label)
                            + " " + getString(R.string.edit_payee_optional_label));

                    nameLayout.setVisibility(View.VISIBLE);
                    EditTextUtils.attachFocusValidator(this, R.id.edit_payee_name_editText, null, nameEditText);
                    EditTextUtils.attachTextWatcher(this, R.id.edit_payee_name_editText, nameEditText);
                    nameEditText.setText(payeeDetails.getNameForEditing());

                    address1Layout.setVisibility(View.VISIBLE);
                    EditTextUtils.attachFocusValidator(this, R.id.edit_payee_address1_editText, null, address1EditText);
                    EditTextUtils.attachTextWatcher(this, R.id.edit_payee_address1_editText, address1EditText);
                    address1EditText.setText(payeeDetails.getAddressLine1());

                    address2Layout.setVisibility(View.VISIBLE);
                    EditTextUtils.attachFocusValidator(this, R.id.edit_payee_address2_editText, null, address2EditText);
                    address2EditText.setText(payeeDetails.getAddressLine2());

                    cityLayout.setVisibility(View.VISIBLE);
                    EditTextUtils.attachFocusValidator(this, R.id.edit_payee_address_city_editText, null, cityEditText);
                    EditTextUtils.attachTextWatcher(this, R.id.edit_payee_address_city_editText, cityEditText);
                    cityEditText.setText(payeeDetails.getCity());

                    stateLayout.setVisibility(View.VISIBLE);
                    // The state field acts as a picker: it cannot take focus or text selection,
                    // and a click opens its list through dropDownClickListener.
                    stateDropDown.setClickable(true);
                    stateDropDown.setFocusable(false);
                    stateDropDown.setTextIsSelectable(false);
                    // Change color of dropDown arrow icon
                    Bitmap dropDownArrowIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.drop_down_arrow_icon)).getBitmap();
                    int dropDownArrowIconWidth = getResources().getInteger(R.integer.drop_down_arrow_icon_dimension);
                    Drawable newDropDownArrowIcon = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(dropDownArrowIcon, dropDownArrowIconWidth, dropDownArrowIconWidth, true));
                    newDropDownArrowIcon.setTint(getResources().getColor(R.color.bill_pay_text_secondary_color));
                    stateDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, newDropDownArrowIcon, null);
                    stateDropDown.setOnClickListener(dropDownClickListener);
                    // The entries offered are the key set of stateCodesByNameAlt, in the map's own
                    // order. On submit the chosen entry is turned back into a code with
                    // getAlternateStateCode.
                    stateDropDown.setAdapter(new NullFilterAdapter(getActivity(), R.layout.dropdown_item_layout, R.id.dropdown_text, new ArrayList<>(BillPayUtils.stateCodesByNameAlt.keySet())));
                    // Re-checks hasChanges after each pick so the submit button follows the state
                    // field.
                    stateDropDown.addTextChangedListener(new FieldTextWatcher(R.id.edit_payee_address_state_textView));
                    // Shows the name mapped from the stored code. An empty or unknown code leaves
                    // the field empty, which validateField then reports as required.
                    String selectedStateCode = payeeDetails.getState();
                    String selectedStateName = "";
                    if (!TextUtils.isEmpty(selectedStateCode) &&
                            BillPayUtils.stateNamesByCode.containsKey(selectedStateCode)) {
                        selectedStateName = BillPayUtils.stateNamesByCode.get(selectedStateCode);
                    }
                    stateDropDown.setText(selectedStateName);

                    zipLayout.setVisibility(View.VISIBLE);
                    // Only digits and '-' can be typed; the field watcher inserts the dash after
                    // the fifth digit.
                    zipEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                    EditTextUtils.attachFocusValidator(this, R.id.edit_payee_address_zip_editText, null, zipEditText);
                    EditTextUtils.attachTextWatcher(this, R.id.edit_payee_address_zip_editText, zipEditText);
                    zipEditText.setText(payeeDetails.getPostalCode());

                    phoneLayout.setVisibility(View.VISIBLE);
                    // Accepts digits, dashes, parentheses and spaces. PhoneFormatWatcher reformats
                    // the text and then refreshes the submit button. The stored number is shown
                    // through AppUtils.formatPhoneNumber, while hasChanges and submit compare and
                    // send it with separators stripped.
                    phoneEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-() "));
                    phoneEditText.addTextChangedListener(new PhoneFormatWatcher());
                    EditTextUtils.attachTextWatcher(this, R.id.edit_payee_address_phone_editText, phoneEditText);
                    phoneEditText.setText(AppUtils.formatPhoneNumber(payeeDetails.getPhoneNumber()));
                    break;
            }
        } else {
            AppUtils.logMessage("BillPayEditPayeeDetailsFragment", "No payee data provided.");
        }

        // Runs after all prefilling, so the button starts disabled whatever the watchers set while
        // text was filled in. The null check covers the case with no payee, where the button was
        // never looked up.
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
        SessionTracker.trackPageView(AnalyticsPage.TRACK_EDIT_PAYEE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onActivityCreated searches rootView for every view, so it must be set here.
        this.rootView = inflater.inflate(R.layout.bill_pay_edit_payee_details_fragment, container, false);
        return rootView;
    }

    /**
     * Watcher keyed by the id of the field it serves. After each edit it applies that field's side
     * effect and then sets the submit button from hasChanges.
     */
    public class FieldTextWatcher implements TextWatcher {
        public int fieldId;

        public FieldTextWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the account number first differs from the original, the confirmation layout
            // becomes focusable and fades in. When it matches the original again while the
            // confirmation is shown, the confirmation is cleared, its error removed and it fades
            // out.
            if (fieldId == R.id.edit_payee_account_number_editText) {
                if (isAccountNumberChanged() && accountNumberLayout.getVisibility() == View.GONE) {
                    confirmAccountNumberEditText.setFocusableInTouchMode(true);
                    BankingHelper.showViewWithFade(accountNumberLayout, 700, 10);
                } else if (!isAccountNumberChanged() && accountNumberLayout.getVisibility() == View.VISIBLE) {
                    confirmAccountNumberEditText.setText("");
                    accountNumberLayout.setErrorEnabled(false);
                    // Fade out the confirmation field and hide it when the animation ends
                    View confirmationLayout = accountNumberLayout;
                    // Alpha and visibility are set first so the fade starts from a fully shown
                    // view. HideAfterAnimation gets the view once the 700 ms fade and the 10 px
                    // upward move end.
                    confirmationLayout.setAlpha(1.0F);
                    confirmationLayout.setVisibility(View.VISIBLE);
                    confirmationLayout.animate().alpha(0.0F).setDuration(700).scaleX(1.0F).scaleY(1.0F).translationY(-10.0F)
                            .setListener(new HideAfterAnimation(confirmationLayout));
                }
            } else if (fieldId == R.id.edit_payee_address_zip_editText) {
                // Inserts a dash after the fifth character once there are more than five and none
                // yet, so typing "123456" gives "12345-6". The insert fires this watcher again,
                // but the text now holds a dash, so it stops there.
                if(!s.toString().contains("-") && s.length() > 5){
                    s.insert(5, "-");
                }
            }
            submitButton.setEnabled(hasChanges());
        }
    }

    /**
     * Keeps the platform phone formatting and adds a submit button refresh after each change.
     */
    public class PhoneFormatWatcher extends PhoneNumberFormattingTextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            submitButton.setEnabled(hasChanges());
        }
    }

    /**
     * Runs validateField for its field id when focus leaves the view, so an error appears when the
     * user moves on rather than on each keystroke.
     */
    public class FieldFocusValidator implements View.OnFocusChangeListener {
        public int fieldId;

        public FieldFocusValidator(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                validateField(fieldId);
            }
        }
    }

    /**
     * Fields are checked in order with &&, so checking stops at the first failing field and only
     * that field shows an error. For a payee of neither type no field is checked and
     * fieldsValidated stays true.
     */
    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean fieldsValidated = true;

            if (payeeDetails.getPayeeType() == Payee.PayeeType.MANAGED) {
                fieldsValidated = validateField(R.id.edit_payee_account_number_editText) &&
                                  validateField(R.id.edit_payee_confirm_account_number_editText);
            } else if (payeeDetails.getPayeeType() == Payee.PayeeType.UNMANAGED) {
                fieldsValidated = validateField(R.id.edit_payee_account_number_editText) &&
                                  validateField(R.id.edit_payee_confirm_account_number_editText) &&
                                  validateField(R.id.edit_payee_name_editText) &&
                                  validateField(R.id.edit_payee_address1_editText) &&
                                  validateField(R.id.edit_payee_address_city_editText) &&
                                  validateField(R.id.edit_payee_address_state_textView) &&
                                  validateField(R.id.edit_payee_address_zip_editText) &&
                                  validateField(R.id.edit_payee_address_phone_editText);
            }

            if (fieldsValidated) {
                // Account number and nickname are written for every type; the address fields are
                // written only for unmanaged payees.
                String accountNumber = accountNumberEditText.getText().toString();
                String nickname = nicknameEditText.getText().toString();
                payee.setAccountNumber(accountNumber);
                payee.setPayeeNickName(nickname);

                if (payeeDetails.getPayeeType().equals(Payee.PayeeType.UNMANAGED)) {
                    String name = nameEditText.getText().toString();
                    String address1 = address1EditText.getText().toString();
                    String address2 = address2EditText.getText().toString();
                    String city = cityEditText.getText().toString();
                    String state = stateDropDown.getText().toString();
                    String zipCode = zipEditText.getText().toString();
                    String phoneNumber = phoneEditText.getText().toString();

                    payee.setPayeeName(name);
                    payee.getAddress().setAddress1(address1);
                    payee.getAddress().setAddress2(address2);
                    payee.getAddress().setCity(city);
                    // The state is sent as the code from getAlternateStateCode, the zip with
                    // dashes removed ("12345-6789" becomes "123456789") and the phone with
                    // separators stripped. These are the same forms hasChanges compares.
                    payee.getAddress().setState(BillPayUtils.getAlternateStateCode(state));
                    payee.getAddress().setPostalCode(zipCode.replaceAll("-", ""));
                    payee.setPayeePhoneNumber(PhoneNumberUtils.stripSeparators(phoneNumber));
                }

                // The reply arrives in handleServiceResponse or handleErrorResponse.
                startLoadingRequest(new BillPayPayeeUpdateInfoObj(payee));
            }
        }
    };

    public View.OnClickListener dropDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an AutoCompleteTextView opens its list; any other view ignores the click.
            if (v instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) v).showDropDown();
            }
        }
    };

    public final boolean isAccountNumberChanged() {
        // True when the current text differs from the original in any character, case included.
        return !payeeDetails.getAccountNumber().equals(accountNumberEditText.getText().toString());
    }

    /**
     * Compares the current text to the snapshot, normalising values the same way submit does.
     * Managed payees count only account number and nickname. Unmanaged payees count every field,
     * with the zip's dashes and the phone's separators removed and the state entry turned into a
     * code. A type string matching neither (case ignored) gives false, which keeps the submit
     * button disabled.
     */
    public final boolean hasChanges() {
        String accountNumber = accountNumberEditText.getText().toString();
        String nickname = nicknameEditText.getText().toString();

        if (payee.getPayeeType().equalsIgnoreCase(Payee.PayeeType.MANAGED.toString())) {
            return !payeeDetails.getAccountNumber().equals(accountNumber) || !payeeDetails.getNickName().equals(nickname);
        } else if (payee.getPayeeType().equalsIgnoreCase(Payee.PayeeType.UNMANAGED.toString())) {
            String unmanagedAccountNumber = accountNumberEditText.getText().toString();
            String name = nameEditText.getText().toString();
            String unmanagedNickname = nicknameEditText.getText().toString();
            String address1 = address1EditText.getText().toString();
            String address2 = address2EditText.getText().toString();
            String city = cityEditText.getText().toString();
            String state = stateDropDown.getText().toString();
            // With an original zip of "123456789", the text "12345-6789" compares equal here, and
            // "(555) 123-4567" below matches a stored "5551234567".
            String zipCode = zipEditText.getText().toString().replaceAll("-", "");
            String phoneNumber = PhoneNumberUtils.stripSeparators(phoneEditText.getText().toString());

            return !payeeDetails.getAccountNumber().equals(unmanagedAccountNumber) ||
                    !payeeDetails.getNameForEditing().equals(name) ||
                    !payeeDetails.getNickName().equals(unmanagedNickname) ||
                    !payeeDetails.getAddressLine1().equals(address1) ||
                    !payeeDetails.getAddressLine2().equals(address2) ||
                    !payeeDetails.getCity().equals(city) ||
                    !payeeDetails.getState().equals(BillPayUtils.getAlternateStateCode(state)) ||
                    !payeeDetails.getPostalCode().equals(zipCode) ||
                    !payeeDetails.getPhoneNumber().equals(phoneNumber);
        }

        return false;
    }

    public final boolean validateField(int fieldId) {
        if (fieldId == R.id.edit_payee_account_number_editText) {
            // The account number is required for managed payees
            if (payee.getPayeeType().equalsIgnoreCase(Payee.PayeeType.MANAGED.toString()) &&
                TextUtils.isEmpty(accountNumberEditText.getText().toString())) {
                accountNumberLayout2.setErrorEnabled(true);
                accountNumberLayout2.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_field_is_required));

                return false;
            }

            accountNumberLayout2.setErrorEnabled(false);
        } else if (fieldId == R.id.edit_payee_confirm_account_number_editText) {
            String accountNumber = accountNumberEditText.getText().toString();
            String confirmAccountNumber = confirmAccountNumberEditText.getText().toString();

            // Valid unless the number was changed and the confirmation differs from it, case
            // ignored. An empty confirmation beside a non-empty number is one such mismatch. With
            // no pending changes the error is cleared anyway. For example, original "1234", typed
            // "5678" and confirmation "" give an error, and the confirmation layout fades in if
            // hidden.
            boolean validAccountNumber = !(isAccountNumberChanged() && (TextUtils.isEmpty(confirmAccountNumber) && !TextUtils.isEmpty(accountNumber) ||
                    !accountNumber.equalsIgnoreCase(confirmAccountNumber)));

            if (validAccountNumber || !hasChanges()) {
                accountNumberLayout.setErrorEnabled(false);
            } else {
                if (accountNumberLayout.getVisibility() == View.GONE) {
                    BankingHelper.showViewWithFade(accountNumberLayout, 700, 10);
                }

                accountNumberLayout.setErrorEnabled(true);
                accountNumberLayout.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_account_number_match));

                return false;
            }
        } else if (fieldId == R.id.edit_payee_name_editText) {
            if (!TextUtils.isEmpty(nameEditText.getText().toString())) {
                nameLayout.setErrorEnabled(false);
            } else {
                nameLayout.setErrorEnabled(true);
                nameLayout.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_field_is_required));

                return false;
            }
        } else if (fieldId == R.id.edit_payee_nickname_editText) {
            // NOTE: Nickname is optional for payee details editing
        } else if (fieldId == R.id.edit_payee_address1_editText) {
            if (!TextUtils.isEmpty(address1EditText.getText().toString())) {
                address1Layout.setErrorEnabled(false);
            } else {
                address1Layout.setErrorEnabled(true);
                address1Layout.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_field_is_required));

                return false;
            }
        } else if (fieldId == R.id.edit_payee_address2_editText) {
            // NOTE: Address2 is optional for payee details editing
        } else if (fieldId == R.id.edit_payee_address_city_editText) {
            if (!TextUtils.isEmpty(cityEditText.getText().toString())) {
                cityLayout.setErrorEnabled(false);
            } else {
                cityLayout.setErrorEnabled(true);
                cityLayout.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_field_is_required));

                return false;
            }
        } else if (fieldId == R.id.edit_payee_address_state_textView) {
            if (!TextUtils.isEmpty(stateDropDown.getText().toString())) {
                stateLayout.setErrorEnabled(false);
            } else {
                stateLayout.setErrorEnabled(true);
                stateLayout.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_field_is_required));

                return false;
            }
        } else if (fieldId == R.id.edit_payee_address_zip_editText) {
            if (TextUtils.isEmpty(zipEditText.getText().toString())) {
                zipLayout.setErrorEnabled(true);
                zipLayout.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_field_is_required));

                return false;
            } else if (!java.util.regex.Pattern.matches("^[0-9]{5}(?:[0-9]{4})?$", zipEditText.getText().toString().replaceAll("-",""))) {
                zipLayout.setErrorEnabled(true);
                zipLayout.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_address_invalid_zip));

                return false;
            } else {
                zipLayout.setErrorEnabled(false);
            }
        } else if (fieldId == R.id.edit_payee_address_phone_editText) {
            // Phone is optional. A non-empty value, separators stripped, must be 10 digits not
            // starting with 0 or 1, or 11 digits starting with 1. "(555) 123-4567" passes and
            // "0551234567" fails.
            if (!TextUtils.isEmpty(phoneEditText.getText().toString()) &&
                    !java.util.regex.Pattern.matches("^(?!0.)([1][0-9]{10}|(?!1.)[0-9]{10})$", PhoneNumberUtils.stripSeparators(phoneEditText.getText().toString()))) {
                phoneLayout.setErrorEnabled(true);
                phoneLayout.setError(AppUtils.getStringResource(R.string.bill_pay_edit_payee_address_invalid_phone));

                return false;
            } else {
                phoneLayout.setErrorEnabled(false);
            }
        }

        return true;
    }
}
