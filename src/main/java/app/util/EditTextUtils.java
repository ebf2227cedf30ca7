package app.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.banking.bankinglibrary.activities.fragment.BillPayEditPayeeDetailsFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import app.banking.helpers2.AppUtils;

/**
 * Small shared helpers for text: string and URL building, log messages, reading edit texts,
 * storing single preferences, calling the FI support number and wiring field listeners.
 */
public final class EditTextUtils {

    /*--------------------------------------------------------------------*
     * Strings
     *--------------------------------------------------------------------*/

    /**
     * A builder that starts with the text, for log messages and URLs.
     */
    public static StringBuilder newBuilder(String start) {
        // Each call returns a new builder; a null start throws NullPointerException.
        return new StringBuilder(start);
    }

    /**
     * All the aliases below return a fresh builder from newBuilder on each call.
     */
    public static StringBuilder createBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder messageBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder newMessageBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder newMessage(String start) {
        return newBuilder(start);
    }

    public static StringBuilder buildMessage(String start) {
        return newBuilder(start);
    }

    /**
     * A builder holding the text, the number and the second text.
     */
    public static StringBuilder newBuilderWithInt(String start, int value, String middle) {
        // For example, ("Page ", 3, " of") gives "Page 3 of".
        return new StringBuilder(start).append(value).append(middle);
    }

    /**
     * Java string concatenation: a null argument becomes the text "null" rather than throwing.
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatTwo(String first, String second) {
        return concat(first, second);
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends both texts to the builder and returns it.
     */
    public static StringBuilder concat(StringBuilder builder, String first, String second) {
        // The given builder is changed in place, and the returned value is that same object.
        return builder.append(first).append(second);
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    /**
     * Appends the part [start, end) of the text and then the suffix to the builder.
     */
    public static StringBuilder appendSubstring(String text, int start, int end, StringBuilder builder, String suffix) {
        // start and end index into text; an index out of range throws IndexOutOfBoundsException
        // before the suffix is added. For example, ("abcdef", 1, 3, builder, "!") appends "bc!".
        return builder.append(text, start, end).append(suffix);
    }

    /**
     * The name of a resource made of its two parts, joined with "_".
     */
    public static String buildResourceName(String first, String second) {
        // For example, ("icon", "large") gives "icon_large".
        return first + "_" + second;
    }

    /**
     * The path of a file in a folder: folder + name + extension.
     */
    public static String buildPath(String dir, String name, String extension) {
        // No separator is added: dir must end with one and extension must carry its dot. For
        // example, ("img/", "logo", ".png") gives "img/logo.png".
        return dir + name + extension;
    }

    public static String joinPath(String dir, String name, String extension) {
        return buildPath(dir, name, extension);
    }

    public static Bundle createBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        // If key2 equals key1, value2 replaces value1.
        bundle.putString(key2, value2);
        return bundle;
    }

    /*--------------------------------------------------------------------*
     * URLs
     *--------------------------------------------------------------------*/

    /**
     * Appends the base URL and the relative part to the builder and returns the URL.
     */
    public static String appendUrl(StringBuilder builder, String baseUrl, String relativeUrl) {
        // The builder keeps the URL afterwards, so reusing it appends to the old text.
        return builder.append(baseUrl).append(relativeUrl).toString();
    }

    public static String concatUrl(StringBuilder builder, String baseUrl, String relativeUrl) {
        return appendUrl(builder, baseUrl, relativeUrl);
    }

    /**
     * Appends the URL resource, formatted with the arguments, to the builder and returns the URL.
     */
    public static String formatUrl(int urlRes, Object[] args, StringBuilder builder) {
        // args go to the formatter as they are; the builder is changed in place.
        return builder.append(AppUtils.getFormattedString(urlRes, args)).toString();
    }

    public static String appendFormattedUrl(int urlRes, Object[] args, StringBuilder builder) {
        return formatUrl(urlRes, args, builder);
    }

    public static String appendResourceUrl(int urlRes, StringBuilder builder) {
        return builder.append(AppUtils.getStringResource(urlRes)).toString();
    }

    /*--------------------------------------------------------------------*
     * Logging
     *--------------------------------------------------------------------*/

    /**
     * Logs the message followed by the exception's message under the tag.
     */
    public static void logException(Throwable throwable, StringBuilder message, String tag) {
        // message is changed in place, so a reused builder keeps earlier text. A null exception
        // message appends "null", and a null throwable throws NullPointerException.
        AppUtils.logMessage(tag, message.append(throwable.getMessage()).toString());
    }

    public static void logError(Throwable throwable, StringBuilder message, String tag) {
        logException(throwable, message, tag);
    }

    public static void logWithPrefix(String prefix, String value, String tag) {
        AppUtils.logMessage(tag, prefix + value);
    }

    public static void logMessage(String prefix, String value, String tag) {
        logWithPrefix(prefix, value, tag);
    }

    /*--------------------------------------------------------------------*
     * Edit texts and preferences
     *--------------------------------------------------------------------*/

    /**
     * The trimmed text of the field; empty for a null field.
     */
    public static String getText(EditText editText) {
        // A field whose getText() is null also gives an empty string; trim drops leading and
        // trailing spaces.
        return editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        // commit() writes synchronously, so the caller waits for the write; its boolean result is
        // dropped.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        // This is the same synchronous commit as putBoolean; a null value removes the key.
        prefs.edit().putString(key, value).commit();
    }

    public static void storePref(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    public static void savePreference(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    /**
     * Re-validates the field of the payee form when it loses focus; a given listener is used
     * instead of the form's validator.
     */
    public static void attachFocusValidator(BillPayEditPayeeDetailsFragment fragment, int fieldId,
                                            View.OnFocusChangeListener listener, EditText editText) {
        // This replaces any earlier focus listener on the field. The validator is an inner
        // instance tied to this fragment, and fieldId is passed through to it.
        editText.setOnFocusChangeListener(listener != null ? listener : fragment.new FieldFocusValidator(fieldId));
    }

    /**
     * Has the payee form react to each change of the field.
     */
    public static void attachTextWatcher(BillPayEditPayeeDetailsFragment fragment, int fieldId, EditText editText) {
        // addTextChangedListener adds rather than replaces, so calling this twice on one field
        // gives two watchers.
        editText.addTextChangedListener(fragment.new FieldTextWatcher(fieldId));
    }

    /*--------------------------------------------------------------------*
     * FI support phone
     *--------------------------------------------------------------------*/

    /**
     * Calls the FI support phone number, when it has one.
     */
    public static void callSupport(FISpecificConfiguration fiConfiguration) {
        // The configuration, its phone entry and the number may each be absent; if any is, nothing
        // happens.
        if (fiConfiguration != null && fiConfiguration.getPhone() != null
                && !AppUtils.isEmptyString(fiConfiguration.getPhone().getPhoneNumber())) {
            AppUtils.dialPhone(fiConfiguration.getPhone().getPhoneNumber());
        }
    }

    /**
     * These are aliases of callSupport with the same checks.
     */
    public static void callSupportNumber(FISpecificConfiguration fiConfiguration) {
        callSupport(fiConfiguration);
    }

    public static void callFiPhoneNumber(FISpecificConfiguration fiConfiguration) {
        callSupport(fiConfiguration);
    }

    public static void dialFiPhoneNumber(FISpecificConfiguration fiConfiguration) {
        callSupport(fiConfiguration);
    }

    /**
     * Called once the phone permission is granted: places the support call.
     */
    public static void animateObject(FISpecificConfiguration fiConfiguration) {
        // This only delegates to callSupport, so the same empty-number checks apply.
        callSupport(fiConfiguration);
    }
}
