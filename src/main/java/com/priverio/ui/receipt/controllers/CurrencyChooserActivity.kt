/*
 * Shows the currency list in a RecyclerView backed by CurrencyAdapter. onSafeCreate reads the
 * multi-select flag, makes this activity the adapter's change listener and starts loadCurrencies.
 * loadCurrencies marks the preselected codes on the loaded list and keeps that list in currencies.
 * That field, shared with the menu code and onBackPressed, decides whether the clear action is
 * enabled and whether back is passed on. A result is set only in onCurrencyChanged; callers build
 * the intent with newIntent and read the answer with getCurrenciesListFrom.
 */
package com.priverio.ui.receipt.controllers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.provider.LookupsDataProvider
import com.priverio.rest.SBError
import com.priverio.rest.model.SBCurrency
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbActivityReceiptCurrencyBinding
import com.priverio.ui.receipt.adapter.CurrencyAdapter
import com.priverio.ui.utilities.base.SBBaseActivity
import java.io.Serializable

/**
 * Lists the supported currencies. In single-select mode (edit receipt) the first pick is returned
 * at once; in multi-select mode (receipt filters) the whole list with its selection flags is
 * returned when the user leaves the screen.
 */
class CurrencyChooserActivity : SBBaseActivity(), CurrencyAdapter.CurrencyChangeListener {

    /**
     * Written directly by CurrencyChooserActivity_MembersInjector, so it must stay non-private.
     */
    lateinit var mLookupsDataProvider: LookupsDataProvider

    private lateinit var binding: SbActivityReceiptCurrencyBinding
    private lateinit var adapter: CurrencyAdapter
    private var multiSelectEnabled = false
    private var currencies: List<SBCurrency> = emptyList()

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectActivity(this)
        binding = SbActivityReceiptCurrencyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.sb__currency_filter_row_label)

        multiSelectEnabled = intent.getBooleanExtra(INTENT_EXTRA_MULTI_SELECT, false)
        adapter = CurrencyAdapter(this, multiSelectEnabled)
        adapter.setOnCurrencyChangeListener(this)
        binding.rvReceiptCurrency.layoutManager = LinearLayoutManager(this)
        binding.rvReceiptCurrency.adapter = adapter
        loadCurrencies()
    }

    private fun loadCurrencies() {
        // Preselection is matched by code, not by object. In multi-select mode a passed list of
        // USD flagged and EUR unflagged yields {USD}; in single-select mode a passed EUR yields
        // {EUR}, flagged or not. A missing or non-list extra gives an empty set.
        @Suppress("UNCHECKED_CAST")
        val preselectedCodes = (intent.getSerializableExtra(INTENT_EXTRA_PRESELECTED) as? List<SBCurrency>)
            // The filter screen passes the whole list with flags; the edit screen passes its one
            // current currency, unflagged.
            ?.filter { !multiSelectEnabled || it.isSelected }
            ?.map { it.code }
            ?.toSet() ?: emptySet()
        mLookupsDataProvider.getCurrencies(object : DataProviderCallback<List<SBCurrency>> {
            override fun onRetrieved(retrievedObject: List<SBCurrency>) {
                binding.tvErrorTextView.visibility = View.GONE
                binding.rvReceiptCurrency.visibility = View.VISIBLE
                // Flags are rewritten on the freshly loaded objects, so every currency whose code
                // is not in the set ends up unselected.
                retrievedObject.forEach { it.isSelected = preselectedCodes.contains(it.code) }
                currencies = retrievedObject
                adapter.setData(retrievedObject)
                adapter.notifyDataSetChanged()
                // Rebuilds the menu so the clear action's enabled state follows the new selection.
                invalidateOptionsMenu()
            }

            override fun onFailed(error: SBError) {
                binding.rvReceiptCurrency.visibility = View.GONE
                binding.tvErrorTextView.visibility = View.VISIBLE
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing only makes sense when several currencies can be chosen.
        if (multiSelectEnabled) {
            menuInflater.inflate(R.menu.sb__options_selection_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSafePrepareOptionsMenu(menu: Menu) {
        // In single-select mode the menu was never inflated, so findItem returns null and this
        // does nothing.
        menu.findItem(R.id.action_clear)?.isEnabled = currencies.any { it.isSelected }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.action_clear -> {
            adapter.resetCurrencyFilter()
            invalidateOptionsMenu()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Once currencies have loaded, a multi-select back press is not passed on, and leaving
        // depends on the adapter's callback. Before loading, or after a failed load, currencies is
        // empty and back behaves normally with no result set.
        if (multiSelectEnabled) {
            // Pushes the selection out through onCurrencyChanged, which returns it.
            adapter.saveCurrencyFilter()
            if (currencies.isNotEmpty()) return
        }
        super.onBackPressed()
    }

    override fun onCurrencyChanged(currencies: List<SBCurrency>) {
        // Copies into an ArrayList because putExtra needs a Serializable list; the caller reads it
        // back with getCurrenciesListFrom.
        setResult(RESULT_OK, Intent().putExtra(INTENT_RESULT_CURRENCIES, ArrayList(currencies)))
        finish()
    }

    override fun onCurrencyRowClick() {
        invalidateOptionsMenu()
    }

    companion object {
        private const val INTENT_EXTRA_MULTI_SELECT = "INTENT_EXTRA_MULTI_SELECT"
        private const val INTENT_EXTRA_PRESELECTED = "INTENT_EXTRA_PRESELECTED_CURRENCIES"
        private const val INTENT_RESULT_CURRENCIES = "INTENT_RESULT_CURRENCIES"

        @JvmStatic
        fun newIntent(context: Context, multiSelectEnabled: Boolean, preselected: List<SBCurrency>?): Intent =
            Intent(context, CurrencyChooserActivity::class.java).apply {
                putExtra(INTENT_EXTRA_MULTI_SELECT, multiSelectEnabled)
                putExtra(INTENT_EXTRA_PRESELECTED, preselected?.let { ArrayList(it) } as Serializable?)
            }

        /** All offered currencies, the chosen ones flagged as selected. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getCurrenciesListFrom(data: Intent): List<SBCurrency> =
            (data.getSerializableExtra(INTENT_RESULT_CURRENCIES) as? List<SBCurrency>) ?: emptyList()
    }
}
