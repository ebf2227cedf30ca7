/*
 * Shows the access code of an order for the account passed in as an argument, and lets the user
 * request a new code or switch accounts. onResume asks the view model for the open order unless a
 * live one is already loaded. onViewCreated observes three view-model streams: the order result
 * (rendered by requestCodeCallback), eligible accounts (handled by accountsCallback) and the
 * countdown to expiry. The submit button creates a new order, and the title text loads eligible
 * checking accounts. The binding exists only between onCreateView and onDestroy, and every
 * callback dereferences it with !!.
 */
package app.ui.listeners2

import app.ui.listeners2.SelectPelnoViaAccountFragment as AccountSelectionFragment
import app.ui.listeners2.PelnoViaFaqFragment as PelnoViaInfoFragment
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.viewmodel.AccountViewModel
import app.analytics.AnalyticsPage
import app.analytics.SessionTracker
import app.banking.helpers.BankingHelper
import app.banking.helpers2.AppUtils
import app.event.ContentObserver
import app.event.ContentView
import app.event.Resource
import app.pelnovia.viewmodel.createOrderCoroutine
import app.pelnovia.viewmodel.eligibleAccountsCoroutine
import app.pelnovia.viewmodel.launchRequest
import app.pelnovia.viewmodel.PelnoViaRequestCodeViewModel
import app.pelnovia.viewmodel.openOrderCoroutine
import app.p2p.ui.SessionFragment
import app.session.AppSession
import app.sso.BankingUtils
import app.util.NavigationUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.PelnoViaActivity
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrder
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrderStatus
import java.util.regex.Pattern
import wear.layout.binding.AccountDetailBinding

/**
 * Must be created through newInstance so that the "account" argument exists; onCreate fails
 * without it.
 */
class PelnoViaRequestCodeFragment : SessionFragment() {
    /**
     * Both lateinit fields are assigned in onCreate, so reading them before that throws.
     */
    private lateinit var viewModel: PelnoViaRequestCodeViewModel
    private lateinit var account: PelnoViaAccount

    /**
     * Assigned in onCreateView and set back to null in onDestroy; every access uses !!, so an
     * observer or callback that runs outside that window throws.
     */
    private var binding: AccountDetailBinding? = null

    companion object {
        /**
         * existingOrderId defaults to null and is stored under "existing_order_id", next to the
         * parcelable account.
         */
        fun newInstance(
            account: PelnoViaAccount,
            existingOrderId: String? = null
        ) = PelnoViaRequestCodeFragment().apply {
            arguments = Bundle().apply {
                putParcelable("account", account)
                putString("existing_order_id", existingOrderId)
            }
        }
    }

    /**
     * Also re-enables the submit button, so the user can act again after a message such as the
     * no-eligible-accounts one.
     */
    override fun showSnackbar(msgResourceId: Int) {
        super.showSnackbar(msgResourceId)
        binding!!.submitButton.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BankingUtils.requireArguments(arguments, "account")

        requireArguments().apply {
            // requireArguments throws if there is no bundle, and the !! throws if the bundle has
            // no "account" entry.
            account = getParcelable("account")!!
            getString("existing_order_id")
        }

        // Without this call onCreateOptionsMenu is never invoked and the info icon does not
        // appear.
        setHasOptionsMenu(true)

        // The view model is scoped to this fragment, so orderResult keeps its last value across
        // onResume calls; that stored value lets onResume skip a reload.
        viewModel = ViewModelProvider(this)[PelnoViaRequestCodeViewModel::class.java]
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val menuIcon = BankingUtils.getTintedDrawable(
            resources,
            requireContext(),
            R.drawable.icon_info_svg,
            R.color.action_bar_text_color
        )

        val title = R.string.mobile_cash_welcome_info_icon
        // Item id 1 is the value that onOptionsItemSelected matches to open the info screen.
        val item = menu.add(0, 1, 0, getString(title)).setIcon(menuIcon)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        NavigationUtils.setContentDescription(item, getString(title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view to its
        // container itself.
        val view = layoutInflater.inflate(
            R.layout.mobile_cash_request_code_fragment,
            container,
            false
        )

        // Fails on the first view missing from the layout
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // The root view is cast to ScrollView, which throws if the layout root is a different
        // type. The views must be passed in the order the binding's constructor expects.
        binding = AccountDetailBinding(
            view as ScrollView,
            findRequiredView(R.id.pelnoViaRequestCodeBtnRequest),
            findRequiredView(R.id.pelnoViaRequestCodeCard),
            findRequiredView(R.id.pelnoViaRequestCodeCodeContainer),
            findRequiredView(R.id.pelnoViaRequestCodeImgLock),
            findRequiredView(R.id.pelnoViaRequestCodeImgTimer),
            findRequiredView(R.id.pelnoViaRequestCodeLockContainer),
            findRequiredView(R.id.pelnoViaRequestCodeProgress),
            findRequiredView(R.id.pelnoViaRequestCodeTxtAccountNumber),
            findRequiredView(R.id.pelnoViaRequestCodeTxtChangeAccount),
            findRequiredView(R.id.pelnoViaRequestCodeTxtCode),
            findRequiredView(R.id.pelnoViaRequestCodeTxtExpiresIn),
            findRequiredView(R.id.pelnoViaRequestCodeTxtHeader)
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                val fragment = PelnoViaInfoFragment()
                // The target container is the parent of this fragment's view. The third argument
                // is true here and false when opening the account selection.
                activityController.replaceFragment(
                    fragment,
                    (requireView().parent as ViewGroup).id,
                    true
                )
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        // Returning true marks item 1 as handled; all other items go to the superclass.
        return true
    }

    override fun onResume() {
        super.onResume()

        activityController.apply {
            actionBarWrapper.apply {
                // Up navigation is shown unless the host intent flags this screen as a
                // bottom-navigation item; a missing extra counts as false, so Up is shown.
                homeUpEnabled = !(
                        hostIntent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
                        )
                applyHomeOptions()
            }
            updateToolbarTitle()
        }

        // Request the open order unless an open, unexpired one is already loaded

        val order = (viewModel.orderResult.value as? Resource.Success<PelnoViaOrder>)?.data
        // Only a Success value counts. Loading, error or no value leaves order null, and isActive
        // becomes false. Example: with OPEN status and an expiry 120000 ms ahead, expiresIn is
        // positive, so no request is made.
        val isActive =
            order?.run {
                val expiresIn = accessCodeExpiresTimeUtc.time - System.currentTimeMillis()
                orderStatus == PelnoViaOrderStatus.OPEN && expiresIn > 0
            } ?: false

        if (!isActive) {
            // The LiveData passed here is orderResult, which requestCodeCallback observes.
            viewModel.launchRequest(
                viewModel.orderResult,
                { openOrderCoroutine(viewModel, account.institutionUserId) }
            )
        }

        SessionTracker.trackPageView(AnalyticsPage.MOBILE_CASH_REQUEST_A_CODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. Each
        // one is wrapped in a ContentObserver around its ContentView callback.
        viewModel.orderResult.observe(
            viewLifecycleOwner,
            ContentObserver(requestCodeCallback)
        )
        viewModel.accounts.observe(
            viewLifecycleOwner,
            ContentObserver(accountsCallback)
        )
        viewModel.expiryTime.observe(
            viewLifecycleOwner,
            Observer<Long> { duration ->
                val binding = binding!!
                binding.amountText.apply {
                    // Example: 125400 ms gives totalSecs 125, shown as 2 and 5. For -1500 ms,
                    // totalSecs is -1; -1/60 is 0 and -1%60 is -1, because Kotlin's remainder
                    // keeps the dividend's sign. The max calls clamp both parts to 0.
                    val totalSecs = duration / 1000
                    val formattedDuration = AppUtils.getFormattedString(
                        R.string.mobile_cash_request_code_expires_label,
                        Math.max(totalSecs / 60, 0L),
                        Math.max(totalSecs % 60, 0L),
                    )
                    val coloredDuration = SpannableString(formattedDuration)
                    // Every run of digits in the formatted label is colored red. Searching with
                    // indexOf from the previous endIndex moves forward, so a value that appears
                    // twice, such as 5 minutes and 5 seconds, gets two separate spans.
                    val numberPattern = Pattern.compile("\\d+")
                    val matcher = numberPattern.matcher(formattedDuration)
                    var endIndex = 0
                    while (matcher.find()) {
                        val matchedText = matcher.group()
                        val startIndex = formattedDuration.indexOf(matchedText, endIndex)
                        endIndex = startIndex + matchedText.length
                        coloredDuration.setSpan(
                            ForegroundColorSpan(Color.RED),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    text = coloredDuration
                }
                // showContent disables the button while a code is shown. Once the countdown
                // reaches zero or below, the button is enabled again so a new code can be
                // requested.
                if (duration <= 0L) {
                    binding.submitButton.isEnabled = true
                }
            }
        )

        binding!!.apply {
            secondaryImage.setColorFilter(
                ContextCompat.getColor(secondaryImage.context, R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP
            )
            submitButton.setOnClickListener {
                SessionTracker.trackPageView(AnalyticsPage.MOBILE_CASH_CODE_REQUESTED)
                // Disabled to block duplicate orders. It is enabled again by showLoading(false),
                // showFailure, expiry reaching zero or showSnackbar.
                submitButton.isEnabled = false

                viewModel.launchRequest(
                    viewModel.orderResult,
                    { createOrderCoroutine(viewModel, account) }
                )
            }
            titleText.setOnClickListener {
                // Fetches eligible accounts for the current user from the open checking accounts,
                // and delivers them to the accounts LiveData that accountsCallback observes.
                viewModel.launchRequest(
                    viewModel.accounts,
                    { eligibleAccountsCoroutine(
                        viewModel,
                        viewModel.sessionRepo.currentUserId,
                        viewModel.sessionRepo.getOpenAccountsByType(Account.AccountTypeEnum.CHECKING)
                    ) }
                )
            }
            // Show the account the code is requested for, if it is among the loaded accounts
            AppSession.getInstance().dataContainers[AccountDetailsDataContainer::class.java.name]
                ?.run {
                    (this as AccountDetailsDataContainer).list.firstOrNull {
                        // Accounts are matched by the number that BankingHelper derives. If the
                        // container is absent or nothing matches, the account title view is left
                        // unchanged.
                        BankingHelper.getPelnoViaAccountNumber(it) == account.accountNumber
                    }
                }
                ?.let {
                    accountTitleView.setAccountViewModel(AccountViewModel(it))
                }
        }
    }

    /**
     * Renders orderResult states into the shared binding.
     */
    private val requestCodeCallback = object : ContentView<PelnoViaOrder> {
        // Passes the error to the host activity. error() throws if the fragment is detached, and
        // the cast throws if the host is not a PelnoViaActivity.
        override fun showError(throwable: Throwable) {
            (activity ?: error("activity is null when it was not expected to be.")).apply {
                (this as PelnoViaActivity).handleError(
                    throwable,
                    R.string.mobile_cash_request_code_generic_error
                )
            }
        }

        // Resets the screen to the initial "get code" state: the primary image is shown, and the
        // code layout and progress bar are hidden.
        override fun showFailure(throwable: Throwable) {
            binding!!.apply {
                progressBar.visibility = View.GONE
                submitButton.apply {
                    setText(R.string.mobile_cash_request_code_btn_get_code)
                    isEnabled = true
                    visibility = View.VISIBLE
                }
                primaryImage.visibility = View.VISIBLE
                contentLayout.visibility = View.GONE
            }
        }

        // Switches the button to the "get new code" label and disables it. The expiryTime observer
        // enables it again once the countdown reaches zero.
        override fun showContent(order: PelnoViaOrder) {
            binding!!.apply {
                submitButton.apply {
                    setText(R.string.mobile_cash_request_code_btn_get_new_code)
                    isEnabled = false
                }
                primaryImage.visibility = View.GONE
                contentLayout.visibility = View.VISIBLE
                // Appends U+FEFF, a zero-width no-break space, after each character, so "1234"
                // becomes eight chars that display as four. An empty code gives an empty string.
                subtitleText.text = order.accessCode.run {
                    var formattedCode = ""
                    for (index in 0..length - 1) {
                        formattedCode += this[index] + "\uFEFF"
                    }
                    formattedCode
                }
            }
        }

        // Hides the code layout in both states and enables the button only when not loading. A
        // later showContent or showFailure call sets the final layout.
        override fun showLoading(isLoading: Boolean) {
            binding!!.apply {
                primaryImage.visibility = if (isLoading) View.GONE else View.VISIBLE
                progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                contentLayout.visibility = View.GONE
                submitButton.isEnabled = isLoading.not()
            }
        }
    }

    /**
     * Handles the eligible-accounts request started from the title text; failures are ignored
     * here.
     */
    private val accountsCallback = object : ContentView<List<PelnoViaEligibleAccount>> {
        // Uses the same host-activity requirements as requestCodeCallback.showError, with a
        // message for account loading.
        override fun showError(throwable: Throwable) {
            (activity ?: error("activity is null when it was not expected to be.")).apply {
                (this as PelnoViaActivity).handleError(
                    throwable,
                    R.string.mobile_cash_request_code_error_loading_accounts
                )
            }
        }

        override fun showFailure(throwable: Throwable) {}

        override fun showContent(accounts: List<PelnoViaEligibleAccount>) {
            // An empty list shows a snackbar, and the override above re-enables the submit button.
            if (accounts.isEmpty()) {
                showSnackbar(R.string.mobile_cash_request_code_no_eligible_accounts)
            } else {
                activityController.replaceFragment(
                    AccountSelectionFragment().apply {
                        arguments = Bundle().apply {
                            // The list is copied into an ArrayList because putParcelableArrayList
                            // accepts only that type.
                            putParcelableArrayList("eligibleCheckingAccounts", ArrayList(accounts))
                        }
                    },
                    (requireView().parent as ViewGroup).id,
                    false
                )
            }
        }

        // A modal dialog is used instead of the in-layout progress bar that the order request
        // uses.
        override fun showLoading(isLoading: Boolean) {
            if (isLoading){
                showLoadingDialog(R.string.Please_wait)
            }else {
                dismissLoadingDialog()
            }
        }
    }
}
