/*
 * Hosts a receipt-selection screen: it creates or reuses a SBSelectableReceiptListFragment,
 * configured from intent extras, and sends share, delete, folder and select-all actions to it
 * through the SelectableReceipts interface. The options menu is rebuilt whenever the fragment
 * title changes or a bottom toolbar is added, and it appears only while receipts are selected and
 * no bottom toolbar is shown. Sort changes reported by the fragment are stored and returned to the
 * caller as the activity result on back. onSafeCreate must run first, because it injects
 * sessionStore and assigns selectableReceipts, and the menu code reads both.
 */
package com.priverio.ui.receipt.controllers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.helper.SearchFilter
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.models.TitleFragmentCallback
import com.priverio.ui.utilities.base.SBBaseActivity
import com.priverio.ui.utilities.helperclasses.SBFragmentHelper
import com.priverio.utils.extensions.inc

class SelectableReceiptListActivity : SBBaseActivity(), TitleFragmentCallback, SBSelectableReceiptListFragment.OnSortPreferenceChangedListener {
    /**
     * Always the hosted fragment; every bulk action and the selected count come from it.
     */
    private lateinit var selectableReceipts: SelectableReceipts
    /**
     * Not private, so Dagger field injection in onSafeCreate can set it.
     */
    internal lateinit var sessionStore: SessionStore
    private var selectAll: Boolean = false
    private var bottomToolbarPresent: Boolean = false
    /**
     * Stays null until the fragment reports a sort change, and only a non-null value produces a
     * result intent.
     */
    private var currentSortPreference: String? = null

    private fun setActionBar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Adds the given toolbar at the bottom of the parent layout; while it is present the
     * selection options menu is not inflated.
     */
    fun addBottomToolbar(toolbar: Toolbar) {
        // If the layout has no llParent, the toolbar is not added, but the flag below is still set
        // and the menu stays hidden.
        findViewById<LinearLayout>(R.id.llParent)?.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        bottomToolbarPresent = true
        invalidateOptionsMenu()
    }

    fun addSelectedReceiptsToFolder() = selectableReceipts.addReceiptsToFolder()

    fun deleteSelectedReceipts() = selectableReceipts.deleteReceipts()

    fun exportSelectedReceipts() = selectableReceipts.exportReceipts()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With no sort change the result is never set, so the caller gets Android's default
        // RESULT_CANCELED.
        if (currentSortPreference != null) {
            Intent().also { result ->
                result.putExtra(
                    INTENT_RESULT_SORT_PREFERENCE,
                    currentSortPreference
                )
                setResult(RESULT_OK, result)
            }
        }
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // For example, with 0 receipts selected, no selection actions are inflated and the menu is
        // left to the superclass.
        if (bottomToolbarPresent || selectableReceipts.totalSelectedReceipts == 0) {
            return super.onCreateOptionsMenu(menu)
        }
        menuInflater.inflate(R.menu.sb__receipt_select_menu, menu)
        // The comparison is with false, so a null functional configuration keeps the share item.
        if (sessionStore.sdkConfiguration.functionalConfiguration?.enableExports == false) {
            menu.removeItem(R.id.action_share)
        }
        // Likewise, null client information keeps the folder item.
        if (sessionStore.clientInformation?.foldersEnabled == false) {
            menu.removeItem(R.id.action_folder)
        }
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onFragmentTitleChanged(fragmentTag: String, actionBarTitle: CharSequence) {
        supportActionBar?.title = actionBarTitle
        // Rebuilds the menu so that its visibility follows the current selection count.
        invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                selectableReceipts.exportReceipts()
                true
            }
            R.id.action_delete -> {
                selectableReceipts.deleteReceipts()
                true
            }
            R.id.action_folder -> {
                selectableReceipts.addReceiptsToFolder()
                true
            }
            R.id.action_select_all -> {
                // Updates selectAll through the inc extension and passes the resulting value to
                // the fragment.
                selectAll = selectAll.inc()
                selectableReceipts.selectAllReceipts(selectAll)
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectActivity(this)
        setContentView(R.layout.sb__activity_selection)
        // Throws if the layout has no toolbar view.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        // After recreation the fragment is found by tag and reused, and the intent extras are only
        // used to build a new instance.
        val selectableReceiptFragment = (SBFragmentHelper.getFragByTag(SELECT_RECEIPT_FRAG_TAG, supportFragmentManager) ?: SBSelectableReceiptListFragment.newInstance(
            intent.getStringExtra(INTENT_ARGUMENT_FOLDER_ID), intent.getStringExtra(INTENT_ARGUMENT_SEARCH_TEXT), intent.getSerializableExtra(INTENT_ARGUMENT_SEARCH_FILTER) as? SearchFilter, intent.getStringExtra(INTENT_ARGUMENT_SORT_PREFERENCE)
            )) as SBSelectableReceiptListFragment
        selectableReceipts = selectableReceiptFragment
        // On restore the FragmentManager re-attaches the fragment itself, so adding it again would
        // create a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.flContainer, selectableReceiptFragment, SELECT_RECEIPT_FRAG_TAG)
            commit()
        }
        setActionBar(toolbar)
    }

    override fun updateCurrentSortPreference(sortChanged: String) {
        currentSortPreference = sortChanged
    }

    companion object {
        private const val INTENT_RESULT_SORT_PREFERENCE = "INTENT_RESULT_SORT_PREFERENCE"
        private const val INTENT_ARGUMENT_SORT_PREFERENCE = "INTENT_ARGUMENT_SORT_PREFERENCE"
        private const val INTENT_ARGUMENT_FOLDER_ID = "INTENT_ARGUMENT_FOLDER_ID"
        private const val INTENT_ARGUMENT_SEARCH_TEXT = "INTENT_ARGUMENT_SEARCH_TEXT"
        private const val INTENT_ARGUMENT_SEARCH_FILTER = "INTENT_ARGUMENT_SEARCH_FILTER"
        private const val SELECT_RECEIPT_FRAG_TAG = "SELECT_RECEIPT_FRAG_TAG"

        /**
         * JvmOverloads lets Java callers omit trailing arguments; every extra is written even when
         * null.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            folderId: String? = null,
            searchText: String? = null,
            searchFilter: SearchFilter? = null,
            sortPreference: String? = null
        ): Intent = Intent(context, SelectableReceiptListActivity::class.java).also { intent ->
            intent.putExtra(INTENT_ARGUMENT_FOLDER_ID, folderId)
            intent.putExtra(INTENT_ARGUMENT_SEARCH_TEXT, searchText)
            intent.putExtra(INTENT_ARGUMENT_SEARCH_FILTER, searchFilter)
            intent.putExtra(INTENT_ARGUMENT_SORT_PREFERENCE, sortPreference)
        }

        @JvmStatic
        fun getSortPreferenceFromSelectableReceiptList(data: Intent): String = data.getStringExtra(INTENT_RESULT_SORT_PREFERENCE) ?: ""
    }
}
