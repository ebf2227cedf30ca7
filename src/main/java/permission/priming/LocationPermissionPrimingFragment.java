/*
 * Shows a full-screen priming screen that asks for fine location and, from Android Q on,
 * background location as a second step, then reports the PERMISSION_PRIMING step as HANDLED to the
 * host activity. onActivityCreated colours the views, attaches the four button listeners and picks
 * which step layout to show. The grant listeners request permissions through PermissionHelper with
 * request codes 2000 (fine) and 2001 (background). onRequestPermissionsResult turns the results
 * into either the background step or completePriming. onCreate must set marketingSettings before
 * any listener runs, and onCreate and onDestroyView set and restore the activity theme and loading
 * state as a pair.
 */
package permission.priming;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.auth.flow.FlowStep;
import app.banking.helpers2.PermissionHelper;
import app.callbacks.PaymentListener;
import app.callbacks.ScreenListener;
import app.marketing.MarketingService;
import app.p2p.ui.SessionFragment;
import app.push.FcmUtils;
import app.session.AppSession;
import app.sso.BankingUtils;

@SuppressWarnings({"UnusedDeclaration", "PMD.TooManyMethods"})
public class LocationPermissionPrimingFragment extends SessionFragment {

    // Set in onCreate from FcmUtils.getProcessStrategy; every listener, requestLocationPermissions
    // and completePriming dereference it, so it must be set before the view is shown.
    public MarketingService marketingSettings;
    // The foreground and background step containers; onActivityCreated and showBackgroundDetails
    // make one VISIBLE and the other GONE.
    public LinearLayout foregroundDetailsLayout;
    public LinearLayout backgroundDetailsLayout;
    public ImageView foregroundPermissionImage;
    public ImageView backgroundPermissionImage;

    // Requests fine location with code 2000. When the helper returns true, on Q and later it goes
    // straight on to background location with code 2001 and completes only if that call also
    // returns true; below Q it completes at once. The OS results for codes 2000 and 2001 are
    // handled in onRequestPermissionsResult.
    public static void requestLocationPermissions(LocationPermissionPrimingFragment fragment) {
        // markOsPromptSeen is called before each OS request, so on Q and later it runs twice in
        // one pass.
        fragment.marketingSettings.markOsPromptSeen();
        if (PermissionHelper.requestFragmentPermission(fragment, Manifest.permission.ACCESS_FINE_LOCATION, 2000)) {

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fragment.marketingSettings.markOsPromptSeen();
                if (PermissionHelper.requestFragmentPermission(fragment, Manifest.permission.ACCESS_BACKGROUND_LOCATION, 2001)) {
                    fragment.completePriming();
                }
            } else {
                fragment.completePriming();
            }
        }
    }

    // Syncs marketing attributes for the current session user, then tells a PaymentListener host
    // that priming is handled; with any other host only the sync happens.
    public final void completePriming() {
        marketingSettings.syncAttributes(AppSession.getInstance().userId);
        if (getActivity() instanceof PaymentListener) {
            ((PaymentListener) getActivity()).onPaymentResult(FlowStep.FlowStepType.PERMISSION_PRIMING,
                    FlowStep.StepStatus.HANDLED);
        }
    }

    // The cast needs the image's drawable to be an AnimationDrawable, which onActivityCreated
    // sets, so this must run after onActivityCreated.
    public final void showBackgroundDetails() {
        foregroundDetailsLayout.setVisibility(View.GONE);
        backgroundDetailsLayout.setVisibility(View.VISIBLE);
        final AnimationDrawable backgroundAnimation = (AnimationDrawable) backgroundPermissionImage
                .getDrawable();
        backgroundAnimation.start();
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back finishes priming and returns true so the key is consumed here; every other key goes
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            completePriming();
            return true;
        } else {
            return super.handleKeyEvent(keyCode, keyEvent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayout subscribeContent = findViewSafe(R.id.permission_priming_content);
        subscribeContent.setBackgroundColor(BankingUtils.getPrimaryColor());

        TextView promptTitle = findViewSafe(R.id.locations_prompt_title);
        promptTitle.setTextColor(BankingUtils.getPrimaryTextColor());

        // These fields are assigned here and later read by showBackgroundDetails.
        foregroundDetailsLayout = findViewSafe(R.id.foreground_location_details_layout);
        backgroundDetailsLayout = findViewSafe(R.id.background_location_details_layout);

        foregroundPermissionImage = findViewSafe(R.id.foreground_permission_priming_image);
        // The animation resource must be set before the AnimationDrawable cast further down.
        foregroundPermissionImage
                .setImageResource(R.drawable.permission_priming_foreground_location_animation);
        foregroundPermissionImage.setColorFilter(BankingUtils.getPrimaryTextColor());

        TextView usageDescription = findViewSafe(R.id.foreground_location_access_usage);
        usageDescription.setTextColor(BankingUtils.getPrimaryTextColor());

        Button giveAccessButton = findViewSafe(R.id.give_foreground_location_access_button);
        giveAccessButton.setTextColor(BankingUtils.getPrimaryTextColor());
        giveAccessButton.setOnClickListener(new GrantForegroundAccessListener());

        Button refuseForegroundAccessButton = findViewSafe(R.id.refuse_foreground_location_access_button);
        refuseForegroundAccessButton.setTextColor(BankingUtils.getPrimaryTextColor());
        refuseForegroundAccessButton.setOnClickListener(new DeclineForegroundAccessListener());

        backgroundPermissionImage = findViewSafe(R.id.background_permission_priming_image);
        backgroundPermissionImage
                .setImageResource(R.drawable.permission_priming_background_location_animation);
        backgroundPermissionImage.setColorFilter(BankingUtils.getPrimaryTextColor());

        TextView backgroundUsageDescription = findViewSafe(R.id.background_location_access_usage);
        backgroundUsageDescription.setTextColor(BankingUtils.getPrimaryTextColor());

        TextView backgroundUsageDescriptionServices = findViewSafe(R.id.background_location_access_usage_services);
        backgroundUsageDescriptionServices.setTextColor(BankingUtils.getPrimaryTextColor());
        // Html.fromHtml turns the markup in the string resource into styled text.
        backgroundUsageDescriptionServices.setText(Html.fromHtml(getString(R.string.background_location_access_usage_services_text)));

        Button giveBackgroundAccessButton = findViewSafe(R.id.give_background_location_access_button);
        giveBackgroundAccessButton.setTextColor(BankingUtils.getPrimaryTextColor());
        giveBackgroundAccessButton.setOnClickListener(new GrantBackgroundAccessListener());

        Button refuseBackgroundAccessButton = findViewSafe(R.id.refuse_background_location_access_button);
        refuseBackgroundAccessButton.setTextColor(BankingUtils.getPrimaryTextColor());
        refuseBackgroundAccessButton.setOnClickListener(new DeclineBackgroundAccessListener());

        TextView backgroundUsageDescriptionInfo = findViewSafe(R.id.background_location_access_usage_info);
        backgroundUsageDescriptionInfo.setTextColor(BankingUtils.getPrimaryTextColor());

        // ACCESS_BACKGROUND_LOCATION exists only from Q on, so only there does the foreground step
        // come first; older versions open directly on the background step, whose grant button runs
        // the full request.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundDetailsLayout.setVisibility(View.GONE);
            foregroundDetailsLayout.setVisibility(View.VISIBLE);

            final AnimationDrawable foregroundAnimation = (AnimationDrawable) foregroundPermissionImage
                    .getDrawable();
            foregroundAnimation.start();
        } else {
            showBackgroundDetails();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen theme and setLoading(false) here are undone by applicationTheme and
        // setLoading(true) in onDestroyView.
        getActivity().setTheme(R.style.FullscreenTheme);
        if (getActivity() instanceof ScreenListener) {
            ((ScreenListener) getActivity()).setLoading(false);
        }
        this.marketingSettings = FcmUtils.getProcessStrategy(getHostContext());
        this.marketingSettings.recordPromptImpression();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.activity_push_permission_priming, container, false);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().setTheme(R.style.applicationTheme);
        if (getActivity() instanceof ScreenListener) {
            ((ScreenListener) getActivity()).setLoading(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Code 2000 with an empty or denied result ends priming. If granted, on Q and later the
        // background step is shown and priming stays open for a second tap; below Q priming ends.
        // Code 2001 ends priming whatever the result, and other codes go to the superclass.
        if (2000 == requestCode) {
            if (grantResults.length == 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // The static permissionRequested flag is cleared on each path that ends priming,
                // but not when the background step is shown, since another request follows.
                PermissionHelper.permissionRequested = false;
                completePriming();
            } else {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    showBackgroundDetails();
                } else {
                    PermissionHelper.permissionRequested = false;
                    completePriming();
                }
            }
        } else if (2001 == requestCode) {
            PermissionHelper.permissionRequested = false;
            completePriming();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.setEnvironment(8);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_PUSH_MARKETING_PERMISSION_PRIMING);
    }

    @Override
    public int getRequestedMenuId() {
        return 7;
    }

    public class GrantForegroundAccessListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same request path as a grant from the background step on versions below Q.
            requestLocationPermissions(LocationPermissionPrimingFragment.this);
        }
    }

    public class DeclineForegroundAccessListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // completePriming runs before setMarketingAccepted(false), so its attribute sync
            // happens before the decline is recorded.
            completePriming();
            marketingSettings.setMarketingAccepted(false);
            SessionTracker.trackEvents(AnalyticsEvent.PUSH_MARKETING_DECLINED);
        }
    }

    public class GrantBackgroundAccessListener implements View.OnClickListener {
        @TargetApi(29)
        @Override
        public void onClick(View v) {
            // On Q and later fine location was already granted through the foreground step, so
            // only background location is requested here.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                marketingSettings.markOsPromptSeen();
                if (PermissionHelper.requestFragmentPermission(LocationPermissionPrimingFragment.this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        2001)) {

                    completePriming();
                }
            } else {
                requestLocationPermissions(LocationPermissionPrimingFragment.this);
            }
            // Acceptance is recorded and tracked as soon as the button is tapped, whatever the OS
            // dialog later returns.
            marketingSettings.setMarketingAccepted(true);
            SessionTracker.trackEvents(AnalyticsEvent.PUSH_MARKETING_ACCEPTED);
        }
    }

    public class DeclineBackgroundAccessListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same sequence as declining at the foreground step: completion first, then the
            // declined flag and event.
            completePriming();
            marketingSettings.setMarketingAccepted(false);
            SessionTracker.trackEvents(AnalyticsEvent.PUSH_MARKETING_DECLINED);
        }
    }

}
