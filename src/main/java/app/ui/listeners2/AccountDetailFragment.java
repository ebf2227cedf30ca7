/*
 * Shows the signed-in user's account summary list, promotional message cards, header branding and
 * a notification badge. onCreate prepares helpers, and onCreateView inflates the layout, loads the
 * header logo and background image from image caches, and builds the promotions pager from the
 * session's messages. onActivityCreated restores state and then either starts LoginService to
 * fetch account details or shows the current list. The request callbacks (onAccountDetailsLoaded,
 * onRequestFailed, onLoginDataLoaded) rebuild the list from the AccountDetailsDataContainer held
 * in the AppSession singleton and coordinate through the static refreshState and the per-instance
 * pendingState. onStart and onStop register and unregister local broadcast receivers that reload
 * the two header images while the fragment is visible.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.FingerPrintSettingsActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.services.LoginService;
import com.banking.bankinglibrary.wearplugin.services.SendWearMessageIntentService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import app.sso.BankingUtils;
import app.ui.adapters.AccountSummaryAdapter;
import app.ui.adapters.PageAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.biometric.login.BiometricUtils;
import app.callbacks.MessageCallback;
import fingerprint.FingerprintPresenter;
import app.p2p.ui.SessionFragment;
import app.ui.widget.AccountBackgroundImageCache;
import app.ui.widget.AccountHeaderLogoImageCache;
import ui.cache.ImageCache;
import app.marketing.MarketingService;
import app.banking.helpers.BankingHelper;
import app.banking.helpers.DeepLinkHandler;
import app.banking.helpers.UnauthorisedLink;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.push.FcmUtils;
import app.session.AppSession;
import banking.mobile.core.utils.AppLinkHandler;
import app.banking.helpers2.TimestampedName;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.HomeAction;
import app.banking.helpers2.IndexedContainerPosition;
import app.banking.helpers2.LocationMessage;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.banking.helpers2.RewardsUtils;

public class AccountDetailFragment extends SessionFragment
        implements View.OnClickListener, MessageCallback, QuickBalanceHelper.StatusListener, FingerprintPresenter.Callback2, PageAdapter.XSellCardCallback {
    /**
     * Typed as the empty AccountDetailHost interface but cast to AccountDetailActivity in
     * onAccountDetailsLoaded and updateNoAccountView, so it must refer to that activity whenever
     * those run.
     */
    public AccountDetailHost host;
    /**
     * Written by onAccountDetailsLoaded, onRequestFailed and onActivityCreated; before any of them
     * runs it holds the int default 0, which onActivityCreated treats like any value other than
     * -1.
     */
    public static int refreshState;
    /**
     * -1 means nothing is deferred; checkPendingRefresh sets 1000 when the activity is
     * unavailable, and onResume consumes it by resetting to -1 and retrying.
     */
    public int pendingState = -1;
    /**
     * After setupAccountList or onStart it holds only the accounts whose isSummary() is true, in
     * the container's sorted order; it is null when the session has no account details container.
     */
    public List<Account> accountList;
    /**
     * Copied from the session's requestCount in onCreate and passed unchanged to every
     * AccountSummaryAdapter this fragment creates.
     */
    public int accountType;
    /**
     * Starts as the action bar color set in onCreateView; loadHeaderLogo replaces it when a cached
     * logo is found, and showLastLoginToast derives the toast card tint from it.
     */
    public int headerColor;
    public LocationMessage mobileAccountCard;
    /**
     * Created only when at least one promotional message exists for the three top locations.
     */
    public PageAdapter promotionsAdapter;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public ImageView messageIcon;
    public ImageView logoutIcon;
    public RecyclerView accountsRecycler;
    public RelativeLayout notificationBadgeLayout;
    /**
     * Obtained from FcmUtils in onCreate; onLoginDataLoaded uses it to show the last due message
     * and in-app notification.
     */
    public MarketingService pulsateHelper;
    public NestedScrollView scrollView;
    public DeepLinkHandler deepLinkHelper;
    public AppLinkHandler appLinkHelper;
    /**
     * Replaced in onCreateView with the messages for the three top account locations when the
     * messages container is present.
     */
    public List<MessageDataContainer> messages = new ArrayList<MessageDataContainer>();
    /**
     * Built in the same order as messages; a message whose location matches none of the three top
     * locations adds no entry.
     */
    public List<LocationMessage> messageLocations = new ArrayList<LocationMessage>();
    public FrameLayout promotionsTopFrame;
    public ViewPager promotionsPager;
    public CircleIndicator promotionsIndicator;
    /**
     * Loaded each time hideAccountsPromotion hides the promotions frame and played on the account
     * list.
     */
    public Animation slideUpAnimation;
    public ImageView gradientImage;
    public ImageView backgroundImage;
    public ImageView toolbarLogo;
    public TextView toolbarTitle;

    /**
     * Runs after account details arrive. It marks a normal refresh, rebuilds the list before
     * updateNoAccountView reads it, hands the list to the host activity, then shows the last-login
     * toast and the TIN header. Opening a shared item is deferred by one second.
     */
    @Override
    public void onAccountDetailsLoaded() {
        // The static refreshState is shared by every instance. 1000 marks a normal start, 1001 is
        // set after an account details message, and -1 means a fresh load is in flight. onLoginDataLoaded and
        // onActivityCreated branch on it.
        AccountDetailFragment.refreshState = 1000;

        // Must run before updateNoAccountView and the host callback, since both read the
        // accountList this call rebuilds.
        setupAccountList();
        updateNoAccountView();
        checkSessionState(true);
        ((AccountDetailActivity) host).onAccountsLoaded(accountList);
        showLastLoginToast();
        updateTinAccountHeader();
        // A Handler created without arguments uses this thread's looper, so the runnable runs on
        // the same thread about 1000 ms later.
        new Handler().postDelayed(new OpenSharedItemRunnable(this), 1000L);
    }

    @Override
    public void onLoginRequired() {
        // The list is rebuilt only when the session's active index is the account details request. The updateAcc flag is
        // cleared either way, so restoreState will not request details again.
        if (AppSession.getInstance().activeIndex == BaseRequestCreator.REQUEST_ACCOUNT_DETAILS) {
            setupAccountList();
        }
        PreferenceUtils.putBoolean("updateAcc", false);
    }

    /**
     * Even on failure the list is rebuilt from whatever container the session still holds, so
     * previously loaded accounts stay visible and the empty view appears only when none remain.
     */
    @Override
    public void onRequestFailed(Message message) {
        // Runs first so a deferred refresh is still performed, or queued for onResume, when a
        // request fails.
        checkPendingRefresh();

        setupAccountList();
        updateNoAccountView();
        showLastLoginToast();

        // Only the account details request in arg2 switches refreshState to 1001. That makes the next onLoginDataLoaded return early,
        // before Quick Balance and the pending-link handling.
        if (message.arg2 == BaseRequestCreator.REQUEST_ACCOUNT_DETAILS) {
            AccountDetailFragment.refreshState = 1001;
            handleErrorResponse(message);
        }
    }

    /**
     * Called once login data is available. The options menu is rebuilt, and unless an account
     * details refresh just happened, it runs the deferred refresh and may start Quick Balance. It
     * then handles at most one pending link, with the app link taking priority over the deep link.
     * With no link pending it offers the biometric prompt or shows marketing content.
     */
    @Override
    public void onLoginDataLoaded() {
        // Menu items depend on login state, so they are rebuilt before any early return.
        requireActivity().invalidateOptionsMenu();

        // After an account details refresh, this pass skips the pending refresh, Quick Balance and all link
        // handling.
        if (AccountDetailFragment.refreshState == 1001) {
            return;
        }

        // Placed after the refreshState check, so a pass that follows an account details refresh
        // never runs the deferred refresh here.
        checkPendingRefresh();

        // Start Quick Balance
        if (QuickBalanceHelper.getInstance().isQuickBalanceAllowed()) {
            AppSession session = AppSession.getInstance();
            int sessionState;
            // stateCode is read while holding the session's monitor, so the read is synchronized
            // with any code that writes it under the same lock.
            synchronized (session) {
                sessionState = session.stateCode;
            }
            if (sessionState != 0) {
                // Starts when Quick Balance is enabled for this user, or when the wearable is
                // enabled with permission granted, unless a non-empty Quick Balance id is stored
                // for someone other than this user. For example, wearable enabled, permission
                // true, a stored non-empty id and isQuickBalanceForUser false gives false for the
                // second half, so nothing starts.
                if ((QuickBalanceHelper.getInstance().isQuickBalanceForUser() && QuickBalanceHelper.getInstance().isQuickBalanceEnabled())
                        || (QuickBalanceHelper.getInstance().isWearEnabled() && PreferenceUtils.getBoolean("isWearPermissionEnabled")
                        && !(PreferenceUtils.contains("qb_enabled_id") && !PreferenceUtils.getString("qb_enabled_id").isEmpty()
                        && !QuickBalanceHelper.getInstance().isQuickBalanceForUser()))) {

                    // Registered before the token fetch starts, so onStatusChanged receives the
                    // result of that fetch.
                    QuickBalanceHelper.getInstance().statusListener = this;
                    QuickBalanceHelper.getInstance().saveQuickBalanceId();
                    QuickBalanceHelper.getInstance().fetchAuthTokenAndUrl();
                    QuickBalanceHelper.getInstance().syncRegDropDownState();
                }
            }
        }

        if (CommonUtils.isLastUnauthorisedLinkRecent()) {
            IFSActivityController activity = (IFSActivityController) getActivity();
            if (CommonUtils.isLastUnauthorisedLinkRecent()) {
                TimestampedName lastAppLink = CommonUtils.getLastUnauthorisedAppLink();
                // The stored link is removed before it is handled, so a later pass through this
                // method does not replay it.
                PreferenceUtils.removePref("LAST_UNAUTHORISED_APP_LINK");
                appLinkHelper.handleAppLink(activity, Uri.parse(lastAppLink.name));
            }
        } else if (deepLinkHelper.isRecentUnauthorisedDeepLink()) {
            IFSActivityController activity = (IFSActivityController) getActivity();
            if (deepLinkHelper.isRecentUnauthorisedDeepLink()) {
                // The deep link is stored as JSON and parsed back with Gson; only its link field
                // is used to rebuild the Uri.
                UnauthorisedLink lastDeepLink = new Gson().fromJson(
                        PreferenceUtils.getString("LAST_UNAUTHORISED_DEEP_LINK"), UnauthorisedLink.class);
                PreferenceUtils.removePref("LAST_UNAUTHORISED_DEEP_LINK");
                deepLinkHelper.handleDeepLink(activity, Uri.parse(lastDeepLink.link));
            }
        } else {
            //Only prompt for fingerprint if no deeplinks or applinks are pending.
            if (!FingerprintPresenter.getInstance().promptForLogin(this)) {
                AppUtils.logMessage("AccountDetailFragment", "Pulsate show pending feed and in app notifications.");
                // Runs only when promptForLogin returns false for this fragment.
                pulsateHelper.showLastUnauthorizedMessageIfDue();
                pulsateHelper.showLastInAppNotification();
            }
        }
    }

    /**
     * The shared cache instance is created lazily on first use. A null URL or a cache miss leaves
     * background null, which clears the image rather than keeping an older one.
     */
    public final void loadBackgroundImage(URL url) {
        if (AccountBackgroundImageCache.instance == null) {
            AccountBackgroundImageCache.instance = new AccountBackgroundImageCache();
        }
        BitmapDrawable background = null;
        ImageCache dataCache = AccountBackgroundImageCache.instance;
        if (url != null) {
            Bitmap dataFromCache = dataCache.getBitmap(url.toString());
            if (dataFromCache != null) {
                background = new BitmapDrawable(AppUtils.appContext.getResources(), dataFromCache);
            }
        }
        backgroundImage.setImageDrawable(background);
        BankingHelper.showViewWithFade(backgroundImage, 750, 0f);
    }

    /**
     * Only a cache hit changes the header. The logo then replaces the text title, and the toolbar,
     * gradient and icons take the configured colors. If either configured color is 0, the header
     * falls back to a white background with black icons; for example, a configured background with
     * icon color 0 still gives white and black. The fade call runs whether or not a logo was
     * found.
     */
    public final void loadHeaderLogo(URL url) {
        if (AccountHeaderLogoImageCache.instance == null) {
            AccountHeaderLogoImageCache.instance = new AccountHeaderLogoImageCache();
        }
        BitmapDrawable logo = null;
        ImageCache dataCache = AccountHeaderLogoImageCache.instance;
        if (url != null) {
            Bitmap dataFromCache = dataCache.getBitmap(url.toString());

            if (dataFromCache != null) {
                logo = new BitmapDrawable(AppUtils.appContext.getResources(), dataFromCache);
            }
        }

        if (logo != null) {
            toolbarLogo.setImageDrawable(logo);
            toolbarTitle.setVisibility(View.GONE);

            if (BankingHelper.getHeaderIconColor() == 0 || BankingHelper.getHeaderBackgroundColor() == 0) {
                headerColor = AppUtils.getColor(R.color.white);
            } else {
                headerColor = BankingHelper.getHeaderBackgroundColor();
            }

            toolbar.setBackgroundColor(headerColor);
            gradientImage.setVisibility(View.VISIBLE);
            gradientImage.setColorFilter(headerColor);
            if (BankingHelper.getHeaderIconColor() == 0 || BankingHelper.getHeaderBackgroundColor() == 0) {
                logoutIcon.setColorFilter(AppUtils.getColor(R.color.black));
                messageIcon.setColorFilter(AppUtils.getColor(R.color.black));
            } else {
                int headerIconColor = BankingHelper.getHeaderIconColor();
                logoutIcon.setColorFilter(headerIconColor);
                messageIcon.setColorFilter(headerIconColor);
            }
        }

        // Runs on a cache miss too, in which case the logo view fades in with whatever drawable it
        // already had.
        BankingHelper.showViewWithFade(toolbarLogo, 750, 0f);
    }

    /**
     * Acts only when accountList is null or empty. The second text line distinguishes the two
     * cases: no_account_error when the session has no details container at all, and no_account
     * when a container exists but holds no summary accounts.
     */
    public final void updateNoAccountView() {
        boolean accountsShown = accountList != null && !accountList.isEmpty();
        if (!accountsShown) {
            ((AccountDetailActivity) host).onAccountsLoaded(null);

            // The null check keeps this safe to call before the layout holds the empty-state view.
            View noDataLayout = findViewSafe(R.id.no_account_layout);
            if (noDataLayout != null) {
                TextView tv_nodata_1 = (TextView) noDataLayout.findViewById(R.id.no_data_line_1);
                TextView tv_no_data_2 = (TextView) noDataLayout.findViewById(R.id.no_data_line_2);

                if (getAccountDetailsContainer() == null) {
                    tv_no_data_2.setText(AppUtils.getString(R.string.no_account_error));
                } else {
                    tv_no_data_2.setText(AppUtils.getString(R.string.no_account));
                }

                noDataLayout.setVisibility(View.VISIBLE);
                tv_nodata_1.setVisibility(View.GONE);
            }

            // The list is hidden and promotions collapsed so only the empty-state layout shows.
            AccountDetailFragment.this.accountsRecycler.setVisibility(View.GONE);

            // Hide Promotions.
            hideAccountsPromotion();
        }
    }

    /**
     * Builds the biometric opt-in dialog. Positive and neutral both mark the feature as known,
     * rebuild the menu and open FingerPrintSettingsActivity; only positive adds the enable extra
     * and writes FP_LOGIN_PROMPT. Negative records a decline and dismisses. Each path records face
     * or fingerprint analytics depending on BiometricUtils.isFaceUnlock.
     */
    public final Dialog createFingerprintDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AppUtils.getFormattedString(R.string.biometric_prompt_dialog_title, BiometricUtils.getBiometricName(getHostContext())))
                .setMessage(AppUtils.getFormattedString(R.string.fingerprint_prompt_dialog_message, BiometricUtils.getBiometricName(getHostContext())))
                .setPositiveButton(R.string.fingerprint_prompt_dialog_positive_btn_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (BiometricUtils.isFaceUnlock(getHostContext())) {
                            SessionTracker.trackPageView(AnalyticsPage.TRACK_FACE_UNLOCK_PROMPT_ENABLE);
                        } else {
                            SessionTracker.trackPageView(AnalyticsPage.TRACK_FINGERPRINT_ID_PROMPT_ENABLE);
                        }
                        AppUtils.markFeatureKnown("fingerprint_feature");
                        requireActivity().invalidateOptionsMenu();

                        Intent intent = new Intent(requireContext(), FingerPrintSettingsActivity.class);
                        intent.putExtra("fingerprint_prompt_enable", true);
                        // Written only on the positive button path, just before the settings
                        // screen opens.
                        PreferenceUtils.putInt("FP_LOGIN_PROMPT", 2);
                        startActivity(intent);
                    }
                })
                .setNeutralButton(R.string.fingerprint_prompt_dialog_neutral_btn_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (BiometricUtils.isFaceUnlock(getHostContext())) {
                            SessionTracker.trackPageView(AnalyticsPage.TRACK_FACE_UNLOCK_PROMPT_LEARNMORE);
                        } else {
                            SessionTracker.trackPageView(AnalyticsPage.TRACK_FINGERPRINT_ID_PROMPT_LEARNMORE);
                        }
                        AppUtils.markFeatureKnown("fingerprint_feature");
                        requireActivity().invalidateOptionsMenu();

                        Intent intent = new Intent(requireContext(), FingerPrintSettingsActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.fingerprint_prompt_dialog_negative_btn_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (BiometricUtils.isFaceUnlock(getHostContext())) {
                            SessionTracker.trackEvents(AnalyticsEvent.FACE_UNLOCK_PROMPT_DECLINE);
                        } else {
                            SessionTracker.trackEvents(AnalyticsEvent.FINGER_PRINT_PROMPT_DECLINE);
                        }
                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        // With cancel and outside-touch dismissal both off, the dialog closes only through one of
        // its three buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The last-login date is taken from the session's sessionKey as yyyy-MM-dd and reformatted
     * with the localized pattern. When reformatDate yields an empty or null string, no toast is
     * shown. Otherwise a custom card view is inflated and shown as a long toast near the bottom of
     * the screen.
     */
    public final void showLastLoginToast() {
        String lastLogin = AppSession.getInstance().sessionKey;
        String inputDateFormat = "yyyy-MM-dd";
        String outputDateFormat = AppUtils.getString(R.string.utc_date_format_EEE_MMM_d_yyyy);
        lastLogin = CommonUtils.reformatDate(lastLogin, inputDateFormat, outputDateFormat);

        if (!TextUtils.isEmpty(lastLogin)) {
            int resId = R.layout.custom_last_login_toast_layout;
            final LayoutInflater inflater = getLayoutInflater();
            final CardView layout = (CardView) inflater.inflate(resId, (ViewGroup) findViewSafe(R.id.custom_toast_last_login_card_container));
            layout.setCardBackgroundColor(BankingUtils.getSectionHeaderColor());
            layout.setCardBackgroundColor(CommonUtils.lightenColor(headerColor, 0.85f));

            TextView loginMessageText = (TextView) layout.findViewById(R.id.last_login_message);

            FISpecificConfiguration fiConfiguration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);

            LocalizationLabel loginLabel = fiConfiguration.getLastLoginMessageLabel();
            String lastLoginMessage = "";
            // The label is optional configuration; without it, or with an empty localized string,
            // the message line is hidden and only the date line shows.
            if (loginLabel != null) {
                lastLoginMessage = loginLabel.getStringForLocale(AppUtils.getSupportedLocale());
            }
            if (!TextUtils.isEmpty(lastLoginMessage)) {
                loginMessageText.setText(lastLoginMessage);
                loginMessageText.setVisibility(View.VISIBLE);
            } else {
                loginMessageText.setVisibility(View.GONE);
            }

            // Set the last login date text.
            TextView loginDateText = (TextView) layout.findViewById(R.id.last_login_date);
            // The reformatted date fills the localized label's format placeholder.
            String lastLoginDateMessage =
                    String.format(AppUtils.getString(R.string.user_last_login_label), lastLogin);
            loginDateText.setText(lastLoginDateMessage);

            final Toast toast = new Toast(getHostContext());
            // Bottom-centered, lifted 172 pixels from the bottom edge, with no horizontal offset.
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 172);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * When the activity is unavailable, the work is not dropped but recorded in pendingState;
     * onResume calls this method again, so onDone runs once the activity is back.
     */
    public final void checkPendingRefresh() {
        if (isActivityUnavailable()) {
            // Retried from onResume
            pendingState = 1000;
            return;
        }

        onDone();
    }

    /**
     * Containers in the session map are keyed by class name; this returns null until account
     * details have been stored there.
     */
    public final AccountDetailsDataContainer getAccountDetailsContainer() {
        return (AccountDetailsDataContainer) AppSession.getInstance().dataContainers.get(AccountDetailsDataContainer.class.getName());
    }

    /**
     * Keeps only accounts whose isSummary() is true, in their existing order; for example [A
     * summary, B not, C summary] gives [A, C]. Callers first check that accountList is not null,
     * because the loop reads it directly.
     */
    public final ArrayList<Account> getSummaryAccounts() {
        ArrayList<Account> summaryAccountList = new ArrayList<Account>();
        for (Account currentAccount : accountList) {
            if (currentAccount.isSummary()) {
                summaryAccountList.add(currentAccount);
            }
        }
        return summaryAccountList;
    }

    /**
     * Receives the outcome of the token fetch started in onLoginDataLoaded. 0 means success: the
     * dropdown state is synced and a wearable message is sent through
     * SendWearMessageIntentService. 1 means failure and only syncs the dropdown. Any other value
     * is ignored.
     */
    @Override
    public void onStatusChanged(int status) {
        if (status == 0) {
            AppUtils.logMessage("AccountDetailFragment", "onAuth2TokenResponse - Success!");
            QuickBalanceHelper.getInstance().syncRegDropDownState();

            // The intent is built on the application context, so the service start does not depend
            // on this fragment still being attached.
            Intent intent = new Intent(AppUtils.appContext, SendWearMessageIntentService.class);
            intent.putExtra("message_type", 1001);
            intent.putExtra("message_path", "/setPermission");
            AppUtils.appContext.startService(intent);
        }
        if (status == 1) {
            AppUtils.logMessage("AccountDetailFragment", "onAuth2TokenResponse - Failure!");
            QuickBalanceHelper.getInstance().syncRegDropDownState();
        }
    }

    /**
     * Dialog id 9002 maps to the biometric opt-in dialog; every other id is delegated to the
     * superclass.
     */
    @Override
    public Dialog createDialog(int id) {
        if (id == 9002) {
            return createFingerprintDialog();
        } else {
            return super.createDialog(id);
        }
    }

    /**
     * Does nothing unless the promotions frame is visible and the account list exists. If the list
     * is null the frame stays visible; otherwise the frame is hidden and the list slides up into
     * the freed space.
     */
    public final void hideAccountsPromotion() {
        if (promotionsTopFrame.getVisibility() == View.VISIBLE) {
            if (accountsRecycler != null) {

                promotionsTopFrame.setVisibility(View.GONE);

                slideUpAnimation =
                        AnimationUtils.loadAnimation(appContext, R.anim.accounts_slide_up);
                this.accountsRecycler.startAnimation(slideUpAnimation);
            }
        }
    }

    /**
     * Rebuilds the list from the session, then requests fresh account details when the updateAcc
     * preference is set. onLoginRequired clears that flag so this does not repeat.
     */
    public final void restoreState(Bundle savedState) {
        setupAccountList();

        showDialogById(0);

        if (PreferenceUtils.getBoolean("updateAcc")) {
            requestAccountDetails();
        }

        if (savedState != null) {
            savedState.getBoolean("VERIFY_SOURCE_FUND_BOOL");
        }
    }

    /**
     * Registered in onStart and unregistered in onStop; a missing or empty URL extra is ignored,
     * so the current background stays.
     */
    public final BroadcastReceiver backgroundImageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String backgroundImageUrl = intent.getStringExtra("account_background_image_url");
            if (!TextUtils.isEmpty(backgroundImageUrl)) {
                loadBackgroundImage(AppUtils.parseUrl(backgroundImageUrl));
            }
        }
    };

    /**
     * Same lifecycle as backgroundImageReceiver; a non-empty URL goes through loadHeaderLogo,
     * which changes the header only on a cache hit.
     */
    public final BroadcastReceiver headerLogoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String headerLogoUrl = intent.getStringExtra("account_header_logo_image_url");
            if (!TextUtils.isEmpty(headerLogoUrl)) {
                loadHeaderLogo(AppUtils.parseUrl(headerLogoUrl));
            }
        }
    };


    /**
     * On a fresh start whose intent carries SHOW_LOADING_DIALOG, it marks a load in flight and
     * starts LoginService to fetch accounts. Otherwise, unless a load is already in flight, it
     * shows the empty view if needed and offers the biometric prompt. For example, after a
     * configuration change savedInstanceState is non-null, so the second branch runs as long as
     * refreshState is not -1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        restoreState(savedInstanceState);

        if (getHostIntent().hasExtra("SHOW_LOADING_DIALOG") && savedInstanceState == null) {
            // Set before the service starts, so a later onActivityCreated sees -1 and skips the
            // empty view and prompt until onAccountDetailsLoaded resets it to 1000.
            AccountDetailFragment.refreshState = -1;
            //Request Account Details
            Intent serviceIntent = new Intent();
            serviceIntent.putExtra("KEY_GET_ACCOUNT", true);
            serviceIntent.setClass(getHostContext(), LoginService.class);
            getActivity().startService(serviceIntent);
            onSessionTimeout();
        } else if (AccountDetailFragment.refreshState != -1) {
            updateNoAccountView();
            FingerprintPresenter.getInstance().promptForLogin(this);
        }
    }

    /**
     * Registers this fragment as the session's network listener with 3000L and creates the link
     * handlers and marketing helper that onLoginDataLoaded needs later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.getInstance().setNetworkListener(3000L, this);
        PreferenceUtils.putInt("screenId", R.drawable.icon_accounts);

        mobileAccountCard = new LocationMessage(HomeAction.MOBILE_ACCOUNT_CARD);
        pulsateHelper = FcmUtils.getProcessStrategy(appContext);

        accountType = AppSession.getInstance().requestCount;

        deepLinkHelper = new DeepLinkHandler();
        appLinkHelper = new AppLinkHandler();
    }

    /**
     * Inflates the account details layout and wires the toolbar, icons, TIN bar and promotions. It
     * loads the header logo and background from the caches and builds the promotions pager from
     * the session's messages. View fields set here are read by the other methods, so they must run
     * after this one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater bankInflater = getLayoutInflaterWithFactory(inflater);

        rootView = bankInflater.inflate(R.layout.account_details_layout, container, false);

        backgroundImage = (ImageView) rootView.findViewById(R.id.account_background_image);
        promotionsTopFrame = (FrameLayout) rootView.findViewById(R.id.promotionsTopFrame);
        promotionsPager = (ViewPager) rootView.findViewById(R.id.accounts_pager_xsell_top);
        promotionsIndicator =
                (CircleIndicator) rootView.findViewById(R.id.accounts_indicator_xsell_top);
        gradientImage = (ImageView) rootView.findViewById(R.id.gradient_image);

        appBarLayout =
                (AppBarLayout) rootView.findViewById(R.id.account_details_app_bar_layout);
        scrollView =
                (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        toolbar =
                (Toolbar) rootView.findViewById(R.id.account_details_toolbar);

        // Initial toolbar color; loadHeaderLogo, called below, overrides it when a cached logo
        // exists.
        headerColor = BankingUtils.getActionBarColor();
        toolbar.setBackgroundColor(headerColor);

        notificationBadgeLayout =
                (RelativeLayout) rootView.findViewById(R.id.notification_badge_layout);

        Drawable messagesIcon;
        // With the refreshed UI, the Alerts.UI item's icon wins over the Messages item's; if
        // neither exists the icon is null.
        if (AppUtils.isUiRefreshEnabled()) {
            Item messagesItem = FeatureNavigationManager.getInstance().findItemByFeatureId("Messages");
            if (FeatureNavigationManager.getInstance().findItemByFeatureId("Alerts.UI") != null) {
                messagesItem = FeatureNavigationManager.getInstance().findItemByFeatureId("Alerts.UI");
            }
            messagesIcon = messagesItem != null ? messagesItem.fetchIcon() : null;
        } else {
            messagesIcon = NavigationManager.getInstance().messagesItem.getIcon();
        }

        messageIcon = (ImageView) rootView.findViewById(R.id.message_icon);
        messageIcon.setImageDrawable(messagesIcon);
        messageIcon.setColorFilter(BankingUtils.getActionBarTextColor());

        toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setTextColor(BankingUtils.getActionBarTextColor());
        toolbarTitle.setText(((AccountDetailActivity) requireActivity()).getToolbarTitle());

        logoutIcon =
                (ImageView) rootView.findViewById(R.id.logout_icon);
        logoutIcon.setColorFilter(BankingUtils.getActionBarTextColor());

        toolbarLogo = (ImageView) rootView.findViewById(R.id.toolbar_logo_image);

        // The gradient fills the screen height minus the action bar height, matching the area
        // below the toolbar.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.getScreenHeight() - AppUtils.getActionBarHeight());
        gradientImage.setLayoutParams(layoutParams);

        toolbar.setNavigationIcon(null);

        // Click listener for the message icon.
        notificationBadgeLayout.setOnClickListener(new MessagesClickListener(AccountDetailFragment.this));

        logoutIcon.setOnClickListener(new LogoutClickListener(AccountDetailFragment.this));

        // Without a user configuration or a header logo config, headerLogoURL stays null and is
        // still passed through parseUrl to loadHeaderLogo.
        AccountsConfiguration userConfiguration = BankingUtils.getUserConfiguration(AccountsConfiguration.class);
        boolean doesHeaderConfigExist = userConfiguration != null && userConfiguration.getHeaderLogoImageConfig() != null;

        String headerLogoURL = null;

        if (doesHeaderConfigExist) {
            headerLogoURL = userConfiguration.getHeaderLogoImageConfig().getUrl();
        }

        loadHeaderLogo(AppUtils.parseUrl(headerLogoURL));

        loadBackgroundImage(BankingHelper.getBackgroundImageUrl());

        // TIN account list bar
        View tinLayout = findViewSafe(R.id.account_tin_layout);
        TextView tinTitleView = (TextView) tinLayout.findViewById(R.id.tin_title_bar_name);
        TextView tinSubtitleView = (TextView) tinLayout.findViewById(R.id.tin_title_bar_subtitle);
        TinAccountPickerListener listener = new TinAccountPickerListener(AccountDetailFragment.this);
        tinLayout.setVisibility(View.GONE);
        tinLayout.setOnClickListener(listener);

        //Get Mobile location messages
        HomeAction accountTop3 = HomeAction.MOBILE_ACCOUNT_TOP_3;
        HomeAction accountTop2 = HomeAction.MOBILE_ACCOUNT_TOP_2;
        HomeAction accountTop1 = HomeAction.MOBILE_ACCOUNT_TOP_1;
        // When the session has no messages container, this whole block is skipped and the
        // promotions views keep their layout state.
        MessagesDataContainer messagesDataContainer =
                (MessagesDataContainer) AppSession.getInstance().dataContainers.get(MessagesDataContainer.class.getName());
        if (messagesDataContainer != null) {
            messages =
                    messagesDataContainer.getMessagesByLocations(accountTop1, accountTop2, accountTop3);
            // Built in a local list and assigned to the field only after the loop completes.
            List<LocationMessage> messageLocations = new ArrayList<LocationMessage>();
            for (MessageDataContainer message : this.messages) {
                if (message
                        .getMessageLocation()
                        .equalsIgnoreCase("MOBILE_ACCOUNT_TOP_1")) {
                    messageLocations.add(new LocationMessage(accountTop1));
                } else if (message
                        .getMessageLocation()
                        .equalsIgnoreCase("MOBILE_ACCOUNT_TOP_2")) {
                    messageLocations.add(new LocationMessage(accountTop2));
                } else if (message
                        .getMessageLocation()
                        .equalsIgnoreCase("MOBILE_ACCOUNT_TOP_3")) {
                    messageLocations.add(new LocationMessage(accountTop3));
                }
            }
            this.messageLocations = messageLocations;

            // An empty message list collapses the promotions frame instead of showing an empty
            // pager.
            if (messages.size() > 0) {
                promotionsAdapter =
                        new PageAdapter(
                                getHostContext(), messages, AccountDetailFragment.this, this.messageLocations);
                promotionsPager.setCurrentItem(0);
                promotionsPager.setAdapter(promotionsAdapter);

                promotionsPager.setPageTransformer(true, new PageAdapter.XSellPageListener());
                promotionsIndicator.setViewPager(promotionsPager);
                // Registering the indicator's observer keeps its dots in step with later adapter
                // data changes.
                promotionsAdapter.registerDataSetObserver(promotionsIndicator.getDataSetObserver());

                // A main-thread delay of 1000 ms before ShowTabBarRunnable runs.
                new Handler().postDelayed(new ShowTabBarRunnable(AccountDetailFragment.this), 1000);
            } else {
                hideAccountsPromotion();
            }
        }

        return this.rootView;
    }

    /**
     * Retries any refresh deferred by checkPendingRefresh and signals the controller handler. It
     * then recomputes the badge: stored new notifications, plus one for a pending unexpired staged
     * transaction, plus one for a changed message of the day, plus the failed-feature count. For
     * example, 2 stored, one pending transaction, unchanged message and a count of 0 show 3; a
     * total of 0 hides the badge.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reset to -1 before retrying, so a failure that defers again sets a fresh 1000 instead of
        // leaving a stale one.
        if (pendingState == 1000) {
            pendingState = -1;
            checkPendingRefresh();
        }

        Handler controllerHandler = IFSActivityController.sHandler;
        if (controllerHandler != null) {
            controllerHandler.sendEmptyMessage(1);
        }

        // Handling UI for Notification Icon.
        int numberOfNotification = 0;

        boolean isLoggedIn = AppSession.getInstance().loggedIn;

        if (isLoggedIn) {
            numberOfNotification = PreferenceUtils.getInt("NEW_NOTIFICATION_COUNT");
            if (AppUtils.isPelnoViaEnabled()) {
                String fileName = PreferenceUtils.getHashedUsername();
                PreferenceStore prefs = null;

                if (!TextUtils.isEmpty(fileName)) {
                    prefs = new PreferenceStore(fileName);
                }

                boolean isMCWPending = false;
                if (prefs != null) {
                    // A staged transaction counts as pending only when its timeout, id and amount
                    // keys are all present.
                    isMCWPending = prefs.sharedPreferences.contains("KEY_MCW_STAGED_TRANS_TIMEOUT")
                            & prefs.sharedPreferences.contains("KEY_MCW_ID")
                            & prefs.sharedPreferences.contains("KEY_MCW_AMT");
                    // Once the stored timeout is earlier than now, all three keys are removed and
                    // the expiry is tracked, so the transaction is neither counted nor reported
                    // again.
                    if (isMCWPending
                            && prefs.sharedPreferences.getLong("KEY_MCW_STAGED_TRANS_TIMEOUT", Long.MAX_VALUE) < System.currentTimeMillis()) {
                        prefs.remove("KEY_MCW_ID");
                        prefs.remove("KEY_MCW_AMT");
                        prefs.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
                        SessionTracker.trackPageView(AnalyticsPage.MCW_TRANSACTION_EXPIRED);
                        isMCWPending = false;
                    }
                }
                if (isMCWPending) {
                    numberOfNotification = numberOfNotification + 1;
                }
            }
            if (CommonUtils.hasLoginMessage() && CommonUtils.isMessageOfTheDayChanged()) {
                numberOfNotification = numberOfNotification + 1;
            }

            int count;

            // The feature count is taken only after a relaunch or while purchase rewards are
            // active with at least one offer; otherwise it adds nothing.
            if (PreferenceUtils.contains("app_state") && PreferenceUtils.getString("app_state").equals("app_relaunch")) {
                AppUtils.updateFeatureLists();
                String fileName = PreferenceUtils.getHashedUsername();
                count =
                        AppUtils.countFailedFeatures(
                                AppUtils.appContext
                                        .getSharedPreferences(AppUtils.encodeFileName(fileName), Context.MODE_PRIVATE)
                                        .getString("user_new_feature", null));
            } else if (RewardsUtils.hasActivePurchaseRewards() && RewardsUtils.getOfferCount() > 0) {
                String fileName = PreferenceUtils.getHashedUsername();
                count =
                        AppUtils.countFailedFeatures(
                                AppUtils.appContext
                                        .getSharedPreferences(AppUtils.encodeFileName(fileName), Context.MODE_PRIVATE)
                                        .getString("user_new_feature", null));
            } else {
                count = 0;
            }
            numberOfNotification = numberOfNotification + count;
        }

        TextView badgeCounter = (TextView) notificationBadgeLayout.findViewById(R.id.counter);

        if (numberOfNotification > 0) {
            badgeCounter.setVisibility(View.VISIBLE);
            badgeCounter.setText(Integer.toString(numberOfNotification));
        } else {
            badgeCounter.setVisibility(View.GONE);
        }

        // The flag is cleared before the sorry screen opens, so it appears once per setting of the
        // flag.
        if (AppSession.getInstance().rdcEnabled) {
            AppSession.getInstance().rdcEnabled = false;
            CommonUtils.showSorryFragment((IFSActivityController) requireActivity());
        }
    }

    /**
     * Registers both image receivers, then reloads details if the session container is
     * invalidated, or otherwise rebuilds the adapter from the container's summary accounts. When
     * the recycler is not yet set, only accountList is updated.
     */
    @Override
    public void onStart() {
        super.onStart();
        Context context = requireContext();
        IntentFilter bgFilter = new IntentFilter("account_background_image_receiver");
        LocalBroadcastManager.getInstance(context).registerReceiver(backgroundImageReceiver, bgFilter);
        IntentFilter logoFilter = new IntentFilter("account_header_logo_image_receiver");
        LocalBroadcastManager.getInstance(context).registerReceiver(headerLogoReceiver, logoFilter);
        AccountDetailsDataContainer container = getAccountDetailsContainer();
        if (container != null) {
            if (container.isInvalidated()) {
                requestAccountDetails();
            } else {
                accountList = container.getSortedList();
                if (accountList != null && accountsRecycler != null) {
                    accountList = getSummaryAccounts();
                    accountsRecycler.setAdapter(createAccountsAdapter());
                }
            }
        }
    }

    /**
     * Records the prompt page view for face or fingerprint, then shows the opt-in dialog directly
     * instead of through createDialog.
     */
    public void showFingerprintPrompt() {
        if (BiometricUtils.isFaceUnlock(getHostContext())) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_FACE_UNLOCK_PROMPT);
        } else {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_FINGERPRINT_ID_PROMPT);
        }
        Dialog dialog = createFingerprintDialog();
        dialog.show();
    }

    /**
     * Unregisters the same receiver instances registered in onStart, so broadcasts are not
     * delivered while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        Context context = requireContext();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(backgroundImageReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(headerLogoReceiver);
    }

    /**
     * Fills the TIN bar only when TIN is enabled and the session holds a TIN container with a
     * selected account. The subtitle shows a one-based position, so zero-based index 2 in a
     * container of 5 passes 3 and 5 to the format string. The subtitle is empty when the index is
     * negative or the size is 0. A null location name hides the bar.
     */
    public final void updateTinAccountHeader() {
        AppSession session = AppSession.getInstance();
        if (session.tinEnabled) {
            TINAccountsDataContainer tinContainer = session.tinAccounts;
            if (tinContainer != null) {
                View tinBar = findViewSafe(R.id.account_tin_layout);
                TextView titleView = (TextView) tinBar.findViewById(R.id.tin_title_bar_name);
                TextView subtitleView = (TextView) tinBar.findViewById(R.id.tin_title_bar_subtitle);
                IndexedContainerPosition indexedTin = tinContainer.getSelectedTINAccountIndexed();
                TINAccount selectedTin = (TINAccount) indexedTin.indexedValue.getValue();
                if (selectedTin != null) {
                    String locationName = selectedTin.getLocationName();
                    int zeroBasedIndex = indexedTin.indexedValue.getIndex();
                    String positionText;
                    if (zeroBasedIndex > -1 && indexedTin.containerSize > 0) {
                        positionText = tinBar.getContext()
                                .getString(R.string.tin_position_in_list, zeroBasedIndex + 1, indexedTin.containerSize);
                    } else {
                        positionText = "";
                    }
                    if (locationName == null) {
                        tinBar.setVisibility(View.GONE);
                    } else {
                        tinBar.setVisibility(View.VISIBLE);
                        titleView.setText(locationName);
                        subtitleView.setText(positionText);
                    }
                }
            }
        }
    }

    /**
     * Builds the account details request from the FIID resource and the selected product GUID. The
     * retail-TIN flag is set only when TIN is enabled and a TIN container exists, and is false
     * when no TIN account is selected.
     */
    public final void requestAccountDetails() {
        AccountDetailsInfoObj reqObj = new AccountDetailsInfoObj();
        reqObj.setFIID(AppUtils.getString(R.string.fiid));
        reqObj.setFICustomerId(AppSession.getInstance().getSelectedProductGuid());

        AppSession session = AppSession.getInstance();
        TINAccountsDataContainer accountsContainer = session.tinAccounts;
        if (session.tinEnabled && accountsContainer != null) {
            TINAccount selectedTinAccount = accountsContainer.getSelectedTINAccount();
            boolean isTinRetail = selectedTinAccount != null && selectedTinAccount.isRetailTin();
            reqObj.setRetailTinSelected(isTinRetail);
        }

        startLoadingRequest(reqObj);
    }

    /**
     * The adapter's last argument is the inverse of singlePane; a host that is not
     * AccountDetailActivity counts as single pane, so false is passed.
     */
    public final AccountSummaryAdapter createAccountsAdapter() {
        FragmentActivity fragmentActivity = getActivity();
        boolean isSinglePane = fragmentActivity instanceof AccountDetailActivity ? ((AccountDetailActivity) fragmentActivity).singlePane : true;
        return new AccountSummaryAdapter(
                getActivity(),
                accountList,
                accountType,
                mobileAccountCard,
                accountSelectionListener,
                AppSession.getInstance().isRegDDEnabled(),
                !isSinglePane);
    }

    /**
     * Rebinds the recycler to the session's current summary accounts. With no container,
     * accountList becomes null and the existing adapter and layout manager are left as they were.
     * The scroll listener is set again on every call.
     */
    public final void setupAccountList() {
        accountsRecycler = (RecyclerView) findViewSafe(R.id.listAccountList);
        accountsRecycler.setNestedScrollingEnabled(false);
        AccountDetailsDataContainer container = getAccountDetailsContainer();
        if (container != null) {
            accountList = container.getSortedList();
        } else {
            accountList = null;
        }

        if (accountList != null) {
            accountList = getSummaryAccounts();
            accountsRecycler.setAdapter(createAccountsAdapter());
            // A non-breaking space is set as the list's content description.
            accountsRecycler.setContentDescription("\u00A0");
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            accountsRecycler.setLayoutManager(layoutManager);
        }

        scrollView.setOnScrollChangeListener(new AppBarElevationListener(AccountDetailFragment.this));
    }

    /**
     * Marker type for the host field; the code relies only on casting the host to
     * AccountDetailActivity.
     */
    public interface AccountDetailHost {
    }

    /**
     * Selection listener given to the account list adapter; the adapter reaches the fragment
     * through it.
     */
    public static class AccountSummaryCallback implements AccountSummaryAdapter.AccountSelectionListener {
        public final AccountDetailFragment fragment;

        public AccountSummaryCallback(AccountDetailFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * One instance per fragment, created during construction and passed to every adapter that
     * createAccountsAdapter builds.
     */
    public final AccountSummaryAdapter.AccountSelectionListener accountSelectionListener = new AccountSummaryCallback(this);
}
