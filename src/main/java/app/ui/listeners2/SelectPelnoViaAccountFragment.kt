/*
 * Lets the user pick an account to link, working from eligible accounts passed into newInstance.
 * onCreate reads those accounts from the arguments and gets a fragment-scoped view model.
 * onViewCreated maps them into list rows, and a tap launches an account-creation request. The
 * outcome comes back through the view model's accounts and reaches resultCallback. On success it
 * records analytics and replaces this fragment with PelnoViaRequestCodeFragment; on error it hands
 * off to the hosting PelnoViaActivity.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsPage
import app.analytics.SessionTracker
import app.banking.helpers.BankingHelper
import app.event.ContentObserver
import app.event.ContentView
import app.pelnovia.viewmodel.PelnoViaAccountsViewModel
import app.pelnovia.viewmodel.createAccountCoroutine
import app.pelnovia.viewmodel.launchRequest
import app.p2p.ui.SessionFragment
import app.sso.BankingUtils
import app.ui.adapters.AccountSelectAdapter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.PelnoViaActivity
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import wear.layout.binding.ConstraintRecyclerBinding

/**
 * Fragment to allow the user to select one of their checking accounts to link to mobile cash.
 * Only accounts eligible to be linked will be selectable. If no accounts are eligible to be
 * linked, the related error text will be displayed.
 */
class SelectPelnoViaAccountFragment : SessionFragment() {

	companion object {
		private const val KEY_ELIGIBLE_CHECKING_ACCOUNTS = "eligibleCheckingAccounts"

		/**
		 * The accounts are copied into an ArrayList because putParcelableArrayList takes that
		 * type. onCreate requires the key written here.
		 */
		fun newInstance(accounts: List<PelnoViaEligibleAccount>) = SelectPelnoViaAccountFragment()
			.apply {
				arguments = Bundle().apply {
					putParcelableArrayList(KEY_ELIGIBLE_CHECKING_ACCOUNTS, ArrayList(accounts))
				}
			}
	}

	private lateinit var viewModel: PelnoViaAccountsViewModel
	private lateinit var pelnoViaAccounts: List<PelnoViaEligibleAccount>

	/**
	 * The next fragment goes into the same container that holds this fragment's view. requireView
	 * throws if the view is gone, so this only works while the view exists. A null
	 * existing_order_id marks a new request.
	 */
	fun IFSActivityController.createAccount(account: PelnoViaAccount) {
		replaceFragment(
			PelnoViaRequestCodeFragment().apply {
				arguments = Bundle().apply {
					putParcelable("account", account)
					putString("existing_order_id", null)
				}
			}, (requireView().parent as ViewGroup).id, false
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// the eligible accounts have to be passed in the arguments
		BankingUtils.requireArguments(arguments, KEY_ELIGIBLE_CHECKING_ACCOUNTS)

		// get the eligible checking accounts
		pelnoViaAccounts = requireArguments().getParcelableArrayList(KEY_ELIGIBLE_CHECKING_ACCOUNTS)!!

		// Scoped to this fragment, so the view model and its accounts outlive configuration
		// changes.
		viewModel = ViewModelProvider(this).get(PelnoViaAccountsViewModel::class.java)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = layoutInflater.inflate(R.layout.mobile_cash_select_account_fragment, container, false)
		val list = view.findViewById<RecyclerView>(R.id.pelnoViaSelectAccountList)
			?: throw NullPointerException(
				"Missing required view with ID: ".plus(view.resources.getResourceName(R.id.pelnoViaSelectAccountList))
			)
		// The inflated root must be a ConstraintLayout, or this cast throws.
		binding = ConstraintRecyclerBinding(view as ConstraintLayout, list)
		return binding!!.root
	}

	override fun onDestroy() {
		super.onDestroy()
		binding = null
	}

	override fun onResume() {
		super.onResume()
		// Set on every resume, so the title comes back when the user returns to this fragment.
		activityController.actionBarWrapper.setTitle(getString(R.string.mobile_cash_select_account_title))
	}

	/**
	 * Handles results posted to viewModel.accounts, through the ContentObserver registered in
	 * onViewCreated.
	 */
	val resultCallback = object : ContentView<List<PelnoViaAccount>> {
		override fun showContent(data: List<PelnoViaAccount>) {
			// Uses only the first created account; an empty list makes first() throw.
			val account = (data as List<PelnoViaAccount>).first()
			SessionTracker.trackPageView(AnalyticsPage.MOBILE_CASH_USER_REGISTERED)
			activityController.createAccount(account)
		}

		override fun showFailure(error: Throwable) {}

		override fun showError(error: Throwable) {
			// Throws IllegalStateException when detached. The host must be a PelnoViaActivity, or
			// the cast fails.
			check(activity != null) { "activity is null when it was not expected to be." }
			(activity as PelnoViaActivity).handleError(
				error,
				R.string.mobile_cash_select_account_error_creating_account
			)
		}

		override fun showLoading(loading: Boolean) {
			if (loading) showLoadingDialog(R.string.Please_wait) else dismissLoadingDialog()
		}
	}

	private var binding: ConstraintRecyclerBinding? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
		// added again on recreation.
		viewModel.accounts.observe(viewLifecycleOwner, ContentObserver(resultCallback))

		binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
		binding!!.recyclerView.addItemDecoration(
			DividerItemDecoration(
				context, DividerItemDecoration.VERTICAL
			)
		)

		// map eligible checking accounts to real checking accounts
		val acc = viewModel.configure(pelnoViaAccounts)


		// A tap finds the eligible account whose number equals the one BankingHelper derives from
		// the tapped row. first throws if no number matches.
		binding!!.recyclerView.adapter = AccountSelectAdapter(acc) { account: Account ->
			// create a mobile cash account for this checking account
			viewModel.launchRequest(viewModel.accounts, { createAccountCoroutine(viewModel, pelnoViaAccounts.first { it.accountNumber == BankingHelper.getPelnoViaAccountNumber(account) }) })
		}

		// An empty mapped list leaves the list blank, and the snackbar explains why.
		if (acc.none()) {
			showSnackbar(R.string.mobile_cash_select_account_no_eligible_accounts)
		}
	}
}
