/*
 * Static helpers called from across the app. Configuration sections are read by reflection from
 * the FI or user configuration held in AppSession, falling back to empty containers. Branding
 * colours come from int preferences with resource defaults. Preference and vault key names are
 * built by keyFor from the session's profile. The remaining methods build Volley queues, trim XML
 * responses, launch SSO pages and custom tabs, and map Resource states onto a ContentView. The
 * only state kept here is the singleton map, guarded by the lock on getSingleton.
 */
package app.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfigurationDataContainer;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;

import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SsoIntentWrapper;
import app.event.ContentView;
import app.event.Resource;
import app.navigation.BaseNavigationItem;
import app.session.AppSession;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide static helpers: configuration lookup, branding colours, the preference and vault key
 * names of the login profiles, SSO launching and the Volley queue.
 */
public final class BankingUtils {

    /**
     * One instance per service class, created on first use.
     */
    public static final Map<Class<?>, Object> singletons = new HashMap<>();

    /*--------------------------------------------------------------------*
     * Configuration
     *--------------------------------------------------------------------*/

    /**
     * Returns the section of the user configuration with the given type. Without a loaded user
     * configuration the section comes from an empty configuration, so it holds the defaults.
     */
    public static <T> T getUserConfiguration(Class<T> cls) {
        // Looks the container up by its class name in the session's data containers. The cast
        // assumes whatever is stored under that name has that type.
        UserConfigurationDataContainer container = (UserConfigurationDataContainer) AppSession.getInstance()
                .dataContainers.get(UserConfigurationDataContainer.class.getName());
        if (container == null) {
            container = new UserConfigurationDataContainer();
        }
        return findSection(container, cls);
    }

    /**
     * Returns the section of the FI (pre-login) configuration with the given type; the stored
     * configuration is loaded again once a new one has been received.
     */
    public static <T> T getFiConfiguration(Class<T> cls) {
        // The stored unsecured configuration is loaded only when the session has none yet. If it
        // is still null after loading, an empty container supplies the defaults.
        if (AppSession.getInstance().fiConfiguration == null) {
            AppConfig.loadUnsecuredConfig();
        }
        FIConfigurationDataContainer container = AppSession.getInstance().fiConfiguration;
        if (container == null) {
            container = new FIConfigurationDataContainer();
        }
        return findSection(container, cls);
    }

    /**
     * Returns the configuration section of the given type, looked up in the FI configuration
     * first and then in the user configuration.
     */
    public static <T> T getConfiguration(Class<T> cls) {
        // The FI result is used whenever findSection returns non-null there. An empty FI container
        // can still yield a section object, so the user configuration is consulted only when the
        // FI side has no getter or field of that type, or holds null in it.
        T section = getFiConfiguration(cls);
        return section != null ? section : getUserConfiguration(cls);
    }

    /**
     * Finds the section through a no-argument getter returning exactly that type, or else through
     * a field of that type.
     */
    public static <T> T findSection(Object container, Class<T> cls) {
        // Getters are tried before fields. A getter's return type must equal cls exactly, so
        // getters declared with a subclass or superclass are skipped. getMethods returns methods
        // in no fixed order, so a container should have only one getter per section type. Any
        // reflection failure is logged, and the section is treated as not found.
        try {
            for (Method method : container.getClass().getMethods()) {
                if (method.getParameterTypes().length == 0 && method.getReturnType() == cls
                        && !Modifier.isStatic(method.getModifiers())) {
                    return cls.cast(method.invoke(container));
                }
            }
            // Walks up the class hierarchy so inherited fields are found too. setAccessible lets
            // private fields be read.
            for (Class<?> type = container.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == cls && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        return cls.cast(field.get(container));
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logMessage("BankingUtils", "Unable to read configuration " + cls.getSimpleName() + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the shared instance of the given service class, created with its no-argument
     * constructor on first use.
     */
    public static synchronized <T> T getSingleton(Class<T> cls) {
        // The synchronized lock on the class guards the map, so concurrent callers asking for the
        // same class share one instance. A class whose no-argument constructor is missing or
        // cannot be called raises IllegalArgumentException wrapping the reflection error, and
        // nothing is cached.
        Object instance = singletons.get(cls);
        if (instance == null) {
            try {
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
            }
            singletons.put(cls, instance);
        }
        return cls.cast(instance);
    }

    public static <T> T getService(Class<T> cls) {
        return getSingleton(cls);
    }

    /*--------------------------------------------------------------------*
     * Branding colours (stored by BrandingConfiguration)
     *--------------------------------------------------------------------*/

    public static int getPrimaryColor() {
        // Each colour reads an int preference and falls back to a resource colour. The action bar,
        // button and dialog header colours fall back to the primary colour, so storing only
        // primary_color restyles all of them.
        return PreferenceUtils.getIntPrefOrDefault("primary_color", AppUtils.getColor(R.color.FI_Color));
    }

    public static int getPrimaryTextColor() {
        return PreferenceUtils.getIntPrefOrDefault("primary_text_color", AppUtils.getColor(R.color.white));
    }

    public static int getAccentColor() {
        return PreferenceUtils.getIntPrefOrDefault("secondary_color", AppUtils.getColor(R.color.FI_Color_Secondary));
    }

    public static int getActionBarColor() {
        return PreferenceUtils.getIntPrefOrDefault("action_bar_color", getPrimaryColor());
    }

    public static int getActionBarTextColor() {
        return PreferenceUtils.getIntPrefOrDefault("action_bar_text_color", AppUtils.getColor(R.color.action_bar_text_color));
    }

    public static int getButtonColor() {
        return PreferenceUtils.getIntPrefOrDefault("button_color", getPrimaryColor());
    }

    public static int getDialogHeaderColor() {
        return PreferenceUtils.getIntPrefOrDefault("dialog_header_color", getPrimaryColor());
    }

    public static int getSectionHeaderColor() {
        // With no stored value, the section header is the primary colour passed through
        // CommonUtils.lightenColor with 0.85.
        return PreferenceUtils.getIntPrefOrDefault("section_header_color", CommonUtils.lightenColor(getPrimaryColor(), 0.85f));
    }

    /**
     * Returns null when the resource cannot be loaded. mutate on the wrapped drawable keeps the
     * tint from reaching other users of the same resource drawable.
     */
    public static Drawable getTintedDrawable(Resources resources, Context context, int drawableRes, int colorRes) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableRes, context.getTheme());
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /*--------------------------------------------------------------------*
     * Preference and vault key names. Each login profile (consumer or business, and the user
     * slot of a business app) keeps its own keys.
     *--------------------------------------------------------------------*/

    public static String keyFor(String name, boolean business, int slot) {
        // Builds prefix, then name, then slot suffix; slot 1 or lower adds no suffix. For example,
        // keyFor("BioId", true, 2) gives "BusinessBioId2", and keyFor("BioId", false, 1) gives
        // "ConsumerBioId".
        return (business ? "Business" : "Consumer") + name + (slot > 1 ? String.valueOf(slot) : "");
    }

    /**
     * Whether the current session uses the business (TIN) profile.
     */
    public static boolean isBusinessProfile() {
        return AppSession.getInstance().tinEnabled;
    }

    public static String keyName(boolean business, int slot) {
        return keyFor("ConsumerKey", business, slot);
    }

    public static String secretName(boolean business, int slot) {
        return keyFor("ConsumerSecret", business, slot);
    }

    /**
     * The no-argument getters all use slot 1 and the current profile, so their result changes when
     * tinEnabled changes. Values stored under one profile are not seen from the other.
     */
    public static String getKeyName() {
        return keyName(isBusinessProfile(), 1);
    }

    public static String getSecretName() {
        return secretName(isBusinessProfile(), 1);
    }

    public static String getFingerprintVaultName() {
        return keyFor("FingerprintVault", isBusinessProfile(), 1);
    }

    public static String getFingerprintVaultKey() {
        return getFingerprintVaultName();
    }

    public static String preferredLoginKey(boolean business) {
        return keyFor("PreferredLogin", business, 1);
    }

    public static String getPreferredLoginKey() {
        return preferredLoginKey(isBusinessProfile());
    }

    /**
     * getLoginId and getLoginTypeKey return the same key as getPreferredLoginKey, so all three
     * refer to one preference.
     */
    public static String getLoginId() {
        return getPreferredLoginKey();
    }

    public static String getLoginTypeKey() {
        return getPreferredLoginKey();
    }

    public static String getUserNameKey(boolean business) {
        return keyFor("UserNameSavedKey", business, 1);
    }

    public static String usernameKeyFor(boolean business) {
        return getUserNameKey(business);
    }

    public static String getUsernameKey() {
        return getUserNameKey(isBusinessProfile());
    }

    public static String getSavedUserIdKey() {
        return getUsernameKey();
    }

    /**
     * @return the stored (encrypted) saved user id of the profile, or null
     */
    public static String getSavedUserId(boolean business) {
        return PreferenceUtils.getStringPref(getUserNameKey(business));
    }

    public static String getRememberUserKey(boolean business) {
        return keyFor("SavedKey", business, 1);
    }

    /**
     * saveUsernameKeyFor, getRememberUserIdKey and getSaveUsernameKey all resolve to the SavedKey
     * name. That name is distinct from UserNameSavedKey, which holds the saved user id.
     */
    public static String saveUsernameKeyFor(boolean business) {
        return getRememberUserKey(business);
    }

    public static String getRememberUserIdKey() {
        return getRememberUserKey(isBusinessProfile());
    }

    public static String getSaveUsernameKey() {
        return getRememberUserIdKey();
    }

    public static String getBioIdKey(boolean business, int slot) {
        return keyFor("BioId", business, slot);
    }

    public static String bioIdKeyFor(boolean business) {
        return getBioIdKey(business, 1);
    }

    public static String getConsumerBioIdKey() {
        return bioIdKeyFor(false);
    }

    public static String getBioUuidKey(boolean business, int slot) {
        return keyFor("BioUuid", business, slot);
    }

    public static String getBioVaultKey(boolean business, int slot) {
        return keyFor("BioVaultUser", business, slot);
    }

    public static String getAlternateCredentialKey(boolean business, int slot) {
        return keyFor("AlternateCredential", business, slot);
    }

    public static String getPublicKeyAlias(boolean business, int slot) {
        return keyFor("PublicKey", business, slot);
    }

    public static String getPrivateKeyAlias(boolean business, int slot) {
        return keyFor("PrivateKey", business, slot);
    }

    /*--------------------------------------------------------------------*
     * Network
     *--------------------------------------------------------------------*/

    /**
     * Builds and starts a Volley queue whose connections come from the given stack (for example a
     * pinned connection factory); a null stack uses the default HTTP stack.
     */
    public static RequestQueue newVolleyQueue(Context context, BaseHttpStack stack) {
        // The application context is passed so the queue does not keep a reference to the calling
        // activity.
        return Volley.newRequestQueue(context.getApplicationContext(), stack);
    }

    /**
     * @return the charset named in the Content-Type response header, or UTF-8
     */
    public static String getResponseCharset(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers, "UTF-8");
    }

    /**
     * Cuts the accounts document out of a raw response, dropping anything around it.
     */
    public static String parseAccountsXml(String response) {
        return extractElement(response, "accounts");
    }

    /**
     * Cuts the transactions document out of a raw response, dropping anything around it.
     */
    public static String parseTransactionsXml(String response) {
        return extractElement(response, "transactions");
    }

    /**
     * Returns the span from the first opening tag to the last closing tag, inclusive. For example,
     * "x<accounts a=1>..</accounts>y" becomes "<accounts a=1>..</accounts>". If either tag is
     * absent, or the closing tag comes before the opening one, the response is returned unchanged;
     * null stays null. The opening search matches any tag that begins with the name.
     */
    public static String extractElement(String response, String tag) {
        if (response == null) {
            return null;
        }
        int start = response.indexOf("<" + tag);
        String endTag = "</" + tag + ">";
        int end = response.lastIndexOf(endTag);
        if (start < 0 || end < start) {
            return response;
        }
        return response.substring(start, end + endTag.length());
    }

    /**
     * Hashes the key's encoded form. SHA-256 is a required MessageDigest algorithm on Java
     * platforms, so the IllegalStateException path is not expected to run.
     */
    public static byte[] sha256Hash(PublicKey key) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(key.getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /*--------------------------------------------------------------------*
     * Navigation
     *--------------------------------------------------------------------*/

    /**
     * Opens an SSO page in the SSO browser with the signed SSO headers of the session. Nothing
     * opens when the session, URL, title or signature is missing.
     */
    public static void startSso(Activity activity, String ssoId, String url, String title, boolean showChromeAlert) {
        // The user agent is not part of the missing-field check. The check runs before headers and
        // the intent are built, so no activity starts with partial data.
        String userId = AppSession.getInstance().userId;
        String authString = PreferenceUtils.buildSsoAuthorization();
        String userAgent = PreferenceUtils.getUserAgent();
        if (PreferenceUtils.hasMissingSsoFields(userId, url, title, authString)) {
            AppUtils.logMessage("SSO_LAUNCHER", "Missing SSO data, not launching " + ssoId);
            return;
        }
        HashMap<String, String> headers = PreferenceUtils.buildSsoHeaders(userId, authString, userAgent);
        SsoIntentWrapper wrapper = new SsoIntentWrapper(
                PreferenceUtils.createSsoIntent(activity, ssoId, url, headers, title));
        wrapper.setShowChromeAlert(showChromeAlert);
        activity.startActivity(wrapper.intent);
    }

    /**
     * Opens the web locations page of the locations navigation item through SSO.
     */
    public static void openLocationUrl(Activity activity, String locationId, String title) {
        // Falls back to the item with id "Locations" when the given id is unknown. The item's own
        // label wins over the passed title, which is used only when that label is empty. The page
        // opens with showChromeAlert set to false.
        BaseNavigationItem item = AppUtils.findLocationById(locationId);
        if (item == null) {
            item = AppUtils.findLocationById("Locations");
        }
        if (item != null && item.getTarget() != null && item.getTarget().uri != null) {
            String label = TextUtils.isEmpty(item.getDefaultLabel()) ? title : item.getDefaultLabel();
            startSso(activity, item.getId(), item.getTarget().uri.toString(), label, false);
        } else {
            AppUtils.logMessage("BankingUtils", "No locations URL for " + locationId + " (" + title + ")");
        }
    }

    public static CustomTabsIntent buildDefaultCustomTabIntent(Activity activity) {
        // The toolbar takes the action bar colour, which is a stored action_bar_color or else the
        // primary colour.
        return new CustomTabsIntent.Builder()
                .setToolbarColor(getActionBarColor())
                .setShowTitle(true)
                .build();
    }

    public static CustomTabsIntent buildCustomTabIntent(Activity activity, String packageName) {
        CustomTabsIntent customTabsIntent = buildDefaultCustomTabIntent(activity);
        // Pins the intent to the given browser package.
        customTabsIntent.intent.setPackage(packageName);
        return customTabsIntent;
    }

    /**
     * Throws when the arguments are missing or lack the given key.
     */
    public static void requireArguments(Bundle arguments, String key) {
        if (arguments == null || !arguments.containsKey(key)) {
            throw new IllegalArgumentException("Missing required argument: " + key);
        }
    }

    /*--------------------------------------------------------------------*
     * View state
     *--------------------------------------------------------------------*/

    /**
     * Shows a resource state on the view: loading, content, not found (failure) or error.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void applyViewState(ContentView view, Resource<?> resource) {
        // Branches are checked in order. A resource matching none of them, including null, leaves
        // the view unchanged. Loading always passes false to showLoading.
        if (resource instanceof Resource.Loading) {
            view.showLoading(false);
        } else if (resource instanceof Resource.Success) {
            view.showContent(((Resource.Success) resource).getData());
        } else if (resource instanceof Resource.NotFound) {
            view.showFailure(((Resource.NotFound) resource).getError());
        } else if (resource instanceof Resource.Error) {
            view.showError(((Resource.Error) resource).getError());
        }
    }
}
