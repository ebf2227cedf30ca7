/*
 * Runs the mobile cash flow. On first creation it requests the user's enrolled accounts, and three
 * ContentView callbacks, fed by view-model LiveData, choose the next screen. An enabled account
 * opens the request-code fragment. When there is none, or the record-not-found code says so, it
 * loads eligible checking accounts. It then shows a selection list for several, creates an account
 * for exactly one, or reports none. handleError on bad auth signs the user out fully and returns
 * to login.
 */
package com.banking.bankinglibrary.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.banking.bankinglibrary.R
import app.ui.adapters.NavMenuAdapter
import app.analytics.AnalyticsPage
import app.analytics.SessionTracker
import app.p2p.ui.BaseHostFragment as BaseFragment
import com.banking.bankinglibrary.databinding.MobileCashActivityBinding
import app.event.ContentObserver
import app.event.ContentView
import app.event.SingleUseObserver
import app.ui.listeners2.SelectPelnoViaAccountFragment as AccountSelectionFragment
import app.ui.listeners2.PelnoViaFaqFragment as MobileCashInfoFragment
import app.ui.listeners2.PelnoViaRequestCodeFragment
import app.ui.listeners2.PelnoViaWelcomeFragment as MobileCashWelcomeFragment
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccountStatus
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaBadAuthException
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaRecordNotFoundException
import app.navigation.FeatureNavigationManager
import app.navigation.NavigationManager
import app.session.AppSession
import app.banking.helpers2.AppUtils
import app.banking.helpers2.DialogFactory
import app.banking.helpers2.PreferenceUtils
import app.pelnovia.viewmodel.PelnoViaAccountListViewModel as PelnoViaViewModel
import app.pelnovia.viewmodel.AccountsResultWrapper
import app.pelnovia.viewmodel.enrolledAccountsCoroutine
import app.pelnovia.viewmodel.launchRequest
import app.pelnovia.viewmodel.newAccountCoroutine
import app.pelnovia.viewmodel.usableAccountsCoroutine

class PelnoViaActivity : NestedFragmentActivity() {

    companion object {
        /**
         * The container is hidden while the progress dialog shows, so a stale fragment is not
         * visible behind it. Both are restored together when visible is false.
         */
        private fun PelnoViaActivity.setProgressVisible(visible: Boolean) {
            val activity = this
            if (visible) {
                activity.binding.pelnoViaFragmentContainer.visibility = View.GONE
                activity.progress.show()
            } else {
                activity.progress.dismiss()
                activity.binding.pelnoViaFragmentContainer.visibility = View.VISIBLE
            }
        }

        /**
         * Branches on count: for example, 3 accounts show the selection fragment, 1 starts account
         * creation and 0 shows a snackbar. The page view is tracked in every case, including the
         * empty list that showFailure passes.
         */
        private fun PelnoViaActivity.handleEligibleAccounts(eligibleAccounts: List<PelnoViaEligibleAccount>) {
            val activity = this
            SessionTracker.setEnvironment(7)
            SessionTracker.trackPageView(AnalyticsPage.MOBILE_CASH_OPENED)

            if (eligibleAccounts.size > 1) {
                activity.binding.pelnoViaFragmentContainer.visibility = View.VISIBLE
                activity.addFragment(
                    AccountSelectionFragment.newInstance(eligibleAccounts),
                    activity.fragmentContainerId,
                    false
                )
            } else if (eligibleAccounts.size == 1) {
                // The result lands in viewModel.accounts, which createAccountCallback observes, so
                // creation success opens the request-code screen.
                activity.viewModel.launchRequest(activity.viewModel.accounts, { newAccountCoroutine(activity.viewModel, eligibleAccounts.first()) })
            } else {
                activity.showSnackbar(R.string.mobile_cash_welcome_error_no_eligible_checking_account)
            }
        }

        /**
         * Passed to actionBarWrapper.setMainItemVisible in onCreate.
         */
        private const val defaultValue = 0
    }

    private lateinit var viewModel: PelnoViaViewModel
    private lateinit var progress: Dialog
    private lateinit var binding: MobileCashActivityBinding

    /**
     * Handles the enrolled-accounts request on accountsResult. It is the entry point for every
     * later branch.
     */
    private val accountStatusCallback = object : ContentView<List<PelnoViaAccount>> {
        override fun showLoading(visible: Boolean) {
            setProgressVisible(visible)
        }

        override fun showContent(data: List<PelnoViaAccount>) {
            // The first ENABLED account wins: for example, [DISABLED, ENABLED] opens the second
            // one.
            val enabledAccount = data.firstOrNull { it.status == PelnoViaAccountStatus.ENABLED }
            if (enabledAccount != null) {
                showAccountFragment(enabledAccount)
            } else {
                loadEligibleAccounts()
            }
        }

        override fun showError(error: Throwable) {
            handleError(error, R.string.mobile_cash_request_code_generic_error)
        }

        override fun showFailure(error: Throwable) {
            when(error) {
                is PelnoViaRecordNotFoundException -> {
                    // Branches on the enum ordinal, so reordering that enum's constants changes
                    // which screen appears: 0 shows the welcome fragment, 1 goes to eligibility,
                    // and anything else is a generic error.
                    when(error.error.code.ordinal) {
                        0 -> {
                            binding.pelnoViaFragmentContainer.visibility = View.VISIBLE
                            addFragment(MobileCashWelcomeFragment(), fragmentContainerId, false)
                        }
                        1 -> loadEligibleAccounts()
                        else -> handleError(error, R.string.mobile_cash_request_code_generic_error)
                    }
                }
                else -> handleError(error, R.string.mobile_cash_request_code_generic_error)
            }
        }
    }

    private val eligibleAccountsCallback = object : ContentView<List<PelnoViaEligibleAccount>> {
        override fun showLoading(visible: Boolean) {
            setProgressVisible(visible)
        }

        override fun showContent(data: List<PelnoViaEligibleAccount>) {
            handleEligibleAccounts(data)
        }

        override fun showError(error: Throwable) {
            handleError(error, R.string.mobile_cash_welcome_error_loading_eligible_accounts)
        }

        // A failure is treated as zero eligible accounts, so the user gets the no-eligible-account
        // snackbar rather than an error message.
        override fun showFailure(error: Throwable) {
            handleEligibleAccounts(emptyList())
        }
    }

    private val createAccountCallback = object : ContentView<List<PelnoViaAccount>> {
        override fun showLoading(visible: Boolean) {
            setProgressVisible(visible)
        }

        override fun showContent(data: List<PelnoViaAccount>) {
            // first() throws on an empty list, so this relies on the create request returning at
            // least one account.
            showAccountFragment(data.first())
        }

        override fun showError(error: Throwable) {
            handleError(error, R.string.mobile_cash_welcome_error_unable_to_create_new_mobile_cash_account)
        }

        // A create failure is reported like an error and leaves the progress state to showLoading.
        override fun showFailure(error: Throwable) {
            handleError(error, R.string.mobile_cash_welcome_error_unable_to_create_new_mobile_cash_account)
        }
    }

    fun showAccountFragment(account: PelnoViaAccount) {
        binding.pelnoViaFragmentContainer.visibility = View.VISIBLE
        addFragment(PelnoViaRequestCodeFragment.newInstance(account), fragmentContainerId, false)
    }

    /**
     * All four fragment types are restored into the same single container.
     */
    override fun getRestorableFragmentIds(): Map<Class<out BaseFragment>, Int> = mapOf(
        MobileCashWelcomeFragment::class.java to fragmentContainerId,
        PelnoViaRequestCodeFragment::class.java to fragmentContainerId,
        MobileCashInfoFragment::class.java to fragmentContainerId,
        AccountSelectionFragment::class.java to fragmentContainerId
    )

    override fun getLegacyNavItem() = NavigationManager.NavigationDestination.MOBILE_CASH

    override fun getNavItem() = FeatureNavigationManager.NavigationFeature.MOBILE_CASH

    override val fragmentContainerId: Int
        get() = R.id.pelnoViaFragmentContainer

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MobileCashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progress = DialogFactory.getInstance().createProgressDialog(
            AlertDialog.Builder(this),
            AppUtils.getStringResource(R.string.Please_wait),
            this
        )

        actionBarWrapper.setMainItemVisible(defaultValue)
        // The extra decides two things: Back triggers the logout dialog instead of leaving, and
        // the home-up arrow is hidden when it is true.
        isTransitionPending = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        actionBarWrapper.homeUpEnabled = !isTransitionPending
        actionBarWrapper.applyHomeOptions()

        viewModel = ViewModelProvider(this)[PelnoViaViewModel::class.java]
        // accountsResult uses SingleUseObserver, while the other two streams use ContentObserver.
        viewModel.accountsResult.observe(this, SingleUseObserver(accountStatusCallback, false))
        viewModel.accounts.observe(this, ContentObserver(createAccountCallback))
        viewModel.eligibleAccounts.observe(this, ContentObserver(eligibleAccountsCallback))

        // Runs only on first creation. After recreation, the ViewModelProvider-retained view model
        // and the restorable fragments carry the state, so the enrolled-accounts request is not
        // repeated.
        if (savedInstanceState == null) {
            viewModel.launchRequest(viewModel.accountsResult, { enrolledAccountsCoroutine(viewModel) }, AccountsResultWrapper.INSTANCE)
        }
    }

    fun handleError(throwable: Throwable, resourceId: Int) {
        // Bad auth ends the session rather than showing a message on the current screen: it clears
        // cookies, web storage and session flags, then opens login and returns early.
        if (throwable is PelnoViaBadAuthException) {
            progress.hide()
            AppUtils.updateLanguageState(false)

            // createInstance runs before getInstance because the legacy CookieSyncManager requires
            // it.
            CookieSyncManager.createInstance(this)
            CookieManager.getInstance().removeAllCookie()
            CookieSyncManager.getInstance().sync()

            WebStorage.getInstance().deleteAllData()

            AppSession.getInstance().isLoggedIn = false
            AppSession.getInstance().clearSession()

            val intent = Intent(applicationContext, LoginActivity::class.java)
            // CLEAR_TOP removes any activities above an existing LoginActivity, so Back cannot
            // return into this flow.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("keyRestartGroup", true)
            startActivity(intent)

            NavMenuAdapter.NONE
            PreferenceUtils.putInt("screenId", R.drawable.icon_log)
            SessionTracker.trackAdvertisingId(this)

            AppSession.getInstance().tinEnabled = false

            Toast.makeText(this, R.string.Network_Error, Toast.LENGTH_LONG).show()
            return
        }

        // With fragments on screen, the user stays and sees a snackbar. With none, there is
        // nothing left to show, so the activity toasts and finishes.
        if (!supportFragmentManager.fragments.isEmpty()) {
            showSnackbar(resourceId)
        } else {
            Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun isBillPayScreen() = true

    /**
     * The eligibility request is sent only if the session already holds open checking accounts.
     * Those accounts go into the request, and its result reaches eligibleAccountsCallback.
     */
    fun loadEligibleAccounts() {
        val checkingAccounts = viewModel.sessionRepo.getOpenAccountsByType(
            Account.AccountTypeEnum.CHECKING
        )
        if (checkingAccounts.isEmpty()) {
            showSnackbar(R.string.mobile_cash_welcome_error_no_checking_account)
        } else {
            viewModel.launchRequest(viewModel.eligibleAccounts, { usableAccountsCoroutine(viewModel, checkingAccounts) })
        }
    }
}
