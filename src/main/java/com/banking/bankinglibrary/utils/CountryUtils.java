/*
 * Builds the list of picker countries once, at class load, from a table of ISO and calling codes.
 * Each entry's display name comes from the platform locale data, and the first entry serves as
 * both the default and the primary country.
 */
package com.banking.bankinglibrary.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Countries offered by the phone number pickers, with their calling codes. The first entry, the
 * United States, is the default and primary country.
 */
public final class CountryUtils {

    /**
     * A country of the picker: display name, ISO code, calling code ("+" and digits) and flag image
     * (-1 when there is none).
     */
    public static class Country implements Parcelable {
        public final String name;
        public final String code;
        public final String dialCode;
        public final int flagResId;

        public Country(String code, String dialCode, int flagResId) {
            this.code = code;
            this.dialCode = dialCode;
            this.flagResId = flagResId;
            // The name is the country's name in the device's default locale at load time; for
            // example, "DE" gives "Germany" in an English locale.
            this.name = new Locale("", code).getDisplayCountry();
        }

        protected Country(Parcel in) {
            // Fields are read in the exact order writeToParcel writes them; the name is restored
            // as written rather than looked up again.
            name = in.readString();
            code = in.readString();
            dialCode = in.readString();
            flagResId = in.readInt();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Country)) {
                return false;
            }
            Country other = (Country) o;
            // Two entries that share a calling code, such as US and CA with +1, are still
            // different countries because the ISO code is compared too.
            return code.equals(other.code) && dialCode.equals(other.dialCode);
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares; for example, "US" hashes to 2718
            // and "+1" to 1382, giving 31 * 2718 + 1382 = 85640.
            return 31 * code.hashCode() + dialCode.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(code);
            dest.writeString(dialCode);
            dest.writeInt(flagResId);
        }

        public static final Creator<Country> CREATOR = new Creator<Country>() {
            @Override
            public Country createFromParcel(Parcel in) {
                return new Country(in);
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }

    // ISO code and calling code of each country; the first is the default.
    private static final String[][] CALLING_CODES = {
            {"US", "+1"}, {"CA", "+1"}, {"MX", "+52"}, {"PR", "+1"}, {"GB", "+44"}, {"IE", "+353"},
            {"FR", "+33"}, {"DE", "+49"}, {"ES", "+34"}, {"IT", "+39"}, {"NL", "+31"}, {"BE", "+32"},
            {"CH", "+41"}, {"AT", "+43"}, {"PT", "+351"}, {"SE", "+46"}, {"NO", "+47"}, {"DK", "+45"},
            {"FI", "+358"}, {"PL", "+48"}, {"GR", "+30"}, {"IL", "+972"}, {"IN", "+91"}, {"CN", "+86"},
            {"JP", "+81"}, {"KR", "+82"}, {"PH", "+63"}, {"VN", "+84"}, {"AU", "+61"}, {"NZ", "+64"},
            {"BR", "+55"}, {"AR", "+54"}, {"CO", "+57"}, {"DO", "+1"}, {"JM", "+1"}, {"GT", "+502"},
            {"SV", "+503"}, {"HN", "+504"}, {"ZA", "+27"}, {"NG", "+234"}
    };

    /**
     * Static fields initialize in textual order, so the table above must stay declared before this
     * line, or buildCountries would see null.
     */
    public static final ArrayList<Country> countries = buildCountries();

    /**
     * This is the first table row, so reordering the table changes the default.
     */
    public static final Country defaultCountry = countries.get(0);

    public static final Country primaryCountry = defaultCountry;

    private CountryUtils() {
    }

    private static ArrayList<Country> buildCountries() {
        ArrayList<Country> list = new ArrayList<>();
        for (String[] entry : CALLING_CODES) {
            // No entry has a flag image, so flagResId is -1 for all of them.
            list.add(new Country(entry[0], entry[1], -1));
        }
        return list;
    }
}
