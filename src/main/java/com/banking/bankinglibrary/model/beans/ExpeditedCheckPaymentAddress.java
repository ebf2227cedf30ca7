/*
 * Holds a mailing address and phone number, passes it between Android components as a Parcelable,
 * and renders it as multi-line display text. formatAddress builds that text from the public
 * fields, turning state into a code through BillPayUtils.getStateCode and formatting the phone
 * through PhoneNumberUtils. The Parcel constructor reads the six strings in the same order
 * writeToParcel writes them, and CREATOR uses that constructor to rebuild instances.
 */
package com.banking.bankinglibrary.model.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import app.banking.helpers2.BillPayUtils;

import java.util.Locale;

/**
 * Contains the address(like shipping address for
 * expedited delivery of checks) of the user.
 *
 */
public class ExpeditedCheckPaymentAddress implements Parcelable {

	/**
	 * Public fields with no validation; any of them may be null or empty, and formatAddress skips
	 * whichever are.
	 */
	public String addressLine1;
	public String addressLine2;
	public String city;
	public String state;
	public String postalCode;
	public String phoneNumber;

    /**
     * Rebuilds instances through the private Parcel constructor; newArray only sizes an empty
     * array.
     */
    public static final Creator<ExpeditedCheckPaymentAddress> CREATOR = new Creator<ExpeditedCheckPaymentAddress>() {
        @Override
        public ExpeditedCheckPaymentAddress createFromParcel(Parcel parcel) {
            return new ExpeditedCheckPaymentAddress(parcel);
        }

        @Override
        public ExpeditedCheckPaymentAddress[] newArray(int size) {
            return new ExpeditedCheckPaymentAddress[size];
        }
    };

    public ExpeditedCheckPaymentAddress() {
    }

	/**
	 * Returns address format string from the object.
	 */

	public String formatAddress() {
		// Each address line that is present gets a trailing comma and newline. The phone, if
		// present, comes last with no newline after it.
		StringBuilder sb = new StringBuilder();

		if (!TextUtils.isEmpty(addressLine1)) {
			sb.append(addressLine1);
			sb.append(',');
			sb.append('\n');
		}

		if (!TextUtils.isEmpty(addressLine2)) {
			sb.append(addressLine2);
			sb.append(',');
			sb.append('\n');
		}

		// A null state, or an empty code from getStateCode, counts as no state in the checks
		// below.
		String abbrState = "";
		if (null != state) {
			abbrState = BillPayUtils.getStateCode(state);
		}

		// There is one branch for each non-empty mix of city, state code and postal code. A comma
		// follows city only when something comes after it, and nothing is written when all three
		// are empty. For example, city "Springfield" with no state and postal "12345" gives
		// "Springfield, 12345\n".
		if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(abbrState) && !TextUtils.isEmpty(postalCode)) {
			sb.append(city);
			sb.append(',');
			sb.append(' ');
			sb.append(abbrState);
			sb.append(' ');
			sb.append(postalCode);
			sb.append('\n');
		} else if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(abbrState) && TextUtils.isEmpty(postalCode)) {
			sb.append(city);
			sb.append(',');
			sb.append(' ');
			sb.append(abbrState);
			sb.append('\n');
		} else if (!TextUtils.isEmpty(city) && TextUtils.isEmpty(abbrState) && !TextUtils.isEmpty(postalCode)) {
			sb.append(city);
			sb.append(',');
			sb.append(' ');
			sb.append(postalCode);
			sb.append('\n');
		} else if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(abbrState) && !TextUtils.isEmpty(postalCode)) {
			sb.append(abbrState);
			sb.append(' ');
			sb.append(postalCode);
			sb.append('\n');
		} else if (!TextUtils.isEmpty(city) && TextUtils.isEmpty(abbrState) && TextUtils.isEmpty(postalCode)) {
			sb.append(city);
			sb.append('\n');
		} else if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(abbrState) && TextUtils.isEmpty(postalCode)) {
			sb.append(abbrState);
			sb.append('\n');
		} else if (TextUtils.isEmpty(city) && TextUtils.isEmpty(abbrState) && !TextUtils.isEmpty(postalCode)) {
			sb.append(postalCode);
			sb.append('\n');
		}

		if (!TextUtils.isEmpty(phoneNumber)) {
			// Formats with "US" as the default country, whatever the device locale.
			sb.append(PhoneNumberUtils.formatNumber(phoneNumber, Locale.US.getCountry()));
		}

		return sb.toString();
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor reads; reordering either side mixes up the
        // values.
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.postalCode);
        dest.writeString(this.phoneNumber);
    }

    private ExpeditedCheckPaymentAddress(Parcel in) {
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.postalCode = in.readString();
        this.phoneNumber = in.readString();
    }

}
