/*
 * Builds the drawer items from the navigation configuration that BankingUtils supplies, and acts
 * on the item the user picks. getItems picks the signed-out or signed-in configuration.
 * addSections turns each link into one of two kinds of item. Built-in links become a
 * DefaultNavigationItem through createItem, whose feature checks may drop them. Other links become
 * an SSO, public-link or app item, chosen by link type. Built lists are cached and filled only
 * while empty, and the messages entry is kept apart in messagesItem. openItem maps an item id back
 * to a destination and then starts a screen, SSO flow, external view, call, email or app.
 */
package app.navigation;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.JackHenryZelleActivity;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.PelnoViaActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCNoCameraActivity;
import com.banking.bankinglibrary.activities.ReceiptsActivity;
import com.banking.bankinglibrary.activities.SettingsActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationSection;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.RewardsUtils;
import app.dialog.AlertConfirmationDialogFragment;
import app.push.FcmUtils;
import app.session.AppSession;
import app.sso.BankingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationManager {

	/**
	 * Built-in destinations. Each lower-cased title is the id matched against link and item ids.
	 * DYNAMIC, whose title is null, stands for every link that is not built in.
	 */
	public enum NavigationDestination {
		ACCOUNTS("Accounts", 1, R.string.navigation_accounts, R.drawable.account_icon),
		TRANSFERS("Transfers", 1, R.string.navigation_transfer, R.drawable.transfer_icon),
		BILL_PAY("BillPay", 1, R.string.navigation_paybills, R.drawable.billpay_icon),
        RDC("RDC", 1, R.string.navigation_depositcheck, R.drawable.deposit_icon),
		P2P("P2P", 1, R.string.navigation_paypeople, R.drawable.popmoney_icon),
		MOBILE_CASH("PelnoVia", 1, R.string.navigation_mobile_cash, R.drawable.icon_mobile_cash),
		REWARDS("Rewards", 1, R.string.navigation_rewards, R.drawable.purchasereward_icon),
		MESSAGES("Messages", 1, R.string.navigation_center, R.drawable.messages),
		SETTINGS("Settings", 1, R.string.navigation_settings, R.drawable.settings_icon),
		LOCATIONS("Locations", 1, R.string.navigation_locations, R.drawable.location_icon),
		MARKETING_FEED("Interact", 1, R.string.navigation_marketing_feed, R.drawable.interact),
		RECEIPTS("Receipts", 1, R.string.navigation_receipts, R.drawable.icon_receipt),
		JHAZELLE("JackHenryZelle", 1, R.string.navigation_jack_henry_zelle, R.drawable.public_default_icon),
		DYNAMIC(null, 0, -1, -1);

		public final String title;
		public final int titleRes;
		public final int iconRes;

		private NavigationDestination(String title, Object bottomNavFlag,
				int titleRes, int iconRes) {
			this.title = title;
			this.titleRes = titleRes;
			this.iconRes = iconRes;
		}
	}

	public static NavigationManager instance = null;
	/**
	 * Created on the first call and reused after that.
	 */
	public static NavigationManager getInstance() {
        if (instance == null) {
        	instance = new NavigationManager();
        }

        return instance;
	}

	/**
	 * Keys are lower-cased titles, so configured ids match whatever their case. DYNAMIC is left
	 * out.
	 */
	public Map<String, NavigationDestination> destinationsById = new HashMap<String, NavigationDestination>();
	public NavigationManager() {
		for (NavigationDestination d : NavigationDestination.values()) {
			if (d.title != null) {
				destinationsById.put(d.title.toLowerCase(), d);
			}
		}
	}

    /**
     * The Messages item found by addSections; it is held here instead of in a drawer list.
     */
    public BaseNavigationItem messagesItem = null;
    /**
     * Cached lists for signed-in (alternate) and signed-out (standard) sessions.
     */
    public final ArrayList<BaseNavigationItem> alternateItems = new ArrayList<BaseNavigationItem>();
    public final ArrayList<BaseNavigationItem> standardItems = new ArrayList<BaseNavigationItem>();

    public BaseNavigationItem getItemForDestination(NavigationDestination destination) {
        // Passes a null section and a null link. The result is null when that destination's
        // feature is off.
        return createItem(null, destinationsById.get(destination.title.toLowerCase()), null);
    }

    /**
     * Returns null when the feature is disabled, so callers must skip null. ACCOUNTS, MESSAGES and
     * SETTINGS are always created; DYNAMIC and unknown destinations always give null.
     */
    public final BaseNavigationItem createItem(SectionInfo section, NavigationDestination destination, NavigationLink link) {
		if (destination == null) {
			destination = NavigationDestination.DYNAMIC;
		}

        BaseNavigationItem newItem = null;
		switch (destination) {
		case ACCOUNTS:
            newItem = new DefaultNavigationItem(section, destination, link);
			break;
		case TRANSFERS:
			if (AppUtils.isTransfersEnabled()) {
                newItem = new DefaultNavigationItem(section, destination, link);
			}
			break;
		case BILL_PAY:
			if (AppUtils.getBooleanResource(R.bool.bill_pay_enabled)) {
                newItem = new DefaultNavigationItem(section, destination, link);
			}
			break;
		case RDC:
			if (AppUtils.getBooleanResource(R.bool.deposit_enabled)) {
                newItem = new DefaultNavigationItem(section, destination, link);
				// Deposit is hidden on tablets that have no camera, even when the feature is
				// enabled.
				if (PlatformUtils.isTabletDevice() && !PlatformUtils.hasCamera()) {
                    newItem = null;
				}
			}
			break;
		case P2P:
			if (AppUtils.isP2pEnabled()) {
                newItem = new DefaultNavigationItem(section, destination, link);
			}
			break;
		case MOBILE_CASH:
			if (AppUtils.isPelnoViaEnabled()) {
                newItem = new DefaultNavigationItem(section, destination, link);
			}
			break;
		case REWARDS:
			if (AppUtils.isPurchaseRewardsEnabled()) {
                newItem = new DefaultNavigationItem(section, destination, link);
                newItem.badgeBackground = R.drawable.badge_grey_background;
                // The badge count is 0 unless RewardsUtils.enabledFlag is set, and the adapter
                // hides a zero badge.
                if (!RewardsUtils.enabledFlag) {
                    newItem.badgeCount = 0;
                } else {
                    newItem.badgeCount = RewardsUtils.getOfferCount();
                }
			}
			break;

		case MESSAGES:
            newItem = new DefaultNavigationItem(section, destination, link);
			break;
		case SETTINGS:
            newItem = new DefaultNavigationItem(section, destination, link);
			break;
		case LOCATIONS:
			if (AppUtils.isGoogleMapsInstalled()) {
                newItem = new DefaultNavigationItem(section, destination, link);
			}
			break;
		case MARKETING_FEED:
			if (AppUtils.isMarketingNotificationsEnabled()) {
                newItem = new DefaultNavigationItem(section, destination, link);
			}
			break;
		case RECEIPTS:
			if (AppUtils.isReceiptsEnabled()) {
                newItem = new DefaultNavigationItem(section, destination, link);
			}
			break;
		case JHAZELLE:
			if (AppUtils.isJackHenryZelleEnabled()) {
                newItem = new DefaultNavigationItem(section, destination, link);
			}
			break;

		default:
			break;
		}

        return newItem;
	}

	public final ArrayList<BaseNavigationItem> fillItems(ArrayList<BaseNavigationItem> list) {
		// Only an empty list is filled, so later calls return the cached items unchanged.
		if (list.isEmpty()) {
			List<NavigationSection> sections;

			boolean isViewerMode = !AppSession.getInstance().loggedIn;

			if (isViewerMode) {
				sections = BankingUtils.getFiConfiguration(NavigationConfiguration.class).getNavigationSections();
			} else {
				sections = BankingUtils.getUserConfiguration(NavigationConfiguration.class).getNavigationSections();
			}
            addSections(list, sections);
		}

		return list;
	}

	public final void addSections(final ArrayList<BaseNavigationItem> list, final List<NavigationSection> sections) {
		if (!sections.isEmpty()) {
			// index counts items added across all sections and is never reset, while bottomCount
			// is set per section.
			int index = 0;

            for (int j = 0; j < sections.size(); j++) {
                NavigationSection navigationSection = sections.get(j);
                List<NavigationLink> links = navigationSection.getLinks();

                final int bottomCount = Math.min(links.size(), 5);
                for (NavigationLink link : links) {
                    BaseNavigationItem item;

                    int bottomNavFlag;
                    // Worked example, signed in. Section A has 3 links and all are added, so
                    // indexes 0 to 2 get flag 1. Section B has 6 links, so bottomCount is 5, and
                    // index continues from 3. Only B's first two added items get flag 1; the rest
                    // get 2. When signed out, every item gets 2.
                    if (index < bottomCount && AppSession.getInstance().loggedIn) {
                        bottomNavFlag = 1;
                    } else {
                        bottomNavFlag = 2;
                    }

                    SectionInfo section = new SectionInfo(
                            navigationSection.getId(),
                            navigationSection.getLabel(),
                            bottomNavFlag);

                    NavigationDestination destination = destinationsById.get(link.getId().toLowerCase());
                    if (destination == null || destination == NavigationDestination.DYNAMIC) {
                        item = null;
                        // Non-built-in links are built by link type, compared ignoring case. Any
                        // other type gives no item.
                        if (link.getType().equalsIgnoreCase("SSO")) {
                            item = new SsoNavigationItem(section, link);
                        } else if (link.getType().equalsIgnoreCase("Public")) {
                            item = new LinkNavigationItem(section, link);
                        } else if (link.getType().equalsIgnoreCase("App")) {
                            item = new AppNavigationItem(section, link);
                        }

                        // Invalid items, such as an app link without an app id, are dropped.
                        if (item != null && !item.isValid()) {
                            item = null;
                        }
                    } else {
                        item = createItem(section, destination, link);
                    }

                    // Messages is matched case-sensitively and stored in messagesItem. It never
                    // joins the list or advances index, so it never takes a bottom slot.
                    if (item != null && !(item.getId()).equals(NavigationManager.NavigationDestination.MESSAGES.title)) {
                        list.add(item);
                        index++;
                    } else if (item != null && (item.getId()).equals(NavigationDestination.MESSAGES.title)) {
                        messagesItem = item;
                    }
                }
			}
		}
	}

	/**
	 * Returns the cached field itself, filled on first use.
	 */
	public ArrayList<BaseNavigationItem> getItems() {
		ArrayList<BaseNavigationItem> items;

		if (!AppSession.getInstance().loggedIn) {
			items = fillItems(this.standardItems);
		} else {
			items = fillItems(this.alternateItems);
        }

		return items;
	}

	public void openItem(IFSActivityController hostingActivity, BaseNavigationItem item) {

		// Ids that are not built in fall to DYNAMIC and are handled by item type. Each branch does
		// one of three things: sets toActivity, sets toIntent, or acts directly and leaves both
		// null.
		if (item == null) {
			return;
		}

		Class<?> toActivity = null;

		NavigationDestination destination = destinationsById.get(item.getId().toLowerCase());
		Intent toIntent = null;

		if (destination == null) {
			destination = NavigationDestination.DYNAMIC;
		}

		switch (destination) {
		case ACCOUNTS:
			toActivity = AccountDetailActivity.class;
			break;
		case TRANSFERS:
			if (AppUtils.isTransfersEnabled()) {
				toActivity = TransferActivity.class;
			}
			break;
		case BILL_PAY:
			// When bill pay is shut off, an alert is shown and nothing opens.
			if (BillPayUtils.isNotShutOff()) {
				toActivity = BillPayActivity.class;
	        } else {
	            this.showAlert(hostingActivity, AppUtils.getString(R.string.AlertTitle_Sorry), AppUtils.getString(R.string.AlertMessage_BillNotPresent));
	        }
			break;
		case RDC:
			if (PlatformUtils.hasCamera()) {
				toActivity = RDCGetStartedActivity.class;
			} else {
				toActivity = RDCNoCameraActivity.class;
			}
			break;
		case P2P:
			toActivity = P2PActivity.class;
			break;
		case MOBILE_CASH:
			toActivity = PelnoViaActivity.class;
			break;
		case REWARDS:
			toActivity = PRListActivity.class;
			break;
		case SETTINGS:
			toActivity = SettingsActivity.class;
			break;
		case LOCATIONS:
			// With this flag on, BankingUtils opens the location URL and no intent is built.
			// Otherwise LocationActivity opens with the MoreOptionsActivity extra.
			if (AppUtils.isWave2LocationsEnabled()) {
                BankingUtils.openLocationUrl(hostingActivity, item.getId(), item.getDefaultLabel());
			} else {
				toActivity = LocationActivity.class;
				toIntent = new Intent(hostingActivity, LocationActivity.class);
				toIntent.putExtra("MoreOptionsActivity", true);
			}
			break;
		case MARKETING_FEED:
			 FcmUtils.getProcessStrategy(AppUtils.appContext).showFeed();
		case DYNAMIC:
			NavigationTarget target = item.getTarget();
			// Type 4 is the value AppNavigationItem returns. Every branch also requires isValid.
			if (2 == item.getType() && item.isValid()) {
				SessionTracker.trackPageAction(AnalyticsPage.TRACK_SSO_LINK, item.getDefaultLabel());
				BankingUtils.startSso(hostingActivity, item.getId(), target.uri.toString(), item.getDefaultLabel(), false);
			} else if (3 == item.getType() && item.isValid()) {
				SessionTracker.trackPageAction(AnalyticsPage.TRACK_PUBLIC_LINK, item.getDefaultLabel());
				// A tel link dials when the device has telephony; otherwise an alert shows the
				// number. A mailto link goes to the email helper. Any other scheme becomes a view
				// intent.
				if ("tel".equalsIgnoreCase(target.uri.getScheme())) {
					if (PlatformUtils.hasTelephonyFeature()) {
						hostingActivity.callPhone(target.uri.getSchemeSpecificPart());
					} else {
						this.showAlert(hostingActivity, item.getDefaultLabel().toString(), target.uri.getSchemeSpecificPart());
					}
				} else if ("mailto".equalsIgnoreCase(target.uri.getScheme())) {
					AppUtils.sendEmail(target.uri.toString(), hostingActivity);
				} else {
					toIntent = new Intent(Intent.ACTION_VIEW, target.uri);
				}
			} else if (4 == item.getType() && item.isValid()) {
				// An installed package is launched directly, bypassing toIntent, so it gets no
				// extra or flags. A missing package opens its store page through toIntent.
				Intent launchIntent = hostingActivity.getPackageManager().getLaunchIntentForPackage(target.packageName);
				if (launchIntent != null) {
					SessionTracker.trackPageAction(AnalyticsPage.TRACK_APP_CONNECT_LINK, item.getDefaultLabel());
					hostingActivity.startActivity(launchIntent);
				} else {
					SessionTracker.trackPageView(AnalyticsPage.TRACK_APP_CONNECT_STORE_VIEW);
					toIntent = new Intent(Intent.ACTION_VIEW).setData(
								Uri.parse(AppUtils.getFormattedString(R.string.google_play_store_external_app_link, target.packageName)));
				}
			}
			break;
		case MESSAGES:
			break;
		case RECEIPTS:
			toActivity = ReceiptsActivity.class;
			break;
		case JHAZELLE:
			toActivity = JackHenryZelleActivity.class;
			break;
		default:
			break;
		}

		// An explicit intent is built only when a branch chose an activity but did not build its
		// own intent.
		if (toIntent == null && toActivity != null) {
			toIntent = new Intent(hostingActivity, toActivity);
		}

		if (toIntent != null) {
			try {
				SectionInfo section = item.section;
				// Marks an item that came from a bottom-navigation slot.
				if (section != null && section.bottomNavFlag == 1) {
					toIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
				}
				if (destination != NavigationDestination.DYNAMIC) {
					// Built-in screens bring an existing instance to the front instead of stacking
					// a new one. DYNAMIC intents keep the default flags.
					toIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
				hostingActivity.startActivity(toIntent);
			} catch (Throwable e) {
				AppUtils.logMessage("Navigation", new StringBuilder("Start activity from navigation failed: (")
						.append(item.getId()).append(") ").append(e.getMessage()).toString());
			}
		}
	}


	public final void showAlert(IFSActivityController hostingActivity, String title, String message) {
        androidx.fragment.app.DialogFragment infoAlert = AlertConfirmationDialogFragment.newInstance(title, -1, message, null);
        FragmentManager fragmentManager = hostingActivity.getSupportFragmentManager();
        // Not cancelable, so pressing back or tapping outside does not dismiss it.
        infoAlert.setCancelable(false);
        infoAlert.show(fragmentManager, NavigationManager.class.getName());

    }
}
