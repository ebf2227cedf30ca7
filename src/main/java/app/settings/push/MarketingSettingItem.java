/*
 * Adapts the marketing push preference to a settings toggle. Construction syncs the service's
 * attributes for the session user and loads the title. isEnabled reports the stored flag, and each
 * toggle change stores the new value and logs an analytics event. Switching it on also marks the
 * OS prompt as seen and asks the fragment for fine location permission.
 */
package app.settings.push;

import android.Manifest;
import android.content.res.Resources;
import android.widget.CompoundButton;

import com.banking.bankinglibrary.R;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.marketing.MarketingService;
import app.p2p.ui.SessionFragment;
import app.push.FcmUtils;
import app.session.AppSession;

public class MarketingSettingItem implements SettingItem {

    /**
     * Created from the application context when the item is built, so it exists before the
     * constructor syncs it.
     */
    public final MarketingService preferences = FcmUtils.getProcessStrategy(AppUtils.appContext);
    public final String title;
    public final SessionFragment activity;

    public MarketingSettingItem(SessionFragment activity) {
        this.preferences.syncAttributes(AppSession.getInstance().userId);

        Resources resources = AppUtils.appContext.getResources();
        this.title = resources.getString(R.string.marketing_setting_enabled_title);

        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isEnabled() {
        return preferences.isMarketingEnabled();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved before tracking and the permission request, so isEnabled already
        // reflects the change.
        preferences.setMarketingSettingEnabled(isChecked);

        if (isChecked) {
            SessionTracker.trackEvents(AnalyticsEvent.PUSH_SETTING_ACCEPTED);
            preferences.markOsPromptSeen();

            PermissionHelper.requestFragmentPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, 2000);
        } else {
            SessionTracker.trackEvents(AnalyticsEvent.PUSH_SETTING_DECLINED);
        }
    }
}
