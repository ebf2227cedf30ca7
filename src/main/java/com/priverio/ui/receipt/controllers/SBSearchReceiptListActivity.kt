/*
 * Lets the user search receipts by text and filters, showing matches in an SBReceiptRecyclerView
 * and opening detail, edit, selection or filter screens from them. Each search passes the current
 * search text together with mAppliedSearchFilter. A search runs on every text change, on resume
 * and when the cancel icon clears the text. Filters chosen in ReceiptListFilterActivity come back
 * through onActivityResult, are converted into the applied SearchFilter, and take effect in the
 * search that onResume runs next. onSafeCreate must run first, since it injects dependencies and
 * assigns the lateinit views the other callbacks use.
 */
package com.priverio.ui.receipt.controllers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.rest.helper.SearchFilter
import com.priverio.rest.model.SBReceipt
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.models.OnTextChangedListener
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity
import com.priverio.ui.receipt.controllers.editreceipt.EditMode
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity
import com.priverio.ui.receipt.controllers.filter.ReceiptListFilterActivity
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView
import com.priverio.ui.tracker.events.SearchViewEvents
import com.priverio.ui.utilities.base.SBBaseNetworkPresenterActivity
import com.priverio.ui.utilities.helperclasses.SBFilterReceiptUtils
import com.priverio.ui.utilities.helperclasses.SBReceiptFilters
import com.priverio.ui.widget.SBListActionView
import com.priverio.utils.toplevelfunctions.any
import javax.inject.Inject

class SBSearchReceiptListActivity : SBBaseNetworkPresenterActivity(), View.OnClickListener,
    SBListActionView.SortMenuListener {
    private lateinit var mRecyclerView: SBReceiptRecyclerView
    private lateinit var mNoNetworkView: TextView
    private lateinit var mSearchText: EditText
    /**
     * Starts as a filter built from an empty builder and is replaced only in onActivityResult.
     * Every search call reads it.
     */
    private var mAppliedSearchFilter = SearchFilter.Builder().build()

    @Inject
    lateinit var mAnalyticsTracker: AnalyticsTracker
    /**
     * Holds the filter selection in its screen form: it pre-fills the filter screen and is
     * converted into mAppliedSearchFilter.
     */
    private lateinit var mReceiptFilters: SBReceiptFilters
    override fun getNoNetworkTextView(): TextView = mNoNetworkView

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The filters are updated only when an Intent came back; the result code is not consulted.
        // Android delivers this before onResume, so the resume search already uses the new filter.
        if (requestCode == REQUEST_CODE_FILTER_RECEIPT && data != null) {
            mReceiptFilters = ReceiptListFilterActivity.getReceiptFilterFrom(data)
            mAppliedSearchFilter = SBFilterReceiptUtils.getSearchFilter(mReceiptFilters, null)
        }
    }

    /**
     * Resets the filter selection to a fresh SBReceiptFilters before finishing;
     * mAppliedSearchFilter is left as it was.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mReceiptFilters = SBReceiptFilters()
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCancel -> {
                mSearchText.setText("")
                // Clearing the text already fires the text listener, which searches with
                // mAppliedSearchFilter. This second call searches with the same applied filter.
                // mAppliedSearchFilter itself is kept, so the next keystroke or resume searches
                // with the applied filters again.
                mRecyclerView.search(
                    "",
                    mAppliedSearchFilter
                )
            }
            else -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // If the SDK configuration has no functional configuration, nothing is inflated and no
        // filter item appears. For example, if only the date filter is enabled and the other four
        // flags are false, the menu is still shown.
        val functionalConfiguration =
            mSessionStore!!.sdkConfiguration.functionalConfiguration
        if (functionalConfiguration != null) {
            // The filter menu is shown when at least one filter is enabled
            val shouldFiltersShow = any(
                functionalConfiguration.enableCurrencyFilter,
                functionalConfiguration.enableDateFilter,
                functionalConfiguration.enablePaymentFilter,
                mSessionStore!!.clientInformation.categoryEnabled,
                mSessionStore!!.clientInformation.expenseTypeEnabled
            ) { it }
            if (shouldFiltersShow) {
                menuInflater.inflate(R.menu.sb__search_menu, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the filter screen pre-filled with the current selection; the result returns to
            // onActivityResult under REQUEST_CODE_FILTER_RECEIPT.
            R.id.filter -> startActivityForResult(
                ReceiptListFilterActivity.newIntent(
                    this,
                    mReceiptFilters
                ), REQUEST_CODE_FILTER_RECEIPT
            )
            android.R.id.home -> {
                mReceiptFilters = SBReceiptFilters()
                finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the filter and home items reach this point, so both are reported as handled.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Repeats the search on every resume, so edits made on detail or edit screens and newly
        // applied filters show up.
        mRecyclerView.search(mSearchText.text.toString(), mAppliedSearchFilter)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        // Injection precedes the rest so mAnalyticsTracker is set when the LOAD event is tracked
        // at the end.
        UiDaggerWrapper.getComponent().injectActivity(this)
        setContentView(R.layout.sb__activity_search_receipt_list)
        // Set here because the lateinit field is read as soon as the filter item is tapped.
        mReceiptFilters = SBReceiptFilters()
        val toolbar =
            findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        val actionView = findViewById<SBListActionView>(R.id.sortMenuView)!!
        actionView?.apply {
            setSortMenuListener(this@SBSearchReceiptListActivity)
            hideSearch(true)
        }
        mNoNetworkView = findViewById<View>(R.id.tvNoNetwork) as TextView
        if (toolbar != null) {
            val view = toolbar.findViewById<ImageView>(R.id.ivCancel)!!
            view?.setOnClickListener(this)
        }
        mSearchText = toolbar.findViewById<View>(R.id.etSearchText) as EditText
        mSearchText.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // mRecyclerView is assigned further down, which is enough because this only fires
                // on text changes made after creation.
                mRecyclerView.search(mSearchText.text.toString(), mAppliedSearchFilter)
            }
        })
        mRecyclerView = findViewById<View>(R.id.rv) as SBReceiptRecyclerView
        mRecyclerView.setLayoutManager(layoutManager)
        mRecyclerView.setOnReceiptItemClickListener(mOnReceiptItemClickListener)
        mAnalyticsTracker.trackEvent(SearchViewEvents.LOAD)
    }

    /**
     * Each read builds a new LinearLayoutManager; it is read once, when the recycler view is set
     * up.
     */
    val layoutManager: LinearLayoutManager
        get() = LinearLayoutManager(this)

    override fun onSearchClicked() {
        // Starts another instance of this same search activity.
        val i = Intent(this@SBSearchReceiptListActivity, SBSearchReceiptListActivity::class.java)
        startActivity(i)
    }

    override fun onSelectClicked() {
        // Passes the current text and applied filter so the selection list starts with the same
        // matches.
        startActivity(
            SelectableReceiptListActivity.newIntent(
                this@SBSearchReceiptListActivity,
                searchText = mSearchText.text.toString(),
                searchFilter = mAppliedSearchFilter
            )
        )
    }

    override fun onSortingChanged() {
        // Re-sorts the shown items without running a new search.
        mRecyclerView.refreshItems()
    }

    /**
     * Network changes need no extra work here beyond the no-network view returned above.
     */
    override fun refreshNetworkUi(hasValidNetwork: Boolean) {}
    /**
     * Both actions pass only the receipt id; the detail and edit screens get the receipt from that
     * id.
     */
    private val mOnReceiptItemClickListener =
        object : SBReceiptListAdapter.OnReceiptItemClickListener {
            override fun onItemClick(receipt: SBReceipt) {
                startActivity(ReceiptDetailActivity.newIntent(this@SBSearchReceiptListActivity, receipt.id))
            }

            override fun onItemEdit(receipt: SBReceipt, editMode: EditMode) {
                startActivity(
                    EditReceiptActivity.newIntent(
                        this@SBSearchReceiptListActivity,
                        receipt.id,
                        editMode
                    )
                )
            }
        }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SBSearchReceiptListActivity::class.java)
        }

        /**
         * Matched in onActivityResult to recognise results from the filter screen.
         */
        private const val REQUEST_CODE_FILTER_RECEIPT = 17
    }
}
