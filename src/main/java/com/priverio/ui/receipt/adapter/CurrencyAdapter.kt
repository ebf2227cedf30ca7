/*
 * Shows SBCurrency rows in a RecyclerView, either as single-choice rows or as checkbox rows
 * depending on the flag given at construction. onCreateViewHolder picks the holder type from that
 * flag. onBindViewHolder fills each holder through SBSelectorViewHolder and attaches a
 * RowActionObserver that sends clicks to handleCurrencyRowState. That method flips isSelected
 * directly on the SBCurrency objects passed to setData, so selection lives in the shared list, and
 * results go out through CurrencyChangeListener.
 */
package com.priverio.ui.receipt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.priverio.rest.model.SBCurrency
import com.priverio.ui.R
import com.priverio.utils.extensions.toUnit

/**
 * mMultiSelectEnabled fixes both the row layout and the selection rule for the adapter's whole
 * lifetime.
 */
class CurrencyAdapter(private val mContext: Context,
                      private val mMultiSelectEnabled : Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mCurrencyChangeListener : CurrencyChangeListener?= null
    /**
     * Selection is kept in each element's isSelected field, so toggling here changes the same
     * objects the caller passed to setData.
     */
    private var mSupportedCurrencies : List<SBCurrency> = emptyList()


    /**
     * The compound button carries both the label and the checked state; clicking it changes its
     * own checked state before the listener runs and the observer is told.
     */
    class SingleSelectCurrencyViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView), SBSelectorViewHolder {

        private val mCompoundButton = itemView.findViewById<CompoundButton>(R.id.radioButton)!!
        private var mActionObserver : RowActionObserver?= null

        init {
            mCompoundButton.setOnClickListener {
                mActionObserver?.onRowClicked()
            }
        }

        override fun getHolderView(): View {
            return mCompoundButton
        }

        override fun isSelected(): Boolean {
            return mCompoundButton.isChecked
        }

        override fun setRowActionObserver(observer: RowActionObserver) {
            mActionObserver = observer
        }

        override fun setSelected(selected: Boolean) {
            mCompoundButton.isChecked = selected
        }

        override fun setText(text: String) {
            mCompoundButton.text = text
        }
    }

    class MultiSelectCurrencyHolder(itemView : View) : RecyclerView.ViewHolder(itemView), SBSelectorViewHolder {
        private val mItemContainer = itemView.findViewById<ConstraintLayout>(R.id.clItemContainer)!!
        private val mItemLabel = itemView.findViewById<TextView>(R.id.tvItemLabel)!!
        private val mCheckBox = itemView.findViewById<CheckBox>(R.id.cbItemCheckbox)!!
        private var mActionObserver : RowActionObserver?=null

        init {
            // The checkbox is flipped first, so the view already shows the new state when the
            // observer flips the matching model flag.
            mItemContainer.setOnClickListener {
                setSelected(!isSelected())
                mActionObserver?.onRowClicked()
            }
        }

        override fun getHolderView(): View {
            return mItemContainer
        }

        override fun isSelected(): Boolean {
            return mCheckBox.isChecked
        }

        override fun setRowActionObserver(observer: RowActionObserver) {
            mActionObserver = observer
            toUnit()
        }

        override fun setSelected(selected: Boolean) {
            mCheckBox.isChecked = selected
            toUnit()
        }

        override fun setText(text: String) {
            mItemLabel.text = text
            toUnit()
        }
    }


    /**
     * Single-select clears every row and then flips the clicked one, so that row always ends up
     * selected: with three rows and row 2 clicked, all become false, then row 2 becomes true, and
     * the listener gets the whole list. Multi-select only flips the clicked row and leaves
     * reporting the list to saveCurrencyFilter. onCurrencyRowClick fires in both modes.
     */
    private fun handleCurrencyRowState(positionView : Int) {
        if (!mMultiSelectEnabled) {
            for (i in 0 until mSupportedCurrencies.size){
                mSupportedCurrencies[i].isSelected= false
            }
        }

        mSupportedCurrencies[positionView].isSelected = !mSupportedCurrencies[positionView].isSelected
        if (!mMultiSelectEnabled) {
            mCurrencyChangeListener?.onCurrencyChanged(mSupportedCurrencies)
        }
        mCurrencyChangeListener?.onCurrencyRowClick()
    }

    override fun getItemCount(): Int {
        return mSupportedCurrencies.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is captured at bind time, so the observer acts on the row this holder
        // showed when it was last bound.
        val positionView = holder.adapterPosition
        val selectorItemViewHolder = holder as SBSelectorViewHolder
        mSupportedCurrencies[position].run {
            selectorItemViewHolder.setText(mContext.getString(R.string.sb__currency_selection_formatter, symbol, code, name))
            selectorItemViewHolder.setSelected(mSupportedCurrencies[position].isSelected)
            // Each bind replaces the holder's observer, so a recycled holder reports clicks only
            // for its current row.
            selectorItemViewHolder.setRowActionObserver(object : RowActionObserver {
                override fun onRowClicked() {
                    handleCurrencyRowState(positionView)
                }

            })
        }
    }

    /**
     * viewType is ignored; every holder from one adapter has the same type, chosen by
     * mMultiSelectEnabled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val currencyHolder : RecyclerView.ViewHolder
        currencyHolder = if (mMultiSelectEnabled) {
                            val view = LayoutInflater.from(parent.context).inflate(
                                R.layout.sb__view_multi_select_filter_item, parent, false)
                            MultiSelectCurrencyHolder(view)

                        } else {
                            val view = LayoutInflater.from(parent.context).inflate(
                                R.layout.sb__view_single_select_filter_item, parent, false)
                            SingleSelectCurrencyViewHolder(view)
                        }


        return currencyHolder
    }

    /**
     * Only the view is refreshed here; the listener hears nothing until saveCurrencyFilter is
     * called.
     */
    fun resetCurrencyFilter(){
        for(i in 0 until mSupportedCurrencies.size){
            mSupportedCurrencies[i].isSelected = false
        }
        notifyDataSetChanged()
    }

    /**
     * In multi-select mode this is the only path that calls onCurrencyChanged.
     */
    fun saveCurrencyFilter() {
        mCurrencyChangeListener?.onCurrencyChanged(mSupportedCurrencies)
    }

    /**
     * The list is replaced without calling notifyDataSetChanged; visible rows keep their old
     * content until the adapter is next notified.
     */
    fun setData(supportedCurrencies :List<SBCurrency>){
        mSupportedCurrencies = supportedCurrencies
    }

    fun setOnCurrencyChangeListener(listener: CurrencyChangeListener){
        mCurrencyChangeListener = listener
    }

    /**
     * onCurrencyChanged always receives the full list rather than only the changed rows.
     * onCurrencyRowClick carries no data and fires after every handled click.
     */
    interface CurrencyChangeListener{
        fun onCurrencyChanged(currencies: List<SBCurrency>)

        fun onCurrencyRowClick()
    }
}
