/*
 * Turns amount strings into two-decimal text, US currency text or a float, using US symbols so the
 * decimal point stays "." on any device locale. parseAmount parses the output of
 * formatAmountTwoDecimals, so both accept the same inputs, while formatCurrency needs a plain
 * number.
 */
package app.banking.helpers2;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class AmountFormatter {

    /**
     * Keeps only digits and dots, so "$1,234.5" becomes "1234.50" and "-5" loses its sign to give
     * "5.00". Text left empty, or with two dots, is logged and rethrown as NumberFormatException;
     * a null amount throws NullPointerException, which neither catch handles.
     */
    public static String formatAmountTwoDecimals(String aAmount) {
        Locale locale = Locale.US;
        String result = "0.00"; // Default value
        try {
            String amountToParse = aAmount.replaceAll("[^0-9.]", "");
            DecimalFormatSymbols symbol = new DecimalFormatSymbols(locale);
            DecimalFormat format = new DecimalFormat("0.00", symbol);
            result = format.format(Double.parseDouble(amountToParse));
        } catch (NumberFormatException nfe) {
            AppUtils.logMessage("convertAmountStringTwoDecimals", nfe.getMessage());
            throw nfe;
        } catch (IllegalArgumentException iae) {
            // NumberFormatException is an IllegalArgumentException and is caught above, so only
            // other argument errors land here, and they keep the "0.00" default.
            AppUtils.logMessage("convertAmountStringTwoDecimals", iae.getMessage());
        }
        return result;
    }

    /**
     * Formats money strings to US currency format.
     *
     * @param aAmount The input currency string
     * @return Currency formatted string, or an empty string if the input cannot be parsed
     */
    public static String formatCurrency(String aAmount) {
        String formattedAmount = aAmount;
        // Null or empty input is returned as it came, not turned into "".
        if (TextUtils.isEmpty(aAmount)) {
            formattedAmount = aAmount;
        } else {
            Locale displayLocale = Locale.US;
            if (!TextUtils.isEmpty(aAmount)) {
                try {
                    // Only a plain number parses: "1234.5" gives "$1,234.50", while "$1,234.50"
                    // fails and yields "".
                    Double amountValue = Double.parseDouble(aAmount);
                    DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(displayLocale);
                    // Makes -12.3 come out as "-$12.30", with no suffix.
                    numberFormat.setNegativePrefix("-" + numberFormat.getCurrency().getSymbol(displayLocale));
                    numberFormat.setNegativeSuffix("");
                    formattedAmount = numberFormat.format(amountValue);
                } catch (NumberFormatException nfe) {
                    AppUtils.logMessage("CurrencyUtils.formatCurrency", nfe.getMessage());
                    formattedAmount = "";
                } catch (IllegalArgumentException iae) {
                    AppUtils.logMessage("CurrencyUtils.formatCurrency", iae.getMessage());
                    formattedAmount = "";
                }
            }
        }
        return formattedAmount;
    }

    /**
     * Parses a monetary String into a float
     *
     * @param aAmount - Amount to be parsed.
     * @return Returns the parsed amount.
     * @throws NumberFormatException
     */
    public static float parseAmount(String aAmount) throws NumberFormatException {
        // Rounds first: "$1,234.567" becomes "1234.57" and then 1234.57f.
        String amount = formatAmountTwoDecimals(aAmount);
        return Float.parseFloat(amount);
    }
}
