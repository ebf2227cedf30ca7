package app.banking.helpers2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.PageLink;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationSection;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationUIRefresh;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.CrossSellConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.EpoxyCBSConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.PelnoViaConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.PurchaseRewardsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.SettingsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.di.httpsim.Parser;

import app.sso.BankingUtils;
import app.surface.EnumLookup;
import app.session.AppSession;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.network.client.MoshiFactory;
import fingerprint.FingerprintPresenter;
import oauth.OAuthException;
import oauth.OAuthUtil;
import app.network.client.error.DataAccessException;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public final class AppUtils {

    /**
     * Holds -1 but is public and not final, so a write from any caller changes the value every
     * reader sees.
     */
    public static int unsetIndex = -1;

    /**
     * Parses the expiry stamps that markNewFeature and updateFeatureLists write with the same
     * pattern string. The pattern puts a literal hyphen before the zone offset, so an offset of
     * -0500 is written as --0500. If the writers and this parser stop using identical patterns,
     * parsing in shouldShowFeature fails.
     */
    public static final org.joda.time.format.DateTimeFormatter isoDateFormat = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss-Z");

    /**
     * Source of resources, preferences, system services and intents for almost every method here.
     * It must be assigned before the first call, because only isTransfersEnabled tests it for
     * null.
     */
    public static Context appContext;

    public static int primaryValue;
    public static int secondaryValue;
    /**
     * getInstance creates this lazily. The field is public, so assigning it directly replaces the
     * bus that later getInstance calls return.
     */
    public static Bus instance;
    /**
     * updateLanguageState changes this flag and rebuilds the Moshi instance in the same step.
     * Writing the field directly leaves cached adapters built under the old value in place.
     */
    public static boolean languageChanged = false;

    // Half of the screen size measured in portrait; computed once by AccountDetailActivity.
    public static int halfPortraitWidth;
    public static int halfPortraitHeight;

    public static boolean isJackHenryZelleEnabled() {
        return getBooleanResource(R.bool.jack_henry_zelle_enabled);
    }

    /**
     * An empty, uniquely named JPEG file in the app's pictures folder, for the camera to write a
     * photo into.
     */
    public static java.io.File createTempImageFile() throws java.io.IOException {
        // The name has a timestamp to the second, and createTempFile also inserts its own unique
        // characters between prefix and suffix. Two calls within the same second therefore still
        // get different files.
        String timeStamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date());
        // getExternalFilesDir can return null when external storage is unavailable. createTempFile
        // then falls back to the default temporary directory.
        java.io.File storageDir = appContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        return java.io.File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    public static boolean isCiphertextEnabled() {
        // The catch turns a missing resource into false instead of a crash; the other flag readers
        // below use the same guard.
        try {
           return getBooleanResource(R.bool.ciphertext_enabled);
        } catch (Exception e) {
            logMessage("Utils", e.getMessage());
            return false;
        }
    }

    public static boolean isJailbreakDetectionEnabled() {
        try {
            return getBooleanResource(R.bool.jailbreak_detection_enabled);
        } catch (Exception e) {
            logMessage("Utils", e.getMessage());
            return false;
        }
    }

    public static boolean isMarketingNotificationsEnabled() {
        return getBooleanResource(R.bool.marketing_notifications_enabled);
    }

    public static boolean isReceiptsEnabled() {
        return getBooleanResource(R.bool.receipts_enabled);
    }

    public static boolean isP2pEnabled() {
        // Any Throwable from the resource lookup leaves this false. The server P2P configuration
        // must also be enabled, so both sources have to agree.
        boolean enabled = false;
        try {
            enabled = getBooleanResource(R.bool.p2p_enabled);
        } catch (Throwable t) {
        }
        return BankingUtils.getUserConfiguration(P2PConfiguration.class).isEnabled() && enabled;
    }

    public static boolean isMySettingsEnabled(SettingsConfiguration.MySettingsConfiguration mySettingsConfig) {
        // Three conditions must all hold: the configuration is enabled, the session is not a tin
        // session, and the settings URL prints as non-empty text.
        return mySettingsConfig.isEnabled() && (!AppSession.getInstance().tinEnabled) &&
                (!TextUtils.isEmpty(mySettingsConfig.getMySettingsURL().toString()));
    }

    public static boolean isAddPayeeShutOff() {
        BillPayConfiguration.BillPayAddPayeeConfig addPayeeConfig = BankingUtils.getUserConfiguration(BillPayConfiguration.class).getAddPayee();
        // A missing add-payee block counts as shut off, so callers treat adding payees as
        // unavailable rather than failing.
        return (addPayeeConfig == null) || addPayeeConfig.isShutOffSwitch();
    }

    public static boolean isTransfersEnabled() {
        // Starts true so that, before appContext is set, the result rests on the navigation
        // configuration alone.
        boolean config = true;
        if (null != appContext) {
            config = getBooleanResource(R.bool.transfer_enabled);
        }
        // With the UI refresh flag on, the item is looked up in NavigationUIRefresh, under
        // Transfers.UI for tin sessions and Transfers otherwise. Without the flag, the older
        // NavigationConfiguration is asked for Transfers. Either way the resource flag must also
        // be true.
        if (isUiRefreshEnabled()) {
            NavigationUIRefresh uiNavigationConfig = BankingUtils.getUserConfiguration(NavigationUIRefresh.class);
            boolean navItem = AppSession.getInstance().tinEnabled ? uiNavigationConfig.hasNavigationItem("Transfers.UI")
                    : uiNavigationConfig.hasNavigationItem("Transfers");
            return navItem && config;
        } else {
            NavigationConfiguration navigationConfig = BankingUtils.getUserConfiguration(NavigationConfiguration.class);
            boolean navItem = navigationConfig.hasNavigationItem("Transfers");
            return navItem && config;
        }
    }

    public static boolean isUserSupportOptionsEnabled() {
        AppSession session = AppSession.getInstance();
        String name = UserConfigurationDataContainer.class.getName();
        // The cast expects the session's data container map to hold a
        // UserConfigurationDataContainer under its class name; isTouchIdEnabled uses the same
        // lookup.
        return ((UserConfigurationDataContainer) session.dataContainers.get(name)).isUserSupportOptionsEnabled();
    }

    public static boolean isBmaEnabled() {
        final Resources appRes = appContext.getResources();
        final String bmaFlagName = "bma_enabled";
        // The flag is looked up by name at run time rather than through R. A build without a
        // bma_enabled resource gets identifier 0, so getBoolean throws and the catch returns
        // false.
        final int bmaFlag = appRes.getIdentifier(bmaFlagName, "bool", appContext.getPackageName());
        try {
            return appRes.getBoolean(bmaFlag);
        } catch (Exception e) {
            logMessage("Utils", "Could not read value of '" + bmaFlagName + "' flag (ID " + bmaFlag +
                    ", package " + appContext.getPackageName() + "): " + e.getMessage());
            return false;
        }
    }

    /**
     * Whether a retail login that the server refuses for a business user (AUTH_10083 / 27069) is
     * retried as a business (TIN) login.
     */
    public static boolean isTempUserLoginEnabled() {
        return getBooleanResource(R.bool.temp_user_login_enabled);
    }

    public static boolean isPushEnabled() {
        // Any Throwable, including a missing resource, leaves push off. refreshFeatureList uses
        // this result to decide whether to register the push notification feature.
        boolean push_enabled = false;
        try {
            push_enabled = getBooleanResource(R.bool.push_enabled);
        } catch (Throwable t) {
        }
        return push_enabled;
    }

    public static boolean isApprovalChannelEnabled() {
        boolean res = false;
        try {
            res = getBooleanResource(R.bool.approval_channel_enabled);
        } catch (Throwable t) {
        }
        return res;
    }

    public static boolean isPurchaseRewardsEnabled() {
        return BankingUtils.getUserConfiguration(PurchaseRewardsConfiguration.class).isEnabled();
    }

    public static boolean isPelnoViaEnabled() {
        boolean isCIStatePosted = false;
        try {
            isCIStatePosted = getBooleanResource(R.bool.mcw_enabled);
        } catch (Throwable throwable) {
        }
        PelnoViaConfiguration config = BankingUtils.getUserConfiguration(PelnoViaConfiguration.class);
        // All four conditions must hold: the resource flag, a withdrawal amount block, a maximum
        // of at least 20, and an enabled configuration. A null withdrawal amount short-circuits
        // before getMaximum is called.
        return isCIStatePosted && config.getWithdrawalAmount() != null && config.getWithdrawalAmount().getMaximum() >= 20 && config.isEnabled();
    }

    public static Boolean isCbsEnabled() {
        return BankingUtils.getUserConfiguration(EpoxyCBSConfiguration.class).getCBS().isEnabled();
    }

    public static Boolean getAvailableBalanceEmphasized() {
        return BankingUtils.getFiConfiguration(FISpecificConfiguration.class).shouldShowAvailableBalanceEmphasized();
    }

    public static String getMySettingsTitle() {
        String mySettingsTitle = getMySettingsConfiguration().getLabel();
        // Falls back to the bundled default title when the configured label is null or empty.
        return TextUtils.isEmpty(mySettingsTitle) ? appContext.getString(R.string.my_settings_default_title) : mySettingsTitle;
    }

    public static SettingsConfiguration.MySettingsConfiguration getMySettingsConfiguration() {
        return BankingUtils.getUserConfiguration(SettingsConfiguration.class).getMySettingsConfiguration();
    }

    public static Bus getInstance() {
        // The one app-wide event bus, created lazily on first use and reused afterwards.
        if (instance == null) {
            // ThreadEnforcer.ANY lets events be posted and handlers registered from any thread,
            // not only the main thread.
            instance = new Bus(ThreadEnforcer.ANY);
        }
        return instance;
    }

    public static org.joda.time.LocalDate createDateAfterDays(int daysFromToday) {
        // Only a positive offset produces a date: 7 gives today's local date plus seven days,
        // while 0 or a negative count returns null. Callers that chain toDateTimeAtCurrentTime
        // must therefore pass a positive value.
        if (daysFromToday > 0) {
            org.joda.time.LocalDate dateTime = new org.joda.time.LocalDate();
            if (daysFromToday != 0) {
                dateTime = dateTime.plusDays(daysFromToday);
            }
            return dateTime;
        }
        return null;
    }

    public static boolean isCredentialRecoveryAvailable() {
        boolean credentialRecoveryUrlAvailable;
        // When the universal login config is on, the URL comes from the login page's
        // forgotten-login link; otherwise it comes from the FI credential recovery block. Either
        // way it must fully match the web URL pattern.
        credentialRecoveryUrlAvailable = isLoginConfigEnabled() ? isWebUrlString(AppUtils.getForgottenLoginLink(BankingUtils.getFiConfiguration(LoginPageConfiguration.class))) :
                isWebUrlString(AppUtils.getCredentialRecoveryUrl());

        // Recovery is offered only when the FI block enables it and the chosen URL passed that
        // check.
        return BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getCredentialRecovery().isEnabled() && credentialRecoveryUrlAvailable;
    }

    public static String getForgottenLoginLink(LoginPageConfiguration config) {
        if (config == null) {
            return null;
        }
        // Returns the first link whose property name is forgottenLoginLinkLabel and ignores later
        // matches. No match, or a null config, gives null.
        for (final PageLink link : config.getLoginPageLinks()) {
            if ("forgottenLoginLinkLabel".equals(link.getPropertyName())) {
                return link.getLink();
            }
        }
        return null;
    }

    public static String getCredentialRecoveryUrl() {
        return BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getCredentialRecovery().getUrl();
    }

    public static boolean isCrossSellEnabled() {
        return BankingUtils.getUserConfiguration(CrossSellConfiguration.class).isEnabled();
    }

    public static boolean isWave2LocationsEnabled() {
        return BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getLocations().getWave2().getClient().isEnabled();
    }

    public static boolean hasActivePurchaseRewards() {
        // Requires both the server configuration and the stored hasActivePR preference to be true.
        return AppUtils.isPurchaseRewardsEnabled()
                && PreferenceUtils.getBoolean("hasActivePR");
    }

    public enum ImageFormat {
        JPG, JPEG, PNG, GIF;
    }

    // Reads the logging flag; no output is written.
    @Deprecated
    public static void logMessage(String tag, String msg) {
        AppUtils.getBooleanResource(R.bool.enable_log);
    }

    // Reads the logging flag; no output is written.
    @Deprecated
    public static void logError(String tag, String msg, Throwable throwable) {
        AppUtils.getBooleanResource(R.bool.enable_log);
    }

    /**
     * For the two stored list keys this returns a mutable LinkedList, so callers can add or remove
     * entries and write the list back. app_enabled_feature returns the session's live list itself.
     * Any other key, or an empty one, gives null.
     */
    public static List<String> getFeatureList(String keyFor) {
        if (!TextUtils.isEmpty(keyFor)) {
            switch (keyFor) {
                case "user_known_feature":
                case "user_new_feature":
                    List<String> list = null;
                    // Without a hashed username there is no per-user preference file to read, so
                    // the result stays null.
                    if (!TextUtils.isEmpty(PreferenceUtils.getHashedUsername())) {
                        String userName = PreferenceUtils.getHashedUsername();
                        // Each user's feature lists live in a preference file named after the
                        // URL-encoded hashed username.
                        SharedPreferences fileData = appContext.getSharedPreferences(encodeFileName(userName), Context.MODE_PRIVATE);
                        String data = fileData.getString(keyFor, null);
                        if (data != null) {
                            // Lists are stored as comma-joined text, so a,b,c comes back as [a, b,
                            // c].
                            list = new LinkedList<>(Arrays.asList(fileData.getString(keyFor, null).split(",")));
                        }
                    }
                    return list;
                case "app_enabled_feature":
                    return AppSession.getInstance().enabledFeatures;
            }
        }
        return null;
    }

    public static boolean isValidUrl(URL url) {
        // Requires a non-null URL whose text is non-empty and fully matches the platform web URL
        // pattern; a partial match does not count.
        if (url != null && !TextUtils.isEmpty(url.toString()) && Patterns.WEB_URL.matcher(url.toString()).matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWebUrlString(String urlString) {
        // Null and empty text both give false before the pattern is tried.
        return !(urlString == null || urlString.isEmpty())
                && Patterns.WEB_URL.matcher(urlString).matches();
    }

    public static void openUri(Uri uri, Activity context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Verify it resolves
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // startActivity is skipped entirely when nothing can handle the URI, so no
            // ActivityNotFoundException is raised. NEW_TASK opens the handler in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void sendEmail(String to, Activity context) {
        MailTo mailTo = null;
        try {
            // Expects a mailto: URI. Text that MailTo cannot parse is logged, and no chooser is
            // shown.
            mailTo = MailTo.parse(to);
        } catch (Exception e) {
            AppUtils.logMessage("Utils", e.getMessage());
        }
        if (mailTo != null) {
            String cc = null;
            String subject = null;
            String body = null;
            // The to parameter is reused to hold only the recipient part of the parsed mailto.
            to = mailTo.getTo();
            cc = mailTo.getCc();
            subject = mailTo.getSubject();
            body = mailTo.getBody();

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");

            // Each extra is set only when present, so a mailto with only a recipient yields a send
            // intent with no subject or body.
            if (!TextUtils.isEmpty(to)) {
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            }
            if (!TextUtils.isEmpty(cc)) {
                emailIntent.putExtra(Intent.EXTRA_CC, cc);
            }
            if (!TextUtils.isEmpty(subject)) {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (!TextUtils.isEmpty(body)) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            }
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A chooser titled with the sendmail string lets the user pick which mail app sends
            // the message.
            context.startActivity(Intent.createChooser(emailIntent,
                    AppUtils.getStringResource(R.string.sendmail)));
        }

    }

    public static boolean isSystemErrorMessage(String errorResponse) {
        // True when errorResponse occurs within the configured system error text. An empty
        // response therefore matches, while a longer response that merely includes that text does
        // not.
        return AppUtils.getStringResource(R.string.system_error_with_server_msg).contains(
                errorResponse);
    }

    public static String getCurrencyFormat() {
        String currencyFormat = AppUtils.getStringResource(R.string.currencyFormat);
        // Falls back to a dollar sign when the resource is missing or contains only whitespace.
        if ((currencyFormat == null) || (currencyFormat.trim().length() <= 0)) {
            currencyFormat = "$";
        }
        return currencyFormat;
    }

    public static boolean isEmptyString(String string) {
        if (string == null) {
            return true;
        } else if (string.length() < 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns true as soon as any argument is null or zero-length; with no arguments it returns
     * false.
     */
    public static boolean anyEmpty(String... strs) {
        for (String e : strs) {
            if (isEmptyString(e)) {
                return true;
            }
        }
        return false;
    }

    public static BaseNavigationItem findLocationById(String locationsLabel) {
        BaseNavigationItem item = null;

        if (!TextUtils.isEmpty(locationsLabel)) {
            List<BaseNavigationItem> baseNavigationItems = NavigationManager.getInstance().getItems();

            // Compares ids ignoring case and stops at the first match. An empty label skips the
            // search and gives null.
            for (BaseNavigationItem baseNavigationItem : baseNavigationItems) {
                if (locationsLabel.equalsIgnoreCase(baseNavigationItem.getId())) {
                    item = baseNavigationItem;
                    break;
                }
            }
        }

        return item;
    }

    public static String getLocationsLabel() {
        NavigationManager.NavigationDestination locationDestination = NavigationManager.NavigationDestination.LOCATIONS;
        BaseNavigationItem item = findLocationById("Locations");
        String locationTitle;
        // Prefers the label of the navigation item with id Locations, and falls back to the title
        // resource of the LOCATIONS destination.
        if (item != null) {
            locationTitle = item.getDefaultLabel();
        } else {
            locationTitle = getStringResource(locationDestination.titleRes);
        }
        return locationTitle;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Both patterns must match the whole string: a parenthesised area code, optional spaces,
        // digits, a hyphen and exactly four digits. So (555) 123-4567 passes the local form, and
        // the toll form also requires a leading 1, as in 1(800)555-1234.
        final Pattern PATTERN_US_LOCAL = Pattern.compile("(\\()(\\d+)(\\))(\\s*)(\\d+)(-)(\\d{4})",
                Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        final Pattern PATTERN_US_TOLL = Pattern
                .compile(
                        "(1)(\\()(\\d+)(\\))(\\s*)(\\d+)(-)(\\d{4})",
                        Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        // The leading 1 decides which pattern applies, so text starting with 1 is tested only
        // against the toll pattern.
        if (phoneNumber.startsWith("1")) {
            return PATTERN_US_TOLL.matcher(phoneNumber).matches();
        } else {
            return PATTERN_US_LOCAL.matcher(phoneNumber).matches();
        }
    }

    public static String formatPhoneNumber(String phoneNumber) {
        // Text already in one of the display forms is returned untouched.
        if (isPhoneNumber(phoneNumber)) {
            return phoneNumber;
        }
        // stripSeparators keeps digits and dialable symbols such as *. For example, 555-123-4567
        // becomes 5551234567 and is rebuilt as (555) 123-4567.
        String digits = PhoneNumberUtils.stripSeparators(phoneNumber);
        if (digits.length() == 10) {
            StringBuilder builder = new StringBuilder("(");
            builder.append(digits.substring(0, 3)).append(") ");
            return builder.append(digits.substring(3, 6)).append("-").append(digits.substring(6, digits.length())).toString()
                    .replace("*", "x");
        }
        // Longer numbers, which may carry a * marker, keep their original punctuation with each *
        // shown as x. Results shorter than ten characters come back in their stripped form.
        if (digits.length() > 10) {
            return phoneNumber.replace("*", "x");
        }
        return digits;
    }

    public static boolean hasContactInfo() {
        FISpecificConfiguration fiConfig = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        // Contact info exists when either the email address or the phone number is non-empty.
        return !TextUtils.isEmpty(fiConfig.getEmail().getAddress())
                || !TextUtils.isEmpty(fiConfig.getPhone().getPhoneNumber());
    }

    public static LocalizationLabel getErrorMessageLabel(String errorMessageKey) {
        return BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getErrorMessage(errorMessageKey);
    }

    public static String getQuickBalanceUrl(String endpoint) {

        String dynamicQuickBalanceBaseUrl = PreferenceUtils
                .getString("dynamic_quickbalance_base_url");

        boolean present = PreferenceUtils.getBoolean("use_dynamic_quickbalance_url");

        // The use_dynamic_quickbalance_url preference switches from the bundled base URL to the
        // stored dynamic base. The endpoint is appended as given, with no separator added.
        return present ? (dynamicQuickBalanceBaseUrl + endpoint) : (AppUtils
                .getStringResource(R.string.apigee_base_url) + endpoint);
    }

    public static URL parseUrl(final String urlString) {
        URL url = null;
        try {
            // Malformed text is logged and yields null instead of an exception, so callers must
            // check the result.
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            AppUtils.logMessage("Utils", e.getMessage());
        }
        return url;
    }

    public static boolean isAbsoluteUri(Uri uri) {
        // Requires a scheme and a non-empty scheme-specific part, so mailto:x counts as absolute
        // and /path does not.
        return (uri.getScheme() != null) && !TextUtils.isEmpty(uri.getSchemeSpecificPart());
    }

    public static boolean isSpecialErrorCode(ErrorDataContainer errorData) {
        // Only the six listed server codes count; a null container gives false.
        return errorData != null && (errorData.getErrorCode().equals("25141") ||
                errorData.getErrorCode().equals("25143") ||
                errorData.getErrorCode().equals("25144") ||
                errorData.getErrorCode().equals("25105") ||
                errorData.getErrorCode().equals("26345") ||
                errorData.getErrorCode().equals("25140"));
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static HashMap<String, String> buildSsoHeaders(boolean isContentTypeRequired) throws DataAccessException {
        // The vault is chosen by the stored login handler class. It supplies the key and secret
        // that, together with the session secret and token, sign the SSO URL.
        SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
        String oAuthSignedString = null;
        try {
            // The signed URL is the sso_signature_url string formatted with the fiid resource and
            // the session user id.
            oAuthSignedString = OAuthUtil.signRequest(vault.getValue(BankingUtils.getKeyName()),
                    vault.getValue(BankingUtils.getSecretName()), AppSession
                            .getInstance().sessionSecret, AppSession
                            .getInstance().sessionToken, AppUtils
                            .getFormattedString(R.string.sso_signature_url, AppUtils
                                    .getStringResource(R.string.fiid), AppSession
                                    .getInstance().userId), 0);
        } catch (Exception e) {
            // Signing failures are logged and swallowed, which leaves the Authorization header
            // mapped to null.
            AppUtils.logMessage("Utils", "Error getting authorization string for SSO: " + e.getMessage());
        }
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Connection", "Keep-Alive");
        headerMap.put("guid", AppSession.getInstance().userId);
        headerMap.put("diid", AppUtils.getStringResource(R.string.fiid));
        headerMap.put("intuit_offeringid", AppNameResolver.getBankingAppNameFallback());
        // A fresh UUID is generated for every call, so no two header maps share this value.
        headerMap.put("intuit_tid", generateUuid());
        headerMap.put("Authorization", oAuthSignedString);
        headerMap.put("user-agent", AppUtils.getUserAgent(1));
        headerMap.put("intuit_sessionId", AppSession.getInstance().pendingPaymentId);

        // The Content-Type header is added only on request, as text/plain.
        if (isContentTypeRequired) {
            headerMap.put("Content-Type", "text/plain");
        }
        return headerMap;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public static String getUserAgent(int contextId) throws DataAccessException {
        StringBuilder userAgent = new StringBuilder();
        try {
            // The value from EnumLookup.decrement picks the suffix added to the app name: 1
            // appends Android Wear, 2 appends Balance Widget, and anything else adds nothing.
            int contextOrdinal = EnumLookup.decrement(contextId);
            userAgent.append(new StringBuilder(AppUtils.getStringResource(R.string.app_name)).append(
                    contextOrdinal != 1 ? (contextOrdinal == 2 ? " "
                            + "Balance Widget" : "") : " " + "Android Wear").toString());
            // The finished agent reads as name and suffix, slash, version, then the bundle id and
            // device family strings, then product, hardware, model and phone details in
            // parentheses separated by semicolons.
            userAgent.append("/").append(PreferenceUtils.getAppVersionName(appContext));
            userAgent.append(" ").append(
                    AppUtils.getFormattedString(R.string.BundleID, appContext.getPackageName()));
            userAgent.append(" ").append(
                    AppUtils.getFormattedString(R.string.BundleDeviceFamily, AppUtils
                            .getStringResource(R.string.bundle_device_family_value)));
            userAgent.append(" (").append(Build.PRODUCT);
            userAgent.append("; ").append(Build.HARDWARE);
            userAgent.append("; ").append(Build.MODEL);
            userAgent.append("; ").append(
                    AppUtils.getFormattedString(R.string.PhoneDetails,
                            Build.VERSION.RELEASE,
                            Build.VERSION.SDK_INT) + ")");

            AppUtils.logMessage(AppUtils.getStringResource(R.string.user_agent), userAgent.toString());
        } catch (DataAccessException e) {
            // On DataAccessException, whatever was appended before the failure is returned,
            // possibly an empty string.
            AppUtils.logMessage("Utils", "Unable To get the user agent");
        }
        return userAgent.toString();
    }

    public static void updateFeatureLists() {

        // The per-user tracker is active only while the session's languageChanged flag is set;
        // otherwise nothing is read or written.
        if(!AppSession.getInstance().languageChanged)
            return;

        String userName = PreferenceUtils.getHashedUsername();
        final SharedPreferences fileData = appContext.getSharedPreferences(encodeFileName(userName), Context.MODE_PRIVATE);

        final String userKnownFeature = "user_known_feature";
        final String userNewFeature = "user_new_feature";

        // Collects the names of features to mark as new, each followed by a comma; the trailing
        // comma is cut before saving.
        String enabledFeaturesList = "";

        ArrayList<String> enabledFeatures = AppSession.getInstance().enabledFeatures;
        if (enabledFeatures == null) return;

        List<String> knownFeatureList = null;

        // Arrays.asList views have a fixed size; they are only read here, never edited.
        if (fileData.getString(userKnownFeature, null) != null) {
            knownFeatureList = Arrays.asList(fileData.getString(userKnownFeature, null).split(","));
        }
        List<String> newFeatureList = null;
        if (fileData.getString(userNewFeature, null) != null) {
            newFeatureList = Arrays.asList(fileData.getString(userNewFeature, null).split(","));
        }

        // The method works in one of two modes. Once a new-feature list exists, each enabled
        // feature is checked against the known list one at a time. Before that, every enabled
        // feature not yet known is written out as a fresh new list in one step.
        if (newFeatureList != null && !newFeatureList.isEmpty()) //If new feature list is not null
        {
            for (final String featureKey : enabledFeatures) {

                // With no known list, every enabled feature is treated as new; markNewFeature
                // skips those already on the new list.
                if (knownFeatureList == null || knownFeatureList.isEmpty()) {
                    markNewFeature(featureKey);
                    continue;
                }
                if (!knownFeatureList.contains(featureKey)) {
                    markNewFeature(featureKey);
                } else {
                    // A known feature loses its expiry stamp and is removed from the stored new
                    // list, so it stops being reported as new.
                    if (fileData.contains(featureKey)) {
                        fileData.edit().remove(featureKey).commit();
                    }
                    // The list is re-read from storage on every pass because markNewFeature and
                    // earlier iterations may have rewritten it.
                    List<String> newFeatureListLocal = AppUtils.getFeatureList(userNewFeature);

                    if (newFeatureListLocal != null && !newFeatureListLocal.isEmpty()) {
                        final ListIterator<String> newFeatureIterator = newFeatureListLocal.listIterator();

                        // Removes the first match only; the list is written back either way.
                        while (newFeatureIterator.hasNext()) {
                            String string = newFeatureIterator.next();
                            if (string.equals(featureKey)) {
                                newFeatureIterator.remove();
                                break;
                            }
                        }
                        String featureListString = TextUtils.join(",",
                                newFeatureListLocal);
                        // An emptied list is removed rather than stored as empty text, because
                        // splitting empty text gives one blank entry.
                        if (!TextUtils.isEmpty(featureListString)) {
                            fileData.edit().putString(userNewFeature, featureListString).commit();
                        } else {
                            fileData.edit().remove(userNewFeature).commit();
                        }
                    }
                }
            }
        } else {
            for (final String featureKey : enabledFeatures) {
                if (knownFeatureList == null || knownFeatureList.isEmpty()) {
                    enabledFeaturesList = enabledFeaturesList + featureKey + ",";
                    // Each new feature gets an expiry stamp seven days ahead, which
                    // shouldShowFeature later compares with the current time.
                    String dateTime = AppUtils.createDateAfterDays(7).toDateTimeAtCurrentTime().toString("yyyy-MM-dd'T'HH:mm:ss-Z");
                    fileData.edit().putString(featureKey, dateTime).commit();
                    continue;
                }
                if (!knownFeatureList.contains(featureKey)) {
                    enabledFeaturesList = enabledFeaturesList + featureKey + ",";
                    String dateTime2 = AppUtils.createDateAfterDays(7).toDateTimeAtCurrentTime().toString("yyyy-MM-dd'T'HH:mm:ss-Z");
                    fileData.edit().putString(featureKey, dateTime2).commit();
                }
            }
            if (!enabledFeaturesList.isEmpty()) {
                // Example: enabled features a, b and c with a already known give the text b,c,
                // which is stored after the last comma is stripped.
                fileData.edit().putString(userNewFeature, enabledFeaturesList.substring(0, enabledFeaturesList.lastIndexOf(","))).commit();
            }

        }
    }

    public static void refreshFeatureList() {

        // Uses the same languageChanged gate as the other tracker methods.
        if(!AppSession.getInstance().languageChanged)
            return;

        String userName = PreferenceUtils.getHashedUsername();

        final AppSession session = AppSession.getInstance();

        // Each block below appends a key to the session's enabled list only when its condition
        // holds and the key is not already present, so repeated calls add no duplicates. Keys are
        // never removed from that list here.
        if (isPushEnabled() && !session.enabledFeatures.contains("push_notification_feature"))
            session.enabledFeatures.add("push_notification_feature");

        if (QuickBalanceHelper.getInstance().isQuickBalanceEnabled()) {
            if (!session.enabledFeatures.contains("quick_balance_feature"))
                session.enabledFeatures.add("quick_balance_feature");
            if (!session.enabledFeatures.contains("quick_balance_sort_feature"))
                session.enabledFeatures.add("quick_balance_sort_feature");
        }

        boolean qbWidgetEnabled = false;
        // The widget flag is read only when quick balance is enabled; a failed lookup leaves it
        // false.
        if (QuickBalanceHelper.getInstance().isQuickBalanceEnabled()) {
            try {
                qbWidgetEnabled = getBooleanResource(R.bool.qb_widget_enabled);
            } catch (Throwable t) {
                AppUtils.logMessage("QuickBalanceHelper", "Failed to get quick balance widget config");
            }
        }
        if (qbWidgetEnabled && !session.enabledFeatures.contains("quick_balance_widget_feature"))
            session.enabledFeatures.add("quick_balance_widget_feature");

        if (QuickBalanceHelper.getInstance().isWearEnabled()
                && !session.enabledFeatures.contains("wear_feature")) {
            session.enabledFeatures.add("wear_feature");
        }

        if (FingerprintPresenter.getInstance().isFeatureEnabled()
                && FingerprintPresenter.getInstance().isHardwareSupported()
                && !session.enabledFeatures.contains("fingerprint_feature"))
            session.enabledFeatures.add("fingerprint_feature");

        if (AppUtils.hasNavigationItem("PelnoVia") && AppUtils.isPelnoViaEnabled()
                && !session.enabledFeatures.contains("mcw_feature")) {
            session.enabledFeatures.add("mcw_feature");
        }

        if (AppUtils.hasNavigationItem("Settings") && AppUtils.isMySettingsEnabled(AppUtils.getMySettingsConfiguration())
                && !session.enabledFeatures.contains("my_settings_feature")) {
            session.enabledFeatures.add("my_settings_feature");
        }

        // These four keys are added whatever the configuration says.
        if (!session.enabledFeatures.contains("transactions_search_feature"))
            session.enabledFeatures.add("transactions_search_feature");

        if (!session.enabledFeatures.contains("edit_payee_feature"))
            session.enabledFeatures.add("edit_payee_feature");

        if (!session.enabledFeatures.contains("external_broker_feature"))
            session.enabledFeatures.add("external_broker_feature");

        if (!session.enabledFeatures.contains("account_detail_feature"))
            session.enabledFeatures.add("account_detail_feature");

        if (AppUtils.hasNavigationItem("BillPay") && BillPayUtils.isBillPayEnabled()) {
            if (!session.enabledFeatures.contains("bill_pay_feature"))
                session.enabledFeatures.add("bill_pay_feature");
            if (!session.enabledFeatures.contains("bill_pay_edit_payment_feature"))
                session.enabledFeatures.add("bill_pay_edit_payment_feature");
        }

        // Editing recurring transfers needs both transfers and scheduled transfers to be on.
        if (AppUtils.isTransfersEnabled()) {
            if (TransferDisplayHelper.isScheduledTransfersEnabled()) {
                if (!session.enabledFeatures.contains("edit_recurring_transfer_feature"))
                    session.enabledFeatures.add("edit_recurring_transfer_feature");
            }

        }

        if (AppUtils.hasNavigationItem("Rewards") && RewardsUtils.hasActivePurchaseRewards()
                && RewardsUtils.getOfferCount() > 0) {
            if (!session.enabledFeatures.contains("purchase_reward_feature"))
                session.enabledFeatures.add("purchase_reward_feature");
        }

        if (AppUtils.hasNavigationItem("Receipts") && AppUtils.isReceiptsEnabled()
                && !session.enabledFeatures.contains("receipts_feature"))
            session.enabledFeatures.add("receipts_feature");

        if (AppUtils.isWave2LocationsEnabled() && !session.enabledFeatures.contains("wave2_locations_feature")) {
            session.enabledFeatures.add("wave2_locations_feature");
        }

        if (AppUtils.hasNavigationItem("JackHenryZelle") && AppUtils.isJackHenryZelleEnabled()
                && !session.enabledFeatures.contains("jack_henry_zelle_feature")) {
            session.enabledFeatures.add("jack_henry_zelle_feature");
        }

        // The SSO entry is searched in the UI refresh item map or in the older navigation links,
        // whichever navigation source the UI refresh flag selects.
        if (AppUtils.isCiphertextEnabled()
                && (AppUtils.isUiRefreshEnabled() ? (findSsoItem("Ciphertext") != null)
                : (findSsoNavigationLink("Ciphertext") != null))
                && !session.enabledFeatures.contains("ciphertext_feature")) {
            session.enabledFeatures.add("ciphertext_feature");
        }

        // On a new install, every enabled feature is stored as already known, so none of them is
        // flagged as new for this user.
        if ("new_install".equals(PreferenceUtils.getString("app_state"))) {

            final String userKnownFeature = "user_known_feature";
            SharedPreferences preferenceSettings = appContext.getSharedPreferences(encodeFileName(userName), Context.MODE_PRIVATE);
            // Joins the full session list, including the keys added just above.
            final String featureList = TextUtils.join(",", AppSession.getInstance().enabledFeatures);
            SharedPreferences.Editor editor = preferenceSettings.edit();
            editor.putString(userKnownFeature, featureList);
            editor.commit();

            boolean showPurchaseRewards = false;
            //handle the login prompt
            final boolean showPurchaseRewardsLoginPrompt = PreferenceUtils.getBoolean("register_purchase_reward_feature", false);

            if (showPurchaseRewardsLoginPrompt) {
                final long mPurchaserewardsLstPromptDate = PreferenceUtils
                        .getLong("PURCHASE_REWARDS_LOGIN_PROMPT_DATE");
                final long currentDate = Calendar.getInstance().getTimeInMillis();
                // The purchase rewards prompt is reconsidered only when more than 30 days have
                // passed since the stored last prompt date, and only if there are active rewards
                // with at least one offer.
                long days = CommonUtils.daysBetweenMillis(currentDate, mPurchaserewardsLstPromptDate);
                boolean showPurchaserewardsSinceLstPromptDays = (days > 30);

                if (showPurchaserewardsSinceLstPromptDays) {
                    if (RewardsUtils.hasActivePurchaseRewards() && RewardsUtils.getOfferCount() > 0) {
                        showPurchaseRewards = true;
                    }
                }
            } else {
                AppUtils.logMessage("PurchaseRewardsUtils", " got PR data but DisplayPurchaseRewards is false ");
            }

            if (showPurchaseRewards) {
                if (AppSession.getInstance().languageChanged) {
                    userName = PreferenceUtils.getHashedUsername();
                    final SharedPreferences fileData = appContext.getSharedPreferences(encodeFileName(userName), Context.MODE_PRIVATE);

                    boolean featureToRemove = false;

                    if (!TextUtils.isEmpty(userKnownFeature)) {
                        List<String> knownFeatureList = getFeatureList(userKnownFeature);
                        if (knownFeatureList != null && !knownFeatureList.isEmpty()) {
                            // Taking purchase_reward_feature out of the known list means a later
                            // updateFeatureLists sees it as unknown and marks it new again.
                            if (knownFeatureList.contains("purchase_reward_feature")) {
                                final ListIterator<String> listIterator = knownFeatureList.listIterator();
                                while (listIterator.hasNext()) {
                                    String listItem = listIterator.next();
                                    // Every case-insensitive match is removed, not only the first.
                                    if (!TextUtils.isEmpty("purchase_reward_feature") && "purchase_reward_feature".equalsIgnoreCase(listItem)) {
                                        listIterator.remove();
                                        featureToRemove = true;
                                    }
                                }
                                if (featureToRemove) {

                                    final String featureListString = TextUtils.join(",",
                                            knownFeatureList);
                                    if (!featureListString.isEmpty()) {
                                        fileData.edit().putString(userKnownFeature, featureListString).commit();
                                    } else {
                                        fileData.edit().remove(userKnownFeature).commit();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // On an existing install the stored lists are pruned. Known and new entries whose key
            // is no longer enabled are dropped, and a dropped new entry also loses its expiry
            // stamp.
            if (AppSession.getInstance().languageChanged) {

                final String userKnownFeature = "user_known_feature";
                final String userNewFeature = "user_new_feature";

                userName = PreferenceUtils.getHashedUsername();
                final SharedPreferences fileData = appContext.getSharedPreferences(encodeFileName(userName), Context.MODE_PRIVATE);

                ArrayList<String> enabledFeatures = AppSession.getInstance().enabledFeatures;

                if (enabledFeatures != null) {
                    boolean featureToRemove = false;
                    boolean flag = false;
                    List<String> knownFeatureList = getFeatureList(userKnownFeature);
                    if (knownFeatureList != null && !knownFeatureList.isEmpty()) {
                        final ListIterator<String> knownFeatureIterator = knownFeatureList.listIterator();
                        while (knownFeatureIterator.hasNext()) {
                            String knownFeature = knownFeatureIterator.next();
                            // Example: known a,b,x with enabled a and b writes a,b back. If
                            // nothing remains, the key is deleted instead.
                            if (!enabledFeatures.contains(knownFeature)) {
                                featureToRemove = true;
                                knownFeatureIterator.remove();
                            }
                        }
                        if (featureToRemove) {
                            final String knownFeatureListString = TextUtils.join(",",
                                    knownFeatureList);
                            if (!TextUtils.isEmpty(knownFeatureListString)) {
                                fileData.edit().putString(userKnownFeature, knownFeatureListString).commit();
                            } else {
                                fileData.edit().remove(userKnownFeature).commit();
                            }
                        }
                    }
                    List<String> newFeatureList = getFeatureList(userNewFeature);
                    String newFeature;
                    if (newFeatureList != null) {
                        if (!newFeatureList.isEmpty()) {
                            final ListIterator<String> newFeatureIterator = newFeatureList.listIterator();
                            while (newFeatureIterator.hasNext()) {
                                newFeature = newFeatureIterator.next();
                                if (!enabledFeatures.contains(newFeature)) {
                                    newFeatureIterator.remove();
                                    if (fileData.contains(newFeature)) {
                                        fileData.edit().remove(newFeature).commit();
                                    }
                                    flag = true;
                                }
                            }
                            // The new list is rewritten only when something was dropped from it.
                            if (flag) {
                                final String newFeatureListString = TextUtils.join(",", newFeatureList);
                                if (!TextUtils.isEmpty(newFeatureListString)) {
                                    fileData.edit().putString(userNewFeature, newFeatureListString).commit();
                                } else {
                                    fileData.edit().remove(userNewFeature).commit();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean isUiRefreshEnabled() {
        try {
            return AppUtils.getBooleanResource(R.bool.ui_refresh_enabled);
        } catch (Exception e) {
            AppUtils.logMessage("Utils", e.getMessage());
            return false;
        }
    }

    /**
     * Whether the unsecured configuration and login page come from the epoxy endpoint.
     */
    public static boolean isEpoxyLoginConfigEnabled() {
        try {
            return AppUtils.getBooleanResource(R.bool.epoxy_login_config_enabled);
        } catch (Exception e) {
            AppUtils.logMessage("Utils", e.getMessage());
            return false;
        }
    }

    /**
     * The epoxy login layout is used when the stored unsecured configuration came from the epoxy
     * endpoint, as recorded by the splash screen before it opens the login screen.
     */
    public static boolean isEpoxyLayoutEnabled() {
        return PreferenceUtils.getBoolean("epoxyLoginConfigEnabled");
    }

    public static boolean isDebugBuild() {
        // FLAG_DEBUGGABLE reflects the debuggable attribute of the installed application.
        return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isOauthSha256Enabled() {
        FISpecificConfiguration fiConfiguration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        try {
            // A missing link anywhere in the security, OAuth or SHA-256 chain throws
            // NullPointerException, which is caught and read as disabled.
            return fiConfiguration.getSecurity().getOauth().getSha256().isEnabled();
        } catch (NullPointerException e) {
            AppUtils.logMessage("Utils", e.getMessage());
            return false;
        }
    }

    public static boolean isLoginConfigEnabled() {
        FISpecificConfiguration fiConfiguration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        try {
            // Uses the same catch-as-disabled pattern for a missing universal controls or login
            // config block.
            return fiConfiguration.getUniversalControls().getLoginConfig().isEnabled();
        } catch (NullPointerException e) {
            AppUtils.logMessage("Utils", e.getMessage());
            return false;
        }
    }

    public static boolean isCertificateTransparencyEnabled() {
        boolean isEnabled = false;
        try {
            isEnabled = getBooleanResource(R.bool.certificate_transparency_enabled);
            return isEnabled;
        } catch (Exception e) {
            AppUtils.logMessage("Utils", e.getMessage());
            return isEnabled;
        }
    }

    public static SSOItem findSsoItem(String ssoNavigationId) {
        // Walks the feature navigation items in map insertion order. It returns the first SSO item
        // that owns an SDK whose id equals the given id ignoring case; a null map or no match
        // gives null.
        LinkedHashMap<String, Item> items = FeatureNavigationManager.getInstance().getItemMap();
        if (items != null) {
            for (Item item : items.values()) {
                if (item instanceof SSOItem) {
                    SSOItem ssoItem = (SSOItem) item;
                    List<SSOItem.NavigationLinkSDK> linkSDKs = ssoItem.getSdks();
                    if (linkSDKs != null) {
                        for (SSOItem.NavigationLinkSDK sdk : linkSDKs) {
                            if (sdk.getId().equalsIgnoreCase(ssoNavigationId)) {
                                return ssoItem;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static NavigationLink findSsoNavigationLink(String ssoNavigationId) {
        // Runs the same search over the older navigation configuration: sections, then their links
        // of type SSO, then each link's SDK ids. An empty id skips the search.
        if (!TextUtils.isEmpty(ssoNavigationId)) {
            NavigationConfiguration navigationConfig = BankingUtils.getUserConfiguration(NavigationConfiguration.class);
            List<NavigationSection> navigationSections = navigationConfig.getNavigationSections();
            for (NavigationSection navigationSection : navigationSections) {
                List<NavigationLink> navigationLinks = navigationSection.getLinks();
                for (NavigationLink navigationLink : navigationLinks) {
                    if (navigationLink.getType().equalsIgnoreCase("SSO")) {
                        List<NavigationLink.NavigationLinkSDK> linkSDKs = navigationLink.getSDKs();
                        for (NavigationLink.NavigationLinkSDK sdk : linkSDKs) {
                            if (sdk.getId().equalsIgnoreCase(ssoNavigationId)) {
                                return navigationLink;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static void markNewFeature(String featureKey) {

        // Tracker gate, as in the other methods that write feature lists.
        if(!AppSession.getInstance().languageChanged)
            return;

        String userName = PreferenceUtils.getHashedUsername();
        final SharedPreferences fileData = appContext.getSharedPreferences(encodeFileName(userName), Context.MODE_PRIVATE);
        List<String> markNewlyFeatureList;

        // Checked on the raw stored text, so a user with no new list starts one that holds just
        // this key.
        if (fileData.getString("user_new_feature", null) != null) {
            markNewlyFeatureList = getFeatureList("user_new_feature");

            if (markNewlyFeatureList != null && !markNewlyFeatureList.isEmpty()) {
                // A key already on the list keeps its original stamp, so marking it twice does not
                // extend its seven days.
                if (markNewlyFeatureList.contains(featureKey))
                    return;
                // Appending works because getFeatureList returns a mutable LinkedList.
                markNewlyFeatureList.add(featureKey);
                String featureListString = TextUtils.join(",",
                        markNewlyFeatureList);
                // The list and the stamp are saved in two separate commits.
                final SharedPreferences.Editor editor = fileData.edit();
                editor.putString("user_new_feature", featureListString);
                editor.commit();
                // The stamp is seven days from now, written in the shared pattern that
                // shouldShowFeature reads back.
                String dateTimeStamp = AppUtils.createDateAfterDays(7).toDateTimeAtCurrentTime().toString(
                        "yyyy-MM-dd'T'HH:mm:ss-Z");
                fileData.edit().putString(featureKey, dateTimeStamp).commit();

            }
        } else {
            final SharedPreferences.Editor editor = fileData.edit();
            editor.putString("user_new_feature", featureKey);
            editor.commit();
            String dateTimeStamp = AppUtils.createDateAfterDays(7).toDateTimeAtCurrentTime().toString(
                    "yyyy-MM-dd'T'HH:mm:ss-Z");
            fileData.edit().putString(featureKey, dateTimeStamp).commit();

        }
    }

    public static void markFeatureKnown(String knownFeature) {

        if(!AppSession.getInstance().languageChanged)
            return;

        String userName = PreferenceUtils.getHashedUsername();
        final SharedPreferences fileData = appContext.getSharedPreferences(encodeFileName(userName), Context.MODE_PRIVATE);
        List<String> knownFeatureList = getFeatureList("user_known_feature");
        // Adds the key to the known list unless it is already there; with no list yet, the list
        // becomes just this key.
        if (knownFeatureList != null && !knownFeatureList.isEmpty()) {
            if (knownFeatureList.contains(knownFeature)) {
                return;
            } else {
                knownFeatureList.add(knownFeature);
                String featureListString = TextUtils.join(",", knownFeatureList);
                fileData.edit().putString("user_known_feature", featureListString).commit();
            }
        } else {
            fileData.edit().putString("user_known_feature", knownFeature).commit();
        }

    }

    public static String encodeFileName(String fileName) {
        String encodedFileName = null;
        try {
            // URL-encoding turns the hashed username into text usable as a preference file name,
            // escaping characters such as / and + as %2F and %2B.
            encodedFileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present on the platform, so this branch turns an impossible state
            // into a runtime error. Any other exception is logged, and the method then returns
            // null.
            AppUtils.logMessage("Utils", "(CMA supports UTF-8 encoding!) unknown encoding for filename : " + fileName);
            throw new RuntimeException("CMA supports UTF-8 encoding!");
        } catch (Exception e) {
            AppUtils.logMessage("Utils", "EncodeFilename exception for filename : " + fileName);
        }

        return encodedFileName;
    }

    public static boolean hasNavigationItem(String linkTitle) {
        NavigationConfiguration navigationConfig = BankingUtils.getUserConfiguration(NavigationConfiguration.class);

        // Asks only the older NavigationConfiguration, even when the UI refresh navigation is
        // active.
        return navigationConfig.hasNavigationItem(linkTitle);
    }

    /**
     * Counts keys still inside their seven-day window; for example, a,b where only a has a future
     * stamp gives 1, and null gives 0. Each check can also promote an expired key to known, so
     * counting has that side effect.
     */
    public static int countFailedFeatures(String featureList) {
        int count = 0;
        if (featureList != null) {
            final String[] keys = featureList.split(",");
            int failedFeatureCount = 0;
            for (final String featureKey : keys)
                if (!shouldShowFeature(featureKey))
                    ++failedFeatureCount;
            count = failedFeatureCount;
        }
        return count;
    }

    public static boolean shouldShowFeature(String feature) {

        // With the tracker off, every feature passes.
        if(!AppSession.getInstance().languageChanged)
            return true;
        String userName = PreferenceUtils.getHashedUsername();
        SharedPreferences newFeatureList = appContext.getSharedPreferences(encodeFileName(userName), Context.MODE_PRIVATE);
        // The stamp is stored under the feature name itself by markNewFeature or
        // updateFeatureLists.
        String featureDate = newFeatureList.getString(feature, null);
        if (featureDate != null) {
            final org.joda.time.format.DateTimeFormatter dateTimeFormatter = isoDateFormat;
            // A stamp that does not fit the shared pattern makes parseDateTime throw
            // IllegalArgumentException out of this method.
            final org.joda.time.DateTime expirationDate = dateTimeFormatter.parseDateTime(featureDate);
            final org.joda.time.DateTime currentDate = new org.joda.time.DateTime();
            // Before the stamp time this returns false. At or after it, the feature is added to
            // the known list and true is returned. A key with no stamp always returns true.
            if (currentDate.compareTo(expirationDate) < 0) {
                return false;
            } else {
                markFeatureKnown(feature);
            }
        }
        return true;
    }

    public static HashMap<String, String> buildCommonHeaders() {
        HashMap<String, String> headerMap = new HashMap<>();

        // These three headers are present on every map returned.
        headerMap.put(getStringResource(R.string.intuit_tid), AppUtils.generateUuid());
        headerMap.put(getStringResource(R.string.intuit_offeringid), "AndroidBizBankingApp");
        headerMap.put(getStringResource(R.string.intuit_customer_type_key), getStringResource(R.string.intuit_customer_type_value));

        AppSession mSession = AppSession.getInstance();
        SecureVault mVault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
        // Signed headers are added when the vault is open or the session's languageChanged flag is
        // false; otherwise only the three basic headers are returned.
        if (mVault.isOpen() || mSession == null || !mSession.languageChanged) {

            String mAuthorizationString = null;

            try {
                // Signs the signature URL formatted with the fiid alone, unlike buildSsoHeaders,
                // which also includes the user id. A signing failure leaves the authorization
                // value null.
                mAuthorizationString = OAuthUtil.signRequest(mVault.getValue(BankingUtils.getKeyName()),
                        mVault.getValue(BankingUtils.getSecretName()), mSession.sessionSecret,
                        mSession.sessionToken,
                        getFormattedString(R.string.sso_signature_url,
                                AppUtils.getStringResource(R.string.fiid)), 1);
            } catch (OAuthException e) {
                e.printStackTrace();
            }

            headerMap.put(getStringResource(R.string.authorization), mAuthorizationString);
            headerMap.put(getStringResource(R.string.intuit_seesionId), mSession.pendingPaymentId);
            headerMap.put(getStringResource(R.string.intuit_authid), mSession.customerId);
            headerMap.put(getStringResource(R.string.guid), mSession.customerId);
            headerMap.put(getStringResource(R.string.diid), AppUtils.getStringResource(R.string.fiid));
            // Only a business session has a business customer.
            if (mSession.businessCustomer != null) {
                headerMap.put(getStringResource(R.string.intuit_ifs_company_id), mSession.businessCustomer.getCompanyId());
                headerMap.put(getStringResource(R.string.intuit_ifs_user_type), mSession.businessCustomer.getRole());
            }
            headerMap.put(getStringResource(R.string.intuit_ifs_segment_id), mSession.fiCustomer.getSegmentId());

        }

        return headerMap;
    }

    public static int getInteger(int id) {
        return appContext.getResources().getInteger(id);
    }

    /**
     * getString, getStringForId, getResourceString, getStringById and getLocalizedString all
     * delegate to getStringResource and behave the same way.
     */
    public static String getString(int resId) {
        return getStringResource(resId);
    }

    public static String getStringForId(int resId) {
        return getStringResource(resId);
    }

    public static String getResourceString(int resId) {
        return getStringResource(resId);
    }

    public static String getStringById(int resId) {
        return getStringResource(resId);
    }

    public static String getLocalizedString(int resId) {
        return getStringResource(resId);
    }

    public static String getStringResource(int resId) {
        String strResource = null;

        // Id 0 and any lookup failure both give null rather than an exception, so callers that
        // need a value must check for null.
        if (resId != 0) {
            try {
                strResource = appContext.getResources().getString(resId);
            } catch (Exception e) {
            }
        }

        return strResource;
    }

    public static float getDimension(int value) {
        return appContext.getResources().getDimension(value);
    }

    public static boolean getBooleanResource(int resId) {
        // Unlike getStringResource, this lets Resources.NotFoundException propagate; the flag
        // readers above catch it where they need to.
        return appContext.getResources().getBoolean(resId);
    }

    public static Drawable getDrawable(int drawable) {
        Drawable dr = null;

        // Id 0 returns null without a lookup, and a missing resource is logged and also gives
        // null.
        if (drawable != 0) {
            try {
                dr = appContext.getResources().getDrawable(drawable, null);
            } catch (Resources.NotFoundException e) {
                AppUtils.logError("Utils", "Resources.NotFoundException", e);
            }
        }

        return dr;
    }

    // On tablets, swaps certain drawables for their tablet variants.
    public static int getDrawableForDevice(int drawableId) {
        if (!PlatformUtils.isTabletDevice()) {
            return drawableId;
        }
        if (drawableId == R.drawable.icon_dialog_alert) {
            return R.drawable.icon_dialog_alert_tab;
        }
        return drawableId == R.drawable.currentloc ? R.drawable.currentloc_tab : drawableId;
    }

    /**
     * Behaves the same as getQuantityString.
     */
    public static String getQuantityString2(int id, int quantity, Object... formatArgs) {
        return appContext.getResources().getQuantityString(id, quantity, formatArgs);
    }

    public static String getFormattedString(int id, Object... formatArgs) {
        // Format arguments follow String.format rules for the pattern in the resource.
        return appContext.getResources().getString(id, formatArgs);
    }

    public static String getQuantityString(int id, int quantity, Object... formatArgs) {
        return appContext.getResources().getQuantityString(id, quantity, formatArgs);
    }

    /**
     * In demo mode (languageChanged) the answers come from the local demo responses, so there is
     * no server login image to sync.
     */
    public static boolean shouldSkipLoginImageSync() {
        return languageChanged;
    }

    public static boolean loadDemoResponses() {
        String demoFile;
        try {
            InputStream is = appContext.getAssets().open("httpsim-demo-responses.cfg");
            DataInputStream dis = new DataInputStream(is);

            // The buffer is sized from available() and then filled by readFully.
            byte[] bytes = new byte[dis.available()];
            dis.readFully(bytes);

            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            demoFile = new String(bytes);
        } catch (Exception e) {
            // A read failure sends empty text to the parser instead of throwing; the parser's
            // result is what this method reports.
            demoFile = "";
        }
        return Parser.getInstance().parse(demoFile);
    }

    public static int parseIntOrDefault(String str) {
        try {
            // Unparseable or null input yields 1, not 0, because Integer.parseInt throws
            // NumberFormatException in both cases.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String maskAccountNumber(String accountNo) {

        // Blank text and the placeholders n/a and *n/a are masked to an empty string.
        if (TextUtils.isEmpty(accountNo)
                || TextUtils.getTrimmedLength(accountNo) == 0
                || accountNo.equalsIgnoreCase("n/a")
                || accountNo.equalsIgnoreCase("*n/a")) {
            return "";
        } else if (accountNo.length() > 4) {
            StringBuilder buffer = new StringBuilder().append('*');
            String lastFour = accountNo.substring(accountNo.length() - 4, accountNo.length());
            buffer.append(lastFour);
            return buffer.toString();
        } else {
            return "*" + accountNo;
        }
    }

    public static Uri parseUri(String url) {
        Uri uri = null;
        try {
            // Any exception from parsing is logged and yields null.
            uri = Uri.parse(url);
        } catch (Exception e) {
            AppUtils.logMessage("Utils", e.getMessage());
        }
        return uri;
    }

    public static String maskAllButLastFour(String moPhone) {
        // Separators are stripped first, so 555-123-4567 becomes 5551234567 and masks to
        // ******4567. At least four characters must remain, or substring receives a negative
        // start.
        String processedPhoneNumber = PhoneNumberUtils.stripSeparators(moPhone);
        int phoneLength = processedPhoneNumber.length();
        StringBuilder maskedNumber = new StringBuilder(phoneLength);
        if (4 < phoneLength) {
            for (int i = 0; i < phoneLength - 4; i++) {
                maskedNumber.append("*");
            }
        }
        maskedNumber.append(processedPhoneNumber.substring(phoneLength - 4));
        return maskedNumber.toString();
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address across all interfaces, in enumeration
            // order, skipping IPv6 addresses. Finding none, or hitting a SocketException, gives
            // null.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            //ignore exception
        }
        return null;
    }

    public static void setStatusBarColor(Window window, int statusBarColor) {
        // The translucent status flag must be cleared and system bar backgrounds drawn for
        // setStatusBarColor to have any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(statusBarColor);

        // Only pure white switches the status bar to dark icons, and doing so replaces all other
        // system UI visibility flags on the decor view. Other colors leave those flags as they
        // are.
        if (statusBarColor == Color.WHITE) {
            final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 8192;
            window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static boolean isTouchIdEnabled() {
        AppSession session = AppSession.getInstance();
        String name = UserConfigurationDataContainer.class.getName();
        // Uses the same container lookup and cast as isUserSupportOptionsEnabled.
        return ((UserConfigurationDataContainer) session.dataContainers.get(name)).isTouchIdAuthenticationEnabled();
    }

    public static void hideLogoutMenuItems(Menu menu) {
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem menuItem = menu.getItem(i);
            // Both the item id and its title, either the logout keyword or start over, must match
            // before the item is moved into the overflow menu.
            if (menuItem.getItemId() == R.id.app_header_logout &&
                    (menuItem.getTitle().equals(AppUtils.getStringResource(R.string.logout_keyword)) ||
                            menuItem.getTitle().equals(AppUtils.getStringResource(R.string.mfa_start_over)))) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }
    }

    public static Locale getSupportedLocale() {

        // The supported list is comma-separated. Entries are trimmed and compared with the device
        // language ignoring case, so en, es on a Spanish device returns the device locale; with no
        // match, the result is Locale.US.
        String supportedLanguages = AppUtils.getStringResource(R.string.supported_language).trim();
        String[] supportedLanguageArray = supportedLanguages.split(",");

        if (supportedLanguageArray != null && supportedLanguageArray.length > 0) {
            for (String languageString : supportedLanguageArray) {
                languageString = languageString.trim();
                if (languageString.equalsIgnoreCase(Locale.getDefault().getLanguage()))
                    return Locale.getDefault();
            }
        }
        return Locale.US;
    }

    public static int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme defines no action bar size, the height stays 0.
        if (appContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, appContext.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static int getContrastColor(int color) {
        int retColor;
        // Picks black for light colors and white for dark ones, then rebuilds that color with a
        // fixed alpha below.
        if (CommonUtils.isLightColor(color)) {
            retColor = getColor(R.color.black);
        } else {
            retColor = getColor(R.color.white);
        }

        double transpercnt = 153;
        return (Color.argb((int) Math.round(
                ((int) Math.round(transpercnt) / 100.0) * 255.0), Color.red(retColor), Color.green(retColor),
                Color.blue(retColor)));

    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String formatCurrency(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {

                // Starts from the default locale's currency pattern but forces US dollars and US
                // symbols, then replaces the prefixes with the configured currency sign.
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance();

                formatter.setCurrency(Currency.getInstance(Locale.US));
                formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));

                final String strCurrencyFormat = getCurrencyFormat();
                formatter.setNegativePrefix("-" + strCurrencyFormat);
                formatter.setNegativeSuffix("");
                formatter.setPositiveSuffix("");
                formatter.setPositivePrefix(strCurrencyFormat);
                // With the default $ sign and a grouping pattern like the US one, 1234.5 formats
                // as $1,234.50 and -5 as -$5.00. Empty or unparseable input is returned unchanged.
                return formatter.format(Double.parseDouble(value.trim()));
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static int getColor(int resId) {
        return appContext.getResources().getColor(resId, null);
    }

    public static boolean canOpenMaps() {
        return isGoogleMapsInstalled();
    }

    public static boolean isGoogleMapsInstalled() {
        // A fixed geo URI aimed at the maps app package; the check succeeds only if that app is
        // installed and can handle it.
        Uri uri = Uri.parse("geo:37.7749,-122.4194");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
        mapIntent.setPackage("com.google.android.apps.maps");
        return mapIntent.resolveActivity(appContext.getPackageManager()) != null;
    }

    public static boolean isLandscape() {
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE.
        return appContext.getResources().getConfiguration().orientation == 2;
    }

    public static int getScreenHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        try {
            ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(displaymetrics);
        } catch (Exception e) {
            logMessage("Utils", e.getMessage());
        }
        // DisplayMetrics fields start at zero, so a failed lookup returns 0.
        return displaymetrics.heightPixels;
    }

    @SuppressWarnings("deprecation")
    public static int getDisplayWidth() {
        Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getWidth is deprecated, which is why the warning is suppressed; getDisplayHeight uses
        // getSize instead.
        int width = display.getWidth();
        return width;
    }

    public static int getDisplayHeight() {
        Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        return height;
    }

    public static boolean showKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager)
                appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view returns false without asking the input method.
        if (view != null)
            return keyboard.showSoftInput(view, 0);
        return false;
    }

    public static void dialPhone(String number) {
        // Without the CALL_PHONE permission nothing happens. ACTION_CALL places the call directly
        // instead of opening the dialer.
        if (appContext.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + number));
            dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(dialIntent);
        }
    }

    public static Boolean getShowDisclosures() {
        BillPayConfiguration userConfig = BankingUtils.getUserConfiguration(BillPayConfiguration.class);
        // A missing setting reads as false.
        return (userConfig.getShowDisclosures() != null ? userConfig.getShowDisclosures() : false);
    }

    // Missing dates are treated as a fixed date far in the past; order 0 compares first to second.
    @SuppressWarnings("deprecation")
    public static int compareDates(Date first, Date second, int order) {
        if (first == null) {
            first = new Date("1540/Nov/25");
        }
        if (second == null) {
            second = new Date("1540/Nov/25");
        }
        // Example: order 0 sorts ascending by date, and any other order sorts descending.
        return order == 0 ? first.compareTo(second) : second.compareTo(first);
    }

    public static boolean isPositiveAmount(String amount) {
        boolean isAmount = false;
        if (!TextUtils.isEmpty(amount)) {
            try {
                // Example: 0.01 is positive, while 0 and -3 are not; text that fails to parse is
                // logged and treated as not positive.
                final double enteredAmount = Double.parseDouble(amount.trim());
                if (enteredAmount > 0)
                    isAmount = true;
            } catch (Exception ex) {
                AppUtils.logMessage("Utils", "Failed to parse the amount string " + amount);
            }
        }
        return isAmount;
    }

    public static String getAppVersionName() {
        String versionName = "";
        try {
            PackageInfo pInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(),
                            0);
            // versionName can itself be null; the empty default applies only when the package
            // lookup fails.
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.logMessage("Utils", "Unable To get the app version");
        }
        return versionName;
    }

    public static void updateLanguageState(boolean state) {
        // Acts only on a real change. The adapter cache is cleared and a new Moshi built, so later
        // JSON adapters come from the fresh instance rather than the cache.
        if (languageChanged != state) {
            languageChanged = state;
            MoshiFactory moshiFactory = MoshiFactory.INSTANCE;

            MoshiFactory.adapterCache.clear();
            MoshiFactory.moshi = moshiFactory.createMoshi();

        }
    }

    public static float parseAmount(String accountAmount) {
        float amount = 0F;

        if (!TextUtils.isEmpty(accountAmount)) {
            try {
                // Empty or unparseable text yields 0.
                amount = Float.parseFloat(accountAmount.trim());
            } catch (Exception ex) {
                AppUtils.logMessage("Utils", "Failed to get the amount from string " + accountAmount);
            }
        }
        return amount;
    }

    public static boolean isVisaProvisionEnabled() {
        try {
            return getBooleanResource(R.bool.visa_provision_enabled);
        } catch (Exception e) {
            AppUtils.logMessage("Utils", e.getMessage());
        }
        return false;
    }

    public static void writeFileData(final String filename, final String isoDate) {
        FileOutputStream outputStream;
        try {
            outputStream = appContext.openFileOutput(filename, Context.MODE_PRIVATE);
            // The second argument is treated as Base64 text. It is decoded, and the raw bytes
            // overwrite the named private app file.
            byte[] logData = org.apache.commons.codec.binary.Base64.decodeBase64(isoDate.getBytes());
            outputStream.write(logData, 0, logData.length);
            outputStream.close();
        } catch (FileNotFoundException e) {
            // Errors are logged and dropped, so callers get no signal that the write failed.
            AppUtils.logMessage("Utils : writeImageData", "FileNotFoundException");
        } catch (IOException e) {
            AppUtils.logMessage("Utils : writeImageData", "IOException");
        }
    }

    public static String normalizeDiPrefix(String diid) {
        // Only a leading DI is replaced by 0, so DI1234 becomes 01234; other ids and null pass
        // through unchanged.
        if (diid != null && diid.startsWith("DI")) {
            diid = "0" + diid.substring(2);
        }
        return diid;
    }

    public static String prefixDot(String name) {
        return ("." + name);
    }

    public static String extractAfterColon(String type) {
        String category = type;
        if (null != category) {
            // Example: Checking:Premium gives Premium, while Money Market:Premium is returned
            // whole because the part before the colon has more than one word. Text without a colon
            // is returned as is.
            if (category.contains(":")) {
                String[] colonParts = category.split(":");
                if (colonParts[0].split(" ").length <= 1) {
                    return colonParts[1];
                }
            }
        }
        return category;
    }


}
