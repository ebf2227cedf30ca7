/*
 * Shows or hides the search results row from a SearchHeaderItemPresenter and fills the row with
 * the presenter's result message.
 */
package com.priverio.ui.receipt.adapter.viewholders.receiptlist

import android.view.View
import android.widget.TextView

import com.priverio.ui.R

internal class SearchHeaderViewHolder(itemView: View) :
    MainViewHolder<SearchHeaderItemPresenter>(itemView) {

    private val mSearchResultsCount: TextView = itemView.findViewById(R.id.tvSearchResult)!!

    /**
     * Only a VISIBLE view is switched to GONE, so an INVISIBLE view stays unchanged in both
     * helpers.
     */
    private fun setSearchResultsCountGone() {
        if (mSearchResultsCount.visibility == View.VISIBLE) {
            mSearchResultsCount.visibility = View.GONE
        }
    }

    private fun setSearchResultsCountVisible() {
        if (mSearchResultsCount.visibility == View.GONE) {
            mSearchResultsCount.visibility = View.VISIBLE
        }
    }

    public override fun bindItem(item: SearchHeaderItemPresenter) {
        if (item.shouldHideSearchResultsRow) {
            setSearchResultsCountGone()
        } else {
            setSearchResultsCountVisible()
            // The same text becomes the content description, so accessibility services announce
            // the message. A null message leaves the previous text in place.
            item.getResultMessage()?.let {
                mSearchResultsCount.text = it
                mSearchResultsCount.contentDescription = it
            }
        }
    }

}
