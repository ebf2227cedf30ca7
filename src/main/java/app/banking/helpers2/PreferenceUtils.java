/*
 * Keeps a set of static helpers that share three mutable static fields: prefs backs every typed
 * preference getter and setter, environment caches the API environment, and requestQueue holds one
 * Volley queue built lazily. The SSO path runs launchSsoBrowser through getNavigationItem or
 * findNavigationLink, then buildSsoAuthorization (which picks a vault via getLoginHandlerClass),
 * getUserAgent, hasMissingSsoFields, buildSsoHeaders and createSsoIntent before starting the
 * browser activity. The hashing helpers share bytesToHex: sha256Hex falls back to md5Hex, and
 * getSalt feeds hashPassword's PBKDF2 derivation. The rest are independent helpers for colors,
 * animators, image headers, dates, storage checks and onboarding prompt lists read from
 * AppSession.
 */
package app.banking.helpers2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SSOBrowserActivity;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationSection;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatusConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.circularreveal.CircularRevealWidget;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.auth.flow.FlowStep;
import app.network.client.error.DataAccessException;
import app.core.errors.HashingException;
import app.marketing.MarketingService;
import app.navigation.FeatureNavigationManager;
import app.network2.ApiEnvironment;
import app.push.FcmUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.vault.FingerprintVault;
import app.vault.SecureVault;
import app.vault.TraditionalVault;
import app.vault.VaultFactory;
import oauth.OAuthUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Static helpers for preferences, hashing, SSO launching and assorted UI and image utilities.
 */
public final class PreferenceUtils {
    /**
     * Shared by every preference accessor below; it must be assigned before the first get or put,
     * since each accessor dereferences it directly and nothing in this class assigns it.
     */
    public static SharedPreferences prefs;
    /**
     * Filled by getCachedEnvironment on first use; because it is public and static, other code can
     * also assign it directly.
     */
    public static ApiEnvironment environment;
    /**
     * Built once by getRequestQueue and reused on every later call.
     */
    public static RequestQueue requestQueue;

    /**
     * Throws IllegalArgumentException carrying the message unchanged when expression is false; the
     * template is not formatted with any arguments.
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessageTemplate);
        }
    }

    // Boolean Preferences functionality

    /**
     * @param key preference key
     * @return boolean value or false, if preference is missing
     */
    public static boolean getBooleanPref(String key) {
        return prefs.getBoolean(key, false);
    }

    public static boolean getBooleanPrefOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putBooleanPref(String key, boolean value) {
        // commit blocks until the write finishes; its boolean result is discarded here and in
        // every other put method.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    // Int Preferences functionality

    /**
     * @param key preference key
     * @return int value or 0 if preference is missing
     */
    public static int getIntPref(String key) {
        return prefs.getInt(key, 0);
    }

    public static int getIntPrefOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putIntPref(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    // String Preferences functionality

    /**
     * @param key preference key
     * @return string value or null, if preference is missing
     */
    public static String getStringPref(String key) {
        return prefs.getString(key, null);
    }

    public static String getStringPrefOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putStringPref(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns whether the given key is present in preferences.
     *
     * @param key preference key
     * @return true if the key is present
     */
    public static boolean hasPref(String key) {
        return prefs.contains(key);
    }

    /**
     * Remove preference
     *
     * @param key preference key
     */
    public static void removePref(String key) {
        // Checking first avoids opening and committing an editor when the key is already absent.
        if (hasPref(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    // Short forms of the accessors above, under the names the screens call

    public static boolean getBoolean(String key) {
        // Each short form below forwards unchanged to its long-named counterpart, so the defaults
        // for missing keys (false, 0, null, 0L) are the same as there.
        return getBooleanPref(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanPrefOrDefault(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBooleanPref(key, value);
    }

    public static int getInt(String key) {
        return getIntPref(key);
    }

    public static int getInt(String key, int defaultValue) {
        return getIntPrefOrDefault(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        putIntPref(key, value);
    }

    public static String getString(String key) {
        return getStringPref(key);
    }

    public static String getString(String key, String defaultValue) {
        return getStringPrefOrDefault(key, defaultValue);
    }

    public static void putString(String key, String value) {
        putStringPref(key, value);
    }

    public static long getLong(String key) {
        return getLongPref(key);
    }

    public static void putLong(String key, long value) {
        putLongPref(key, value);
    }

    public static boolean contains(String key) {
        return hasPref(key);
    }

    /**
     * Shared instance for callers that reach the environment through an object.
     */
    public static final PreferenceUtils INSTANCE = new PreferenceUtils();

    /**
     * Environment the network client connects to. Chosen on the first call and kept in
     * environment; ApiEnvironment has a single entry.
     */
    public ApiEnvironment getCachedEnvironment() {
        // The first value found in the static field is kept, so an environment assigned earlier by
        // other code wins over the fallback; this is an instance method, but it reads and writes
        // only static state.
        if (environment == null) {
            environment = ApiEnvironment.QAL1;
        }
        return environment;
    }

    public static int getImageOrientation(List<ImageHeaderParser> parsers,
                                          final InputStream is,
                                          final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream short-circuits to -1 without touching the parsers.
        if (is == null) {
            return -1;
        }

        InputStream toUse;
        // wrap the InputStream in a BufferedInputStream if it does not already have one.
        if (!is.markSupported()) {
            // Mark and reset need a stream that supports them; the recyclable buffer draws its
            // arrays from byteArrayPool.
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            toUse = is;
        }

        // Marking lets the header parsers read ahead and reset to the start, as long as they read
        // no more than 5 * 1024 * 1024 = 5,242,880 bytes past the mark.
        final int MARK_LIMIT = 5 * 1024 * 1024;
        toUse.mark(MARK_LIMIT);
        return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(parsers, toUse, byteArrayPool);
    }

    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers,
                                                           InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            // A null stream short-circuits to UNKNOWN; the wrapping and marking below mirror
            // getImageOrientation.
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        InputStream toUse;
        // wrap the InputStream in a BufferedInputStream if it does not already have one.
        if (!is.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            toUse = is;
        }

        final int MARK_LIMIT = 5 * 1024 * 1024;
        toUse.mark(MARK_LIMIT);
        return com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, toUse, byteArrayPool);
    }

    /**
     * Gets user agent.
     *
     * @return the user agent
     */
    public static String getUserAgent() {
        // Starts as an empty string, so the header map built later gets an empty value rather than
        // null when AppUtils.getUserAgent throws.
        String userAgent = "";
        try {
            userAgent = AppUtils.getUserAgent(1);
        } catch (DataAccessException e) {
            AppUtils.logMessage("SSO_LAUNCHER", "Exception on getUser Agent" + e.getMessage());
        }
        return userAgent;
    }

    /**
     * Builds the signed authorization value for SSO requests.
     *
     * @return the authorization string, or an empty string on failure
     */
    public static String buildSsoAuthorization() {
        String authString = "";

        // The vault class comes from the stored login preference; the key name and secret name are
        // read from that vault and combined with the session secret and token to sign a URL built
        // from the fiid resource and the session user id.
        SecureVault vault = VaultFactory.getVault(getLoginHandlerClass());
        try {
            authString = OAuthUtil.signRequest(vault.getValue(BankingUtils.getKeyName()),
                    vault.getValue(BankingUtils.getSecretName()),
                    AppSession.getInstance().sessionSecret,
                    AppSession.getInstance().sessionToken,
                    AppUtils.getFormattedString(R.string.sso_signature_url,
                            AppUtils.getString(R.string.fiid),
                            AppSession.getInstance().userId),
                    0);
        } catch (Exception e) {
            // A failure while reading the vault values or signing is logged and leaves authString
            // empty, which hasMissingSsoFields later treats as missing.
            AppUtils.logMessage("SSO_LAUNCHER", "Error getting authorization string for SSO: " + e.getMessage());
        }
        return authString;
    }

    public static HashMap<String, String> buildSsoHeaders (String userId, String signature, String userAgent) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Connection", "Keep-Alive");
        headers.put("guid", userId);
        headers.put("diid", AppUtils.getString(R.string.fiid));
        headers.put("intuit_offeringid", AppNameResolver.getBankingAppNameFallback());
        // A fresh UUID is generated on each call, so every launch carries its own transaction id
        // header.
        String tid = AppUtils.generateUuid();
        headers.put("intuit_tid", tid);
        headers.put("Content-Type", "text/plain");
        headers.put("Authorization", signature);
        headers.put("user-agent", userAgent);

        // The session id header is taken from the session's pendingPaymentId field; HashMap
        // accepts a null value here, so a null field is stored as null under that key.
        String sessionId = AppSession.getInstance().pendingPaymentId;
        headers.put("intuit_sessionId", sessionId);

        return headers;
    }

    public static boolean hasMissingSsoFields(String userId, String url, String title, String signature) {
        // userId is only null-checked, while url, title and signature go through
        // AppUtils.isEmptyString; an empty authorization string from buildSsoAuthorization
        // therefore makes this true.
        if (userId == null || AppUtils.isEmptyString(url) || AppUtils.isEmptyString(title) || AppUtils.isEmptyString(signature)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getTag(String tag) {
        // Prefixes the tag, e.g. "Sso" becomes "TransportRuntime.Sso".
        return "TransportRuntime." + tag;
    }

    public static void logDebug(String tag, String message, Object arg) {
        // the tag and the message are built but not printed
        getTag(tag);
        // String.format still runs, so a message whose format specifiers need more arguments than
        // arg throws even though nothing is printed.
        String.format(message, arg);
    }

    /**
     * Runs the request, following redirects until no redirect is returned or the attempts run out.
     */
    public static <TInput, TResult, TException extends Throwable> TResult retry(int maxAttempts, TInput input,
            com.google.android.datatransport.runtime.retries.Function<TInput, TResult, TException> function,
            com.google.android.datatransport.runtime.retries.RetryStrategy<TInput, TResult> retryStrategy) throws TException {
        // Follows redirects (as the retry strategy returns them) until none is returned or the
        // attempts run out.
        return com.google.android.datatransport.runtime.retries.Retries.retry(maxAttempts, input, function, retryStrategy);
    }

    /**
     * Gets request queue.
     *
     * @param context the context
     *
     * @return the request queue
     */
    public static RequestQueue getRequestQueue(Context context) {
        // The queue is built only on the first call with a non-null context; it caches responses
        // under a "volley" folder in the app cache directory and sends requests through HurlStack.
        if (context != null && requestQueue == null) {
            File cache = new File(context.getCacheDir(), "volley");

            HurlStack hurlStack = new HurlStack();
            BasicNetwork network = new BasicNetwork(hurlStack);

            int cacheSize = 5 * 1024 * 1024; // 5MB cap
            DiskBasedCache diskBasedCache = new DiskBasedCache(cache, cacheSize);
            requestQueue = new RequestQueue(diskBasedCache, network);
        }

        // start runs on every call, not only after creation, so each caller gets the queue with
        // its dispatchers started.
        requestQueue.start();
        return requestQueue;
    }

    public static int resolveThemeAttr(@NonNull Context context, @AttrRes int attrRes, int fallbackResource) {
        // MaterialAttributes.resolve returns null when the theme lacks the attribute, and
        // fallbackResource is then returned as-is, so it must already be the final value the
        // caller wants.
        TypedValue outValue = com.google.android.material.resources.MaterialAttributes.resolve(context, attrRes);
        return outValue != null ? outValue.data : fallbackResource;
    }

    @Nullable
    public static PorterDuffColorFilter createTintFilter(
            @Nullable Drawable drawable,
            @Nullable ColorStateList tintList,
            @Nullable PorterDuff.Mode tintMode) {
        // Without both a tint list and a mode there is nothing to tint, so no filter is built and
        // null is returned.
        if (tintList == null || tintMode == null) {
            return null;
        }

        // The color matches the drawable's current state set, falling back to transparent when the
        // list has no entry for that state.
        final int color = tintList.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    public static int resolveViewThemeAttr(@NonNull View view, @AttrRes int attrRes) {
        // Unlike resolveThemeAttr, this throws when the attribute is missing and names the view's
        // class in the error.
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(view.getContext(), attrRes, view.getClass().getCanonicalName());
    }

    public static int withAlpha(int color, int alpha) {
        // The alpha argument scales the color's existing alpha rather than replacing it: alpha 128
        // on a color with alpha 200 gives 128 * 200 / 255 = 100 with integer division.
        return ColorUtils.setAlphaComponent(color, (alpha * Color.alpha(color)) / 255);
    }

    public static int blendColor(int colorA, int colorB, float colorBFraction) {
        // colorB's alpha is scaled by the fraction and the result is drawn over colorA: fraction
        // 0.5 on an opaque colorB gives alpha round(127.5) = 128, roughly an even mix.
        return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(colorB, Math.round(colorBFraction * Color.alpha(colorB))), colorA);
    }

    public static long getLongPref(String key) {
        // Missing keys read as 0.
        return prefs.getLong(key, 0);
    }

    public static void putLongPref(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static Animator createCircularReveal(CircularRevealWidget view, float centerX, float centerY,
                                                float endRadius) {
        // This animator drives the widget's own reveal-info property toward the end circle while
        // the framework reveal below clips the view; both run together so the two stay in step.
        ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(view,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius)});
        CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();
        // The start radius comes from the widget's current reveal info, so the caller must set one
        // before calling.
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        float startRadius = revealInfo.radius;
        Animator revealAnimator =
                ViewAnimationUtils.createCircularReveal(
                        (View) view,
                        (int) centerX,
                        (int) centerY,
                        startRadius,
                        endRadius);
        // Playing both in one set hands callers a single Animator to start, cancel or add
        // listeners to.
        AnimatorSet composerSet = new AnimatorSet();
        composerSet.playTogether(revealInfoAnimator, revealAnimator);
        return composerSet;
    }

    public static void playAnimatorsTogether(AnimatorSet set, List<Animator> animators) {
        long totalDuration = 0;
        // The set must last as long as the latest-ending animator: with one of 300 ms delayed 200
        // ms and another of 400 ms with no delay, totalDuration becomes max(500, 400) = 500.
        for (int i = 0, count = animators.size(); i < count; i++) {
            Animator anim = animators.get(i);
            totalDuration =
                    Math.max(totalDuration, anim.getStartDelay() + anim.getDuration());
        }
        // Always add a ValueAnimator of 0 duration lasting for the entire animation
        // duration. This ensures that the AnimatorSet lasts for the entire duration
        // even if these is a large delay for starting one of the animations.
        Animator timingAnimator = ValueAnimator.ofInt(0, 0);
        timingAnimator.setDuration(totalDuration);
        // Inserting at index 0 mutates the caller's list, so it must be modifiable; an
        // unmodifiable list throws UnsupportedOperationException here.
        animators.add(0, timingAnimator);
        set.playTogether(animators);
    }

    public static String interleaveStrings(String strOne, String strTwo) {
        // strOne must be as long as strTwo or exactly one character longer; any other difference
        // throws before anything is built.
        int diff = strOne.length() - strTwo.length();
        if (diff < 0 || diff > 1 ) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int outLength = strOne.length() + strTwo.length();
        StringBuilder sb = new StringBuilder(outLength);
        int i = 0;
        // Characters alternate starting with strOne, and strOne's extra trailing character is
        // appended alone: "ace" and "bd" give "abcde".
        while ( i < strOne.length()) {
            sb.append(strOne.charAt(i));
            if (strTwo.length() > i) {
                sb.append(strTwo.charAt(i));
            }
            i++;
        }
        return sb.toString();
    }

    public static float getPointerSpan(MotionEvent event) {
        // A span needs two pointers; with fewer the method returns 0.
        if (event.getPointerCount() < 2) {
            return 0;
        }
        // Only pointer indices 0 and 1 are used, so any extra pointers are ignored; dx 3 and dy 4
        // give a span of 5.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageWritable() {
        return isExternalStorageMounted() && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(
                Environment.getExternalStorageState());
    }

    public static boolean isMediaContentUri(Uri uri) {
        // Only content URIs whose authority is the MediaStore one match, so file URIs and content
        // URIs from other providers return false, as does a null uri.
        return uri != null &&
                "content".equals(uri.getScheme()) &&
                MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static String md5Hex (String input) throws HashingException {
        String digest = null;
        // A null input skips hashing and returns null rather than throwing.
        if (input != null) {
            try {
                MessageDigest md5Hash = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so the digest of non-ASCII input
                // depends on that charset.
                md5Hash.update(input.getBytes());
                byte messageDigest[] = md5Hash.digest();

                StringBuffer hashedBuffer = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++) {
                    // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                    // keeping leading zeros: byte 0x05 becomes 0x105, then "105", then "05".
                    hashedBuffer.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
                }

                digest = hashedBuffer.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new HashingException(e);
            }
        }

        return digest;
    }

    /**
     * A date format for the given skeleton and locale that formats in UTC.
     */
    private static android.icu.text.DateFormat utcSkeletonFormat(String skeleton, Locale locale) {
        // A skeleton lets ICU pick the locale's own field order and punctuation; pinning UTC makes
        // the shown day agree with formatDate's UTC year check.
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String formatMonthDay(long timeMillis, Locale locale) {
        // The skeleton has month and day but no year.
        return utcSkeletonFormat("MMMd", locale).format(new Date(timeMillis));
    }

    public static String formatDateYearMonthDay(long timeMillis, Locale locale) {
        return utcSkeletonFormat("yMMMd", locale).format(new Date(timeMillis));
    }

    public static String formatDateShort(long timestamp) {
        // Passing null selects formatDate's current-year rule.
        return formatDate(timestamp, null);
    }

    public static String formatDate(long timestamp, SimpleDateFormat format) {
        // Both calendars use UTC, so the current-year comparison follows UTC rather than the
        // device's time zone.
        Calendar today = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(timestamp);
        // use the given format if any, else leave out the year for dates in the current year
        if (format != null) {
            // A supplied format is used as-is with its own time zone; the UTC calendars matter
            // only for the two fallback branches.
            return format.format(new Date(timestamp));
        } else if(today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return formatMonthDay(timestamp, Locale.getDefault());
        } else {
            return formatDateYearMonthDay(timestamp, Locale.getDefault());
        }
    }

    public static Class<? extends SecureVault> getLoginHandlerClass() {
        // A missing preference defaults to the username login, which maps to TraditionalVault; any
        // stored value other than the two known keys returns null.
        String key = getStringPrefOrDefault(BankingUtils.getPreferredLoginKey(), "username_login");
        if (key.equals("fingerprint_login")) {
            return FingerprintVault.class;
        } else if (key.equals("username_login")) {
            return TraditionalVault.class;
        }
        return null;
    }

    public static URL getRemedyUrl(ProfileStatus.ProfileStatusType status,
                                   final ProfileStatus.Remedy.RemedyType type) {
        // Only actionable statuses are searched, through findProfileStatus.
        final ProfileStatus profileStatus = findProfileStatus(status);
        if (profileStatus != null) {
            for (ProfileStatus.Remedy remedy : profileStatus.getRemedies()) {
                // The first remedy whose type equals the requested one wins; remedies with no type
                // are skipped.
                if (remedy.getType() != null && remedy.getType() == type) {
                    return remedy.getUrl();
                }
            }
        }
        return null;
    }

    public static ProfileStatus findProfileStatus(ProfileStatus.ProfileStatusType status) {
        // Returns the first actionable status whose type is identical to status, so a null status
        // matches a status whose type is null.
        for (ProfileStatus profileStatus : getActionableProfileStatuses()) {
            if (status == profileStatus.getType()) {
                return profileStatus;
            }
        }
        return null;
    }

    public static List<ProfileStatus> getActionableProfileStatuses() {
        ProfileStatusConfiguration config =
                BankingUtils.getUserConfiguration(ProfileStatusConfiguration.class);
        // A missing configuration gives a fresh empty list, so callers can iterate without a null
        // check.
        return config != null ? config.getActionableStatuses() : new ArrayList<ProfileStatus>();
    }

    public static Item getNavigationItem(String appUid) {
        FeatureNavigationManager navManager = FeatureNavigationManager.getInstance();
        // Lookup is by feature id through the navigation manager singleton; launchSsoBrowser uses
        // it when the UI refresh flag is on.
        return navManager.findItemByFeatureId(appUid);
    }
    public static NavigationLink findNavigationLink(String appUid) {
        NavigationLink result = null;
        NavigationConfiguration navigationConfiguration =
                BankingUtils.getUserConfiguration(NavigationConfiguration.class);

        for (NavigationSection section : navigationConfiguration.getNavigationSections()) {
            for (NavigationLink link : section.getLinks()) {
                // Ids match case-insensitively; break leaves only the inner loop, so scanning
                // continues through later sections and a match there replaces an earlier one.
                if (link.getId().equalsIgnoreCase(appUid)) {
                    result = link;
                    break;
                }
            }
        }
        return result;
    }

    public static void launchSsoBrowser(String endPointFeatureID, Context context) {
        String url = "";
        String ssoTitle = "";
        String endPointFeatureId = "";

        // The UI refresh flag picks where the target comes from, the navigation manager's items or
        // the configured navigation links; in both branches an unknown id returns without
        // launching.
        if (AppUtils.isUiRefreshEnabled()) {
            Item navItem = getNavigationItem(endPointFeatureID);
            if (navItem == null) {
                return;
            }
            endPointFeatureId = navItem.getFeatureId();
            // The found item is cast to SSOItem to read its URL, so the id must refer to an SSO
            // item.
            url = AppUtils.parseUri(((SSOItem)navItem).getUrl()).toString();
            // A null label becomes an empty title, which hasMissingSsoFields then rejects, so no
            // browser opens.
            ssoTitle = navItem.fetchLabel() == null ? "" : navItem.fetchLabel();
        } else {
            NavigationLink ssoNavLink = findNavigationLink(endPointFeatureID);
            if (ssoNavLink == null) {
                return;
            }
            endPointFeatureId = ssoNavLink.getId();
            url = ssoNavLink.getUri().toString();
            ssoTitle = ssoNavLink.getLabel() == null ? "" : ssoNavLink.getLabel().getString();
        }

        String userId = AppSession.getInstance().userId;

        // Signing happens only after the target is found, so an unknown id never touches the
        // vault.
        String authString = buildSsoAuthorization();

        String userAgent = getUserAgent();

        // If any field is missing, the method returns silently, with nothing reported beyond what
        // buildSsoAuthorization may have logged.
        if (!hasMissingSsoFields(userId, url, ssoTitle, authString)) {
            HashMap<String, String> headers = buildSsoHeaders(userId, authString, userAgent);
            Intent intent = createSsoIntent(context, endPointFeatureId, url, headers, ssoTitle);
            // NEW_TASK lets the launch work from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static Intent createSsoIntent(Context context, String endPointFeatureID, String url,
                                          HashMap<String, String> headers, String ssoTitle) {
        // The extras are keyed by fixed strings, and the header map goes in as a Serializable
        // extra.
        Intent intent = new Intent(context, SSOBrowserActivity.class);
        intent.putExtra("KEY_SSO_ID", endPointFeatureID);
        intent.putExtra("KEY_SSO_REQUEST_URL", url);
        intent.putExtra("KEY_SSO_REQUEST_HEADER", headers);
        intent.putExtra("KEY_SSO_WEBVIEW_TITLE", ssoTitle);
        return intent;
    }

    public static String bytesToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            // The high nibble is printed first, then the low one: byte 0xA7 gives 'a' then '7';
            // masking after >>> drops the sign-extended bits of a negative byte, so 0xFF gives
            // "ff".
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            // The two_halfs++ < 1 test runs the body exactly twice per byte, so the output is
            // always 2 * data.length characters.
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9)) {
                    buf.append((char) ('0' + halfbyte));
                } else {
                    buf.append((char) ('a' + (halfbyte - 10)));
                }
                halfbyte = data[i] & 0x0F;
            } while (two_halfs++ < 1);
        }

        return buf.toString();
    }

    public static String sha256Hex(String text) {
        String sha256HashStr = "";
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("SHA-256");
            // ISO-8859-1 maps each char to one byte, so text.length() equals the byte count; chars
            // outside that charset encode as a replacement byte.
            digest.update(text.getBytes("iso-8859-1"), 0, text.length());
            byte[] sha256Hash = digest.digest();
            // A 32-byte SHA-256 digest becomes 64 hex characters.
            sha256HashStr = bytesToHex(sha256Hash);
        } catch (NoSuchAlgorithmException e1) {
            // Can't find SHA-256 ; for such cases create hash using MD5
            AppUtils.logMessage("SecurityException", "NoSuchAlgorithmException: Unable to SHAHash");
            sha256HashStr = "";
            // When SHA-256 is unavailable the result falls back to a 32-character MD5 hex string,
            // so callers can receive a hash of another algorithm and length; the event is also
            // recorded as an analytics page view.
            SessionTracker.trackPageView(AnalyticsPage.TRACK_SECURITY_NO_SHA_256);

            try {
                sha256HashStr = PreferenceUtils.md5Hex(text);
            } catch (HashingException e2) {
                sha256HashStr = "";
                AppUtils.logMessage("SecurityException", "NoSuchAlgorithmException: Unable to SHAHash and MD5Hash");
            }
        } catch (Exception e) {
            // This branch also catches a null text: getBytes throws NullPointerException,
            // md5Hex(null) then returns null, and the result is null rather than empty.
            AppUtils.logMessage("SecurityException", "Exception: Unable to SHAHash or support iso-8859-1 encoding");
            sha256HashStr = "";
            try {
                sha256HashStr = PreferenceUtils.md5Hex(text);
            } catch (HashingException e2) {
                sha256HashStr = "";
                AppUtils.logMessage("SecurityException", "Exception: Unable to SHAHash or support iso-8859-1 encoding and MD5Hash");
            }
        }

        return sha256HashStr;
    }

    public static String getHashedUsername() {
        AppSession appSession = AppSession.getInstance();
        // Hashes the session user id through sha256Hex; a null user id yields null by way of its
        // fallback branch.
        return sha256Hex(appSession.userId);
    }

    public static String getAndroidId(Context context) {
        // Reads the ANDROID_ID secure setting through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersionName(Context context) throws DataAccessException {
        try {
            // Flags 0 asks for no extra package info; an unknown package name is rethrown as
            // DataAccessException.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * Shows the text in a short toast.
     */
    public static void showText(String text, Context context) {
        // Toast has to be created on a thread with a Looper, which in practice means the main
        // thread.
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static boolean isValidDimensions(int width, int height) {
        // Target.SIZE_ORIGINAL marks an unspecified size and is rejected; otherwise width must be
        // at most 512 and height at most 384, both inclusive.
        return width != Target.SIZE_ORIGINAL
                && height != Target.SIZE_ORIGINAL
                && width <= 512
                && height <= 384;
    }

    public static float lerp(float start, float stop, float amount) {
        // amount 0 returns start and 1 returns stop; it is not clamped, so going from 10 to 20,
        // amount 0.25 gives 12.5 and 1.5 gives 25.
        return (stop - start) * amount + start;
    }

    public static List<FlowStep> getPromptItems() {
        List<FlowStep> promptItems = new ArrayList<>();

        // Secondary disclosure
        FICustomerDataContainer fiCustomerDataContainer = (FICustomerDataContainer) AppSession.getInstance()
                .dataContainers.get(FICustomerDataContainer.class.getName());
        // The data container is looked up by class name in the session map; a missing container
        // means no disclosure step.
        if (fiCustomerDataContainer != null && fiCustomerDataContainer.isShowSecondaryDisclosure()) {
            promptItems.add(new FlowStep(FlowStep.FlowStepType.SECONDARY_DISCLOSURE));
        }

        // Profile status
        if (!getActionableProfileStatuses().isEmpty()) {

            // Each handled profile status type maps to one flow step, with HOST becoming PIN; null
            // types and types without a case add nothing.
            List<FlowStep> profileStatus = new ArrayList<>();
            // The configuration is read again here, a second lookup after the emptiness check
            // above.
            List<ProfileStatus> actionableProfileStatuses = getActionableProfileStatuses();
            for (ProfileStatus profileStatuses : actionableProfileStatuses) {
                if (profileStatuses.getType() != null) {
                    switch (profileStatuses.getType()) {
                        case EMAIL:
                            profileStatus.add(new FlowStep(FlowStep.FlowStepType.EMAIL));
                            break;
                        case ESIGN:
                            profileStatus.add(new FlowStep(FlowStep.FlowStepType.E_SIGN));
                            break;
                        case TCPA:
                            profileStatus.add(new FlowStep(FlowStep.FlowStepType.TCPA));
                            break;
                        case HOST:
                            profileStatus.add(new FlowStep(FlowStep.FlowStepType.PIN));
                            break;
                        case LOGINID:
                            profileStatus.add(new FlowStep(FlowStep.FlowStepType.LOGINID));
                            break;
                    }
                }
            }
            promptItems.addAll(profileStatus);
        }

        // Marketing prompt for Push Notifications
        MarketingService mktService = FcmUtils.getProcessStrategy(AppUtils.appContext);

        // The push-permission step needs both the app-wide marketing flag and the marketing
        // service's own decision; the service comes from the application context.
        if (AppUtils.isMarketingNotificationsEnabled() && mktService.shouldShowPrompt()) {
            promptItems.add(new FlowStep(FlowStep.FlowStepType.PERMISSION_PRIMING));
        }
        MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getInstance()
                .dataContainers.get(MFADataContainer.class.getName());
        UserConfigurationDataContainer userConfigurationDataContainer = (UserConfigurationDataContainer) AppSession.getInstance()
                .dataContainers.get(UserConfigurationDataContainer.class.getName());
        // The TOTP step needs both containers present and the prompt enabled in each of them.
        if (mfaDataContainer != null && mfaDataContainer.isTotpPromptEnabled() && userConfigurationDataContainer != null && userConfigurationDataContainer.isTotpPromptEnabled()) {
            promptItems.add(new FlowStep (FlowStep.FlowStepType.TOTP_PROMPT));
        }
        // FlowStepComparator sets the final order, so the order in which steps are added above
        // does not matter.
        Collections.sort(promptItems, new FlowStep.FlowStepComparator());
        return promptItems;
    }

    public static String getPromptTitle(FlowStep.FlowStepType type) {
        // Types without a case, such as LOGINID, keep this empty default title.
        String promptTitle = "";
        switch (type) {
            case E_SIGN:
                promptTitle = AppUtils.getString(R.string.esign_title);
                break;
            case PIN:
                promptTitle = AppUtils.getString(R.string.pin_title);
                break;
            case TCPA:
                promptTitle = AppUtils.getString(R.string.tcpa_title);
                break;
            case EMAIL:
                promptTitle = AppUtils.getString(R.string.email_prompt_screen_title);
                break;
            case PERMISSION_PRIMING:
                promptTitle = "";
                break;
            case SECONDARY_DISCLOSURE:
                promptTitle = AppUtils.getString(R.string.terms_and_conditions_title);
                break;
            case TOTP_PROMPT:
                promptTitle = AppUtils.getString(R.string.mfa_totp_enablement_prompt_title);
                break;
        }
        return promptTitle;
    }

    public static String getRdcStatusText(RemoteDepositStatus status) {
        // Each status with a case maps to a string resource; any other status returns empty text.
        String statusText = "";
        switch (status) {
            case PENDING:
                statusText = AppUtils.getString(R.string.RDC_check_status_pending);
                break;
            case SPLIT:
                statusText = AppUtils.getString(R.string.RDC_check_status_split);
                break;
            case ACCEPTED:
                statusText = AppUtils.getString(R.string.RDC_check_status_accepted);
                break;
            case CANCELLED:
                statusText = AppUtils.getString(R.string.RDC_check_status_cancelled);
                break;
            case REJECTED:
                statusText = AppUtils.getString(R.string.RDC_check_status_rejected);
                break;
        }

        return statusText;
    }

    public static int getRdcStatusColor (Context context, RemoteDepositStatus status) {
        int colorResourceID = 0;
        // PENDING and CANCELLED share the blue resource, and SPLIT has no case.
        switch (status) {
            case PENDING:
                colorResourceID = R.color.transaction_status_blue;
                break;
            case ACCEPTED:
                colorResourceID = R.color.transaction_status_green;
                break;
            case CANCELLED:
                colorResourceID = R.color.transaction_status_blue;
                break;
            case REJECTED:
                colorResourceID = R.color.transaction_status_red;
                break;
        }
        // statuses without a color resource yield 0
        return colorResourceID != 0 ? context.getColor(colorResourceID) : 0;
    }


    public static String getSalt(String fileName) {
        String salt_for_hash = null;

        if (PreferenceStore.prefsExist(fileName)) { // reuse a salt already stored for this file
            // The stored salt is read from a private preferences file named by
            // AppUtils.encodeFileName(fileName), under the key "salt_for_hash".
            SharedPreferences sharedPref = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(fileName), Context.MODE_PRIVATE);
            salt_for_hash = sharedPref.getString("salt_for_hash", null);
        }

        // An absent or empty stored salt triggers a new one; this method never writes it back, so
        // the caller must persist it to get the same salt next time.
        if (TextUtils.isEmpty(salt_for_hash)) {
            try {
                SecureRandom random = new SecureRandom();
                // 64 random bytes become 128 hex characters through bytesToHex.
                byte[] bytes = new byte[64];
                random.nextBytes(bytes);
                salt_for_hash = bytesToHex(bytes);
            } catch (Exception e) {
                AppUtils.logMessage("LoginUtil : getSalt()", e.getMessage());
                salt_for_hash = null;
            }

        }

        return salt_for_hash;
    }

    public static String hashPassword(String passwordToHash, String salt) {
        String password = null;
        // The salt bytes are the hex string's own characters, encoded with the platform default
        // charset, not the decoded hex value.
        byte[] sByte = salt.getBytes();

        try {
            // PBKDF2 with HMAC-SHA1, 2000 iterations and a 256-bit key yields 32 bytes, so the
            // result is 64 hex characters; a missing algorithm or a bad key spec is logged and
            // leaves the result null.
            PBEKeySpec pBEKeySpec = new PBEKeySpec(passwordToHash.toCharArray(), sByte, iterationCount, keyLength);
            SecretKeyFactory skf = SecretKeyFactory.getInstance(PBEWITHSHA1);
            byte[] hash = skf.generateSecret(pBEKeySpec).getEncoded();
            password = bytesToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            AppUtils.logMessage("VaultUtils", "hashString() : NoSuchAlgorithmException: " +e.getMessage());
        } catch (InvalidKeySpecException e) {
            AppUtils.logMessage("VaultUtils", "hashString() : InvalidKeySpecException: "+e.getMessage());
        }
        return password;
    }

    /**
     * Changing iterationCount, keyLength or the algorithm changes every derived hash, so hashes
     * stored earlier would no longer match.
     */
    private static final int iterationCount = 2000;
    private static final int keyLength = 256;

    private static final String PBEWITHSHA1 = "PBKDF2WithHmacSHA1";

}
