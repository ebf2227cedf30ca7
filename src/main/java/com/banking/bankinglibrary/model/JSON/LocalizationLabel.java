/*
 * Maps locale keys to translated text and picks the best entry for a Locale. Lookup tries
 * language_COUNTRY, then the bare language, then for Chinese or Spanish any key with that prefix,
 * then en_US, and finally an empty string.
 */
package com.banking.bankinglibrary.model.JSON;

import app.banking.helpers2.AppUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocalizationLabel extends HashMap<String, String>
{
    public static String CHINESE_LOCALE = "zh";
    public static String SPANISH_LOCALE = "es";
    public static String DEFAULT_LOCALE = "en_US";

    public String getString()
    {
        // Uses the app's supported locale rather than one given by the caller.
        return getStringForLocale(AppUtils.getSupportedLocale());
    }

    public String getStringForDefaultLocale()
    {
        // Unlike getStringForLocale, this returns null when there is no en_US key.
        return get(DEFAULT_LOCALE);
    }

    public String getStringForLocale(Locale locale)
    {
        if (isEmpty())
        {
            return "";
        }

        // A Locale of zh and TW gives zh_TW; a locale with no country gives a trailing underscore
        // such as es_, which only the bare-language step below can match.
        String isoCode = locale.getLanguage() + "_" + locale.getCountry();

        if (containsKey(isoCode))
        {
            return get(isoCode);
        }

        if (containsKey(locale.getLanguage()))
        {
            return get(locale.getLanguage());
        }

        if (locale.toString().toLowerCase().startsWith(CHINESE_LOCALE))
        {
            // HashMap iteration order is unspecified, so with several zh keys, which one is
            // returned is not fixed.
            for (Map.Entry<String, String> entry : entrySet())
            {
                String key = entry.getKey();
                String value = entry.getValue();

                if (key.toLowerCase().startsWith(CHINESE_LOCALE))
                {
                    return value;
                }
            }
        }
        else if (locale.toString().toLowerCase().startsWith(SPANISH_LOCALE))
        {
            for (Map.Entry<String, String> entry : entrySet())
            {
                String key = entry.getKey();
                String value = entry.getValue();

                if (key.toLowerCase().startsWith(SPANISH_LOCALE))
                {
                    return value;
                }
            }
        }

        if (containsKey(DEFAULT_LOCALE))
        {
            return get(DEFAULT_LOCALE);
        }

        return "";
    }

}
