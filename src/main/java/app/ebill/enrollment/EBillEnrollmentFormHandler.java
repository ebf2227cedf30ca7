/*
 * Builds an e-bill enrollment form from the tokens of an EBillEnrollmentViewModel, picking a row
 * layout from the ordinal of each token's field type and keeping each answer in that token's
 * inputValue. Listeners on each row write inputValue as the user types, checks, picks from a list
 * or picks a date, and validate on focus loss or on check. viewIdFor turns a token ID into both
 * the id of the input and the tag of its row, which is how restore and error display find views
 * again. createView must run first, since it sets formModel and rootViewRef; submit validates
 * fields in order and sends the answers and billing cycle to the listener.
 */
package app.ebill.enrollment;

import app.sso.BankingUtils;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.billpay.BillPayEBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.viewmodel.EBillEnrollmentViewModel;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.dialog.DatePickerDialogFragment;
import app.ui.adapters.TextArrayAdapter;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The listener, root view and bottom sheet are held only weakly, so the caller must keep the
 * returned view alive for lookups and error display to work.
 */
public class EBillEnrollmentFormHandler implements EnrollmentFormCallbacks {


    /**
     * Set at the end of createView; showFieldError does nothing and restoreState skips
     * repopulating once the view has been collected, though restoreState still clears its bundle.
     */
    public WeakReference<View> rootViewRef;
    public WeakReference<EnrollmentListener> listenerRef;
    public WeakReference<ExpandedBottomSheetDialog> bottomSheetRef;
    /**
     * Created in createView; its tokens drive view creation, restore, input collection and submit
     * validation, and each token's inputValue is where user input is kept.
     */
    public EBillEnrollmentViewModel formModel;
    /**
     * Sent by name on submit even when the billing cycle row stays hidden, so MONTHLY goes out
     * unless something changes it.
     */
    public EBillEnrollmentViewModel.BillingCycle billingCycle = EBillEnrollmentViewModel.BillingCycle.MONTHLY;
    /**
     * Only set when enrollmentState is 1 and stays null otherwise; restoreState checks for null
     * before updating the label.
     */
    public TextView billingCycleView;

    /**
     * The listener is held weakly; if it has been collected, submit still validates but sends
     * nothing.
     */
    public EBillEnrollmentFormHandler(WeakReference<EnrollmentListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    @Override
    public View createView(Activity activity, BillPayEBillEnrollmentData enrollmentData) {
        // A new model is built on each call, so input held in earlier tokens is dropped unless
        // restoreState puts it back.
        this.formModel = new EBillEnrollmentViewModel(enrollmentData.enrollmentContainer);

        // Inflated with a null parent, so the caller attaches the returned view and layout params
        // from the root of the XML are not applied.
        CoordinatorLayout view = (CoordinatorLayout) LayoutInflater.from(activity)
                .inflate(R.layout.ebill_enrollment_dynamic_form_layout, null);

        TextView payeeName = view.findViewById(R.id.ebill_enrollment_payee_name);
        TextView enrollmentInfo = view.findViewById(R.id.ebill_enrollment_info);

        // The header shows the biller ID as given by the enrollment data.
        payeeName.setText(enrollmentData.billerId);
        enrollmentInfo.setText(AppUtils.getString(R.string.ebill_enrollment_form_enrollment_info_desc));

        // The billing cycle row is shown only for enrollment state 1; for any other state
        // billingCycle keeps its current value and billingCycleView stays null.
        if (enrollmentData.enrollmentState == 1) {
            LinearLayout billingCycleLayout = view.findViewById(R.id.ebill_billing_cycle);
            View cycleSeparator = view.findViewById(R.id.ebill_billing_cycle_separator);
            billingCycleLayout.setVisibility(View.VISIBLE);
            billingCycleLayout.setOnClickListener(new BillingCycleClickListener(activity));
            cycleSeparator.setVisibility(View.VISIBLE);
            // Preselect the saved billing cycle, falling back to monthly
            EBillEnrollmentViewModel.BillingCycle selectedCycle = EBillEnrollmentViewModel.BillingCycle.MONTHLY;
            String savedCycle = formModel.enrollmentData.getEBillEnrollmentData().getBillingCycle();
            if (!TextUtils.isEmpty(savedCycle)) {
                try {
                    // valueOf matches enum constant names exactly, so a saved value in other case
                    // or a display label throws, is logged, and leaves MONTHLY selected.
                    selectedCycle = EBillEnrollmentViewModel.BillingCycle.valueOf(savedCycle);
                } catch (IllegalArgumentException e) {
                    AppUtils.logMessage("EBillEnrollmentViewModel", e.getMessage());
                }
            }
            billingCycle = selectedCycle;
            billingCycleView = view.findViewById(R.id.ebill_billing_cycle_value);
            // The label uses toString while save and submit use name; dropDownItemListener maps
            // the toString text back through findByValue.
            billingCycleView.setText(billingCycle.toString());

        }
        LinearLayout formViewContainer = view.findViewById(R.id.ebill_enrollment_form);
        Button submitButton = view.findViewById(R.id.ebill_enrollment_form_submit_button);
        // Submit reads formModel, so this listener relies on the model set a few lines above.
        submitButton.setOnClickListener(submitClickListener);
        // Rows are added in token order; a token whose type ordinal has no case below gets no
        // view, so it can never show an error or be restored.
        for (EBillEnrollmentViewModel.EnrollmentToken token : formModel.tokens) {
            switch (token.getRecurrenceType().ordinal()) {
                // Text input fields
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    // The same hash is used as the row tag here and as the edit text id below, so
                    // showFieldError finds the TextInputLayout by tag while restoreState finds the
                    // edit text by id.
                    int textViewKey = viewIdFor(token.tokenId);
                    TextInputLayout textInputView = (TextInputLayout) LayoutInflater.from(activity).inflate(R.layout.ebill_enrollment_form_text_input_template, formViewContainer, false);
                    textInputView.setTag(textViewKey);
                    textInputView.setHintEnabled(true);

                    textInputView.setHintAnimationEnabled(true);
                    textInputView.setHint(token.displayLabel);
                    textInputView.setErrorEnabled(false);

                    // Create editText & set it the input view id
                    TextInputEditText inputEditText = textInputView.findViewById(R.id.text_input);
                    int inputTextId = viewIdFor(token.tokenId);
                    inputEditText.setId(inputTextId);
                    // Every text field starts with a watcher that copies raw text into inputValue;
                    // the zip, phone and date cases below replace or drop it.
                    FieldTextWatcher fieldTextWatcher = new FieldTextWatcher(token);
                    inputEditText.addTextChangedListener(fieldTextWatcher);
                    // Validates the field when it loses focus with text in it.
                    inputEditText.setOnFocusChangeListener(new FieldFocusChangeListener(token));
                    switch (token.getRecurrenceType().ordinal()) {
                        case 0: // Decimal number
                            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case 1: // Email
                            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        case 8: // Date
                            inputEditText.setClickable(true);
                            inputEditText.setFocusable(false);
                            inputEditText.setTextIsSelectable(false);
                            // The watcher is removed so the medium-pattern text that
                            // BillingDateSetListener shows does not overwrite the MM/dd/yyyy value
                            // it stores in inputValue; being unfocusable, the field also never
                            // opens a keyboard or fires the focus validation.
                            inputEditText.removeTextChangedListener(fieldTextWatcher);
                            // Without a FragmentActivity no click listener is set, so the date
                            // cannot be picked.
                            if (activity instanceof FragmentActivity) {
                                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                                inputEditText.setOnClickListener(new BillingDatePickerClickListener(fragmentActivity, inputTextId, token));
                            }
                            break;
                        case 5: // Zip code
                            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                            // Set after setInputType so typed characters are limited to digits and
                            // the dash that ZipCodeTextWatcher inserts.
                            inputEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                            // The zip watcher takes over storing, so inputValue holds digits
                            // without the dash and matches the zip validation pattern.
                            inputEditText.removeTextChangedListener(fieldTextWatcher);
                            inputEditText.addTextChangedListener(new ZipCodeTextWatcher(token));
                            break;
                        case 2: // Password
                            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            textInputView.setPasswordVisibilityToggleEnabled(true);
                            break;
                        case 3: // Phone number
                            inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                            inputEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-() "));
                            // 14 characters fit a formatted ten-digit number such as (555)
                            // 123-4567; setFilters replaces any filters the template set.
                            InputFilter lengthFilter = new InputFilter.LengthFilter(14);
                            inputEditText.setFilters(new InputFilter[]{lengthFilter});
                            inputEditText.removeTextChangedListener(fieldTextWatcher);
                            // The phone watcher formats the shown text and stores only the
                            // stripped number in inputValue.
                            inputEditText.addTextChangedListener(new PhoneNumberTextWatcher(token));
                            break;
                        default:
                            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                    }

                    formViewContainer.addView(textInputView);
                    break;

                // Check boxes
                case 12:
                case 13:
                    int tcViewKey = viewIdFor(token.tokenId);
                    LinearLayout checkboxLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ebill_enrollment_form_checkbox_template, formViewContainer, false);
                    checkboxLayout.setTag(tcViewKey);
                    CheckBox tcCheckBox = checkboxLayout.findViewById(R.id.checkbox_input);
                    // The check box gets the hashed id while its row gets the same value as tag,
                    // matching the lookups in restoreState and showFieldError.
                    tcCheckBox.setId(viewIdFor(token.tokenId));
                    // LinkMovementMethod lets links in the terms text be tapped.
                    tcCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
                    tcCheckBox.setText(BillPayUtils.getTermsAndConditionsText(token.displayLabel));
                    // Checked state reaches inputValue, as the string true or false, only through
                    // this listener.
                    tcCheckBox.setOnCheckedChangeListener(new FieldCheckedChangeListener(token));
                    formViewContainer.addView(checkboxLayout);
                    break;

                // Read-only text
                case 14:
                case 15:
                case 16:
                case 17:
                    // Read-only rows get no id or tag, so they are never restored and never show
                    // errors; only TC_URL text is made clickable for its links.
                    TextView infoView = (TextView) LayoutInflater.from(activity).inflate(R.layout.ebill_enrollment_form_text_template, formViewContainer, false);
                    if (token.getRecurrenceType() == FieldType.TC_URL) {
                        infoView.setText(BillPayUtils.getTermsAndConditionsText(token.displayLabel));
                        infoView.setClickable(true);
                        infoView.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        infoView.setText(token.displayLabel);
                    }
                    formViewContainer.addView(infoView);
                    break;

                // Unknown ordinals add nothing; the drop-down cases after this label are still
                // reached by their own values.
                default:
                    break;

                // Drop-down inputs
                case 9:
                case 10:
                case 11:

                    int dropDownKey = viewIdFor(token.tokenId);
                    TextInputLayout dropDownTextInputView = (TextInputLayout) LayoutInflater.from(activity).inflate(R.layout.ebill_enrollment_form_dropdown_text_input_template, formViewContainer, false);
                    dropDownTextInputView.setTag(dropDownKey);
                    dropDownTextInputView.setHintEnabled(true);
                    dropDownTextInputView.setHintAnimationEnabled(true);
                    dropDownTextInputView.setHint(token.displayLabel);
                    dropDownTextInputView.setErrorEnabled(false);

                    AutoCompleteTextView dropDownTextInput = dropDownTextInputView.findViewById(R.id.drop_down_text_input);
                    // The adapter's filter never publishes results, so the list keeps every token
                    // value whatever text the field holds.
                    dropDownTextInput.setAdapter(new DropDownAdapter(activity, R.layout.dropdown_item_layout, R.id.dropdown_text, token.values));
                    int dropDownTextInputId = viewIdFor(token.tokenId);
                    dropDownTextInput.setId(dropDownTextInputId);
                    dropDownTextInput.setClickable(true);
                    // Not focusable, so no keyboard opens; dropDownClickListener opens the list on
                    // tap and the watcher below copies the picked text into inputValue.
                    dropDownTextInput.setFocusable(false);
                    dropDownTextInput.setTextIsSelectable(false);
                    dropDownTextInput.setOnClickListener(dropDownClickListener);

                    FieldTextWatcher dropDownTextWatcher = new FieldTextWatcher(token);
                    dropDownTextInput.addTextChangedListener(dropDownTextWatcher);

                    formViewContainer.addView(dropDownTextInputView);
                    break;
            }
        }
        // Only a weak reference is kept; get() is non-null here because the local variable still
        // holds the view.
        rootViewRef = new WeakReference<>(view);
        return rootViewRef.get();
    }

    @Override
    public void restoreState(Activity activity, Bundle state) {
        // Must follow createView on the same handler, since it reads rootViewRef and formModel and
        // finds views by the hashed ids.
        ConcurrentHashMap<String, String> userInputData = null;
        if (rootViewRef.get() != null) {
            // Expects the cycle name and the token ID to value map that saveState wrote; only a
            // ClassCastException is caught here.
            try {
                // Restore Billing Cycle Label
                billingCycle = EBillEnrollmentViewModel.BillingCycle.valueOf(state.getString("BILLING_CYCLE_KEY"));
                // Restore User Input Fields
                userInputData = (ConcurrentHashMap<String, String>) state.getSerializable("EBILL_ENROLLMENT_FORM_DATA");
            } catch (ClassCastException e) {
                AppUtils.logMessage("DynamicFormEBillEnrollmentHandler", "Bundle should contain serializable user input values map");
            }
            if (billingCycleView != null){
                /* Update View only if billingCycleView is set. */
                billingCycleView.setText(billingCycle.toString());
            }
            if (userInputData != null){
                View view = rootViewRef.get();
                /* Repopulate previously entered input */
                for (EBillEnrollmentViewModel.EnrollmentToken token: formModel.tokens){
                    if (userInputData.containsKey(token.tokenId)) {
                        // inputValue is set first; setting the view text next also fires that
                        // field's watcher, which writes the same or a reformatted value back.
                        token.inputValue = userInputData.get(token.tokenId);
                        switch (token.getRecurrenceType().ordinal()) {

                            // Text inputs
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8: {
                                TextInputEditText editText = view.findViewById(viewIdFor(token.tokenId));
                                // Date fields show the stored MM/dd/yyyy text here rather than the
                                // medium pattern shown after picking.
                                editText.setText(token.inputValue);
                            }
                                break;

                            // Check boxes
                            case 12:
                            case 13: {
                                CheckBox checkBox = view.findViewById(viewIdFor(token.tokenId));
                                boolean isSelected = false;
                                try {
                                    // parseBoolean returns true only for true in any case, and
                                    // false for null or any other text.
                                    isSelected = Boolean.parseBoolean(token.inputValue);
                                } catch (Exception ignored){}
                                // setChecked fires FieldCheckedChangeListener, which stores the
                                // value again and validates when checked.
                                checkBox.setChecked(isSelected);
                            }
                                break;

                            // Drop-down inputs
                            case 9:
                            case 10:
                            case 11: {
                                AutoCompleteTextView dropDownTextInput = view.findViewById(viewIdFor(token.tokenId));
                                // Passing false keeps the auto-complete filter from running, so
                                // the list does not pop open.
                                dropDownTextInput.setText(token.inputValue, false);
                            }
                                break;
                        }
                    }
                }
            }
        }
        // The bundle is emptied whether or not the root view was present, so the same state is not
        // applied twice.
        state.clear();
    }

    @Override
    public Bundle saveState() {
        // The cycle is stored by name so restoreState can rebuild it with valueOf, and the input
        // map is the same ConcurrentHashMap type restoreState casts back to.
        Bundle state = new Bundle();
        // Save Billing Cycle Label
        state.putString("BILLING_CYCLE_KEY", billingCycle.name());
        // Save User Input Fields
        state.putSerializable("EBILL_ENROLLMENT_FORM_DATA", collectUserInput());
        return state;
    }

    /**
     * Returns the view ID for a form field, derived from the hash code of its token ID
     **/
    public final int viewIdFor(String tokenId) {
        // A null token ID is hashed as the empty string, so every null ID maps to one shared id.
        if (tokenId == null) tokenId = "";
        return tokenId.hashCode();
    }

    /**
     * dismissError true hides the error and ignores errorMsg, false shows errorMsg; the row is
     * found by tag, so read-only rows, which have no tag, are skipped.
     */
    public final void showFieldError(EBillEnrollmentViewModel.EnrollmentToken field, String errorMsg, boolean dismissError) {
        View rootView = rootViewRef.get();
        if (rootView != null) {
            View view = rootView.findViewWithTag(viewIdFor(field.tokenId));
            if (view != null) {
                switch (field.getRecurrenceType().ordinal()) {
                    // Check boxes
                    case 12:
                    case 13:
                        // Check box rows keep their own error TextView in the LinearLayout, since
                        // they have no TextInputLayout.
                        LinearLayout checkboxContainer = (LinearLayout) view;
                        TextView errorText = checkboxContainer.findViewById(R.id.checkbox_input_error);
                        if (dismissError) {
                            errorText.setVisibility(View.GONE);
                        } else {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(errorMsg);
                        }
                        break;

                    default:
                        // Every other tagged row was inflated as a TextInputLayout, including date
                        // and drop-down fields.
                        TextInputLayout inputView = (TextInputLayout) view;
                        if (dismissError) {
                            inputView.setErrorEnabled(false);
                        } else {
                            inputView.setErrorEnabled(true);
                            inputView.setError(errorMsg);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Collects all the user input for the form fields and returns it back in the form of a map.
     * Returned map will have TokenId/Key and user inputValue / selected value if any as Value for
     * that corresponding Token/Form Field.
     **/
    public final ConcurrentHashMap<String, String> collectUserInput() {
        ConcurrentHashMap<String, String> userInputData = new ConcurrentHashMap<>();
        for (EBillEnrollmentViewModel.EnrollmentToken token : formModel.tokens) {
            // Keys are token IDs, so a later token with a duplicate ID overwrites the earlier
            // one's value.
            userInputData.put(token.tokenId, token.inputValue);
        }
        return userInputData;
    }

    /**
     * Validates by field type and always shows or clears the field error. A null or empty
     * inputValue skips the type checks.
     */
    public final boolean validateField(EBillEnrollmentViewModel.EnrollmentToken field) {
        // isValid is passed as dismissError to showFieldError at the end, so a passing check
        // clears an earlier error.
        boolean isValid = true;
        String errorMsg = "";
        // An empty or null value maps to -1 and falls to default, so it counts as valid and clears
        // any error; required checks are left to submit.
        switch (TextUtils.isEmpty(field.inputValue) ? -1 : field.getRecurrenceType().ordinal()) {
            case 0: // Amount Validation
                // Example: 12.50 and 7 match, while 12., .5 and a value with a leading sign do
                // not.
                String amountRegex = "^[0-9]\\d*(\\.\\d+)?$";
                Pattern amountPattern = Pattern.compile(amountRegex);
                Matcher amountMatcher = amountPattern.matcher(field.inputValue);
                if (!amountMatcher.matches()) {
                    isValid = false;
                    errorMsg = AppUtils.getString(R.string.ebill_enrollment_form_validation_invalid_amount);
                }
                break;
            case 1: // Email Validation
                String emailRegex = "^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+.)+([a-zA-Z0-9]{2,4})+$";
                Pattern emailPattern = Pattern.compile(emailRegex);
                Matcher emailMatcher = emailPattern.matcher(field.inputValue);
                if (!emailMatcher.matches()) {
                    isValid = false;
                    errorMsg = AppUtils.getString(R.string.ebill_enrollment_form_validation_invalid_email);
                }
                break;
            case 5: // Zip code: 5 digits, optionally followed by 4 more
                // Checked against the digits ZipCodeTextWatcher stored: 12345 and 123456789 pass,
                // 123456 fails.
                String zipRegex = "^[0-9]{5}(?:[0-9]{4})?$";
                Pattern zipPattern = Pattern.compile(zipRegex);
                Matcher zipMatcher = zipPattern.matcher(field.inputValue);
                if (!zipMatcher.matches()) {
                    isValid = false;
                    errorMsg = AppUtils.getString(R.string.ebill_enrollment_form_validation_invalid_zip);
                }
                break;

            case 3: // 10 digits not starting with 0 or 1, or 11 digits starting with 1
                // Checked against the digits PhoneNumberTextWatcher stored: 5551234567 and
                // 15551234567 pass, while 0551234567 and 1551234567 fail.
                String phoneRegex = "^(?!0.)([1][0-9]{10}|(?!1.)[0-9]{10})$";
                Pattern phonePattern = Pattern.compile(phoneRegex);
                Matcher phoneMatcher = phonePattern.matcher(field.inputValue);
                if (!phoneMatcher.matches()) {
                    isValid = false;
                    errorMsg = AppUtils.getString(R.string.ebill_enrollment_form_validation_invalid_phone);
                }
                break;

            default: // No validation for other field types
        }

        // Show Error & Reset
        showFieldError(field, errorMsg, isValid);

        return isValid;
    }

    /**
     * Handles FieldType - Date
     **/
    public class BillingDatePickerClickListener implements View.OnClickListener {
        public FragmentActivity activity;
        public int viewId;
        public EBillEnrollmentViewModel.EnrollmentToken formField;

        public BillingDatePickerClickListener(FragmentActivity activity, int viewId, EBillEnrollmentViewModel.EnrollmentToken token) {
            this.activity = activity;
            this.viewId = viewId;
            this.formField = token;
        }

        @Override
        public void onClick(View v) {
            // A new dialog fragment is shown on each tap; the id and token are passed on so the
            // chosen date lands in this field.
            DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
            datePickerDialogFragment.dateSetListener = new BillingDateSetListener(this.activity,
                    this.viewId, this.formField);
            datePickerDialogFragment.show(this.activity.getSupportFragmentManager(), DatePickerDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Takes action after Date is selected within the Date Picker Dialog for FieldType - Date
     **/
    public class BillingDateSetListener implements DatePickerDialog.OnDateSetListener {

        public Activity activity;
        public int viewId;
        public EBillEnrollmentViewModel.EnrollmentToken formField;

        public BillingDateSetListener(Activity activity, int viewId, EBillEnrollmentViewModel.EnrollmentToken token) {
            this.activity = activity;
            this.viewId = viewId;
            this.formField = token;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // DatePicker months are zero-based, as GregorianCalendar expects, so month passes
            // through unchanged.
            GregorianCalendar selectedDate = new GregorianCalendar(year, month, day);
            Date date = selectedDate.getTime();
            String medPattern = CommonUtils.getMediumDatePattern(AppUtils.appContext, "EEE, MMM d");
            // inputValue keeps the fixed MM/dd/yyyy form for submit, while the field shows the
            // medium pattern; since the date field has no text watcher, the shown text does not
            // replace it.
            formField.inputValue = CommonUtils.formatDateWithPattern(date, "MM/dd/yyyy");
            // The edit text is found by its hashed id anywhere in the activity's view tree.
            final TextInputEditText dateEditView = activity.findViewById(viewId);
            dateEditView.setText(CommonUtils.formatDateWithPattern(date, medPattern));
        }
    }

    /**
     * Handles Logic for Formatting Zip code part of the Payee Information
     **/
    public class ZipCodeTextWatcher implements TextWatcher {

        public EBillEnrollmentViewModel.EnrollmentToken formField;

        public ZipCodeTextWatcher(EBillEnrollmentViewModel.EnrollmentToken token) {
            this.formField = token;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Dashes are dropped before storing, so text shown as 12345-6789 is stored as 123456789.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Convert to simple string for further processing
            formField.inputValue = s.toString().replaceAll("-", "");
            // Insert dash after first five digits, if not contains dash and more than 5 digits lengths
            if (!s.toString().contains("-")) {
                if (s.length() > 5) {
                    // Inserting re-enters afterTextChanged; the text now has a dash, so it stores
                    // the same digits and stops. Example: typing 123456 shows 12345-6.
                    s.insert(5, "-");
                }
            }
        }
    }

    // Handles Phone Number Text Changes.
    public class PhoneNumberTextWatcher extends PhoneNumberFormattingTextWatcher {

        public EBillEnrollmentViewModel.EnrollmentToken formField;

        public PhoneNumberTextWatcher(EBillEnrollmentViewModel.EnrollmentToken token) {
            this.formField = token;
        }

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
            // super formats the Editable in place first, and stripSeparators then drops the added
            // punctuation, so (555) 123-4567 is stored as 5551234567.
            super.afterTextChanged(s);
            formField.inputValue = PhoneNumberUtils.stripSeparators(s.toString());
        }
    }

    public TextArrayAdapter.ClickListener dropDownItemListener = new TextArrayAdapter.ClickListener<String>() {
        @Override
        public void onItemClick(String dropDownText) {
            if (bottomSheetRef != null && bottomSheetRef.get() != null) {
                bottomSheetRef.get().dismiss();
            }
            // The tapped text is the toString of a cycle, turned back by findByValue; the label is
            // updated through billingCycleView, which createView set when it showed the billing
            // cycle row.
            billingCycle = EBillEnrollmentViewModel.BillingCycle.findByValue(dropDownText);
            billingCycleView.setText(billingCycle.toString());
        }
    };

    /**
     * Used by drop-down fields; performFiltering returns null and publishResults does nothing, so
     * the shown items never narrow to typed or restored text.
     */
    public class DropDownAdapter extends ArrayAdapter<String> {
        public DropDownAdapter(Context context, int resId, int textViewResourceId, List<String> objects) {
            super(context, resId, textViewResourceId, objects);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public Filter.FilterResults performFiltering(CharSequence constraint) {
                    return null;
                }

                @Override
                public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                }
            };
        }
    }

    public View.OnClickListener dropDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The drop-down fields are not focusable, so a tap would not open the list by itself.
            if (view instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) view).showDropDown();
            }
        }
    };

    public class BillingCycleClickListener implements View.OnClickListener {

        public Activity activity;

        public BillingCycleClickListener(Activity activityContext) {
            this.activity = activityContext;
        }

        @Override
        public void onClick(View view) {
            // A fresh content view and adapter are built on each tap, listing every BillingCycle
            // by its toString.
            View bottomSheet = this.activity.getLayoutInflater().inflate(R.layout.bottom_sheet_with_title, null);

            TextView bottomSheetTitle = bottomSheet.findViewById(R.id.bottom_sheet_title);
            bottomSheetTitle.setBackgroundColor(BankingUtils.getDialogHeaderColor());
            bottomSheetTitle.setText(AppUtils.getString(R.string.ebill_enrollment_form_billing_cycle_label));
            RecyclerView bottomSheetRecyclerView = bottomSheet.findViewById(R.id.bottom_sheet_content);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(bottomSheetRecyclerView.getContext(), layoutManager.getOrientation());
            bottomSheetRecyclerView.setHasFixedSize(true);
            bottomSheetRecyclerView.setLayoutManager(layoutManager);
            bottomSheetRecyclerView.addItemDecoration(itemDecoration);

            List<String> adapterData = new ArrayList<>();
            for (EBillEnrollmentViewModel.BillingCycle cycle : EBillEnrollmentViewModel.BillingCycle.values()) {
                adapterData.add(cycle.toString());
            }
            bottomSheetRecyclerView.setAdapter(new TextArrayAdapter(adapterData, R.layout.list_row_text_item, R.id.text, dropDownItemListener));

            // One dialog is created and reused. If the weak reference has cleared, a new dialog
            // is created.
            if (bottomSheetRef == null || bottomSheetRef.get() == null) {
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(this.activity);
                bottomSheetRef = new WeakReference<>(expandedBottomSheetDialog);
            }
            // Checked again because the dialog is held only weakly.
            if (bottomSheetRef.get() != null) {
                bottomSheetRef.get().setContentView(bottomSheet);
                bottomSheetRef.get().show();
            }
        }
    }

    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean isValidationSuccessful = true;

            // Fields are checked in token order and the loop stops at the first failure, so only
            // that field's error is shown for this tap.
            for (EBillEnrollmentViewModel.EnrollmentToken token : formModel.tokens) {

                String fieldValue = "";
                switch (token.getRecurrenceType()){
                    case CHECKBOX:
                    case TERMS_AND_CONDITIONS:
                        // A check box counts as filled only when its stored value is exactly true;
                        // an unchecked box reads as empty for the required check.
                        boolean isTCChecked = (!TextUtils.isEmpty(token.inputValue) &&
                                token.inputValue.equals(String.valueOf(true)));
                        fieldValue = (isTCChecked) ? token.inputValue : "";
                        break;

                    default:
                        fieldValue = token.inputValue;
                        break;
                }
                // Required fields must not be empty; every other field goes through its own validation
                if (token.responseRequired && TextUtils.isEmpty(fieldValue)) {
                    showFieldError(token, AppUtils.getString(R.string.ebill_enrollment_form_validation_required), false);
                    isValidationSuccessful = false;
                    break;
                } else {
                    // Each field's result replaces the flag, and validateField clears that field's
                    // error when it passes.
                    isValidationSuccessful = validateField(token);
                    if (!isValidationSuccessful) {
                        break;
                    }
                }
            }

            // Nothing is sent if any field failed or the listener has been collected.
            if (isValidationSuccessful && listenerRef.get() != null) {

                EnrollmentListener listener = listenerRef.get();

                ConcurrentHashMap<String, String> userInputData = collectUserInput();
                // The outgoing data comes from the shared container in BillPayUtils, not from
                // formModel, and its tokens receive the answers.
                EBillEnrollmentData enrollmentData = BillPayUtils.getEBillEnrollmentContainer().getEBillEnrollmentData();
                enrollmentData.setBillingCycle(billingCycle.name());

                // With an empty map the tokens keep whatever response values they already had.
                if (!userInputData.isEmpty()){
                    List<EBillEnrollmentData.Token> enrollmentTokens = enrollmentData.getTokens();
                    for (EBillEnrollmentData.Token token: enrollmentTokens){
                        List<EBillEnrollmentData.Value> inputValues = new ArrayList<>();
                        EBillEnrollmentData.Value value = new EBillEnrollmentData.Value();
                        // Each token gets one Value; an ID missing from the map gives a null
                        // value.
                        value.setValue(userInputData.get(token.getTokenId()));
                        inputValues.add(value);
                        token.setResponseValue(inputValues);
                    }
                }

                listener.submitEnrollment(enrollmentData);
            }
        }
    };

    public class FieldFocusChangeListener implements View.OnFocusChangeListener {
        public EBillEnrollmentViewModel.EnrollmentToken formField;

        public FieldFocusChangeListener(EBillEnrollmentViewModel.EnrollmentToken field) {
            this.formField = field;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Leaving a field empty keeps any error already shown.
            if (!hasFocus && !TextUtils.isEmpty(formField.inputValue)) {
                validateField(formField);
            }
        }
    }

    public class FieldCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        public EBillEnrollmentViewModel.EnrollmentToken formField;

        public FieldCheckedChangeListener(EBillEnrollmentViewModel.EnrollmentToken field) {
            this.formField = field;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            formField.inputValue = String.valueOf(isChecked);

            // Validate Checkbox Fields if user has inputValue i.e; Checked it.
            if (isChecked) {
                // Only checking validates, which clears a required error left by submit;
                // unchecking leaves errors to the next submit.
                validateField(formField);
            }
        }
    }

    public class FieldTextWatcher implements TextWatcher {

        public EBillEnrollmentViewModel.EnrollmentToken formField;

        public FieldTextWatcher(EBillEnrollmentViewModel.EnrollmentToken token) {
            this.formField = token;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Used by general text and drop-down fields; the zip, phone and date fields drop it in
            // createView.
            formField.inputValue = s.toString();
        }
    }

}
