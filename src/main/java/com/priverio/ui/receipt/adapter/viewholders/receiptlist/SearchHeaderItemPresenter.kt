/*
 * Builds the search header message from a result count. Zero gives the no-results string, one the
 * singular string, and any other count the plural string. Each non-zero count is written in front
 * of its string; for example, 3 gives "3 " followed by the plural text.
 */
package com.priverio.ui.receipt.adapter.viewholders.receiptlist

import android.content.Context

import com.priverio.ui.R
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

class SearchHeaderItemPresenter(
    context: Context,
    private val resultCount: Int,
    val shouldHideSearchResultsRow: Boolean
) {
    private val context: Context? by WeakReferenceDelegate(context)

    fun getResultMessage(): String? =
        when (resultCount) {
            0 -> context?.resources?.getString(R.string.sb__no_results_found)
            1 -> "$resultCount ${context?.resources?.getString(R.string.sb__result_found)}"
            else -> "$resultCount ${context?.resources?.getString(R.string.sb__results_found)}"
        }
}
