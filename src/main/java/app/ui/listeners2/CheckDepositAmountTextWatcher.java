/*
 * Keeps the check deposit screen in step with its amount field. Each keystroke refreshes the next
 * buttons, and after each change the amount is compared with
 * CheckDepositFragment.maxDepositAmount. An amount over the limit shows a toast, may hide the
 * front image row and resets the field to "0.00". An amount within it clears the field error,
 * records whether a positive amount was entered and, on tablets, enables or greys the front image
 * row. The watcher reads and writes the fragment's fields directly.
 */
package app.ui.listeners2;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.PlatformUtils;
import app.sso.BankingUtils;

/**
 * Watches the check deposit amount field, enforcing the maximum amount and enabling the front
 * image row on tablets.
 */
public class CheckDepositAmountTextWatcher implements TextWatcher {
    public final CheckDepositFragment fragment;

    public CheckDepositAmountTextWatcher(CheckDepositFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Refreshes the next buttons on every keystroke, before the limit check in
        // afterTextChanged runs.
        this.fragment.updateNextButtons();
    }

    public void afterTextChanged(Editable editable) {
        boolean resetAmount;
        String amountText = editable.toString();
        float amount = 0.0f;
        // Compares the entered amount, with whitespace stripped, against maxAmount; an empty field
        // counts as 0. A value such as "1 000" parses as 1000.
        if (parseAmount(CheckDepositFragment.maxDepositAmount, Float.MAX_VALUE) < (TextUtils.isEmpty(amountText) ? 0.0f : parseAmount(amountText, 0.0f))) {
            Toast makeText = Toast.makeText(this.fragment.getHostContext(), app.banking.helpers2.AppUtils.getString(R.string.RDC_exceed_max_amount), Toast.LENGTH_SHORT);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
            // On phones, the front row is hidden unless the front image was already clicked;
            // tablets keep it.
            if (!this.fragment.frontImageClicked && !PlatformUtils.isTabletDevice()) {
                this.fragment.frontRow.setVisibility(View.GONE);
            }
            resetAmount = true;
        } else {
            // Clears any error shown on the amount control once the amount is within the limit.
            this.fragment.amountControl.setError(null);
            if (!TextUtils.isEmpty(amountText)) {
                // Unparseable text gives the fallback 0 here, so amountEntered becomes false.
                amount = parseAmount(amountText, 0.0f);
            }
            // Only a strictly positive amount counts as entered; "0" or "0.00" leaves
            // amountEntered false.
            this.fragment.amountEntered = amount > 0.0d;
            if (PlatformUtils.isTabletDevice()) {
                // On tablets the front row is tinted and clickable only for a positive amount,
                // otherwise greyed and disabled.
                if (amount > 0.0d) {
                    this.fragment.frontImageView.setColorFilter(BankingUtils.getButtonColor(), PorterDuff.Mode.SRC_ATOP);
                    this.fragment.frontRow.setEnabled(true);
                    this.fragment.frontRow.setOnClickListener(this.fragment.frontClickListener);
                } else {
                    this.fragment.frontImageView.setColorFilter(this.fragment.appContext.getColor(R.color.app_bg_grey), PorterDuff.Mode.SRC_ATOP);
                    this.fragment.frontRow.setEnabled(false);
                }
            }
            resetAmount = false;
        }
        TextView textView = this.fragment.maxLimitText;
        // The limit text is shown only when it exists and a maximum amount is known.
        if (!(textView == null || this.fragment.maxAmountMissing)) {
            textView.setVisibility(View.VISIBLE);
        }
        // The reset to "0.00" runs last, after the limit text update, and itself triggers this
        // watcher again with a value under the limit.
        if (resetAmount) {
            this.fragment.amountControl.setAmount("0.00");
        }
    }

    /**
     * Trims, removes all whitespace, then parses; null or unparseable text returns fallback.
     * Example: " 12.5 " gives 12.5, while "1,000" fails to parse and returns fallback.
     */
    private static float parseAmount(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(value.trim().replaceAll("\\s", ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
