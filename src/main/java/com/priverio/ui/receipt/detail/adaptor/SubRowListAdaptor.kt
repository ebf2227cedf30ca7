/*
 * Backs a RecyclerView of label and value rows built from receipt sub-rows, with one optional
 * click listener shared by every row. The listener is passed on each bind rather than stored in
 * the holder, so changing it with addOnClickListner reaches only rows bound afterwards.
 */
package com.priverio.ui.receipt.detail.adaptor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.ui.R

internal class SubRowListAdaptor : RecyclerView.Adapter<SubRowListAdaptor.SubRowViewHolder>() {

    private var mSubRows: List<SBReceiptDetailResponse.Subrow> = listOf()
    private var mOnClickListener : View.OnClickListener? = null

    fun addOnClickListner(onClickListener: View.OnClickListener) {
        mOnClickListener = onClickListener
    }

    /**
     * Swaps the list without notifying the adapter, so the caller has to trigger a refresh for
     * visible rows to change.
     */
    fun setSubRows(inputSubRow: List<SBReceiptDetailResponse.Subrow>) {
        mSubRows = inputSubRow
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubRowViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.sb__receipt_item_sub_row, parent, false)
        return SubRowViewHolder(v)
    }

    override fun onBindViewHolder(holder: SubRowViewHolder, position: Int) {
        holder.setUpSubRow(mSubRows[position], mOnClickListener)
    }

    override fun getItemCount(): Int {
        return mSubRows.size
    }

    internal class SubRowViewHolder internal constructor(private val subrowView: View) : RecyclerView.ViewHolder(subrowView) {

        fun setUpSubRow(subrow: SBReceiptDetailResponse.Subrow, listener: View.OnClickListener?) {

            val tvLabel = subrowView.findViewById<TextView>(R.id.tvLabel)!!
            tvLabel.text = subrow.text

            val tvSecondary = subrowView.findViewById<TextView>(R.id.tvSecondary)!!
            tvSecondary.text = subrow.value

            // The whole row is clickable and forwards the clicked view itself; with a null
            // listener the click is ignored.
            subrowView.setOnClickListener{
                listener?.onClick(it)
            }

        }

    }

}
