/*
 * Static helpers shared by the banking screens, grouped into dates, bill pay business dates,
 * colours, dialogs, the message of the day, app links, request headers, login and app rating
 * limits. Most methods are stateless and read app-wide singletons: AppSession for the session
 * token and data containers, the vault picked by PreferenceUtils for the consumer key and secret,
 * and the FI and user configurations from BankingUtils. The login path runs in order:
 * createAuthTokenInfo builds the first request, prepareLogin resets the session and opens the
 * user's vault, and buildRequestHeaders then signs each request with the vault values and session
 * secret. The public static rating fields are shared mutable state that loadReminderLimits
 * overwrites.
 */
package app.banking.helpers2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.google.gson.Gson;

import app.network.client.error.DataAccessException;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.listeners2.BillPayFragment;
import app.vault.SecureVault;
import app.vault.TraditionalVault;
import app.vault.VaultFactory;
import app.vault2.CipherAlgorithm;
import app.vault2.VaultException;
import app.vault2.VaultRegistry;
import oauth.OAuthException;
import oauth.OAuthUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Common static helpers: dates, colours, request headers and URLs, the message of the day, the
 * app rating limits and the login preparation.
 */
public final class CommonUtils {

    /**
     * Whether app rating prompts are enabled for this launch.
     */
    public static boolean enabled = true;

    /**
     * Whether the user already qualifies for the rating prompt club.
     */
    public static boolean qualifiesForClub = false;

    /*
     * Event counts before the rating prompt shows, by event; loaded by loadReminderLimits.
     */
    public static int loginReminderLimit;
    public static int transferReminderLimit;
    /**
     * The two-word ...LoginClubLimit fields get the bare factor from loadReminderLimits, 1
     * normally or 2 after a remind-later, while the reminder limits are multiples of it.
     */
    public static int transferLoginClubLimit;
    public static int newBillPayReminderLimit;
    public static int billPayLoginClubLimit;
    public static int rdcReminderLimit;
    public static int rdcLoginClubLimit;

    /*--------------------------------------------------------------------*
     * Dates
     *--------------------------------------------------------------------*/

    /**
     * Parses a date with the pattern; null for a null, empty or unparsable value.
     */
    public static Date parseDateWithPattern(String value, String pattern) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the parser.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // A new SimpleDateFormat per call because the class is not thread-safe; Locale.US
            // keeps month and day names parsing the same on any device language. parse(String)
            // reads from the start and ignores trailing text.
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            AppUtils.logMessage("CommonUtils", "Unable to parse date " + value + " with " + pattern);
            return null;
        }
    }

    /**
     * Like parseDateWithPattern, but a value that does not parse throws, for callers that handle
     * the failure themselves.
     */
    public static Date parseDate(String value, String pattern) throws ParseException {
        // No empty check and no catch here, unlike parseDateWithPattern, so the caller sees the
        // ParseException.
        return new SimpleDateFormat(pattern, Locale.US).parse(value);
    }

    /**
     * Parses an ISO date (yyyy-MM-dd, optionally followed by a time).
     */
    public static Date parseIsoDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The first try needs a full timestamp with a numeric zone offset; a date alone or another
        // time layout fails here.
        Date date = parseDateWithPattern(value, "yyyy-MM-dd'T'HH:mm:ssZ");
        if (date == null && value.length() >= 10) {
            // Fallback keeps only the first ten characters as a plain date, so any time part is
            // dropped and the result is local midnight; strings shorter than ten characters stay
            // null.
            date = parseDateWithPattern(value.substring(0, 10), "yyyy-MM-dd");
        }
        return date;
    }

    /**
     * Alias of parseIsoDate with the same null rules.
     */
    public static Date getDateFromIso(String value) {
        return parseIsoDate(value);
    }

    /**
     * Formats a date with the pattern; an empty string for a null date.
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Output uses the device locale, unlike parsing, so month names in the pattern follow the
        // user's language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Alias of formatDateWithPattern; the String overload below instead expects an ISO string as
     * input.
     */
    public static String formatDate(Date date, String pattern) {
        return formatDateWithPattern(date, pattern);
    }

    /**
     * Formats an ISO date string with the pattern.
     */
    public static String formatDate(String isoDate, String pattern) {
        // Passes through reformatIsoDate, so an unparsable string comes back unchanged rather than
        // empty.
        return reformatIsoDate(isoDate, pattern);
    }

    /**
     * Formats a date as an ISO date, yyyy-MM-dd.
     */
    public static String formatIsoDate(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd");
    }

    /**
     * Single-argument overload always yields yyyy-MM-dd, not a display format.
     */
    public static String formatDate(Date date) {
        return formatIsoDate(date);
    }

    public static String formatDateShort(Date date) {
        return formatDateWithPattern(date, "MM/dd/yy");
    }

    public static String formatMonthDayYear(Date date) {
        return formatDateWithPattern(date, "MMM d, yyyy");
    }

    /**
     * Re-formats an ISO date string with the pattern; the input is returned when it does not
     * parse.
     */
    public static String reformatIsoDate(String isoDate, String pattern) {
        // Null or empty input gives a null date, so the method returns the input itself (null
        // stays null).
        Date date = parseIsoDate(isoDate);
        return date == null ? isoDate : formatDateWithPattern(date, pattern);
    }

    public static String reformatDate(String value, String inputPattern, String outputPattern) {
        Date date = parseDateWithPattern(value, inputPattern);
        // Same pass-through rule as reformatIsoDate, but with an explicit input pattern instead of
        // the ISO attempts.
        return date == null ? value : formatDateWithPattern(date, outputPattern);
    }

    /**
     * The locale's medium date pattern for the skeleton, e.g. "EEE, MMM d".
     */
    public static String getMediumDatePattern(Context context, String skeleton) {
        // getBestDateTimePattern reorders the skeleton for the locale, e.g. skeleton "MMMd"
        // becomes "MMM d" in US English and "d MMM" in many other locales; the context argument is
        // not read.
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
    }

    /**
     * The month name (or abbreviation) of today moved by the given number of months.
     */
    public static String formatMonthOffsetDate(int monthOffset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day, so moving one month from the 31st lands on the last day of
        // a shorter month; the pattern then decides whether only the month shows.
        calendar.add(Calendar.MONTH, monthOffset);
        return formatDateWithPattern(calendar.getTime(), pattern);
    }

    public static int getMonthsBetween(Date start, Date end) {
        Calendar first = Calendar.getInstance();
        first.setTime(start);
        Calendar second = Calendar.getInstance();
        second.setTime(end);
        // Counts calendar month boundaries and ignores the day of month: start in November, end in
        // February of the next year gives 1*12 + 1 - 10 = 3 (MONTH is zero-based, but the offset
        // cancels out).
        return (second.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12
                + second.get(Calendar.MONTH) - first.get(Calendar.MONTH);
    }

    public static long daysBetweenMillis(long startMillis, long endMillis) {
        // TimeUnit.convert truncates toward zero: 36 hours gives 1 and -36 hours gives -1; an end
        // before the start gives a negative count.
        return TimeUnit.DAYS.convert(endMillis - startMillis, TimeUnit.MILLISECONDS);
    }

    public static long daysBetweenDates(Date start, Date end) {
        return daysBetweenMillis(start.getTime(), end.getTime());
    }

    /**
     * Whole days between two times, whichever comes first.
     */
    public static long getDaysDifference(long firstMillis, long secondMillis) {
        // abs makes argument order irrelevant: both (a, b) and (b, a) 36 hours apart give 1.
        return Math.abs(daysBetweenMillis(firstMillis, secondMillis));
    }

    public static Date getStartOfDayPlusYears(int years) {
        // Starts from local midnight, so the result carries no time of day; a 29 February start
        // moved one year is clamped by Calendar to 28 February.
        Calendar calendar = startOfToday();
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    public static Date getTomorrowStartDate() {
        Calendar calendar = startOfToday();
        // Adding to DAY_OF_MONTH rolls over month and year ends, so the last day of a month gives
        // the first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Calendar startOfToday() {
        // A fresh Calendar per call, so callers may add to it without affecting others.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The offer expiry text: the number of days left, or the expiry date when it is further away.
     */
    public static String getExpirationText(String expiryDate, int daysLeft) {
        // Zero or negative days left, i.e. already past, is shown as expiring today.
        if (daysLeft <= 0) {
            return AppUtils.getStringResource(R.string.offer_expires_today);
        }
        if (daysLeft <= 30) {
            // 1 to 30 days uses the plural resource with the count passed both as quantity and as
            // format argument, e.g. 12 gives the "12 days" form.
            return AppUtils.getQuantityString2(R.plurals.offer_expires_in_days, daysLeft, daysLeft);
        }
        // Beyond 30 days the ISO expiry is shown as MM/dd/yyyy; an expiry string that doesn't
        // parse is shown as it came.
        return AppUtils.getFormattedString(R.string.offer_expires_on, reformatIsoDate(expiryDate, "MM/dd/yyyy"));
    }

    /*--------------------------------------------------------------------*
     * Bill pay business dates
     *--------------------------------------------------------------------*/

    public static BillPayConfiguration.BillPayPaymentModel getBillPayPaymentModel() {
        String model = BankingUtils.getUserConfiguration(BillPayConfiguration.class).getPaymentDateModel();
        // Matching drops underscores and ignores case, so a configured "deliverBy" or "DELIVER_BY"
        // both select DELIVER_BY.
        if (!TextUtils.isEmpty(model)) {
            for (BillPayConfiguration.BillPayPaymentModel value : BillPayConfiguration.BillPayPaymentModel.values()) {
                if (value.name().replace("_", "").equalsIgnoreCase(model.replace("_", ""))) {
                    return value;
                }
            }
        }
        // Used both when no model is configured and when the value matches no enum constant.
        return BillPayConfiguration.BillPayPaymentModel.DELIVER_BY;
    }

    /**
     * The business date loaded for the given day (local midnight in millis), or null; the bill pay
     * screens' CALENDAR_MIN and CALENDAR_MAX ask for the earliest and the latest one.
     */
    public static BusinessDate getBusinessDate(long dayMillis) {
        // The container is looked up by class name in the session's map, so it is present only
        // after business dates were loaded for this session.
        BusinessDateDataContainer container = (BusinessDateDataContainer) AppSession.getInstance()
                .dataContainers.get(BusinessDateDataContainer.class.getName());
        if (container == null || container.getBusinessDateList() == null) {
            return null;
        }
        Map<Long, BusinessDate> dates = container.getBusinessDateList();
        // CALENDAR_MIN and CALENDAR_MAX act as sentinel keys; with an empty map they fall through
        // to a plain lookup that returns null.
        if (!dates.isEmpty() && (dayMillis == BillPayFragment.CALENDAR_MIN || dayMillis == BillPayFragment.CALENDAR_MAX)) {
            // The map is copied into a TreeMap on each sentinel call to get its smallest or
            // largest key, so the source map may be unordered.
            TreeMap<Long, BusinessDate> sorted = new TreeMap<>(dates);
            return (dayMillis == BillPayFragment.CALENDAR_MIN ? sorted.firstEntry() : sorted.lastEntry()).getValue();
        }
        // Exact key lookup: the millis must equal the stored day key, so a time other than that
        // day's midnight finds nothing.
        return dates.get(dayMillis);
    }

    public static boolean isBusinessDate(Date date) {
        // Passes the raw millis, so only dates at the stored day boundary count as business dates.
        return date != null && getBusinessDate(date.getTime()) != null;
    }

    /*--------------------------------------------------------------------*
     * Colours
     *--------------------------------------------------------------------*/

    /**
     * Blends the colour towards white by the fraction (0 keeps it, 1 gives white).
     */
    public static int lightenColor(int color, float fraction) {
        // Linear ARGB blend: fraction 0.25 on pure black gives each RGB channel 0.25 * 255, about
        // 64; alpha is blended too, toward opaque.
        return ColorUtils.blendARGB(color, Color.WHITE, fraction);
    }

    /**
     * Darkens each colour channel by the given amount.
     */
    public static int shadeColor(int color, int amount) {
        // Alpha is kept and each channel is floored at 0: a channel of 20 darkened by 32 becomes
        // 0, not negative.
        return Color.argb(Color.alpha(color), Math.max(0, Color.red(color) - amount),
                Math.max(0, Color.green(color) - amount), Math.max(0, Color.blue(color) - amount));
    }

    /**
     * Darkens a light colour and lightens a dark one by the given amount per channel.
     */
    public static int adjustColor(int color, int amount) {
        // Light colours are darkened so the result contrasts with the original; dark ones are
        // lightened with channels capped at 255.
        if (isLightColor(color)) {
            return shadeColor(color, amount);
        }
        return Color.argb(Color.alpha(color), Math.min(255, Color.red(color) + amount),
                Math.min(255, Color.green(color) + amount), Math.min(255, Color.blue(color) + amount));
    }

    public static boolean isLightColor(int color) {
        // Relative luminance runs from 0 to 1; mid-grey 0x808080 is about 0.22, so it counts as
        // dark and adjustColor lightens it.
        return ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Button tint: the colour when enabled, a shaded colour when pressed and grey when disabled.
     */
    public static ColorStateList createButtonColorStateList(int color) {
        // ColorStateList takes the first state set that matches, so disabled comes first (a
        // disabled pressed button stays grey) and the empty set, which matches everything, must be
        // last.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        // Colours line up by index with the state sets: grey when disabled, darkened by 32 per
        // channel when pressed, otherwise the colour itself.
        int[] colors = new int[]{Color.LTGRAY, shadeColor(color, 32), color};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createTintColorList(int color) {
        // Alias; icons tinted with it follow the same disabled and pressed rules as buttons.
        return createButtonColorStateList(color);
    }

    /**
     * The toolbar up indicator tinted with the colour.
     */
    public static Drawable tintUpIndicator(int color) {
        // Loads through the application context held by AppUtils, so it can be called without an
        // activity.
        Drawable drawable = ContextCompat.getDrawable(AppUtils.appContext, R.drawable.up_indicator);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /*--------------------------------------------------------------------*
     * Dialogs
     *--------------------------------------------------------------------*/

    public static void showAlertDialogWithListener(Activity activity, int titleRes, int messageRes,
                                                   DialogInterface.OnClickListener listener) {
        // Skips the dialog when the activity is gone or finishing, since a dialog needs a live
        // window to attach to.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user must press OK; a null listener simply dismisses.
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    public static void showAlertDialog(Activity activity, int titleRes, int messageRes) {
        showAlertDialogWithListener(activity, titleRes, messageRes, null);
    }

    /**
     * Tells the user the link can no longer be opened.
     */
    public static void showSorryFragment(IFSActivityController activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Unlike showAlertDialog this one stays cancelable, so back or an outside tap also
        // dismisses it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.AlertTitle_Sorry)
                .setMessage(getExpiredLinkErrorMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /*--------------------------------------------------------------------*
     * Message of the day
     *--------------------------------------------------------------------*/

    /**
     * The FI's message of the day (HTML), or an empty string.
     */
    public static String getDefaultLoginMessage() {
        String message = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getMessageOfTheDay();
        // Null from the configuration becomes "" so callers never have to check for null.
        return message == null ? "" : message;
    }

    /**
     * @param plainText whether the HTML markup is dropped
     */
    public static String getLoginMessage(boolean plainText) {
        String message = getDefaultLoginMessage();
        // fromHtml strips the markup and trim removes leftover whitespace, so a message made only
        // of tags and blank lines becomes empty.
        return plainText ? Html.fromHtml(message).toString().trim() : message;
    }

    public static boolean hasLoginMessage() {
        // Uses the plain form, so markup with no visible text counts as no message.
        return !TextUtils.isEmpty(getLoginMessage(true));
    }

    /**
     * Whether the message differs from the one the user last opened.
     */
    public static boolean isMessageOfTheDayChanged() {
        // Compares plain text, so a change in markup only does not count; a missing preference
        // never equals the message, which then counts as changed.
        return !getLoginMessage(true).equals(PreferenceUtils.getStringPref("MESSAGE_OF_THE_DAY"));
    }

    /**
     * Shows the message of the day with clickable links; the listener gets the button click.
     */
    public static void showLinkedMessageDialog(Activity activity, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The HTML is rendered with fromHtml, unlike getLoginMessage(true), so links stay as
        // spans.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(getDefaultLoginMessage()))
                .setPositiveButton(android.R.string.ok, listener)
                .show();
        // The message view is looked up after show because the dialog builds its views only then;
        // before that the lookup can return null.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            // Without LinkMovementMethod the link spans are drawn but do not react to taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /*--------------------------------------------------------------------*
     * App links
     *--------------------------------------------------------------------*/

    /**
     * The app link saved while logged out, or null.
     */
    public static TimestampedName getLastUnauthorisedAppLink() {
        String json = PreferenceUtils.getStringPref("LAST_UNAUTHORISED_APP_LINK");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson maps the stored JSON onto TimestampedName; malformed JSON makes Gson throw rather
        // than return null.
        return new Gson().fromJson(json, TimestampedName.class);
    }

    /**
     * Whether an app link was saved while logged out no more than 300 seconds ago.
     */
    public static boolean isLastUnauthorisedLinkRecent() {
        TimestampedName link = getLastUnauthorisedAppLink();
        if (link == null) {
            return false;
        }
        // The stored timestamp is in milliseconds; seconds are truncated, so 299,999 ms ago gives
        // 299 and passes, while 301,000 ms gives 301 and fails.
        long delta = TimeUnit.SECONDS.convert(System.currentTimeMillis() - link.timestamp, TimeUnit.MILLISECONDS);
        // A timestamp in the future gives a negative delta and still counts as recent.
        return delta <= 300L;
    }

    /**
     * The landing page of a quick link, from its "page" query parameter.
     */
    public static String getPageIdForLink(Uri uri) {
        // Opaque URIs such as mailto: have no query part, and getQueryParameter throws on them, so
        // they return null first.
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        String page = uri.getQueryParameter("page");
        // "page" wins when both parameters are present; with neither the result is null.
        return page != null ? page : uri.getQueryParameter("landingPage");
    }

    /**
     * The quick link name: the last path segment.
     */
    public static String getLinkName(Uri uri) {
        // For a URI without path segments getLastPathSegment returns null as well.
        if (uri == null) {
            return null;
        }
        return uri.getLastPathSegment();
    }

    public static String getExpiredLinkErrorMessage() {
        return AppUtils.getStringResource(R.string.expired_link_error_message);
    }

    /*--------------------------------------------------------------------*
     * Requests
     *--------------------------------------------------------------------*/

    /**
     * Joins a service path to the service base URL; absolute URLs are returned as they are.
     */
    public static String buildUrl(String path) {
        if (path == null) {
            return null;
        }
        // Only the two scheme prefixes, in lower case, mark a URL as absolute; anything else is
        // joined to the base.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = AppUtils.getStringResource(R.string.base_url);
        // Exactly one slash is left between base and path: "x/" with "/a" and "x" with "a" both
        // give "x/a", while "x/" with "a" joins as it is.
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * Signed headers for a service request.
     *
     * @param path   the service path, as given to {@link #buildUrl(String)}
     * @param method 1 create (POST), 2 get, 3 delete, 4 update (PUT)
     */
    public static Map<String, String> buildRequestHeaders(String path, int method) throws OAuthException {
        AppSession session = AppSession.getInstance();
        // The vault class comes from the stored login handler and must already be open, since the
        // consumer key and secret are read from it.
        SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
        // The signature covers the full URL built by buildUrl and the method code, so the request
        // must go to that same URL with that method.
        String authorization = OAuthUtil.signRequest(vault.getValue(BankingUtils.getKeyName()),
                vault.getValue(BankingUtils.getSecretName()), session.sessionSecret, session.sessionToken,
                buildUrl(path), method);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        headers.put("diid", AppUtils.getStringResource(R.string.fiid));
        // A new UUID on every call, so each request carries its own transaction id.
        headers.put("intuit_tid", AppUtils.generateUuid());
        headers.put("user-agent", PreferenceUtils.getUserAgent());
        return headers;
    }

    /**
     * Signed headers for a bill pay request, with the payment account type.
     */
    public static Map<String, String> buildPaymentHeaders(String path, String accountType) throws OAuthException {
        // Always signs with method code 1, so payment requests are expected to use that method.
        Map<String, String> headers = buildRequestHeaders(path, 1);
        headers.put("accountType", accountType);
        return headers;
    }

    /**
     * The account type code sent with bill pay requests: 1 checking, 2 savings.
     */
    public static String toAccountTypeCode(int accountType) {
        // Any value other than 2, including 0 or an unknown code, is sent as CHECKING.
        return accountType == 2 ? "SAVINGS" : "CHECKING";
    }

    /**
     * Common signed headers with the user agent.
     */
    public static Map<String, String> buildBasicHeaders() throws OAuthException, DataAccessException {
        // Copying into a new HashMap means adding the user agent does not touch the map returned
        // by buildCommonHeaders.
        Map<String, String> headers = new HashMap<>(AppUtils.buildCommonHeaders());
        headers.put("user-agent", AppUtils.getUserAgent(1));
        return headers;
    }

    /**
     * The SSO headers of the session, or an empty map when they cannot be built.
     */
    public static Map<String, String> getSsoHeaders() {
        try {
            // The false argument is passed through unchanged to AppUtils.buildSsoHeaders.
            return AppUtils.buildSsoHeaders(false);
        } catch (DataAccessException e) {
            AppUtils.logMessage("CommonUtils", "Unable to build SSO headers: " + e.getMessage());
            // A new mutable map, so callers may add entries even after a failure.
            return new HashMap<>();
        }
    }

    /*--------------------------------------------------------------------*
     * Login
     *--------------------------------------------------------------------*/

    /**
     * Whether the vault already holds the client credentials, so the login service can get the
     * access token without a new client credential request.
     */
    public static boolean isServiceLogin(Intent hostIntent, String username, String password) {
        // Only checks that both are present; their values play no part in the result.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return false;
        }
        Class<? extends SecureVault> vaultClass = PreferenceUtils.getLoginHandlerClass();
        if (vaultClass == null) {
            return false;
        }
        // All four conditions must hold: a vault instance, open, and a non-empty consumer key and
        // secret.
        SecureVault vault = VaultFactory.getVault(vaultClass);
        return vault != null && vault.isOpen()
                && !TextUtils.isEmpty(vault.getValue(BankingUtils.getKeyName()))
                && !TextUtils.isEmpty(vault.getValue(BankingUtils.getSecretName()));
    }

    public static boolean hasCachedLogin(Intent hostIntent, String username, String password) {
        // Alias of isServiceLogin with the same checks.
        return isServiceLogin(hostIntent, username, password);
    }

    /**
     * Checks the credentials, clears the state of an earlier login and opens the user's
     * traditional vault, where the client credential reply keeps the consumer key and secret,
     * before a client credential request is sent. The vault is named after the user and keyed by
     * the password hashed with the user id as salt (a password reset re-keys it with a hash too);
     * one that the password no longer opens is made anew.
     *
     * @return false when a credential is missing or the vault can't be opened
     */
    public static boolean prepareLogin(Intent hostIntent, String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return false;
        }
        AppSession session = AppSession.getInstance();
        // Clearing the old session token and secret first means no request is signed with the
        // previous login's session while this one is set up.
        session.sessionToken = null;
        session.sessionSecret = null;
        TraditionalVault vault = VaultFactory.getVault(TraditionalVault.class);
        // The username arrives encrypted; the plain user id feeds the vault name, the password
        // hash and the vault owner.
        String user = CryptoUtil.decryptDefault(username);
        // Hashing the user id gives each user a separate vault name that does not contain the id
        // itself.
        vault.vaultName = "Vault_" + PreferenceUtils.sha256Hex(user);
        String key = PreferenceUtils.hashPassword(password, user);
        // A vault that exists and opens with this key is kept with its stored values.
        if (vault.vaultExists() && vault.openVault(key, user) && vault.isOpen()) {
            return true;
        }
        // When the vault is missing or the key fails, any old vault of that name is destroyed, so
        // its stored values are lost and the new vault starts empty.
        VaultRegistry.destroyVault(vault.vaultName);
        try {
            // A creation failure ends the login preparation with false; the numeric arguments are
            // passed through as given.
            app.vault2.SecureVault.createVault(vault.vaultName, key, CipherAlgorithm.AES128, -1L, -1L, user, null, false);
        } catch (VaultException e) {
            return false;
        }
        // The result now depends only on opening the newly made vault with the same key and user.
        return vault.openVault(key, user);
    }

    public static boolean ensureLoggedIn(Intent hostIntent, String username, String password) {
        // Alias of prepareLogin; it resets the session and may recreate the vault as well.
        return prepareLogin(hostIntent, username, password);
    }

    /**
     * The first request of a username and password login: the auth token request (1025), whose
     * reply tells whether a second factor is needed. Its handlers then open the vault and send the
     * credentials (prepareLogin, loginWithCredentials).
     */
    public static AuthTokenInfoObj buildLoginRequest(Context context, Intent hostIntent, String username, String password) {
        return createAuthTokenInfo(context, hostIntent, username, password);
    }

    /**
     * The auth token request for the user (held encrypted) and password: its reply is the user's
     * MFA state.
     */
    public static AuthTokenInfoObj createAuthTokenInfo(Context context, Intent hostIntent, String username, String password) {
        // Only the username is decrypted; the password goes into the request as given.
        return new AuthTokenInfoObj(CryptoUtil.decryptDefault(username), password);
    }

    /*--------------------------------------------------------------------*
     * App rating
     *--------------------------------------------------------------------*/

    /**
     * Loads the rating prompt limits for the user state: 0 new user, 1 club member, 2 asked to be
     * reminded later (the limits double).
     */
    public static void loadReminderLimits(int userState) {
        // Only state 2 doubles the limits; states 0 and 1, and any other value, get factor 1.
        int factor = userState == 2 ? 2 : 1;
        // With state 2: login 10, transfer 6, new bill pay 6, remote deposit 4, and each club
        // limit 2.
        loginReminderLimit = 5 * factor;
        transferReminderLimit = 3 * factor;
        newBillPayReminderLimit = 3 * factor;
        rdcReminderLimit = 2 * factor;
        transferLoginClubLimit = factor;
        billPayLoginClubLimit = factor;
        rdcLoginClubLimit = factor;
    }
}
