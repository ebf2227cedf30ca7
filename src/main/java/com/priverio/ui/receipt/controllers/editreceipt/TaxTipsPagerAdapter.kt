/*
 * Supplies the two pages of the tax and tips screen: the original receipt at position 0 and the
 * edit form at position 1, each with an upper-cased title. All receipt values come in through the
 * constructor and reach the edit fragment only when getItem creates it. instantiateItem records
 * the edit page's fragment tag, which the hosting activity uses to find that fragment.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.priverio.rest.model.Tax
import com.priverio.ui.R
import com.priverio.ui.receipt.controllers.detail.OriginalReceiptFragment
import com.priverio.ui.utilities.base.SBBaseFragment
import androidx.fragment.app.FragmentPagerAdapter

class TaxTipsPagerAdapter(
    private val mContext: Context,
    fm: FragmentManager,
    private val mTotal: Double?,
    private val mSubTotal: Double?,
    private val mNetTotal: Double?,
    private val mTaxes: ArrayList<Tax>?,
    private val mNumExtractedTaxes: Int,
    private val mTips: Double?,
    private val mReceiptID: String,
    private val mCountryCode: String
) : FragmentPagerAdapter(fm) {

    /**
     * Tag of the tax and tips fragment, captured when that fragment is instantiated.
     */
    var firstPageTag: String? = null
        private set

    /**
     * Positions must run from 0 to count minus one, since getCount returns the number of constants
     * and each lookup throws for a position that no constant holds.
     */
    enum class TaxTipsPage(val position: Int) {
        TAB_ORIGINAL(0), TAB_TAX_TIPS(1);

        companion object {
            /**
             * For example, 1 gives TAB_TAX_TIPS, while 2 throws IllegalStateException naming this
             * enum.
             */
            fun getEditReceiptPageByInteger(input: Int): TaxTipsPage {
                return values().firstOrNull { it.position == input }
                    ?: throw IllegalStateException(
                        StringBuilder("The value ").append(input)
                            .append(" is not a valid state for ")
                            .append(TaxTipsPage::class.java.canonicalName).toString()
                    )
            }
        }
    }

    override fun getCount(): Int {
        return TaxTipsPage.values().size
    }

    /**
     * toUpperCase uses the device's default locale.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (TaxTipsPage.getEditReceiptPageByInteger(position)) {
            TaxTipsPage.TAB_ORIGINAL -> mContext.getString(R.string.sb__original_receipt)
                    .toUpperCase()
            TaxTipsPage.TAB_TAX_TIPS -> mContext.getString(R.string.sb__receipt_info)
                    .toUpperCase()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // FragmentPagerAdapter returns a fragment already held by the manager when there is one
        // and calls getItem only otherwise, so the tag is captured for both new and restored
        // fragments.
        val createdFragment = super.instantiateItem(container, position)
        if (TaxTipsPage.getEditReceiptPageByInteger(position)
            == TaxTipsPage.TAB_TAX_TIPS) {
            firstPageTag = (createdFragment as Fragment).tag
        }
        return createdFragment
    }

    /**
     * Called only when no fragment exists yet for the position, so constructor values do not reach
     * a fragment the manager restored.
     */
    override fun getItem(position: Int): SBBaseFragment {
        return when (TaxTipsPage.getEditReceiptPageByInteger(position)) {
            TaxTipsPage.TAB_ORIGINAL -> OriginalReceiptFragment.newInstance(mReceiptID, false)
            TaxTipsPage.TAB_TAX_TIPS -> EditTaxTipsFragment.newInstance(
                mTotal,
                mSubTotal,
                mNetTotal,
                mTaxes,
                mNumExtractedTaxes,
                mTips,
                mCountryCode
            )
        }
    }

}
