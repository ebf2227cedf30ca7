/*
 * Sets up a CategoryChooserViewModel, kept by ViewModelProvider across recreation, from the intent
 * extras and injected providers, then hosts CategoryChooserFragment. onSafeCreate observes
 * onCategoriesSaved. When it becomes true, returnSelection packs the model's selected categories
 * and displayed count into the result and finishes. Back presses first go to the fragment, which
 * may veto them.
 */
package com.priverio.ui.receipt.controllers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.data.provider.LookupsDataProvider
import com.priverio.rest.model.ReceiptCategory
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbActivityReceiptCategoryBinding
import com.priverio.ui.receipt.controllers.editreceipt.EditMode
import com.priverio.ui.utilities.base.SBBaseActivity
import java.io.Serializable

/**
 * Hosts [CategoryChooserFragment]. Single-select mode (edit receipt) returns at the first pick;
 * multi-select mode (receipt filters) returns the selection when the user leaves the screen.
 */
class SBCategoryChooserActivity : SBBaseActivity() {

    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var lookupsDataProvider: LookupsDataProvider

    private lateinit var viewModel: CategoryChooserViewModel

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectActivity(this)
        val binding = SbActivityReceiptCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.sb__category_filter_row_label)

        // The model outlives configuration changes, so its dependencies and intent options are set
        // again on every create; the preselection below is not.
        viewModel = ViewModelProvider(this).get(CategoryChooserViewModel::class.java)
        viewModel.mLookupsDataProvider = lookupsDataProvider
        viewModel.mAnalyticsTracker = analyticsTracker
        viewModel.multiSelectEnabled = intent.getBooleanExtra(INTENT_EXTRA_MULTI_SELECT, false)
        viewModel.editMode = intent.getSerializableExtra(INTENT_EXTRA_EDIT_MODE) as? EditMode
        // callingActivity is null unless this activity was started for a result.
        viewModel.setLastCallerActivity(callingActivity)
        // Preselection is applied only on first creation, so a recreated screen keeps the
        // selection the model already holds instead of resetting it to the intent's list.
        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST")
            viewModel.setPreselectedCategories(
                intent.getSerializableExtra(INTENT_EXTRA_PRESELECTED_CATEGORIES) as? List<ReceiptCategory>
            )
        }
        // saved is nullable and only true returns, so false and null values are ignored.
        viewModel.onCategoriesSaved.observe(this, Observer { saved ->
            if (saved == true) {
                returnSelection()
            }
        })

        // After recreation the fragment manager restores the fragment under FRAGMENT_TAG, so
        // adding it again would stack a second copy.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.llWrapper, CategoryChooserFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }

    private fun returnSelection() {
        val result = Intent()
        // Copied into an ArrayList so the list can travel as a Serializable extra.
        result.putExtra(INTENT_RESULT_SELECTED_CATEGORIES, ArrayList(viewModel.getSelectedCategories()))
        result.putExtra(INTENT_RESULT_TOTAL_CATEGORIES, viewModel.getTotalDisplayedCategoryCount())
        setResult(RESULT_OK, result)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        // Only a fragment implementing FragmentBackPressedChecker can veto; any other fragment, or
        // none, lets the press through.
        if (fragment is FragmentBackPressedChecker && !fragment.allowBackPressed()) {
            return
        }
        super.onBackPressed()
    }


    companion object {
        private const val FRAGMENT_TAG = "CATEGORY_CHOOSER_FRAGMENT"
        private const val INTENT_EXTRA_MULTI_SELECT = "INTENT_EXTRA_MULTI_SELECT"
        private const val INTENT_EXTRA_PRESELECTED_CATEGORIES = "INTENT_EXTRA_PRESELECTED_CATEGORIES"
        private const val INTENT_EXTRA_EDIT_MODE = "INTENT_EXTRA_EDIT_MODE"
        private const val INTENT_RESULT_SELECTED_CATEGORIES = "INTENT_RESULT_SELECTED_CATEGORIES"
        private const val INTENT_RESULT_TOTAL_CATEGORIES = "INTENT_RESULT_TOTAL_CATEGORIES"

        /**
         * JvmOverloads gives Java callers an overload without editMode, which then defaults to
         * null.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            multiSelectEnabled: Boolean,
            preselectedCategories: List<ReceiptCategory>?,
            editMode: EditMode? = null
        ): Intent = Intent(context, SBCategoryChooserActivity::class.java).apply {
            putExtra(INTENT_EXTRA_MULTI_SELECT, multiSelectEnabled)
            putExtra(INTENT_EXTRA_PRESELECTED_CATEGORIES, preselectedCategories?.let { ArrayList(it) } as Serializable?)
            // A null editMode is stored as a null extra, which onSafeCreate reads back as null
            // through its as? cast.
            putExtra(INTENT_EXTRA_EDIT_MODE, editMode)
        }

        /** The categories chosen, each flagged as selected. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getSelectedCategoriesFrom(data: Intent): List<ReceiptCategory> =
            (data.getSerializableExtra(INTENT_RESULT_SELECTED_CATEGORIES) as? List<ReceiptCategory>) ?: emptyList()

        /** How many categories the chooser offered. */
        @JvmStatic
        fun getTotalCategoriesFrom(data: Intent): Int = data.getIntExtra(INTENT_RESULT_TOTAL_CATEGORIES, 0)
    }
}
