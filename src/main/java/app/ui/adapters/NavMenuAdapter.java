/*
 * Supplies the rows of the navigation panel list from menuItems and turns taps on button rows into
 * screen changes. getItemViewType sorts each NavItem by comparing its resolved title with the
 * separator and no-item strings, and getView inflates the matching layout. For button rows,
 * getView also stamps the entry's icon resource id onto the views. onClick reads that id back,
 * stores it as the selected menu id in preferences and maps it to an Intent. It offers the Intent
 * to the controller's fragments and, if none takes it, restarts the target activity. menuItems and
 * screenNavigator must be set before the list or a click uses them.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCNoCameraActivity;
import com.banking.bankinglibrary.activities.RegistrationActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;

import app.sso.BankingUtils;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.NavItem;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.tabs.TabFactory;
import app.session.AppSession;
import app.p2p.ui.LoginRedirectFragment;
import app.callbacks.Expandable;

import java.util.List;

/**
 * This adapter class is used to build the information for the list of
 * navigation menu buttons for the navigation panel.
 */

public class NavMenuAdapter extends BaseAdapter implements View.OnClickListener {

	public final Context context;
	/**
	 * Must be assigned before the list asks for getCount; each entry's title, icon and selected
	 * icon drive both layout choice and click routing.
	 */
	public List<NavItem> menuItems;
	/**
	 * Cast to TabFactory in onClick, whose context starts activities and whose listener is the
	 * current activity controller.
	 */
	public Expandable screenNavigator;
	public final static int NONE = 0;

	/**
	 * Both heights are read from preferences once, at construction; buttonHeight is applied only
	 * in landscape and separatorHeight only to logged-out separators.
	 */
	public final int  buttonHeight = PreferenceUtils.getInt("buttonHeightv35");
	public final int separatorHeight = PreferenceUtils.getInt("seperatorHeight");
	public NavMenuAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return menuItems.size();
	}

	public Object getItem(int position) {
		return menuItems.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0; rows are told apart by position, and clicks by the view id set
		// in getView.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Four types match the values 0 to 3 returned by getItemViewType, so a recycled
		// convertView always has the layout of its own type.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// The type is chosen from the title text. For example, a title equal to Seperator gives 2
		// (vertical separator), noitem gives 3 (disabled placeholder), HSeperator gives 1
		// (horizontal separator), and any other title gives 0 (a tappable button).
		String title = AppUtils.getString(menuItems.get(position).titleResId);
		if(title.equals(AppUtils.getString(R.string.Seperator))) {
			return 2;
		} else if(title.equals(AppUtils.getString(R.string.noitem))) {
			return 3;
		} else if(title.equals(AppUtils.getString(R.string.HSeperator))) {
			return 1;
		} else {
			return 0;

		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		NavItem entry = (NavItem) getItem(position);
		int itemViewType = getItemViewType(position);
		RowViewHolder holder;
		// Only a fresh view is inflated and gets a new holder; a recycled view brings its holder
		// back through its tag.
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new RowViewHolder();

			switch (itemViewType) {
				case 0:
					// Inflating with a null parent drops the layout root's parameters, so
					// landscape sets full-width parameters with buttonHeight explicitly.
					convertView = inflater.inflate(R.layout.button,null);

					// In landscape the buttons are stretched to fill the width
					if(AppUtils.isLandscape()){
						AbsListView.LayoutParams params = new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT,
								buttonHeight);
						convertView.setLayoutParams(params);
					}

					holder.container = convertView.findViewById(R.id.container);
					holder.iconView = convertView.findViewById(R.id.buttonImage);
					holder.labelView = convertView.findViewById(R.id.buttonText);

					break;
				case 1:
					// Both branches inflate the same layout; only when logged out does the
					// separator get fixed parameters, 65 wide and separatorHeight tall.
					if (AppSession.getInstance().loggedIn) {
						convertView = inflater.inflate(R.layout.horizontal_sap,
								null);
					}else{
						convertView = inflater.inflate(R.layout.horizontal_sap,
								null);

						AbsListView.LayoutParams params = new AbsListView.LayoutParams(65, separatorHeight);
						convertView.setLayoutParams(params);
					}

					break;
				case 2:
					convertView = inflater.inflate(R.layout.vertical_sap, null);
					break;
				// The placeholder swaps in the no-item icon and is disabled; its holder fields
				// stay null and it gets no click listener, since only type 0 is bound below.
				case 3:
					convertView = inflater.inflate(R.layout.button, null);
					View icon = convertView.findViewById(R.id.buttonImage);
					icon.setBackgroundResource(R.drawable.icon_no_item);
					convertView.setEnabled(false);

					if(AppUtils.isLandscape()){
						AbsListView.LayoutParams params = new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT,
								buttonHeight);
						convertView.setLayoutParams(params);
					}
					break;
				default:
					break;

			}
			// The holder is stored for every type, but only type 0 fills and reads it.
			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}


		if (itemViewType == 0) {
			int selectedIconResId = PreferenceUtils.getInt("currentSelectedMenuId");
			int pr_OfferCount = PreferenceUtils.getInt("prOfferCount");
			String entryTitle = AppUtils.getString(entry.titleResId);

			// The Offers label shows the count only when purchase rewards are enabled and the
			// count is positive. A count of 3 formats NavBarTitle_Offers with "3", while a count
			// of 1 uses the singular NavBarTitle_Offer. Any other title has its %s placeholder
			// removed and is trimmed.
			if (entryTitle.equals(AppUtils.getString(R.string.NavBarTitle_Offers))
					&& AppUtils.isPurchaseRewardsEnabled()
					&& pr_OfferCount > 0) {
				if (pr_OfferCount == 1)
					holder.labelView.setText(AppUtils.getFormattedString(
							R.string.NavBarTitle_Offer,
							String.valueOf(pr_OfferCount)));
				else
					holder.labelView.setText(AppUtils.getFormattedString(
							R.string.NavBarTitle_Offers,
							String.valueOf(pr_OfferCount)));
			} else
				holder.labelView.setText(entryTitle.replaceAll("%s", "").trim());

			// A row counts as selected when the stored menu id equals its icon resource; then it
			// shows selectedIconResId. Only the unselected branch sets the label colour to white.
			if (selectedIconResId == entry.iconResId)
				holder.iconView
						.setBackgroundDrawable(context.getResources().getDrawable(entry.selectedIconResId));
			else {
				holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(entry.iconResId));

				holder.labelView.setTextColor(context.getResources().getColor(R.color.white));
			}

			// The icon resource id becomes the view id that onClick uses as the screen id. The
			// row, label, icon and container all carry it, so whichever view receives the tap
			// reports the same id.
			convertView.setId(entry.iconResId);

			if (PreferenceUtils.getInt("currentSelectedMenuId") == entry.iconResId)
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.slider_menu_selector_alt));

			convertView.setOnClickListener(this);

			holder.labelView.setId(entry.iconResId);
			holder.iconView.setId(entry.iconResId);
			holder.container.setId(entry.iconResId);
			holder.container.setOnClickListener(this);
		}
		return convertView;
	}


	public void onClick(View view) {

		int prevResIdIconResIdSeletedMenuId = PreferenceUtils.getInt("currentSelectedMenuId");

		// This is false only when the tapped id is both the stored selection and the logout icon,
		// so only a repeat logout tap is ignored.
		if(view.getId() != prevResIdIconResIdSeletedMenuId || view.getId() != R.drawable.icon_log) {
			// The tapped id is saved as the new selection only while the bill pay shut-off switch
			// is off.
			final boolean isBillPayShutOffSwitchOnForOtpUser = BankingUtils.getUserConfiguration(BillPayConfiguration.class).isShutOffSwitch();

			if (!isBillPayShutOffSwitchOnForOtpUser)
				PreferenceUtils.putInt("currentSelectedMenuId", view.getId());

			TabFactory navigator = (TabFactory) screenNavigator;
			int screenId = view.getId();
			Intent intent;

			// The menu item id is the icon resource of the entry
			if (screenId == R.drawable.icons_acc_72_tab || screenId == R.drawable.icon_accounts) {
				intent = new Intent(navigator.context, AccountDetailActivity.class);
			} else if (screenId == R.drawable.icon_billpay || screenId == R.drawable.icons_bil_72_tab) {
				intent = new Intent(navigator.context, BillPayActivity.class);
			} else if (screenId == R.drawable.icon_location) {
				intent = new Intent(navigator.context, LocationActivity.class);
			} else if (screenId == R.drawable.icons_con_72_tab || screenId == R.drawable.icon_more) {
				intent = new Intent(navigator.context, MoreOptionsActivity.class);
			} else if (screenId == R.drawable.icons_tra_72_tab || screenId == R.drawable.icon_transfers) {
				intent = new Intent(navigator.context, TransferActivity.class);
			} else if (screenId == R.drawable.icon_web) {
				String url = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getWebsite().getUrl();
				if (url != null) {
					Context appContext = AppUtils.appContext;
					if (!url.contains("http"))
						url = "http://" + url;

					String queryParameters = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getWebsite()
							.getQueryParameters();
					if (queryParameters != null && queryParameters.trim().length() > 0) {
						if (url.contains("?"))
							url = url + "&" + queryParameters;
						else
							url = url + "?" + queryParameters;
					}

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					navigator.context.startActivity(browserIntent);
				}
				return;
			} else if (screenId == R.drawable.icon_log) {
				intent = LoginRedirectFragment.createLogoutIntent(navigator.context);
			} else if (screenId == R.drawable.icon_drawer_check_tab || screenId == R.drawable.icon_check_dp) {
				if (PlatformUtils.hasCamera())
					intent = new Intent(navigator.context, RDCGetStartedActivity.class);
				else
					intent = new Intent(navigator.context, RDCNoCameraActivity.class);
			} else if (screenId == R.drawable.icon_pr_72_tab || screenId == R.drawable.icon_pr) {
				intent = new Intent(navigator.context, PRListActivity.class);
			} else if (screenId == R.drawable.icon_p2p) {
				intent = new Intent(navigator.context, P2PActivity.class);
			} else if (screenId == 101) {
				intent = new Intent(navigator.context, LocationActivity.class);
				intent.putExtra("MoreOptionsActivity", false);
			} else if (screenId == 102) {
				intent = new Intent(navigator.context, RegistrationActivity.class);
			} else {
				intent = null;
			}

			// The screen id is carried in the Intent and read back below to compare with the last
			// screen shown.
			intent.putExtra("screenId", screenId);

			// The TabFactory's listener is the current activity; a LocationActivity has its fade
			// animation turned off before it is left.
			IFSActivityController controller = (IFSActivityController) navigator.listener;
			if (controller instanceof LocationActivity)
				((LocationActivity) controller).fadeAnimationDisabled = true;

			// Give the screen's fragments a chance to handle the navigation first
			boolean handled = false;
			// Fragments get the Intent in key iteration order, and the first one that returns true
			// stops the loop.
			for (Integer key : controller.fragments.keySet()) {
				handled = controller.fragments.get(key).consumeIntent(intent);
				if (handled)
					break;
			}

			if (!handled) {
				// The last screen id is read before the new one is stored. Nothing restarts when
				// both the screen id and the activity class match the current ones; for example,
				// tapping Accounts again while on AccountDetailActivity with the same stored id
				// does nothing. Otherwise the target starts with CLEAR_TOP, the keyboard is hidden
				// and the current activity finishes.
				long requestedScreenId = ((Integer) intent.getExtras().get("screenId")).intValue();
				long lastScreenId = PreferenceUtils.getLong("screenId");
				String currentClassName = controller.getClass().getName();
				String targetClassName = intent.getComponent().getClassName();
				PreferenceUtils.putLong("screenId", requestedScreenId);

				// Only restart when not already on the requested screen
				if (!(requestedScreenId == lastScreenId && currentClassName.equals(targetClassName))) {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					controller.startActivity(intent);
					controller.hideKeyboard();
					controller.finish();
				}
			}
		}
	}

	/**
	 * Caches the subviews of a button row so recycled rows skip findViewById; it is filled only
	 * for type 0.
	 */
	public static final class RowViewHolder {
		public LinearLayout container;
		public ImageView iconView;
		public TextView labelView;
	}

}
