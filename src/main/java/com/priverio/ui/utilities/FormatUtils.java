/*
 * Converts between doubles and locale-formatted number strings. The two parsers differ only in
 * returning zero or null when the input can't be read, and the formatter always writes two
 * decimals.
 */
package com.priverio.ui.utilities;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class FormatUtils {

    public static final Double DEFAULT_ZER0 = 0D;

    public static double getDoubleFromLocalizedString(String doubleString, Locale locale) {
        if(doubleString==null || doubleString.isEmpty()){
            return DEFAULT_ZER0;
        }

        //If only decimal or signal is inserted but nothing after, then just return zero.
        if(doubleString.equals(".")||doubleString.equals("-")||doubleString.equals("+")){
            // String.valueOf(0D) is "0.0", which parses to zero, so a lone sign or point ends as
            // zero.
            doubleString=String.valueOf(DEFAULT_ZER0);
        }

        /**
         * Fall back to the Canada format when no locale is given, for
         * the separators for thousands and decimal points.
         */
        NumberFormat nf = NumberFormat.getNumberInstance(locale!=null?locale:Locale.CANADA);
        try {
            // parse reads the longest leading number, so "12abc" gives 12; a string with no
            // leading digits throws ParseException and falls through to zero.
            return nf.parse(doubleString).doubleValue();
        }catch (ParseException | NullPointerException e){
        }
        return DEFAULT_ZER0;
    }

    public static Double getDoubleWithNullFromLocalizedString(String doubleString, Locale locale) {
        if(doubleString==null || doubleString.isEmpty()){
            return null;
        }
        if(doubleString.equals(".")||doubleString.equals("-")||doubleString.equals("+")){
            // Nulling the string makes parse throw NullPointerException, which the catch turns
            // into a null result.
            doubleString=null;
        }

        NumberFormat nf = NumberFormat.getNumberInstance(locale!=null ? locale:Locale.CANADA);
        try {
            return nf.parse(doubleString).doubleValue();
        }catch (ParseException | NullPointerException e){

        }
        return null;
    }

    public static String getLocalizedStringFromDouble(Double doubleValue, Locale locale) {
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        // With minimum and maximum both 2, Locale.CANADA turns 1234.5 into "1,234.50"; unlike the
        // parsers, a null locale gets no fallback here.
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);

        return nf.format(doubleValue);
    }

}
