/*
 * Runs a form for entering a mailing address and phone number, and returns the address to the
 * calling activity once every field passes validation. Each input's text watcher copies what is
 * typed into the shared address model, and validateField checks that model rather than the
 * widgets' text. Fields are checked when they lose focus and again, in order, when Done is
 * pressed. The model is restored from saved state or the host intent in onActivityCreated, which
 * must run after onCreateView has set rootView.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.p2p.ui.SessionFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BillPayExpeditedCheckPaymentAddressFragment extends SessionFragment {
  public static final int DEFAULT_CODE = 0;
  /**
   * Single source of truth for the form; the watchers write into it and both validation and the
   * result intent read from it.
   */
  public ExpeditedCheckPaymentAddress address = new ExpeditedCheckPaymentAddress();
  public TextInputEditText line1EditText;
  public TextInputLayout line1Layout;
  public TextInputEditText line2EditText;
  public TextInputEditText cityEditText;
  public TextInputLayout cityLayout;
  public AutoCompleteTextView stateDropdown;
  public TextInputLayout stateLayout;
  public TextInputLayout zipLayout;
  public TextInputEditText zipEditText;
  public TextInputLayout phoneLayout;
  public TextInputEditText phoneEditText;
  public Button doneButton;

  /**
   * The && chain short-circuits, so checking stops at the first failing field and only that
   * field's error is shown by this click; a valid result is sent back under the same key that
   * onActivityCreated reads.
   */
  public View.OnClickListener doneClickListener = view -> {
    boolean isValid =
        validateField(R.id.overnight_check_address_line1) &&
            validateField(R.id.overnight_check_address_line2) &&
            validateField(R.id.overnight_check_address_city) &&
            validateField(R.id.overnight_check_address_state) &&
            validateField(R.id.overnight_check_address_zip) &&
            validateField(R.id.overnight_check_address_phone);

    if (isValid) {
      Intent data = new Intent();
      data.putExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS", address);
      getActivity().setResult(Activity.RESULT_OK, data);
      finishHost();
    }
  };

  /**
   * The state field is not focusable, so a tap must open the suggestion list explicitly.
   */
  public View.OnClickListener dropdownClickListener = view -> {
    if (view instanceof AutoCompleteTextView) {
      ((AutoCompleteTextView) view).showDropDown();
    }
  };




  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = getLayoutInflaterWithFactory(inflater).inflate(R.layout.bill_pay_expedited_check_payment_address_fragment_layout, container, false);
    rootView = root;
    return root;
  }

  /**
   * Back closes the host without calling setResult, so the caller gets no address from this path.
   */
  @Override
  public boolean handleKeyEvent(int keyCode, KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      finishHost();
      return true;
    }

    return super.handleKeyEvent(keyCode, event);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saving the model is enough because onActivityCreated refills every widget from it.
    outState.putParcelable("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS", address);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Saved state takes precedence over the launch intent; with neither, the empty model created
    // at field initialisation is kept.
    if (savedInstanceState == null) {
      Intent intent = getHostIntent();
      if (intent != null && intent.hasExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS")) {
        address = intent.getParcelableExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS");
      }
    } else if (savedInstanceState.containsKey("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS")) {
      address = savedInstanceState.getParcelable("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS");
    }

    // rootView is the view stored by onCreateView, so this lookup needs the layout to be inflated
    // first.
    View root = rootView;

    line1Layout = root.findViewById(R.id.overnight_check_address_line1_layout);
    line1EditText = root.findViewById(R.id.overnight_check_address_line1);
    // Watchers are attached before setText so that restoring a value also runs them; the model
    // gets the same value written back.
    line1EditText.addTextChangedListener(new AddressTextWatcher(R.id.overnight_check_address_line1));
    line1EditText.setOnFocusChangeListener(new FocusValidationListener(R.id.overnight_check_address_line1));
    if (!TextUtils.isEmpty(address.addressLine1)) {
      line1EditText.setText(address.addressLine1);
    }

    TextInputLayout line2Layout = root.findViewById(R.id.overnight_check_address_line2_layout);
    line2EditText = root.findViewById(R.id.overnight_check_address_line2);
    line2EditText.addTextChangedListener(new AddressTextWatcher(R.id.overnight_check_address_line2));
    line2EditText.setOnFocusChangeListener(new FocusValidationListener(R.id.overnight_check_address_line2));
    if (!TextUtils.isEmpty(address.addressLine2)) {
      line2EditText.setText(address.addressLine2);
    }

    cityLayout = root.findViewById(R.id.overnight_check_address_city_layout);
    cityEditText = root.findViewById(R.id.overnight_check_address_city);
    cityEditText.addTextChangedListener(new AddressTextWatcher(R.id.overnight_check_address_city));
    cityEditText.setOnFocusChangeListener(new FocusValidationListener(R.id.overnight_check_address_city));
    if (!TextUtils.isEmpty(address.city)) {
      cityEditText.setText(address.city);
    }

    stateLayout = root.findViewById(R.id.overnight_check_address_state_layout);
    stateDropdown = root.findViewById(R.id.overnight_check_address_state);

    // Not focusable, so no focus listener is added here and the state is only checked when Done is
    // pressed.
    stateDropdown.setClickable(true);
    stateDropdown.setFocusable(false);
    stateDropdown.setTextIsSelectable(false);

    // Requires the arrow resource to be a BitmapDrawable, or the cast throws; it is scaled to a
    // square whose side comes from the integer resource, then tinted.
    Drawable dropdownArrow =  new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.drop_down_arrow_icon)).getBitmap(), getResources().getInteger(R.integer.drop_down_arrow_icon_dimension), getResources().getInteger(R.integer.drop_down_arrow_icon_dimension), true));
    dropdownArrow.setTint(getResources().getColor(R.color.bill_pay_text_secondary_color));
    stateDropdown.setCompoundDrawablesWithIntrinsicBounds(null, null, dropdownArrow, null);

    stateDropdown.setOnClickListener(dropdownClickListener);
    stateDropdown.addTextChangedListener(new AddressTextWatcher(R.id.overnight_check_address_state));

    // The entries are the keys of the state map, so the stored state is whatever key string the
    // user picks.
    ArrayAdapter<String> stateAdapter = new BillPayExpeditedCheckPaymentAddressFragment.DropdownAdapter(getActivity(), R.layout.dropdown_item_layout, R.id.dropdown_text,  new ArrayList<>(BillPayUtils.STATE_CODES_BY_NAME.keySet()));
    stateDropdown.setAdapter(stateAdapter);

    if (!TextUtils.isEmpty(address.state)) {
      // Passing false sets the text without running the adapter's filter.
      stateDropdown.setText(address.state, false);
    }

    zipLayout = root.findViewById(R.id.overnight_check_address_zip_layout);
    zipEditText = root.findViewById(R.id.overnight_check_address_zip);
    // Only digits and a hyphen can be typed.
    zipEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
    zipEditText.addTextChangedListener(new AddressTextWatcher(R.id.overnight_check_address_zip));
    zipEditText.setOnFocusChangeListener(new FocusValidationListener(R.id.overnight_check_address_zip));
    // The stored code has no hyphen; setting it runs the zip watcher, so "123456789" is shown as
    // "12345-6789".
    if (!TextUtils.isEmpty(address.postalCode)) {
      zipEditText.setText(address.postalCode);
    }

    phoneLayout = root.findViewById(R.id.overnight_check_address_phone_layout);
    phoneEditText = root.findViewById(R.id.overnight_check_address_phone);
    // Digits plus the separators the formatting watcher inserts are accepted.
    phoneEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-() "));
    // This watcher stores the separator-free number, so the model never holds the formatted text.
    phoneEditText.addTextChangedListener(new PhoneNumberTextWatcher());
    phoneEditText.setOnFocusChangeListener(new FocusValidationListener(R.id.overnight_check_address_phone));
    if (!TextUtils.isEmpty(address.phoneNumber)) {
      phoneEditText.setText(address.phoneNumber);
    }

    doneButton = root.findViewById(R.id.overnight_check_address_done_button);
    doneButton.setOnClickListener(doneClickListener);
  }

  // MARK: - Validation

  public final boolean validateField(int fieldId) {
    if (fieldId == R.id.overnight_check_address_line1) {
      if (TextUtils.isEmpty(address.addressLine1)) {
        line1Layout.setErrorEnabled(true);
        line1Layout.setError(AppUtils.getString(R.string.bill_pay_overnight_check_address_is_required));

        return false;
      } else {
        line1Layout.setErrorEnabled(false);

        return true;
      }
    } else if (fieldId == R.id.overnight_check_address_line2) {
      // always valid
      return true;
    } else if (fieldId == R.id.overnight_check_address_city) {
      if (TextUtils.isEmpty(address.city)) {
        cityLayout.setErrorEnabled(true);
        cityLayout.setError(AppUtils.getString(R.string.bill_pay_overnight_check_address_is_required));

        return false;
      } else {
        cityLayout.setErrorEnabled(false);

        return true;
      }
    } else if (fieldId == R.id.overnight_check_address_state) {
      if (TextUtils.isEmpty(address.state)) {
        stateLayout.setErrorEnabled(true);
        stateLayout.setError(AppUtils.getString(R.string.bill_pay_overnight_check_address_is_required));

        return false;
      } else {
        stateLayout.setErrorEnabled(false);

        return true;
      }
    } else if (fieldId == R.id.overnight_check_address_zip) {
      if (TextUtils.isEmpty(address.postalCode)) {
        zipLayout.setErrorEnabled(true);
        zipLayout.setError(AppUtils.getString(R.string.bill_pay_overnight_check_address_is_required));

        return false;
      } else {
        // The hyphen was already stripped by the watcher, so "12345" and "123456789" match, while
        // "1234" or "1234567" fail.
        if (!Pattern.matches("^[0-9]{5}(?:[0-9]{4})?$", address.postalCode)) {
          zipLayout.setErrorEnabled(true);
          zipLayout.setError(AppUtils.getString(R.string.bill_pay_overnight_check_address_invalid_zip));

          return false;
        } else {
          zipLayout.setErrorEnabled(false);

          return true;
        }
      }
    } else if (fieldId == R.id.overnight_check_address_phone) {
      if (TextUtils.isEmpty(address.phoneNumber)) {
        phoneLayout.setErrorEnabled(true);
        phoneLayout.setError(AppUtils.getString(R.string.bill_pay_overnight_check_address_is_required));

        return false;
      } else {
        // Accepts eleven digits starting with 1, or ten digits starting with 2 to 9; for example
        // "4155550123" and "14155550123" pass, while "0155550123" and "1415555012" fail.
        if (!Pattern.matches("^(?!0.)([1][0-9]{10}|(?!1.)[0-9]{10})$", address.phoneNumber)) {
          phoneLayout.setErrorEnabled(true);
          phoneLayout.setError(AppUtils.getString(R.string.bill_pay_overnight_check_address_invalid_phone));

          return false;
        } else {
          phoneLayout.setErrorEnabled(false);

          return true;
        }
      }
    }

    return true;
  }

  // MARK: - Inner classes

  public class AddressTextWatcher implements TextWatcher {
    public int fieldId;

    public AddressTextWatcher(int fieldId) {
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
      if (fieldId == R.id.overnight_check_address_line1) {
        address.addressLine1 = s.toString();
      } else if (fieldId == R.id.overnight_check_address_line2) {
        address.addressLine2 = s.toString();
      } else if (fieldId == R.id.overnight_check_address_city) {
        address.city = s.toString();
      } else if (fieldId == R.id.overnight_check_address_state) {
        address.state = s.toString();
      } else if (fieldId == R.id.overnight_check_address_zip) {
        // The model keeps digits only, while the display gets a hyphen after the fifth digit.
        address.postalCode = s.toString().replaceAll("-", "");

        // Typing "123456" becomes "12345-6"; the insert re-enters this method, which now sees a
        // hyphen and stops, and the model stays "123456".
        if (!s.toString().contains("-") && s.length() > 5) {
          s.insert(5, "-");
        }
      }
    }
  }

  /**
   * Validates a field as it loses focus, so errors appear when the user moves on rather than while
   * typing.
   */
  public class FocusValidationListener implements View.OnFocusChangeListener {
    public int fieldId;

    public FocusValidationListener(int fieldId) {
      this.fieldId = fieldId;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      if (!hasFocus) {
        validateField(fieldId);
      }
    }
  }

  /**
   * Adapter for the state list whose filter never narrows the entries.
   */
  public class DropdownAdapter extends ArrayAdapter<String> {
    public DropdownAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
      super(context, resource, textViewResourceId, objects);
    }

    @Override
    public Filter getFilter() {
      // performFiltering returns null and publishResults does nothing, so typed text never changes
      // the list, which keeps every state available when the dropdown opens.
      return new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
          return null;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

        }
      };
    }
  }

  /**
   * Uses the platform phone formatter for display and keeps the model in sync with it.
   */
  public class PhoneNumberTextWatcher extends PhoneNumberFormattingTextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable text) {
      // The parent call may reformat the text first, so the number is read after it;
      // stripSeparators turns "(415) 555-0123" into "4155550123" for the model.
      super.afterTextChanged(text);

      address.phoneNumber = PhoneNumberUtils.stripSeparators(text.toString());
    }
  }
}
