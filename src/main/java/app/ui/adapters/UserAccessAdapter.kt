/*
 * Binds a list of users to rows that show a name, a coloured status, an admin label, an access
 * switch and an options button. Flipping the switch builds a hold or unhold request and hands it
 * to the fragment's startLoadingRequest. The options button opens a popup whose items come from a
 * bit mask chosen by the user's state. One shared listener dispatches each menu item by id: it
 * opens the detail screen, shows reset-password dialogs, or starts unlock and access-code
 * requests. Both the switch and the button record the row in the fragment's selectedUserPos before
 * acting.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.UserDetailActivity
import com.banking.bankinglibrary.activities.fragment.UserAccessFragment
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj
import com.banking.bankinglibrary.model.request.beans.UserAccessHoldInfoObj
import com.banking.bankinglibrary.model.request.beans.UserAccessUnholdInfoObj
import com.banking.bankinglibrary.model.request.beans.UserUnlockInfoObj
import com.google.android.material.switchmaterial.SwitchMaterial
import app.analytics.AnalyticsEvent
import app.analytics.SessionTracker
import app.banking.helpers2.AppUtils
import app.dialog.AlertConfirmationDialogFragment
import app.session.AppSession

/**
 * The list is asserted non-null with !!, so a null list throws during construction.
 */
class UserAccessAdapter(val mContext: Context, resource: Int, list : List<UserAccessConfiguration.User>?, val fragment : UserAccessFragment) : ArrayAdapter<UserAccessConfiguration.User>(mContext, resource, list!!) {
	val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

	/**
	 * Returning false for every position turns off list-level clicks and selection, so only the
	 * switch and button in each row react.
	 */
	override fun isEnabled(position: Int): Boolean {
		return false
	}

	@SuppressLint("UseCompatTextViewDrawableApis")
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val user = getItem(position)

		var row : View
		var holder: ViewHolder
		// A new row is inflated only when there is no recycled view; its ViewHolder is kept in the
		// row's tag so later binds can skip findViewById.
		if (convertView == null) {
			holder = ViewHolder().apply {
				row = inflater.inflate(R.layout.user_access_list_row, null)
				nameText = row.findViewById(R.id.user_access_name)
				adminText = row.findViewById(R.id.user_access_admin)
				statusText = row.findViewById(R.id.user_access_status)
				accessSwitch = row.findViewById(R.id.user_access_switch)
				optionsButton = row.findViewById(R.id.user_options_menu)
			}
			row.tag = holder
		} else {
			row = convertView
			holder = row.tag as ViewHolder
		}

		// Admin rows show the admin label and hide the options button. Any other row gets a fresh
		// options listener, or none when the item is null.
		if (user != null && user.isAdmin) {
			holder.adminText!!.visibility = View.VISIBLE
			holder.optionsButton!!.visibility = View.GONE
		} else {
			holder.adminText!!.visibility = View.GONE
			holder.optionsButton!!.visibility = View.VISIBLE
			holder.optionsButton!!.setOnClickListener(user?.let { UserOptionsListener(holder.optionsButton!!, position, it) })
		}

		// The switch is hidden for admins, for pending users, and for any status that starts with
		// one of the three prefix strings. Every other row shows it, checked from isAccess.
		if ((user != null && user.isAdmin)
				|| (user != null && !user.status.isNullOrEmpty() && (
				(null != user.status && user.status!!.startsWith(AppUtils.getStringForId(R.string.user_access_fi_review_prefix_text)))
						|| (null != user.status && user.status!!.startsWith(AppUtils.getStringForId(R.string.user_access_setup_prefix_text)))
						|| (null != user.status && user.status!!.startsWith(AppUtils.getStringForId(R.string.user_access_update_prefix_text)))))
				|| (user != null && user.isPending)) {
			holder.accessSwitch?.visibility = View.GONE
		} else {
			holder.accessSwitch?.visibility = View.VISIBLE
			// The old listener is removed before isChecked is set, so reusing a row for another
			// user does not fire a request from the old row's handler.
			holder.accessSwitch?.setOnCheckedChangeListener(null)
			holder.accessSwitch?.isChecked = user != null && user.isAccess
			holder.accessSwitch?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

				override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

					// A missing user yields an empty user id in the request.
					val fiid = AppUtils.getStringForId(R.string.fiid)
					val customerId = AppSession.getInstance().customerId
					val userId = user?.userId ?: ""

					// The position is stored on the fragment before the request starts.
					fragment.selectedUserPos = position

					if (!isChecked) {
						val userAccessHoldInfo = UserAccessHoldInfoObj()
						userAccessHoldInfo.setFIID(fiid)
						userAccessHoldInfo.setFICustomerId(customerId)
						userAccessHoldInfo.setUserId(userId)
						fragment.startLoadingRequest(userAccessHoldInfo)
						SessionTracker.trackEvents(AnalyticsEvent.USER_ACCESS_DISABLE)
						// The status text changes as soon as the request is started, without
						// waiting for any result.
						holder.statusText?.text = AppUtils.getStringForId(R.string.user_access_on_hold_text)
					} else if (isChecked) {
						val userAccessUnholdInfo = UserAccessUnholdInfoObj()
						userAccessUnholdInfo.setFIID(fiid)
						userAccessUnholdInfo.setFICustomerId(customerId)
						userAccessUnholdInfo.setUserId(userId)
						fragment.startLoadingRequest(userAccessUnholdInfo)
						SessionTracker.trackEvents(AnalyticsEvent.USER_ACCESS_ENABLE)
						// Re-enabling shows the locked text for a locked user and the active text
						// for any other user.
						holder.statusText?.text = AppUtils.getStringForId(if (user != null && user.isLocked) R.string.user_access_locked_text else R.string.user_access_active_text)
					}
				}
			})
		}

		// Colour comes from substring checks on the status: pending text gives the pending colour,
		// declined or locked text gives the declined colour, and anything else, including a null
		// status, gives grey.
		if (user != null && null != user.status && user.status!!.contains(AppUtils.getStringForId(R.string.user_access_pending_text)))
			holder.statusText!!.setTextColor(context.resources.getColor(R.color.pending_status))
		else if (user != null && null != user.status && user.status!!.contains(AppUtils.getStringForId(R.string.user_access_declined_text))
				|| (user != null && null != user.status && user.status!!.contains(AppUtils.getStringForId(R.string.user_access_locked_text))))
			holder.statusText!!.setTextColor(context.resources.getColor(R.color.declined_status))
		else
			holder.statusText!!.setTextColor(context.resources.getColor(R.color.grey))
		holder.statusText!!.text = user?.status

		// With a null user or null name parts, the string template renders each missing part as
		// the text null.
		val name = "${user?.firstName} ${user?.lastName}"
		holder.nameText?.text = name

		row.tag = holder
		return row
	}

	/**
	 * An inner class, so it can reach the adapter's context and fragment. Each instance is tied to
	 * one row's button, position and user.
	 */
	inner class UserOptionsListener(val button: Button, val position: Int, val user: UserAccessConfiguration.User) : View.OnClickListener {

		override fun onClick(view: View?) {
			var popupMenu: PopupMenu
			// Picks the option mask. An active user with support options enabled gets 1 + 2 + 8 =
			// 11. A locked user gets 1 + 2 + 4 = 7. With support options disabled, or for any
			// other state, the mask is 1, which is edit only.
			if (user.isUserActive())
				popupMenu = showPopupMenu(view!!, if (AppUtils.isUserSupportOptionsEnabled()) USER_EDIT + USER_RESET_PASSWORD + USER_GENERATE_ACCESS_CODE else USER_EDIT)
			else if (user.isUserLocked())
				popupMenu = showPopupMenu(view!!, if (AppUtils.isUserSupportOptionsEnabled()) USER_EDIT + USER_RESET_PASSWORD + USER_UNLOCK else USER_EDIT)
			else
				popupMenu = showPopupMenu(view!!, USER_EDIT)

			// The arrow turns down while the popup is open, and the dismiss listener below turns
			// it back up.
			fragment.selectedUserPos = position
			(view as Button).setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.resources.getDrawable(R.drawable.arrow_down), null)
			popupMenu.setOnDismissListener(object : PopupMenu.OnDismissListener {
				override fun onDismiss(p0: PopupMenu?) {
					(view as Button).setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.resources.getDrawable(R.drawable.arrow_up), null)
				}
			})
			popupMenu.show()
		}

		/**
		 * Adds one item for each flag set in options, using the flag as the item id. For example,
		 * options 7 gives 7 and 4 = 4, so unlock is added, but 7 and 8 = 0, so generate access
		 * code is not.
		 */
		fun showPopupMenu(view: View, options: Int): PopupMenu {
			val popup = PopupMenu(mContext, view)

			// The infix and binds tighter than ==, so this reads as USER_EDIT == (options and
			// USER_EDIT).
			if (USER_EDIT == options and USER_EDIT) {
				val editInfo = popup.menu.add(Menu.NONE, USER_EDIT, Menu.NONE, AppUtils.getStringForId(R.string.user_option_access_detail))
				editInfo.setOnMenuItemClickListener(menuItemListener)
			}

			if (USER_RESET_PASSWORD == options and USER_RESET_PASSWORD) {
				// A locked user gets a label for resetting the password and unlocking the account.
				val resetLabel = if (user.isUserLocked()) AppUtils.getStringForId(R.string.user_option_reset_password_and_unlock)
				else AppUtils.getStringForId(R.string.user_option_reset_password)
				val resetPassword = popup.menu.add(Menu.NONE, USER_RESET_PASSWORD, Menu.NONE, resetLabel)
				resetPassword.setOnMenuItemClickListener(menuItemListener)
			}

			if (USER_UNLOCK == options and USER_UNLOCK) {
				val unlockInfo = popup.menu.add(Menu.NONE, USER_UNLOCK, Menu.NONE, AppUtils.getStringForId(R.string.user_option_unlock))
				unlockInfo.setOnMenuItemClickListener(menuItemListener)
			}

			if (USER_GENERATE_ACCESS_CODE == options and USER_GENERATE_ACCESS_CODE) {
				val generateAccessCode = popup.menu.add(Menu.NONE, USER_GENERATE_ACCESS_CODE, Menu.NONE, AppUtils.getStringForId(R.string.user_option_generate_access_code))
				generateAccessCode.setOnMenuItemClickListener(menuItemListener)
			}

			return popup
		}

		/**
		 * A property initialiser, so it already exists when onClick runs. Every item in the popup
		 * shares it, and it tells them apart by item id.
		 */
		val menuItemListener = object : MenuItem.OnMenuItemClickListener {
			override fun onMenuItemClick(menuItem: MenuItem): Boolean {

				when (menuItem?.getItemId()) {
					USER_EDIT -> {
						val context = AppUtils.appContext
						val userDetailIntent = Intent(context, UserDetailActivity::class.java)
						userDetailIntent.putExtra(AppUtils.getStringForId(R.string.target), user as Parcelable)
						fragment.startActivity(userDetailIntent)
					}
					USER_RESET_PASSWORD -> {
						// A null destinations object and an empty destination list both lead to
						// the same error dialog. It is added with container id 0, so it is not
						// placed in any view. commitAllowingStateLoss keeps the commit from
						// throwing once the activity's state has been saved.
						if (user.destinations == null) {
							val destinationErrorDialog = AlertConfirmationDialogFragment.newInstance(AppUtils.getStringForId(R.string.user_title_reset_password),
									-1,
									AppUtils.getStringForId(R.string.user_description_error_msg),
									DialogConfirmationEvent())

							fragment.activity?.let {
								val fragmentManager: FragmentManager? = it.supportFragmentManager
								fragmentManager?.run {
									val fragmentTransaction = this.beginTransaction()
									fragmentTransaction.add(0, destinationErrorDialog, UserOptionsListener::class.java.name)
									fragmentTransaction.commitAllowingStateLoss()
								}
							}

						} else if (user.destinations?.destinationList?.isEmpty() == true) {
							val destinationErrorDialog = AlertConfirmationDialogFragment.newInstance(AppUtils.getStringForId(R.string.user_title_reset_password),
									-1,
									AppUtils.getStringForId(R.string.user_description_error_msg),
									DialogConfirmationEvent())

							fragment.activity?.let {
								val fragmentManager: FragmentManager? = it.supportFragmentManager
								fragmentManager?.run {
									val fragmentTransaction = this.beginTransaction()
									fragmentTransaction.add(0, destinationErrorDialog, UserOptionsListener::class.java.name)
									fragmentTransaction.commitAllowingStateLoss()
								}
							}

						} else if (user.destinations?.destinationList != null) {
							// Nothing is shown if the fragment has no activity. Otherwise each SMS
							// or VOICE destination, matched without regard to case, becomes a
							// formatted list entry, and other protocols are left out.
							fragment.activity?.layoutInflater?.inflate(R.layout.custom_title, null)?.let { customTitle ->
								val subtitle = customTitle.findViewById<TextView>(R.id.subtitle)!!
								subtitle.text = AppUtils.getFormattedString(R.string.user_description_reset_password, fragment.buildUserName())
								val destinations: ArrayList<String> = ArrayList()
								for (destination in user.destinations?.destinationList!!) {
									val formattedPhoneNumber = AppUtils.formatPhoneNumber(destination!!.contactInfo)
									if ("SMS".equals(destination.protocol, true)) {
										destinations.add(AppUtils.getFormattedString(R.string.user_item_reset_password_by_sms, formattedPhoneNumber))

									} else if ("VOICE".equals(destination.protocol, true)) {
										destinations.add(AppUtils.getFormattedString(R.string.user_item_reset_password_by_phone, formattedPhoneNumber))
									}
								}

								// create() is called here, so the value is the dialog itself; its
								// listView is available for styling before show().
								val builder = AlertDialog.Builder(fragment.activity)
										.setCustomTitle(customTitle)
										.setItems(destinations.toTypedArray(), ResetDestinationClickListener(this@UserAccessAdapter, user.destinations!!.destinationList, user))
										.setNegativeButton(R.string.ActionSheetButton_Cancel, DismissClickListener.INSTANCE)
										.create()

								/* List Divider */
								val dividerColor = fragment.resources.getColor(R.color.account_list_divider)
								val divider = ColorDrawable(dividerColor)
								builder.listView.divider = divider
								// The divider height is in pixels.
								builder.listView.dividerHeight = 2
								builder.listView.setHeaderDividersEnabled(true)
								builder.listView.setFooterDividersEnabled(true)

								builder.show()
							}
						}
					}
					USER_UNLOCK -> {
						val userId = user.userId
						// When userId is null, let yields null and startLoadingRequest receives
						// null.
						fragment.startLoadingRequest(userId?.let { UserUnlockInfoObj(AppUtils.getStringForId(R.string.fiid), AppSession.getInstance().customerId, it) })
					}
					USER_GENERATE_ACCESS_CODE -> {
						val userId = user.userId
						fragment.startLoadingRequest(userId?.let { UserAccessCodeInfoObj(AppUtils.getStringForId(R.string.fiid), AppSession.getInstance().customerId, it) })
					}
				}

				// After any item is handled, the arrow is reset to up. Returning true marks the
				// click as consumed.
				button.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.requireActivity().getDrawable(R.drawable.arrow_up), null)
				return true
			}
		}
	}

	/**
	 * Caches one row's views. Every field is nullable and filled only when the row is first
	 * inflated.
	 */
	class ViewHolder {
		var nameText: TextView? = null
		var adminText: TextView? = null
		var statusText: TextView? = null
		var accessSwitch: SwitchMaterial? = null
		var optionsButton: Button? = null
	}

	companion object {
		// Popup menu item ids, also combined as option bit flags
		private const val USER_EDIT = 1
		/**
		 * Each value is a distinct power of two, so a mask such as 1 + 2 + 4 = 7 keeps every
		 * option separable with and.
		 */
		private const val USER_RESET_PASSWORD = 2
		private const val USER_UNLOCK = 4
		private const val USER_GENERATE_ACCESS_CODE = 8
	}
}
