package app.push;

import app.sso.BankingUtils;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMitigationOptionsEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserStatusEnum;
import com.banking.bankinglibrary.model.request.beans.ESignDisclosureInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.core.app.NotificationManagerCompat;

import com.android.volley.RequestQueue;

import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.marketing.MarketingService;
import app.marketing.pulsate.NoOpMarketingService;
import app.marketing.pulsate.PulsateMarketingService;
import app.network.client.PinnedConnectionFactory;
import app.banking.core.p2p.ContactEntryMapper;
import app.mais.destinations.NsCoordinator;
import app.mais.destinations.DestinationUpdateProcessor;
import app.session.AppSession;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers for FCM token tracking, push notification setup, marketing disclosures and P2P contacts.
 */
public class FcmUtils {

    /* variables */

    // marketing service for this process
    public static MarketingService processStrategy;

    // request queue for pinned connections
    public static RequestQueue pinnedClient;

    /* static implementations */

    /**
     * Return the marketing service for this process, creating it on first use.
     *
     * @param context -- current context.
     * @return MarketingService -- Pulsate service in the main process when marketing is enabled, else a no-op service.
     */
    public static MarketingService getProcessStrategy(Context context) {
        // Created once and cached for the process. Later changes to the marketing setting or
        // tinEnabled do not swap the service until processStrategy is reset.
        if (null == processStrategy) {
        	processStrategy = isMainProcess(context) && AppUtils.isMarketingNotificationsEnabled() && !AppSession.getInstance().tinEnabled ? new PulsateMarketingService() : new NoOpMarketingService();
        }
        return processStrategy;
    }

    /**
     * Determines if this is the main process of the application.
     *
     * @param context -- provided entry context.
     * @return boolean -- true, if this is run as the main process.
     */
    private static boolean isMainProcess(Context context) {
        boolean result = false;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            // If package info is unavailable, this counts as not the main process.
            return result; // package info not available
        }
        String mainProcess = packageInfo.applicationInfo.processName;
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // getRunningAppProcesses may return null. processName then stays null and the equals check
        // below gives false.
        List<ActivityManager.RunningAppProcessInfo> aps = manager.getRunningAppProcesses();
        if (null != aps) {
            for (ActivityManager.RunningAppProcessInfo processInfo : aps) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
        }
        result = mainProcess.equals(processName);
        return result;
    }

    /**
     * Return the request queue with pinned connections, creating it on first use.
     */
    public static RequestQueue getPinnedClient(Context context) {
        // A null context never creates a client. It returns the existing one, or null.
        if (null != context && null == pinnedClient) {
            pinnedClient = BankingUtils.newVolleyQueue(context, new PinnedConnectionFactory(context.getResources().getStringArray(R.array.pins)));
        }
        return pinnedClient;
    }

    /**
     * Get the OS tracked token timestamp from the application shared preferences.
     *
     * @return long - stored timestamp, or 0 when none is stored.
     */
    public static long getSyncTimestamp(Context context) {
        long result = 0;
        if (null != context) {
            // These preferences are app-wide, named after the package, so this timestamp is shared
            // by all users on the device.
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            if (null != prefs && prefs.contains("KEY_PN_SYNC_TIMESTAMP")) {
                result = prefs.getLong("KEY_PN_SYNC_TIMESTAMP", 0);
            }
        }
        return result;
    }

    /**
     * Store the OS token change timestamp in the application shared preferences.
     *
     * @param context   - current context.
     * @param timestamp - time of the OS token change.
     */
    public static void saveOsTokenTimestamp(Context context, long timestamp) {
        if (null != context) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            if (null != prefs) {
                AppUtils.logMessage("FCMUtils", "OS declared FCM token change. Tracking OS FCM token update.");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("KEY_PN_SYNC_TIMESTAMP", timestamp);
                // apply writes asynchronously, while the in-memory value is visible at once.
                editor.apply();
            }
        }
    }

    /**
     * Returns the preference store of the current user, if a user is known.
     *
     * @return PreferenceStore - the user's store, else null.
     */
    public static PreferenceStore getUserPrefs() {
        String prefsName = PreferenceUtils.getHashedUsername();
        if (!TextUtils.isEmpty(prefsName)) {
            return new PreferenceStore(prefsName);
        }
        return null;
    }

    /**
     * Save the timestamp of the user's last FCM token update.
     *
     * @param updatedTimestamp - token update timestamp.
     * @return boolean - true, if a user store was available.
     */
    public static boolean saveTokenUpdatedTime(long updatedTimestamp) {
        boolean result = false;
        PreferenceStore prefs = getUserPrefs();
        if (null != prefs) {
            AppUtils.logMessage("FCMUtils", "Setting user FCM token tracking data.");
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putLong("KEY_FCM_UPDATED", updatedTimestamp);
            // commit's return value is ignored. The result is true whenever a user store exists.
            editor.commit();
            result = true;
        }
        return result;
    }

    /**
     * Set the user's NS destination ID OS FCM tracked value.
     *
     * @param destination - user NS PUSH_NOTIFICATION destination ID.
     * @return boolean - true, if destination tracking data successfully saved.
     */
    public static boolean setDestinationId(String destination) {
        boolean result = false;
        PreferenceStore prefs = getUserPrefs();
        if (null != prefs) {
            prefs.prefs.edit().putString("KEY_FCM_DEST_ID", destination).apply();
            result = true;
        }
        return result;
    }

    /**
     * Confirm the user's destination tracking data isn't exactly known.
     *
     * @return boolean - True if a destination entry is stored but still holds the unset value.
     */
    public static boolean hasUninitializedToken() {
        boolean result = false;
        PreferenceStore prefs = getUserPrefs();
        if (null != prefs) {
            // An absent key gives false here, even though getDestinationId reports ID_NOT_SET in
            // that case. Only a stored entry that is empty or holds ID_NOT_SET in any case counts
            // as uninitialized.
            result = prefs.prefs.contains("KEY_FCM_DEST_ID") && "ID_NOT_SET".equalsIgnoreCase(getDestinationId());
        }
        return result;
    }

    /**
     * Confirm the user has an active NS GCM destination alert ID.
     *
     * @return boolean - True if the user has an existing GCM ID within NS.
     */
    public static boolean hasGcmToken() {
        // No user store gives "", and a stored null gives null. Both count as having no GCM token.
        return !TextUtils.isEmpty(getUserAlertId());
    }

    /**
     * Confirm the user has an active NS FCM destination alert ID.
     *
     * @return boolean - True if the user has an existing FCM ID within NS.
     */
    public static boolean hasFcmToken() {
        // Also false when there is no user store or the stored value is empty, because
        // getDestinationId maps those to ID_NOT_SET.
        return !"ID_NOT_SET".equals(getDestinationId());
    }

    /**
     * Retrieve the user's stored GCM alert ID.
     *
     * @return String - stored alert ID, else an empty string.
     */
    public static String getUserAlertId() {
        PreferenceStore prefs = getUserPrefs();
        return null != prefs && prefs.prefs.contains("KEY_USER_ALERT_ID") ? prefs.prefs.getString("KEY_USER_ALERT_ID", null) : "";
    }

    /**
     * Remove the user's push notification token tracking data.
     *
     * @return boolean - true, if clear completed.
     */
    public static boolean clearTokenTracking() {
        boolean result = false;
        PreferenceStore prefs = getUserPrefs();
        if (null != prefs) {
            prefs.remove("KEY_FCM_UPDATED");
            prefs.remove("KEY_FCM_DEST_ID");
            prefs.remove("KEY_FCM_DESTINATION_NEW");
            AppUtils.logMessage("FCMUtils", "Removed user push notification token tracking data.");
            result = true;
        }
        return result;
    }
    
    /**
     * Save the destination ID and updated timestamp for the user and mark whether the destination is new.
     *
     * @param destination      - NS destination ID.
     * @param updatedTimestamp - OS provided timestamp for tracking token changes.
     * @param newDestination - whether the NS destination is new.
     * @return boolean - true, if tracking data successfully saved.
     */
    public static boolean trackDestinationNew(String destination, long updatedTimestamp, boolean newDestination) {
        boolean result = false;
        // ID_NOT_SET is never tracked as a destination, and nothing is saved while push is
        // disabled.
        if (AppUtils.isPushEnabled() && !"ID_NOT_SET".equals(destination)) {
            // Short-circuit: the destination is written only after the timestamp was saved. Both
            // writes go to the same user store.
            if (saveTokenUpdatedTime(updatedTimestamp) && setDestinationId(destination)) {
                result = true;

                // Set if the destination is new
                PreferenceStore prefs = getUserPrefs();
                if (null != prefs) {
                    AppUtils.logMessage("FCMUtils", "Marking user NS destination as new: " + newDestination);
                    prefs.prefs.edit().putBoolean("KEY_FCM_DESTINATION_NEW", newDestination).apply();
                }
            }
        }
        return result;
    }

    /**
     * Confirm the user's token tracking timestamp matches the OS tracked token timestamp.
     *
     * @return boolean - true, if the OS timestamp is set and equals the user's tracked one.
     */
    public static boolean isTokenInSync() {
        long osTokenTimestamp = getSyncTimestamp(AppUtils.appContext);
        PreferenceStore prefs = getUserPrefs();
        return 0 != osTokenTimestamp && null != prefs && prefs.prefs.contains("KEY_FCM_UPDATED")
                && osTokenTimestamp == prefs.prefs.getLong("KEY_FCM_UPDATED", 0);
    }

    /**
     * Retrieve the user's tracked NS destination ID.
     *
     * @return String - stored destination ID, else ID_NOT_SET.
     */
    public static String getDestinationId() {
        String result = "ID_NOT_SET";
        PreferenceStore prefs = getUserPrefs();
        if (null != prefs && prefs.prefs.contains("KEY_FCM_DEST_ID")) {
            // A stored empty string is reported as ID_NOT_SET, just like a missing entry.
            result = prefs.prefs.getString("KEY_FCM_DEST_ID", null);
            if (TextUtils.isEmpty(result)) {
                result = "ID_NOT_SET";
            }
        }
        return result;
    }

    /**
     * Load the bitmap of the user's contact photo.
     *
     * @param context   - user's appContext.
     * @param photoPath - path to where contact image is located.
     * @return Bitmap   - user's contact photo if they have one, else NULL.
     */
    public static Bitmap loadContactPhoto(Context context, String photoPath) {
        Uri imageUri = Uri.parse(photoPath);
        // photoPath must be a non-null content URI. Uri.parse throws on null.
        Cursor cursor = context.getContentResolver().query(imageUri, new String[]{Contacts.Photo.PHOTO}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return of the decoded
            // bitmap.
            cursor.close();
        }
        return null;
    }

    /**
     * Scale the bitmap so that it fits within the given size.
     *
     * @param realImage    - resource image bitmap to resize.
     * @param maxImageSize - largest supported dimension (width or height).
     * @param filter       - filter to apply to resizing image bitmap -- true to filter image.
     * @return Bitmap - scaled resource image.
     */
    public static Bitmap scaleBitmap(Bitmap realImage, float maxImageSize, boolean filter) {
        Bitmap result = realImage;
        if (null != realImage) {
            // The same ratio is used on both sides, so the aspect ratio is kept. Example: 400x200
            // with max 100 gives ratio 0.25 and 100x50. Smaller images are enlarged: 50x25 with
            // max 100 gives ratio 2 and 100x50.
            float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
            int width = Math.round(ratio * realImage.getWidth());
            int height = Math.round(ratio * realImage.getHeight());
            result = Bitmap.createScaledBitmap(realImage, width, height, filter);
        }
        return result;
    }

    /**
     * Case-insensitive check whether the first value contains the second.
     *
     * @param existingCustomerPhone - data being searched.
     * @param searchData - data being searched for.
     * @return boolean - true, if both are non-empty and the first contains the second.
     */
    @SuppressLint("DefaultLocale")
    public static boolean containsIgnoreCase(String existingCustomerPhone, String searchData) {
        // toLowerCase uses the default locale, hence the lint suppression.
        return !TextUtils.isEmpty(existingCustomerPhone) && !TextUtils.isEmpty(searchData)
                && existingCustomerPhone.toLowerCase().contains(searchData.toLowerCase());
    }

    /**
     * Case-insensitive equality check.
     *
     * @param first - first value.
     * @param second - second value.
     * @return boolean - true, if both are non-null and equal ignoring case.
     */
    @SuppressLint("DefaultLocale")
    public static boolean equalsIgnoreCase(String first, String second) {
        return null != first && null != second && first.equalsIgnoreCase(second);
    }

    /**
     * Retrieve a token of one of the user's contacts.
     *
     * @param customerId - contact key.
     * @param contactToken - token key.
     * @return P2PToken - matching token, else null.
     */
    public static P2PToken getContactToken(String customerId, String contactToken) {
        P2PToken result = null;
        AppSession appSession = AppSession.getInstance();
        BaseDataContainer dataContainer = appSession.dataContainers.get(P2PContactsDataContainer.class.getName());
        if (null != dataContainer) {
            P2PContactsDataContainer dataContainerCast = (P2PContactsDataContainer) dataContainer;
            P2PContactDataContainer contact = dataContainerCast.getContact(customerId);
            if (null != contact) {
                result = contact.getContactToken(contactToken);
            }
        }
        return result;
    }

    /**
     * Retrieve a particular contact.
     *
     * @param customerId - primary contact query key.
     * @return P2PContactDataContainer - matching contact, else null.
     */
    public static P2PContactDataContainer getContact(String customerId) {
        P2PContactDataContainer result = null;
        AppSession appSession = AppSession.getInstance();
        BaseDataContainer dataContainer = appSession.dataContainers.get(P2PContactsDataContainer.class.getName());
        if (null != dataContainer) {
            P2PContactsDataContainer dataContainerCast = (P2PContactsDataContainer) dataContainer;
            result = dataContainerCast.getContact(customerId);
        }
        return result;
    }

    /**
     * Retrieve the active contact limit for a token type.
     *
     * @param tokenType - return value will represent this token type's limit.
     * @return int - integer value of the specified type's limit.
     */
    public static int getContactLimit(P2PContactTokenTypeEnum tokenType) {
        int result = 0;
        P2PFIDataContainer fiContainer;
        AppSession appSession = AppSession.getInstance();
        BaseDataContainer dataContainer = appSession.dataContainers.get(P2PFIDataContainer.class.getName());
        if (null != dataContainer) {
            fiContainer = (P2PFIDataContainer) dataContainer;
            // ordinal 0 is the phone token type, ordinal 1 the email token type
            switch (tokenType.ordinal()) {
                case 1:
                    result = fiContainer.getActiveEmailLimit();
                    break;
                case 0:
                    result = fiContainer.getActivePhoneContactLimit();
                    break;
                default:
                    // do nothing
            }
        }
        return result;
    }

    /**
     * Determine if the user is On Hold with a mobile mitigation option.
     *
     * @return boolean - true, if this is an On Hold user with a mobile mitigation path.
     */
    public static boolean hasMobileMitigation(P2PUserDataContainer userData) {
        boolean result = false;
        if (null != userData && P2PUserStatusEnum.ON_HOLD == userData.getStatus()) {
            List<P2PMitigationOptionsEnum> mitigationOptions = userData.getMitigationOptions();
            if (null != mitigationOptions && !mitigationOptions.isEmpty()) {
                // The loop stops at the first MOBILE option.
                for (Iterator<P2PMitigationOptionsEnum> itr = mitigationOptions.iterator(); !result && itr.hasNext(); ) {
                    P2PMitigationOptionsEnum mitigationOptionsEnum = itr.next();
                    if (P2PMitigationOptionsEnum.MOBILE == mitigationOptionsEnum) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Schedule an update of the user's NS push destination.
     *
     * @param targetDestId - existing GCM/FCM token.
     * @param targetToken - current FCM token.
     * @param updatedTimeStamp - targetToken creation timestamp.
     */
    public static void updateFcmToken(final String targetDestId, final String targetToken, final long updatedTimeStamp) {
        NsCoordinator.getInstance().scheduleUpdate(targetToken, updatedTimeStamp, targetDestId);
    }

    /**
     * Start converting the user's GCM destination to the FCM token.
     *
     * @param targetDestId    - existing GCM alert ID.
     * @param targetToken     - current FCM token.
     * @param newTimeStamp    - targetToken creation timestamp.
     */
    public static void convertGcmToken(final String targetDestId, final String targetToken, final long newTimeStamp) {
        NsCoordinator coordinator = NsCoordinator.getInstance();
        DestinationUpdateProcessor conversionTask = new DestinationUpdateProcessor(targetDestId, targetToken, newTimeStamp, coordinator);
        // An earlier CONVERT result is removed before the conversion task is handed to the
        // executor.
        coordinator.results.remove(NsCoordinator.EventType.CONVERT);
        coordinator.executor.execute(conversionTask);
    }

    /**
     * Find the customer's disclosure of the given type.
     *
     * @param targetGuid - disclosure type.
     * @return Disclosure - matching disclosure, else null.
     */
    public static Disclosure findDisclosure(final String targetGuid) {
        Disclosure result = null;
        FICustomerDataContainer fiCustData;
        AppSession appSession = AppSession.getInstance();
        BaseDataContainer dataContainer = appSession.dataContainers.get(FICustomerDataContainer.class.getName());
        if (null != dataContainer) {
            fiCustData = (FICustomerDataContainer) dataContainer;
            List<Disclosure> disclosures = fiCustData.getDisclosures();
            String message;
            if (null != disclosures && !disclosures.isEmpty()) {
                // The first disclosure whose type matches ignoring case wins. targetGuid must be
                // non-null.
                for (Iterator<Disclosure> disclosuresIterator = disclosures.iterator(); null == result && disclosuresIterator.hasNext(); ) {
                    Disclosure nextDisclosure = disclosuresIterator.next();
                    if (targetGuid.equalsIgnoreCase(nextDisclosure.getType())) {
                        message = "Marketing Disclosure present for GUID: " + targetGuid + " = " + nextDisclosure;
                        AppUtils.logMessage("Pulsate:MarketingUtils", message);
                        result = nextDisclosure;
                    }
                }
            }
        }
        if (null == result) {
            AppUtils.logMessage("Pulsate:MarketingUtils", "No disclosure found for GUID: " + targetGuid);
        }
        return result;
    }

    /**
     * Send the user's acceptance state for a disclosure to the server.
     *
     * @param disclosureGUID - disclosure type to update.
     * @param input - whether the disclosure is accepted.
     * @param callback - listener for the request.
     */
    public static void updateDisclosure(final String disclosureGUID, final boolean input, final ServiceCallback callback) {
        final String message = "Updating the disclosure information for PULS_MARKETING with " + input;
        AppUtils.logMessage("Pulsate:MarketingUtils", message);
        final String customerId = AppSession.getInstance().userId;

        ESignDisclosureInfoObj base = new ESignDisclosureInfoObj();

        base.setFIID(AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid)));

        base.setDisclosureType(disclosureGUID);
        base.setFICustomerId(customerId);
        Calendar newCal = Calendar.getInstance();
        Date currDate = newCal.getTime();
        // This uses the device's default time zone. The dashes are then replaced, so the sent date
        // has the form yyyy/MM/dd.
        SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd");
        String upDate = sdfFormat.format(currDate);
        upDate = upDate.replace("-", "/");
        base.setUpdatedDate(upDate);
        base.setAccepted(input);

        Disclosure existingDisclosure = findDisclosure(disclosureGUID);
        base.setExistingDisclosure(null != existingDisclosure);

        SessionTimeoutManager.getInstance().resetElapsed();
        SessionTimeoutManager.getInstance().restartTimer();
        // The request object and callback are registered in the session under the request ID
        // before the service starts. NetworkService receives only that ID as an extra.
        AppSession.getInstance().activeIndex = base.getRequestType();
        AppSession.getInstance().baseInfoObjects.put(base.getRequestId(), base);
        AppSession.getInstance().setNetworkListener(base.getRequestId(), callback);
        Intent netServiceIntent = new Intent(AppUtils.appContext, NetworkService.class);
        netServiceIntent.putExtra("requestId", base.getRequestId());
        AppUtils.appContext.startService(netServiceIntent);
        AppUtils.logMessage("Pulsate:MarketingUtils", "Disclosure update send");
    }

    /**
     * Build a PopMoney contact entry from a contact and one of its tokens.
     *
     * @param contactData - source contact.
     * @param toSend      - token to use; the contact's best token when null.
     * @return P2PContactEntry - the built entry.
     */
    public static P2PContactEntry buildContactEntry(P2PContactDataContainer contactData, final P2PToken toSend) {
        P2PContactEntry result = new P2PContactEntry();

        result.setId(contactData.getId());
        result.setFirstName(contactData.getFirstName());
        result.setLastName(contactData.getLastName());
        // A null toSend falls back to the contact's best token. The token is dereferenced right
        // away, so one of the two must be non-null.
        P2PToken contactToken = null != toSend ? toSend : contactData.getBestToken();
        result.setContactTokenId(contactToken.getId());
        String normalizedContact = normalizeContactInfo(contactToken.getContactInfo(), contactToken.getTokenType());
        result.setContactTokenInfo(normalizedContact);
        result.setType(contactToken.getTokenType());
        // associate the source token with the entry
        result.setTokenReference(contactToken);
        // set the category
        result.setCategory(P2PContactCategoryEnum.POPMONEY_CONTACT);

        return result;
    }

    /**
     * Pass the entry through the mapper when both are present.
     *
     * @param entry  - contact entry.
     * @param mapper - mapper to apply.
     * @return P2PContactEntry - mapped entry, else the given entry.
     */
    public static P2PContactEntry mapContactEntry(P2PContactEntry entry, ContactEntryMapper mapper) {
        return null != mapper && null != entry ? mapper.map(entry) : entry;
    }

    /**
     * Returns the first word of the given text, if available.
     *
     * @param userFullname - contains series of words separated by spaces.
     * @return String - first word of the given value; the whole value if it has no space after the first character; null if empty or null.
     */
    public static String firstWord(String userFullname) {
        String result;
        if (!TextUtils.isEmpty(userFullname)) {
            int firstSpace = userFullname.indexOf(' ');
            // Both no space (-1) and a leading space (0) return the whole string. Example: "Ann
            // Lee" gives "Ann", and " Ann" stays " Ann".
            if (0 >= firstSpace) {
                result = userFullname;
            } else {
                result = userFullname.substring(0, firstSpace);
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns everything after the first space of the given text.
     *
     * @param userFullname - contains series of words separated by spaces.
     * @return String - everything after the first word; empty if there is no space; null if empty or null.
     */
    public static String afterFirstWord(String userFullname) {
        String result;
        if (!TextUtils.isEmpty(userFullname)) {
            int firstSpace = userFullname.indexOf(' ');
            // Only -1 means no space, so a leading space splits. Examples: "Ann Lee" gives "Lee",
            // " Ann" gives "Ann", "Ann " gives "".
            if (0 > firstSpace) {
                result = "";
            } else {
                result = userFullname.substring(firstSpace + 1, userFullname.length());
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Normalize the phone to a single US format.
     *
     * @param tokenEntry - number to display.
     * @return String - digits without separators and without a leading 1 on numbers longer than 10 digits; UNKNOWN if empty.
     */
    public static String normalizePhone(String tokenEntry) {
        String result;
        if (TextUtils.isEmpty(tokenEntry)) {
            result = "UNKNOWN";
        } else {
            result = PhoneNumberUtils.stripSeparators(tokenEntry);
            final int shortNum = 10;
            // Only numbers longer than 10 digits that start with 1 are trimmed, and the last 10
            // characters are kept. Example: "1-555-123-4567" becomes "15551234567" and then
            // "5551234567".
            if (shortNum < result.length() && result.startsWith("1")) {
                result = result.substring((result.length() - shortNum));
            }
        }
        return result;
    }

    /**
     * Normalize contact token information for display.
     *
     * @param tokenInfo  - user's token data requiring cleanup.
     * @param tokenType - data type.
     * @return String - normalized contact token information.
     */
    public static String normalizeContactInfo(String tokenInfo, P2PContactTokenTypeEnum tokenType) {
        String result = tokenInfo;
        if (P2PContactTokenTypeEnum.PHONE_TOKEN == tokenType) {
            // remove non-digits from beginning of string
            while (!TextUtils.isEmpty(result) && !Character.isDigit((result.charAt(0)))) {
                result = result.substring(1);
            }
            result = AppUtils.formatPhoneNumber(result);
        }
        return result;
    }

    /**
     * Run the token registration routine for a new FCM token.
     *
     * @param context      - current appContext.
     * @param timestamp    - OS timestamp for when the token changed.
     * @param requestAlias - current FCM token.
     */
    public static void registerToken(Context context, long timestamp, String requestAlias) {
        AppUtils.logMessage("FCMUtils", "Beginning new FCM token registration process.");

        // Saved before branching, so a later TokenSyncListener pass finds a nonzero OS timestamp.
        FcmUtils.saveOsTokenTimestamp(context, timestamp);
        String activeToken = AppUtils.languageChanged ? AppUtils.getStringResource(R.string.demo_user_push_destination) : requestAlias;

        if (FcmUtils.hasGcmToken()) {
            AppUtils.logMessage("FCMUtils", "User has existing GCM token setup. Begin conversion to FCM token.");
            FcmUtils.convertGcmToken(FcmUtils.getUserAlertId(), activeToken, timestamp);
        } else if (FcmUtils.hasFcmToken()) {
            AppUtils.logMessage("FCMUtils", "User has existing FCM token setup. Begin update to new FCM token.");
            FcmUtils.updateFcmToken(FcmUtils.getDestinationId(), activeToken, timestamp);
        } else {
            AppUtils.logMessage("FCMUtils", "User has no token setup. Begin new FCM token enablement in NS.");
            // With no token tracked, a token fetch is started with a listener that ignores the
            // result. The update is scheduled with ID_NOT_SET as the destination.
            FcmUtils.registerFcmToken(context, NoOpListener.INSTANCE);
            FcmUtils.updateFcmToken("ID_NOT_SET", activeToken, timestamp);
        }

        // remove GCM tracking data
        if (null != context) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // The global GCM keys are removed only when KEY_ALERT_ID is present. KEY_ALERT_VERSION
            // alone is left in place.
            if (null != prefs && prefs.contains("KEY_ALERT_ID")) {
                AppUtils.logMessage("FCMUtils", "Removing unneeded global GCM tracking data.");
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("KEY_ALERT_VERSION");
                editor.remove("KEY_ALERT_ID");
                editor.apply();
            }
        }
    }

    /**
     * Fetch the FCM token when push is enabled and no token is known yet.
     *
     * @param context - the appContext for the current runtime environment.
     * @param listener - additional completion listener.
     */
    public static void registerFcmToken(Context context, OnCompleteListener<String> listener) {
        if (AppUtils.isPushEnabled()) {
            // set up the notification channel
            createNotificationChannel(context);

            // only fetch the token when none is known yet
            if (TextUtils.isEmpty(NsCoordinator.getRegistrationId())) {
                // begin loading the FCM token
                FirebaseMessaging messaging;
                // getInstance is called while holding the FirebaseMessaging class lock.
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance();
                }
                // Both TokenSyncListener and the given listener are attached to the same fetch
                // result.
                messaging.getToken()
                        .addOnCompleteListener(TokenSyncListener.instance)
                        .addOnCompleteListener(listener);
            }
        }
    }

    /**
     * Create the push notification channel.
     */
    public static void createNotificationChannel(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        try {
            String channelId = AppUtils.getStringResource(R.string.notification_channel_id);
            String channelName = AppUtils.getStringResource(R.string.push_notification_channel_name);
            String channelInfo = AppUtils.getStringResource(R.string.push_notification_channel_description);
            int channelImportance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            channel.setDescription(channelInfo);
            // Register the channel
            notificationManager.createNotificationChannel(channel);
        } catch (Throwable e) {
            // Any Throwable is logged and swallowed so that token registration continues. This
            // includes errors on platforms without notification channels.
            AppUtils.logMessage("FCMUtils", "Failed setting up notification channel: " + e.getMessage());
        }
    }

    /**
     * Re-run the token registration for a known FCM token that has no OS provided timestamp.
     *
     * @return boolean - true, if the registration was started.
     */
    public static boolean fixUpToken() {
        boolean result = false;
        if (AppUtils.isPushEnabled() && null != AppUtils.appContext) {
            Context trackedContext = AppUtils.appContext;
            long osToken = getSyncTimestamp(trackedContext);
            // When called from TokenSyncListener the stored timestamp is 0, so the current time is
            // used. registerToken then stores it as the OS timestamp.
            long timeStamp = 0 != osToken ? osToken : System.currentTimeMillis();
            String activeToken = NsCoordinator.getRegistrationId();
            // With no registration ID known, nothing is registered and false is returned.
            if (!TextUtils.isEmpty(activeToken)) {
                registerToken(trackedContext, timeStamp, activeToken);
                result = true;
            }
        }
        return result;
    }
}
