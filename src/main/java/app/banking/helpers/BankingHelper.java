/*
 * Static helpers that work from shared app-wide state: the session's data containers, the user
 * configuration read through BankingUtils, AppUtils.appContext, and two lazily filled static
 * caches (request managers per mode and the marketing preference store). The account display
 * helpers fetch the accounts configuration again on every call, so they follow whatever
 * configuration is current. Quick link tracking flows from getQueryParams to extractTrackingParams
 * to trackQuickLink. Expired links are also logged through sendRequest, which stores the request
 * and its callback in the session under the request id before starting NetworkService.
 * buildMfaInfo turns a JSON authentication reply into the same MFAInfo shape used for the XML
 * reply.
 */
package app.banking.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.HistorySectionsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.datacontainer.common.MFAInfo;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.authentication.APXAuthentication;
import com.banking.bankinglibrary.model.datacontainer.authentication.APXPhoneNumber;
import com.banking.bankinglibrary.model.datacontainer.authentication.APXPhoneNumbers;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RedirectGlobalLogInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.di.cmf.accounts.AccountManager;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceStore;
import app.callbacks.ServiceCallback;
import app.quickbalance.model.AccountItem;
import app.session.AppSession;
import app.sso.BankingUtils;
import service.callbacks.RequestManager;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for the banking screens: typefaces, accessibility, account display values,
 * marketing prompt state and quick link tracking.
 */
public final class BankingHelper {

    /**
     * Shared native account manager, created by the first account view model that needs it.
     */
    public static AccountManager accountManager;

    /**
     * The quick balance request managers, one per mode (regular or demo).
     */
    public static final Map<String, RequestManager> requestManagers = new HashMap<>();

    /**
     * Null until the first getPreferences call creates it. Read it through getPreferences so the
     * store always exists.
     */
    public static PreferenceStore marketingPreferences;

    /**
     * Roboto styles by index: family and style for thin, light, regular, medium, bold, black and
     * the condensed faces, each followed by its italic.
     */
    public static final String[] ROBOTO_FAMILIES = {
            "sans-serif-thin", "sans-serif-thin", "sans-serif-light", "sans-serif-light",
            "sans-serif", "sans-serif", "sans-serif-medium", "sans-serif-medium",
            "sans-serif", "sans-serif", "sans-serif-black", "sans-serif-black",
            "sans-serif-condensed-light", "sans-serif-condensed-light", "sans-serif-condensed",
            "sans-serif-condensed", "sans-serif-condensed", "sans-serif-condensed"};

    /**
     * Must line up index for index with ROBOTO_FAMILIES. Index 8, for example, pairs "sans-serif"
     * with BOLD. loadRobotoTypeface bounds-checks only the ROBOTO_FAMILIES length, so both arrays
     * must keep the same 18 entries.
     */
    public static final int[] ROBOTO_STYLES = {
            Typeface.NORMAL, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.BOLD, Typeface.BOLD_ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.BOLD, Typeface.BOLD_ITALIC};

    /*--------------------------------------------------------------------*
     * Typefaces and accessibility
     *--------------------------------------------------------------------*/

    public static Typeface loadRobotoTypeface(Context context, int typefaceIndex) {
        // Any index outside 0 to 17 falls back to the platform default typeface instead of
        // throwing.
        if (typefaceIndex < 0 || typefaceIndex >= ROBOTO_FAMILIES.length) {
            return Typeface.DEFAULT;
        }
        // For example, index 3 gives "sans-serif-light" in ITALIC, and index 17 gives
        // "sans-serif-condensed" in BOLD_ITALIC.
        return Typeface.create(ROBOTO_FAMILIES[typefaceIndex], ROBOTO_STYLES[typefaceIndex]);
    }

    /**
     * The Roboto typeface named by the view's "typeface" attribute, or null without one.
     */
    public static Typeface readCustomTypeface(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        // Reads the integer "typeface" attribute from the app's own attribute namespace. The -1
        // default means the attribute is absent, and any negative value also yields null. A value
        // above 17 reaches loadRobotoTypeface and yields the default typeface.
        int index = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "typeface", -1);
        return index < 0 ? null : loadRobotoTypeface(context, index);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // All three must hold. A missing manager, or accessibility that is on without touch
        // exploration, counts as off, so nothing is announced.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Has the screen reader speak the text, when one is on.
     */
    public static void announceAccessibilityText(Activity activity, int textRes) {
        if (activity != null && isAccessibilityEnabled(activity)) {
            // The announcement is made from the window's decor view, with the text resolved from
            // the resource id on the activity.
            activity.getWindow().getDecorView().announceForAccessibility(activity.getString(textRes));
        }
    }

    public static void showViewWithFade(View view, long duration, float startAlpha) {
        // Setting the start alpha before making the view visible keeps it from flashing at full
        // opacity for one frame. The animation then runs from startAlpha to 1 over duration
        // milliseconds.
        view.setAlpha(startAlpha);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }

    /**
     * The spoken form of an amount: the currency text, with a leading minus read as "minus".
     */
    public static String formatDisplayAmount(String amount) {
        // Null or empty input returns an empty string, so the formatter is never called with it.
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        String formatted = AmountFormatter.formatCurrency(amount);
        // Only a minus sign in the first position is spoken. A formatted value such as "-$12.50"
        // becomes the localized minus text, a space and "$12.50". A sign anywhere else is left as
        // formatted.
        return formatted.startsWith("-") ? AppUtils.getStringResource(R.string.minus) + " " + formatted.substring(1) : formatted;
    }

    public static String getAmountContentDescription(String amount) {
        // The content description is exactly the spoken form, so both always match.
        return formatDisplayAmount(amount);
    }

    /*--------------------------------------------------------------------*
     * Accounts
     *--------------------------------------------------------------------*/

    public static AccountsConfiguration getAccountsConfiguration() {
        // Each call reads the configuration again. Most helpers below chain straight into it and
        // its nested configs without null checks, so they require those to be present.
        return BankingUtils.getUserConfiguration(AccountsConfiguration.class);
    }

    public static boolean isPayoffAmountSuppressed() {
        List<String> suppressed = getAccountsConfiguration().getSuppressedFields();
        // A missing suppressed-fields list means nothing is suppressed.
        return suppressed != null && suppressed.contains(AccountsConfiguration.LOAN_PAYOFF_AMOUNT);
    }

    public static boolean isMemberNumberHidden() {
        return getAccountsConfiguration().shouldHideMemberNumber();
    }

    public static int getHeaderIconColor() {
        return getAccountsConfiguration().getHeaderIconColorConfig().getColor();
    }

    public static int getHeaderBackgroundColor() {
        return getAccountsConfiguration().getHeaderBackgroundColorConfig().getColor();
    }

    public static URL getBackgroundImageUrl() {
        // The configured string goes through AppUtils.parseUrl, and whatever that returns for a
        // malformed value is passed on.
        return AppUtils.parseUrl(getAccountsConfiguration().getBackgroundImageConfig().getUrl());
    }

    public static boolean hasHistorySectionLabels() {
        HistorySectionsConfiguration sections = getAccountsConfiguration().getHistorySectionConfiguration();
        // True only when the section configuration exists and both labels have non-empty text.
        // getPendingLabel and getPostedLabel do not check the section for null, so callers should
        // test this first.
        return sections != null && !TextUtils.isEmpty(labelText(sections.getPendingLabel()))
                && !TextUtils.isEmpty(labelText(sections.getPostedLabel()));
    }

    public static String getPendingLabel() {
        return labelText(getAccountsConfiguration().getHistorySectionConfiguration().getPendingLabel());
    }

    public static String getPostedLabel() {
        return labelText(getAccountsConfiguration().getHistorySectionConfiguration().getPostedLabel());
    }

    public static String labelText(LocalizationLabel label) {
        // A missing label yields null, which TextUtils.isEmpty above treats as empty.
        return label == null ? null : label.getString();
    }

    public static boolean hasTpvReference(Account account) {
        return account != null && !TextUtils.isEmpty(account.getTPVReference());
    }

    /**
     * The external broker page of a brokerage account: the configured template filled with the
     * TPV reference and product code, or the account's own broker URL.
     */
    public static String getExternalBrokerUrl(Account account) {
        String template = getAccountsConfiguration().getExternalBrokerUrlTemplate();
        // With no template configured, the account's own broker URL is used and the TPV values are
        // ignored.
        if (TextUtils.isEmpty(template)) {
            return account.getExternalBroker();
        }
        // MessageFormat puts the TPV reference in {0} and the product code in {1}. A template
        // ending "/{0}/{1}" with reference "R1" and code "P2" ends "/R1/P2". Single quotes in the
        // template are MessageFormat quoting, so a literal quote must be written as two.
        return MessageFormat.format(template, account.getTPVReference(), account.getTPVProductCode());
    }

    public static boolean hasRegDTransferInfo(Account account) {
        return account.hasRegDInfo() || account.hasTotalRegDInfo();
    }

    /**
     * The Reg D transfer count text ("used of maximum"), or null without Reg D data.
     */
    public static String getRegDLimitText(Account account) {
        // Total Reg D data takes precedence over the per-account transfer counts. For example, a
        // host total of 3 and a maximum of 6 fill regd_limit_text with 3 and 6.
        if (account.hasTotalRegDInfo()) {
            return AppUtils.getFormattedString(R.string.regd_limit_text, account.getHostTotalRegDCount(), account.getMaxRegDCount());
        }
        if (account.hasRegDInfo()) {
            return AppUtils.getFormattedString(R.string.regd_limit_text, account.getHostTransferCount(), account.getMaxTransferCount());
        }
        return null;
    }

    /**
     * The host account number the mobile cash service knows the account by.
     */
    public static String getPelnoViaAccountNumber(Account account) {
        // An account with no account number yields null rather than throwing.
        return account.getAccountNumber() == null ? null : account.getAccountNumber().getHostValue();
    }

    /**
     * The account of the session with the given identifier, or null.
     */
    public static Account findAccountByIdentifier(String identifier) {
        // Session containers are stored under the container class's full name, so the lookup key
        // must match the class exactly.
        AccountDetailsDataContainer container = (AccountDetailsDataContainer) AppSession.getInstance()
                .dataContainers.get(AccountDetailsDataContainer.class.getName());
        // With no accounts loaded, or with no identifier, nothing can match.
        if (container == null || identifier == null) {
            return null;
        }
        // A linear scan where the first account with an equal identifier wins, so duplicates after
        // it are never returned.
        for (Account account : container.getList()) {
            if (identifier.equals(account.getAcctIdentifier())) {
                return account;
            }
        }
        return null;
    }

    /**
     * The balance label of a quick balance account: outstanding for loans and cards, current for
     * deposits.
     */
    public static String getBalanceLabel(Context context, AccountItem accountItem) {
        String type = accountItem.accountType;
        // Comparison ignores case. A null or unrecognized type falls through to the deposit label.
        if ("LOAN".equalsIgnoreCase(type) || "TIERED_LOAN".equalsIgnoreCase(type) || "CREDIT".equalsIgnoreCase(type)) {
            return context.getString(R.string.loan_outstanding);
        }
        return context.getString(R.string.deposit_current);
    }

    /**
     * The quick balance request manager of the mode, created once per mode.
     */
    public static synchronized RequestManager getPreferenceStore(String mode, Context context) {
        RequestManager manager = requestManagers.get(mode);
        if (manager == null) {
            manager = new RequestManager(context);
            requestManagers.put(mode, manager);
        }
        return manager;
    }

    /**
     * Maps the error code of a response to its localized message ("ER" + code), when the app has
     * one.
     */
    public static void localizeErrorCode(ErrorDataContainer container) {
        if (container == null || TextUtils.isEmpty(container.getErrorCode())) {
            return;
        }
        Context context = AppUtils.appContext;
        // The code is turned into a string resource name, so code "123" looks up a resource named
        // "ER123" in the app package.
        int resId = context.getResources().getIdentifier("ER" + container.getErrorCode(), "string", context.getPackageName());
        // getIdentifier returns 0 when no such resource exists, and the server's message is then
        // left unchanged.
        if (resId != 0) {
            container.setErrorMessage(context.getString(resId));
        }
    }

    /*--------------------------------------------------------------------*
     * Marketing prompt state
     *--------------------------------------------------------------------*/

    public static synchronized PreferenceStore getPreferences() {
        // Synchronized lazy creation so every caller shares one store named
        // "MarketingPreferences".
        if (marketingPreferences == null) {
            marketingPreferences = new PreferenceStore("MarketingPreferences");
        }
        return marketingPreferences;
    }

    public static boolean isMarketingSettingDisabled() {
        // This flag and the two below read false until something has stored them.
        return getPreferences().preferences.getBoolean("MARKETING_SETTING_DISABLED", false);
    }

    public static boolean isMarketingSettingGranted() {
        return getPreferences().preferences.getBoolean("MARKETING_SETTING_PERMISSION_GRANTED", false);
    }

    public static boolean isMarketingPromptPermissionGranted() {
        return getPreferences().preferences.getBoolean("MARKETING_PROMPT_PERMISSION_GRANTED", false);
    }

    public static void setMarketingPromptDueDate(long dueMillis) {
        // apply() writes asynchronously, but later reads through the same preferences already see
        // the new value.
        getPreferences().preferences.edit().putLong("MARKETING_PROMPT_DUE_DATE", dueMillis).apply();
    }

    /**
     * Whether the marketing prompt may show again; with no due date stored it is due.
     */
    public static boolean isMarketingPromptDue(long nowMillis) {
        // The missing-value default of 0 makes the prompt due at any non-negative time. After a
        // due time is stored, an earlier nowMillis returns false.
        return nowMillis >= getPreferences().preferences.getLong("MARKETING_PROMPT_DUE_DATE", 0L);
    }

    /*--------------------------------------------------------------------*
     * Quick links
     *--------------------------------------------------------------------*/

    /**
     * Each query parameter name with its first value.
     */
    public static Hashtable<String, Object> getQueryParams(Uri uri) {
        Hashtable<String, Object> params = new Hashtable<>();
        // Android cannot parse a query from an opaque URI such as "mailto:" and throws, so opaque
        // and null URIs give an empty table.
        if (uri != null && !uri.isOpaque()) {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                // Hashtable throws on null values, so names whose value cannot be read are
                // skipped.
                if (value != null) {
                    params.put(name, value);
                }
            }
        }
        return params;
    }

    /**
     * The tracking values of a quick link: link name, whether the user was logged in, and the
     * campaign (utm_*) parameters.
     */
    public static Hashtable<String, Object> extractTrackingParams(Uri uri, Boolean authenticated) {
        Hashtable<String, Object> params = new Hashtable<>();
        String linkName = CommonUtils.getLinkName(uri);
        // A null or empty link name is left out rather than stored as a blank entry.
        if (!TextUtils.isEmpty(linkName)) {
            params.put("LinkName", linkName);
        }
        // Only Boolean.TRUE counts as logged in. Null and false both send "N".
        params.put("Authenticated", Boolean.TRUE.equals(authenticated) ? "Y" : "N");
        for (Map.Entry<String, Object> entry : getQueryParams(uri).entrySet()) {
            // The prefix match is case-sensitive, so "UTM_source" is not copied. All other
            // parameters are dropped.
            if (entry.getKey().startsWith("utm_")) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    public static void trackQuickLink(Hashtable<String, Object> trackingData) {
        // Quick links are reported as a page view of TRACK_QUICK_LINK carrying the given values as
        // parameters.
        SessionTracker.trackPageViewWithParams(AnalyticsPage.TRACK_QUICK_LINK, trackingData);
    }

    /**
     * Tracks the opening of a link that could not be routed.
     */
    public static void trackUriNavigation(Uri uri) {
        // All query parameters go in first, and the tracking values then overwrite any same-named
        // keys. Destination is put last, so it is "Expired" even when the link carried its own
        // Destination parameter. For "?a=1&utm_source=x" the data is a=1, utm_source=x,
        // Authenticated and Destination=Expired.
        Hashtable<String, Object> data = getQueryParams(uri);
        data.putAll(extractTrackingParams(uri, AppSession.getInstance().loggedIn));
        data.put("Destination", "Expired");
        trackQuickLink(data);
    }

    /**
     * The identifier sent with redirect logs: the app version name.
     */
    public static String getDeviceIdentifier() {
        return AppUtils.getAppVersionName();
    }

    /**
     * Logs an expired quick link with the global logging service.
     */
    public static void sendExpiredRedirectLog(Uri uri, ServiceCallback callback) {
        // The full link text and the app version name identify the log entry.
        RedirectGlobalLogInfoObj logInfo = new RedirectGlobalLogInfoObj(uri.toString(), getDeviceIdentifier());
        logInfo.setAction(RedirectGlobalLogInfoObj.ACTION_EXPIRED);
        logInfo.setSuccess(false);
        // The link is logged as a failed, expired redirect, with the message shown to the user for
        // expired links.
        logInfo.setMessage(CommonUtils.getExpiredLinkErrorMessage());
        String linkName = CommonUtils.getLinkName(uri);
        if (!TextUtils.isEmpty(linkName)) {
            logInfo.setLinkName(linkName);
        }
        sendRequest(logInfo, callback);
    }

    /**
     * Queues the request for the network service; the callback gets the response.
     */
    public static void sendRequest(BaseInfoObj request, ServiceCallback callback) {
        AppSession session = AppSession.getInstance();
        // The intent carries only the request id. The request and the callback must therefore be
        // stored in the session under that id before the service starts, so the service can find
        // both when it runs.
        session.putBaseInfo(request, request.getRequestId());
        session.setNetworkListener(request.getRequestId(), callback);
        Intent intent = new Intent(AppUtils.appContext, NetworkService.class);
        intent.putExtra("requestId", request.getRequestId());
        AppUtils.appContext.startService(intent);
    }

    /**
     * Builds the MFA state from a JSON authentication reply, the way the XML reply carries it: the
     * status (AUTHENTICATED as OK, TIMED_OUT as TIMEDOUT), the type (NO_MFA once authenticated),
     * and one activated destination per phone number. A user with no validated phone numbers yet is
     * a first-time out-of-band user and is offered the plain phone numbers.
     */
    public static MFAInfo buildMfaInfo(APXAuthentication authentication) {
        MFAInfo info = new MFAInfo();
        APXAuthentication.Status status = authentication.getStatus();
        // A missing status leaves both status and type unset on the result.
        if (status != null) {
            if (status == APXAuthentication.Status.AUTHENTICATED) {
                info.setStatus(MFADataContainer.MFA_STATUS_OK);
                info.setType(MFADataContainer.MFA_TYPE_NO_MFA);
            } else {
                // Statuses other than AUTHENTICATED and TIMED_OUT pass through by enum name. Every
                // non-authenticated status asks for secondary authentication.
                info.setStatus(status == APXAuthentication.Status.TIMED_OUT ? MFADataContainer.MFA_STATUS_TIMEDOUT : status.name());
                info.setType(MFADataContainer.MFA_TYPE_SECONDARY_AUTHENTICATION);
            }
        }
        APXPhoneNumbers validated = authentication.getValidatedPhoneNumbers();
        // A missing validated list and an empty one both mark a first-time user. This reads
        // getPhoneNumber() as an array and relies on it being non-null.
        boolean firstTimeUser = validated == null || validated.getPhoneNumber().length == 0;
        info.setFirstTimeUser(firstTimeUser);
        // First-time users are offered the plain phone numbers, and everyone else only the
        // validated ones.
        APXPhoneNumbers numbers = firstTimeUser ? authentication.getPhoneNumbers() : validated;
        List<ContactInfo> destinations = new ArrayList<>();
        if (numbers != null) {
            for (APXPhoneNumber phoneNumber : numbers.getPhoneNumber()) {
                // Entries without a protocol are skipped because the protocol name is required for
                // the destination.
                if (phoneNumber == null || phoneNumber.getProtocol() == null) {
                    continue;
                }
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setIDType(phoneNumber.getId());
                contactInfo.setProtocol(phoneNumber.getProtocol().name());
                contactInfo.setContactInfo(phoneNumber.getNumber());
                contactInfo.setCountryCode(phoneNumber.getCountryCode());
                contactInfo.setNickname(phoneNumber.getNickname());
                // Every destination is marked activated, including the plain numbers offered to
                // first-time users.
                contactInfo.setActivated(true);
                destinations.add(contactInfo);
            }
        }
        // The destination list is never null; it is empty when there were no usable numbers.
        info.setDestinations(destinations);
        return info;
    }
}
