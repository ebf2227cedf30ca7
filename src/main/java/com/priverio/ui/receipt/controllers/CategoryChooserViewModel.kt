/*
 * Backs a category picker. It fetches receipt categories from the lookups provider, sorts them by
 * name, marks any preselected ones, and publishes the list and the loading, error and empty flags
 * through LiveData for the view. Taps come from the adapter through onCategoryChecked, which flips
 * each category's selected flag and updates mSelectedCategories; in single-select mode a tap also
 * ends the picker by firing onCategoriesSaved. Searching replaces items with a filtered copy,
 * while mDownloadedReceiptCategoryList keeps the full sorted list. mLookupsDataProvider and
 * mAnalyticsTracker must be assigned before loadData or any tracking call.
 */
package com.priverio.ui.receipt.controllers

import android.content.ComponentName
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.provider.LookupsDataProvider
import com.priverio.rest.SBError
import com.priverio.rest.model.ReceiptCategory
import com.priverio.ui.receipt.adapter.SBCategoryAdapter
import com.priverio.ui.receipt.controllers.editreceipt.EditMode
import com.priverio.ui.tracker.CategoryAnalyticsHelper
import com.priverio.ui.tracker.events.EditReceiptEvents
import com.priverio.ui.tracker.events.ValidationEvents
import com.priverio.ui.utilities.SBLog
import com.priverio.utils.classes.SingleLiveEvent
import java.text.Collator
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class CategoryChooserViewModel : ViewModel(), SBCategoryAdapter.CategoryChangeListener {

    /**
     * After a load this is the same list instance as mDownloadedReceiptCategoryList, so in-place
     * changes to that list show through it.
     */
    val items: MutableLiveData<List<ReceiptCategory>> = MutableLiveData()
    val dataLoading = MutableLiveData<Boolean>()
    val isDataLoadingError = MutableLiveData<Boolean>()
    val empty = MutableLiveData<Boolean>()
    val hasCategorySelected = MutableLiveData<Boolean>()
    val onCategoriesSaved = SingleLiveEvent<Boolean>()
    private var mLastCallerActivity: ComponentName? = null
    var multiSelectEnabled = false;
    /**
     * Changed only by selectCategory and deselectCategory; hasCategorySelected turns false only
     * when it reaches exactly zero.
     */
    private var mCategoriesSelected = 0
    private val mDownloadedReceiptCategoryList =
        ArrayList<ReceiptCategory>()
    /**
     * setSelectedCategories can replace this with the caller's own list, and from then on that
     * list is the one changed by taps.
     */
    private var mSelectedCategories: MutableList<ReceiptCategory> = ArrayList()
    private var mPreselectedCategories: List<ReceiptCategory> = ArrayList()
    var editMode: EditMode? = null
    lateinit var mLookupsDataProvider: LookupsDataProvider
    lateinit var mAnalyticsTracker: AnalyticsTracker

    fun loadData() {
        loadCategories(false)
    }

    /**
     * Reverses selectCategory; remove uses equals and drops only the first matching entry.
     */
    private fun deselectCategory(receiptCategory: ReceiptCategory) {
        receiptCategory.setSelected(false)
        mCategoriesSelected--
        if (mCategoriesSelected == 0) {
            hasCategorySelected.value = false
        }
        SBLog.i("category deselected, total:$mCategoriesSelected")
        mSelectedCategories.remove(receiptCategory)
    }

    private fun loadCategories(shouldForceUpdate: Boolean) {
        loadCategories(shouldForceUpdate, true)
    }

    /**
     * showLoadingUI gates only the dataLoading flag; both callbacks set the error and empty flags
     * either way. Example: a success with zero categories gives dataLoading false,
     * isDataLoadingError false, empty true.
     */
    private fun loadCategories(forceUpdate: Boolean, showLoadingUI: Boolean) {
        if (showLoadingUI) {
            dataLoading.value = true
        }

        mLookupsDataProvider.getCategories(object : DataProviderCallback<List<ReceiptCategory>> {
            override fun onRetrieved(retrievedObject: List<ReceiptCategory>) {
                if (showLoadingUI) {
                    dataLoading.value = false
                }
                isDataLoadingError.value = false
                markSelectedCategories(retrievedObject, mPreselectedCategories)
                if (mDownloadedReceiptCategoryList.isEmpty()) {
                    empty.value = true
                } else {
                    empty.value = false
                }
                items.value = mDownloadedReceiptCategoryList
            }

            // The previous items value is left as it is, and empty is forced false so the error
            // and empty flags are not both true.
            override fun onFailed(error: SBError) {
                if (showLoadingUI) {
                    dataLoading.value = false
                }
                isDataLoadingError.value = true
                empty.value = false
            }
        })
    }

    private fun markSelectedCategories(
            receiptCategories: List<ReceiptCategory>,
            preselectedCategories: List<ReceiptCategory>) {
        // Clearing first makes the stored list hold this retrieval alone, with no entries left
        // from an earlier load.
        mDownloadedReceiptCategoryList.clear()
        mDownloadedReceiptCategoryList.addAll(receiptCategories)
        sortByName(mDownloadedReceiptCategoryList)
        // Matching is by code, not by object, so a preselected category from another list still
        // marks the freshly downloaded instance. Every entry with the same code is marked and
        // added, in place of the instances an earlier load added for that code.
        for (c in preselectedCategories) {
            mSelectedCategories.removeAll { it.code == c.code }
            var i = 0
            val size = mDownloadedReceiptCategoryList.size
            while (i < size) {
                if (mDownloadedReceiptCategoryList[i].code == c.code) {
                    mDownloadedReceiptCategoryList[i].setSelected(true)
                    // mCategoriesSelected is left unchanged here.
                    mSelectedCategories.add(mDownloadedReceiptCategoryList[i]!!)
                }
                i++
            }
        }
    }

    private fun selectCategory(receiptCategory: ReceiptCategory) {
        receiptCategory.setSelected(true)
        mCategoriesSelected++
        SBLog.i("category selected, total:$mCategoriesSelected")
        mSelectedCategories.add(receiptCategory)
        hasCategorySelected.value = true
    }

    /**
     * Sorts in place with a locale-aware collator at PRIMARY strength, which ignores case and
     * accent differences, so "éclair" and "Eclair" compare equal and keep their incoming order
     * because Collections.sort is stable.
     */
    private fun sortByName(receiptCategories: MutableList<ReceiptCategory>) {
        Collections.sort(receiptCategories) { lhs, rhs ->
            val collator = Collator.getInstance(Locale.getDefault())
            collator.strength = Collator.PRIMARY
            collator.compare(lhs.name, rhs.name)
        }
    }

    /**
     * A tap on a selected category deselects it in either mode. In single-select mode a tap on an
     * unselected one clears the other selections, selects it and finishes; in multi-select mode it
     * is only added.
     */
    override fun onCategoryChecked(categoryChecked: ReceiptCategory) {
        if (mLastCallerActivity != null) {
            CategoryAnalyticsHelper.selectCategory(mAnalyticsTracker, mLastCallerActivity!!)
        }
        if (categoryChecked.isSelected) {
            deselectCategory(categoryChecked)
        } else {
            if(!multiSelectEnabled) {
                // Walks the full list, not the filtered one, so selections hidden by a search are
                // cleared too.
                for (rc in mDownloadedReceiptCategoryList) {
                    if (rc.isSelected) {
                        deselectCategory(rc)
                    }
                }
                selectCategory(categoryChecked)
                finishCategorySelection()
                return
            }
            selectCategory(categoryChecked)
        }
    }

    fun clearAll() {
        mSelectedCategories.clear()
        for (i in mDownloadedReceiptCategoryList.indices) {
            mDownloadedReceiptCategoryList[i].setSelected(false)
        }
        hasCategorySelected.value = false
        resetSearch()
    }

    /**
     * Matches case-insensitively as a substring of the name, with both sides lowercased using
     * Locale.CANADA, after trimming leading and trailing characters up to and including space from
     * the term.
     */
    fun filteredItemsBy(searchParam: String) {
        val filteredCategories = mutableListOf<ReceiptCategory>()
        for (category in mDownloadedReceiptCategoryList) {
            val name = category.name.lowercase(Locale.CANADA)

            // Trim whitespace from both ends of the search term
            var startPos = 0
            // Example: for "  ab " startPos stops at 2 on 'a', then endPos drops from 4 to 3 on
            // 'b', giving "ab". An all-blank term gives "", which every name contains.
            var endPos = searchParam.length - 1
            var wordStarted = false
            while (startPos <= endPos) {
                val c = searchParam[if (!wordStarted) startPos else endPos]
                val leadingSpaces = c <= ' '
                if (!wordStarted) {
                    if (leadingSpaces) {
                        startPos++
                    } else {
                        wordStarted = true
                    }
                } else {
                    if (!leadingSpaces) {
                        break
                    } else {
                        endPos--
                    }
                }
            }

            val trimmedParam = searchParam.subSequence(startPos, endPos + 1).toString()
            val loweredParam = trimmedParam.lowercase(Locale.CANADA)
            if (name.contains(loweredParam)) {
                if(mSelectedCategories.contains(category)) {
                    category.setSelected(true)
                }
                filteredCategories.add(category)
            }
        }
        items.value = filteredCategories
        CategoryAnalyticsHelper.triggerSearch(mAnalyticsTracker, mLastCallerActivity)
    }

    /**
     * Does nothing until a load has produced at least one category.
     */
    fun resetSearch() {
        if (mDownloadedReceiptCategoryList.isNotEmpty()) {
            items.value = mDownloadedReceiptCategoryList
            isDataLoadingError.value = false
            empty.value = false
        }
    }

    fun finishCategorySelection() {
        CategoryAnalyticsHelper.categoryAdded(mAnalyticsTracker, mLastCallerActivity)
        onCategoriesSaved.value = true
    }

    fun setLastCallerActivity(mLastCallerActivity: ComponentName?) {
        this.mLastCallerActivity = mLastCallerActivity
    }

    /**
     * Returns the live list, not a copy, so later taps show up in what the caller holds.
     */
    fun getSelectedCategories(): List<ReceiptCategory> {
        return mSelectedCategories
    }

    fun setSelectedCategories(mSelectedCategories: MutableList<ReceiptCategory>) {
        this.mSelectedCategories = mSelectedCategories
    }

    /**
     * A null argument leaves hasCategorySelected untouched. The marks are applied only when a
     * load's success callback runs after this call.
     */
    fun setPreselectedCategories(preselectedCategories: List<ReceiptCategory>?) {
        mPreselectedCategories = preselectedCategories ?: ArrayList()
        if (preselectedCategories != null) hasCategorySelected.value =
            !preselectedCategories.isEmpty()
    }

    fun getTotalDisplayedCategoryCount(): Int {
        return mDownloadedReceiptCategoryList.size
    }

    fun trackSearchClickEvent() {
        if (editMode != null && editMode === EditMode.EDIT_RECEIPT) {
            mAnalyticsTracker.trackEvent(EditReceiptEvents.SEARCH_CATEGORY)
        } else {
            mAnalyticsTracker.trackEvent(ValidationEvents.SEARCH)
        }
    }

    /**
     * Multi-select always counts as valid, even with nothing chosen.
     */
    val isSelectionValid: Boolean
        get() = multiSelectEnabled || !mSelectedCategories.isEmpty()
}
