/*
 * Marketing service backed by a Pulsate manager. initialize has to run first: it registers this
 * object on the default EventBus, installs the session lifecycle callbacks and obtains the manager
 * that the session, sync and display methods then call. Consent lives in shared preference flags
 * for the setting and the prompt permission; startSession copies them from server disclosures, and
 * PromptResultHandler writes them after a successful disclosure update. syncAttributes then pushes
 * the derived enabled state, location updates and first name to the manager, while
 * recordPromptImpression paces the prompt by moving its due date further out on each impression.
 */
package app.marketing.pulsate;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.obvora.external.pulsate.factory.PulsateFactory;
import com.obvora.external.pulsate.listener.IPulsateRequestListener;
import com.obvora.external.pulsate.manager.IPulsateManager;
import com.obvora.internal.eventbus.inbox.PulsateConnectionErrorEvent;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.callbacks.ServiceCallback;
import app.marketing.MarketingService;
import app.marketing.SessionLifecycleCallbacks;
import app.banking.helpers.BankingHelper;
import app.push.FcmUtils;
import app.session.AppSession;

import app.util.EditTextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PulsateMarketingService implements MarketingService {
    /**
     * Stays null until initialize runs; methods calling it before then fail with a
     * NullPointerException.
     */
    public IPulsateManager pulsateManager;

    @Override
    public boolean isMarketingEnabled() {
        // The disabled setting always wins; otherwise either granted flag is enough.
        // syncAttributes repeats this expression, so both must change together.
        return !BankingHelper.isMarketingSettingDisabled() && (BankingHelper.isMarketingSettingGranted() || BankingHelper.isMarketingPromptPermissionGranted());
    }

    @Override
    public void startSession(final String eul)
    {
        // The following steps run right away; the outcome of this request does not change anything
        // later in the method.
        this.pulsateManager.startPulsateSessionForAlias(eul, new IPulsateRequestListener() {
            @Override // com.obvora.external.pulsate.listener.IPulsateRequestListener
            public void onSucess()
            {
            }

            @Override // com.obvora.external.pulsate.listener.IPulsateRequestListener
            public void onError(Throwable throwable) {
            }
        });
        this.pulsateManager.setUserAuthorized(true);
        AppUtils.logMessage("Pulsate:MarketingUtils", "updatePushCampaignSubscriptionStatusFromServer()");
        AppUtils.logMessage("Pulsate:MarketingUtils", "updateMarketingAcceptedFromSessionData()");
        // A disclosure status of "Y" in any letter case stores true, any other status stores
        // false, and a missing disclosure leaves the stored flag untouched.
        Disclosure acceptedDisclosure = FcmUtils.findDisclosure("PUSH_MKT_ACCEPTED");
        if (acceptedDisclosure != null) {
            boolean accepted = "Y".equalsIgnoreCase(acceptedDisclosure.getStatus());
            EditTextUtils.putBoolean(BankingHelper.getPreferences().preferences, "MARKETING_PROMPT_PERMISSION_GRANTED", accepted);
        }
        AppUtils.logMessage("Pulsate:MarketingUtils", "updateMarketingSettingFromSessionData()");
        Disclosure settingDisclosure = FcmUtils.findDisclosure("PUSH_MKT_SETTING");
        if (settingDisclosure != null) {
            boolean settingAccepted = "Y".equalsIgnoreCase(settingDisclosure.getStatus());
            EditTextUtils.putBoolean(BankingHelper.getPreferences().preferences, "MARKETING_SETTING_PERMISSION_GRANTED", settingAccepted);
        }
        // Syncing last lets the manager see the flags just copied from the disclosures.
        syncAttributes(eul);
    }

    @Override
    public void endSession() {
        // After this method the EventBus no longer delivers connection errors here until
        // initialize registers the service again.
        this.pulsateManager.setUserAuthorized(false);
        this.pulsateManager.setInAppNotificationEnabled(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initialize(Application application)
    {
        // Greenrobot EventBus rejects a second registration of the same object, so initialize must
        // not run twice without endSession in between.
        EventBus.getDefault().register(this);
        // Each call adds another set of callbacks to the application.
        application.registerActivityLifecycleCallbacks(new SessionLifecycleCallbacks());
        this.pulsateManager = PulsateFactory.getInstance();
        this.pulsateManager.setNewThreadButtonEnabled(AppUtils.getBooleanResource(R.bool.marketing_chat_enabled));
    }

    @Override
    public boolean shouldShowPrompt() {
        // One timestamp serves both due-date checks below.
        long now = System.currentTimeMillis();
        if (BankingHelper.isMarketingSettingDisabled()) {
            AppUtils.logMessage("PULSATE PERMISSIONS", "isMarketingDisabledInSettings() is not disabled.");
            return false;
        } else if (BankingHelper.isMarketingSettingGranted() || BankingHelper.isMarketingPromptPermissionGranted()) {
            // With consent already given, the prompt is shown only when due and location access is
            // missing.
            AppUtils.logMessage("PULSATE PERMISSIONS", "isMarketingEnabledInSettings() or isPermissionPromptAccepted().");
            if (!BankingHelper.isMarketingPromptDue(now)) {
                return false;
            }
            // From Android 10 (API 29) background location is checked, below that fine location.
            // Example: consent granted, prompt due, API 29, fine location granted but background
            // not, gives true.
            boolean hasLocationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ContextCompat.checkSelfPermission(AppUtils.appContext, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED : ContextCompat.checkSelfPermission(AppUtils.appContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            return !hasLocationPermission;
        } else {
            // No consent recorded and not disabled: only the due date decides.
            AppUtils.logMessage("PULSATE PERMISSIONS", "isUserDecisionNotDue().");
            return BankingHelper.isMarketingPromptDue(now);
        }
    }

    @Override
    public void setMarketingAccepted(boolean setting) {
        // Type 2 makes the handler store the result under the prompt-permission flag once the
        // server accepts it.
        FcmUtils.updateDisclosure("PUSH_MKT_ACCEPTED", setting, new PromptResultHandler(2, setting));
        // Acceptance is stored locally at once, before the server replies; a refusal leaves the
        // existing value.
        if(setting)
        {
            EditTextUtils.putBoolean(BankingHelper.getPreferences().preferences, "MARKETING_PROMPT_ACCEPTED_KEY", true);
        }
    }

    /**
     * Inner class so its reply can call the outer service's recordPromptImpression and
     * syncAttributes. promptType 1 writes the setting flag, 2 the prompt-permission flag, and any
     * other value writes neither.
     */
    public class PromptResultHandler implements ServiceCallback {
        public final boolean accepted;
        public final int promptType;

        public PromptResultHandler(int type, boolean setting)
        {
            this.accepted = setting;
            this.promptType = type;
        }

        @Override // app.callbacks.ServiceCallback
        public void handleServiceResponse(Message message) {
            // Only a message whose arg1 is 2002 updates a flag and counts an impression; null or
            // other codes skip both.
            if (message != null && message.arg1 == 2002) {
                int type = this.promptType;
                if (type == 1) {
                    EditTextUtils.putBoolean(BankingHelper.getPreferences().preferences, "MARKETING_SETTING_PERMISSION_GRANTED", this.accepted);
                } else if (type == 2) {
                    EditTextUtils.putBoolean(BankingHelper.getPreferences().preferences, "MARKETING_PROMPT_PERMISSION_GRANTED", this.accepted);
                }
                recordPromptImpression();
            }
            // Runs after every reply, successful or not, using the current session's user id as
            // the fallback first name.
            syncAttributes(AppSession.getInstance().userId);
        }
    }

    @Override
    public void syncAttributes(final String eul) {
        boolean isEnabled = !BankingHelper.isMarketingSettingDisabled() && (BankingHelper.isMarketingSettingGranted() || BankingHelper.isMarketingPromptPermissionGranted());
        this.pulsateManager.setPushNotificationEnabled(isEnabled);
        // Only fine location is checked here, at any API level, unlike the prompt check.
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(AppUtils.appContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        this.pulsateManager.setLocationUpdatesEnabled(hasLocationPermission && isEnabled);
        if (isEnabled) {
            // The customer container is looked up by its class name; a missing entry gives an
            // empty name.
            FICustomerDataContainer customerData = (FICustomerDataContainer) AppSession.getInstance().dataContainers.get(FICustomerDataContainer.class.getName());
            String name = (customerData != null) ? customerData.getName() : "";
            if (name != null && !name.isEmpty()) {
                // Splits at the first whitespace character into at most two parts; "Ana Maria
                // Lopez" gives "Ana".
                String firstName = name.split("\\s", 2)[0];
                this.pulsateManager.updateFirstName(firstName);
            }
            else {
                // With no customer name, the session identifier passed in becomes the first name.
                this.pulsateManager.updateFirstName(eul);
            }
            // The last name is always sent empty.
            this.pulsateManager.updateLastName("");
            // Forces the manager to sync the values just set.
            this.pulsateManager.forceAttributeSync();
        }
    }

    @Override
    public void setMarketingSettingEnabled(boolean setting) {
        // Type 1 stores the result under the setting flag on success; unlike setMarketingAccepted,
        // nothing is written before the reply.
        FcmUtils.updateDisclosure("PUSH_MKT_SETTING", setting, new PromptResultHandler(1, setting));
    }

    @Override
    public void showLastInAppNotification() {
        // In-app notifications must be on before showing; endSession turns them off again.
        this.pulsateManager.setInAppNotificationEnabled(true);
        this.pulsateManager.showLastInAppNotification();
    }



    /**
     * Delivered on the main thread while this service is registered on the EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPulsateError(PulsateConnectionErrorEvent event) {
        Boolean isConnectedToTheInternet = event.isConnectedToTheInternet;
    }

    @Override
    public void showLastUnauthorizedMessageIfDue() {
        Date currentDate = new Date();
        AppUtils.logMessage("Pulsate:MarketingUtils", "shouldDisplayPendingPushContent() BEGIN - check for LAST_UNATHORIZED_NOTIFICATION_KEY");
        boolean shouldDisplayLastMessage = false;
        // With no stored timestamp the method ends without showing anything.
        if (PreferenceUtils.contains("LAST_UNATHORIZED_NOTIFICATION_KEY")) {
            long lastTimestamp = PreferenceUtils.getLong("LAST_UNATHORIZED_NOTIFICATION_KEY");
            AppUtils.logMessage("Pulsate:MarketingUtils", "last timestamp: " + lastTimestamp);
            // Whole seconds, truncated: a 300,999 ms gap gives 300 and shows the message, while
            // 301,000 ms gives 301 and does not. A timestamp later than now gives a negative
            // value, which also passes.
            long diff = TimeUnit.SECONDS.convert(currentDate.getTime() - lastTimestamp, TimeUnit.MILLISECONDS);
            AppUtils.logMessage("Pulsate:MarketingUtils", "seconds difference: " + diff);
            if (diff <= 300) {
                AppUtils.logMessage("Pulsate:MarketingUtils", "displaying old message");
                AppUtils.logMessage("Pulsate:MarketingUtils", "shouldDisplayPendingPushContent() SUCCEED");
                shouldDisplayLastMessage = true;
            }
            else {
                AppUtils.logMessage("Pulsate:MarketingUtils", "shouldDisplayPendingPushContent() FAIL");
                shouldDisplayLastMessage = false;
            }
        }
        else {
            AppUtils.logMessage("Pulsate:MarketingUtils", "shouldDisplayPendingPushContent() FAIL");
            shouldDisplayLastMessage = false;
        }

        if (shouldDisplayLastMessage)
        {
            this.pulsateManager.showLastUnauthorizedMessage();
            // Removing the key after showing makes each stored message display at most once.
            PreferenceUtils.removePref("LAST_UNATHORIZED_NOTIFICATION_KEY");
        }
    }

    @Override
    public void showFeed() {
        // The analytics environment is set before the page view is tracked.
        SessionTracker.setEnvironment(8);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_PUSH_MARKETING_FEED);
        this.pulsateManager.showFeed();
    }

    @Override
    public void markOsPromptSeen() {
        // Writes only the local flag; nothing is sent to the manager.
        EditTextUtils.putBoolean(BankingHelper.getPreferences().preferences, "OS_PROMPT_SEEN_KEY", true);
    }

    @Override
    public void recordPromptImpression() {
        // each impression pushes the next prompt further out: 3 days, 2 months, 6 months, then never
        int impressionCount = BankingHelper.getPreferences().preferences.getInt("MARKETING_PROMPT_IMPRESSION_COUNT_KEY", 0) + 1;
        if (impressionCount == 1) {
            // 259,200,000 ms is 3 × 86,400,000 ms, three days from now.
            BankingHelper.setMarketingPromptDueDate(System.currentTimeMillis() + 259200000);
        }
        else if (impressionCount == 2) {
            Date currentTime = new Date();
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(currentTime);
            // Calendar month arithmetic clamps to the month's end, so 31 December plus two months
            // gives the last day of February.
            gregorianCalendar.add(Calendar.MONTH, 2);
            BankingHelper.setMarketingPromptDueDate(gregorianCalendar.getTime().getTime());
        }
        else if (impressionCount == 3) {
            Date currentTime = new Date();
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(currentTime);
            gregorianCalendar.add(Calendar.MONTH, 6);
            BankingHelper.setMarketingPromptDueDate(gregorianCalendar.getTime().getTime());
        }
        else {
            // Fourth and later impressions all set the largest long value.
            BankingHelper.setMarketingPromptDueDate(Long.MAX_VALUE);
        }

        SharedPreferences.Editor editor = BankingHelper.getPreferences().preferences.edit();

        // Stored after the due date is set, starting from a default of 0, so the first impression
        // counts as 1; commit writes synchronously.
        editor.putInt("MARKETING_PROMPT_IMPRESSION_COUNT_KEY", impressionCount);
        editor.commit();
    }
}
