/*
 * Runs the PelnoVia welcome screen. The button gathers the user's open checking accounts and
 * requests the eligible ones. The eligibleResult observer routes by count: several open a
 * selection fragment, one starts a new-account request, and none shows a snackbar. The
 * accountsResult observer passes the first created account to PelnoViaRequestCodeFragment. Both
 * observers wrap ContentView callbacks in SingleUseObserver, and these callbacks toggle a loading
 * dialog and pass errors to PelnoViaActivity, while the options menu's info action swaps in the
 * info fragment.
 */
package app.ui.listeners2

import app.ui.listeners2.SelectPelnoViaAccountFragment as AccountSelectionFragment
import app.ui.listeners2.PelnoViaFaqFragment as PelnoViaInfoFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.event.ContentView
import app.event.SingleUseObserver
import app.pelnovia.viewmodel.AccountsResultWrapper
import app.pelnovia.viewmodel.EligibleResultWrapper
import app.pelnovia.viewmodel.PelnoViaEligibleAccountsViewModel
import app.pelnovia.viewmodel.launchRequest
import app.pelnovia.viewmodel.welcomeNewAccountCoroutine
import app.pelnovia.viewmodel.welcomeUsableAccountsCoroutine
import app.p2p.ui.SessionFragment
import app.sso.BankingUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.PelnoViaActivity
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.google.android.material.snackbar.Snackbar
import app.util.NavigationUtils as MenuCompatHelper
import wear.layout.binding.ScrollButtonBinding

class PelnoViaWelcomeFragment : SessionFragment() {

    /**
     * Created in onCreate with ViewModelProvider(this), so it belongs to this fragment rather than
     * its view, while observers attach later in onViewCreated.
     */
    lateinit var viewModel: PelnoViaEligibleAccountsViewModel

    /**
     * Handles eligibleResult, where showError reports a loading error through the host activity
     * and showFailure is treated as an empty list, which ends in the no-eligible-account snackbar.
     */
    private val eligibleAccountsCallback = object : ContentView<List<PelnoViaEligibleAccount>> {
        override fun showContent(content: List<PelnoViaEligibleAccount>) = onEligibleAccountsLoaded(content)

        override fun showError(throwable: Throwable) {
            // checkNotNull throws IllegalStateException with this message when the fragment has no
            // activity, before the cast is attempted.
            checkNotNull(activity) { "activity is null when it was not expected to be." }
            (activity as PelnoViaActivity).handleError(throwable,
                R.string.mobile_cash_welcome_error_loading_eligible_accounts)
        }

        override fun showFailure(throwable: Throwable) = onEligibleAccountsLoaded(listOf())

        override fun showLoading(isEnabled: Boolean) {
            when {
                isEnabled -> showLoadingDialog(R.string.Please_wait)
                else -> dismissLoadingDialog()
            }
        }
    }
    
    /**
     * For example, three accounts open the selection fragment, one starts account creation, and
     * zero shows the snackbar.
     */
    fun onEligibleAccountsLoaded(eligibleAccounts: List<PelnoViaEligibleAccount>) {
        when {
            eligibleAccounts.size > 1 -> {
                val ft = AccountSelectionFragment().apply {
                    arguments = Bundle().apply {
                        // putParcelableArrayList needs an ArrayList, so the list is copied into
                        // one.
                        putParcelableArrayList("eligibleCheckingAccounts", ArrayList(eligibleAccounts))
                    }
                }
                // The container id is taken from this fragment's parent view, so requireView()
                // needs the view to exist here.
                activityController.replaceFragment(ft, (requireView().parent as ViewGroup).id, false)
            }

            eligibleAccounts.size == 1 -> {
                val account = eligibleAccounts.first()
                // launchRequest posts into accountsResult, so createAccountCallback handles the
                // outcome.
                viewModel.launchRequest(viewModel.accountsResult, { welcomeNewAccountCoroutine(viewModel, account) }, AccountsResultWrapper.INSTANCE)
            }

            else -> {
                showSnackbar(R.string.mobile_cash_welcome_error_no_eligible_checking_account)
            }
        }
    }

    /**
     * showContent uses only the first account, so content must hold at least one, since first()
     * throws on an empty list.
     */
    private val createAccountCallback = object : ContentView<List<PelnoViaAccount>> {
        override fun showContent(content: List<PelnoViaAccount>) {
            val account = content.first()
            val ft = PelnoViaRequestCodeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("account", account)
                    // The key is written explicitly with a null value rather than left out.
                    putString("existing_order_id", null)
                }
            }
            activityController.replaceFragment(ft, (requireView().parent as ViewGroup).id, false)
        }

        override fun showError(throwable: Throwable) {
            checkNotNull(activity) { "activity is null when it was not expected to be." }
            (activity as PelnoViaActivity).handleError(throwable,
                R.string.mobile_cash_welcome_error_unable_to_create_new_mobile_cash_account)
        }


        // Failures leave the user on this screen with no message, unlike errors.
        override fun showFailure(throwable: Throwable) {
            /* Do nothing. */
        }

        override fun showLoading(isEnabled: Boolean) {
            when {
                isEnabled -> showLoadingDialog(R.string.Please_wait)
                else -> dismissLoadingDialog()
            }
        }
    }

    /**
     * Assigned in onCreateView, cleared in onDestroy, and read with !! by the button listener set
     * in onViewCreated.
     */
    private var binding: ScrollButtonBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this).get(PelnoViaEligibleAccountsViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The info icon is tinted to the action bar text color so it matches the toolbar.
        val drawable = BankingUtils.getTintedDrawable(resources, requireContext(), R.drawable.icon_info_svg, R.color.action_bar_text_color)

        val item = menu.add(MENU_NONE,
            MENU_INFO,
            MENU_NONE,
            getString(R.string.mobile_cash_welcome_info_icon))
            .setIcon(drawable)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The menu title string is also set as the item's content description.
        MenuCompatHelper.setContentDescription(item, getString(R.string.mobile_cash_welcome_info_icon))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val root = layoutInflater.inflate(R.layout.mobile_cash_welcome_fragment, container, false)
        binding = ScrollButtonBinding.bind(root)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Returning true marks the info click as handled, and other ids fall through to super.
        return when (menuItem.itemId) {
            MENU_INFO -> {
                activityController.replaceFragment(
                        PelnoViaInfoFragment(),
                        (requireView().parent as ViewGroup).id,
                        true)
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onResume() {
        super.onResume()
        activityController.apply {
            actionBarWrapper.apply {
                // The up arrow shows unless the host intent flags this screen as a bottom
                // navigation item, and a missing extra defaults to false, which enables up.
                homeUpEnabled = !hostIntent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
                applyHomeOptions()
            }
            updateToolbarTitle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, while
        // the view model and its results remain.
        viewModel.eligibleResult.observe(viewLifecycleOwner, SingleUseObserver(eligibleAccountsCallback, false))
        viewModel.accountsResult.observe(viewLifecycleOwner, SingleUseObserver(createAccountCallback, false))

        binding!!.button.setOnClickListener {
            // Only open accounts of type CHECKING are sent for the eligibility check.
            val checkingAccounts = viewModel.sessionRepo.getOpenAccountsByType(Account.AccountTypeEnum.CHECKING)

            if (checkingAccounts.isNotEmpty()) {
                // The result goes into eligibleResult, so eligibleAccountsCallback receives it.
                viewModel.launchRequest(viewModel.eligibleResult, { welcomeUsableAccountsCoroutine(viewModel, checkingAccounts) }, EligibleResultWrapper.INSTANCE)
            }
            else {
                // Show error
                Snackbar.make(requireView(), R.string.mobile_cash_welcome_error_no_checking_account, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * MENU_INFO is the item id that onOptionsItemSelected matches, while MENU_NONE serves as
         * both group id and order in menu.add.
         */
        private const val MENU_NONE = 0
        private const val MENU_INFO = 1
    }
}
