/*
 * Shows receipt detail rows, each with an optional icon, a label and a value. A row that has
 * sub-rows also gets a nested, expandable list with a rotating arrow. The adapter tracks at most
 * one expanded position in mExpandedPos, and each bind tells the holder whether its row is that
 * position. The holder reports its open state back through a RowStateObserver, which updates
 * mExpandedPos. Taps toggle only the holder's local open flag and the nested list's visibility,
 * without a rebind. closeRows and openRowAtPos change the tracked position from outside and ask
 * RecyclerView to rebind.
 */
package com.priverio.ui.receipt.detail.adaptor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priverio.core.image.ImageRetriever
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.ui.R
import com.priverio.ui.receipt.detail.NonScrollingLinearLayoutManager

import org.apache.commons.lang3.StringUtils

internal class BasicSectionListAdaptor(val mImageRetriever: ImageRetriever? = null) : RecyclerView.Adapter<BasicSectionListAdaptor.RowViewHolder>() {

    private var rowList: MutableList<SBReceiptDetailResponse.Row> = ArrayList()
    /**
     * -1 means no row is expanded; any other value is an index into rowList.
     */
    var mExpandedPos = -1

    override fun getItemCount(): Int {
        return rowList.size
    }

    fun closeRows() {
        mExpandedPos = -1
        // Rebinds every row so each holder is set up closed.
        notifyDataSetChanged()
    }

    fun openRowAtPos(pos: Int) {
        mExpandedPos = pos
        // Only the new position is rebound, so a different row that was open stays open on screen
        // until it is rebound itself.
        notifyItemChanged(pos)
    }

    fun setRowList(mRowList: MutableList<SBReceiptDetailResponse.Row>) {
        // Keeps a reference to the caller's list and sends no change notification, so later edits
        // to that list show up on the next bind.
        this.rowList = mRowList
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val o = object : RowViewHolder.RowStateObserver {
            override fun onRowStateChanged(row: SBReceiptDetailResponse.Row, isOpen: Boolean) {
                // Opening records this row's index; closing clears the position only if it
                // matches. Example: with mExpandedPos 2, the row at index 4 closing leaves 2, and
                // the row at index 2 closing sets -1. indexOf returns the first equal row, so
                // duplicate rows resolve to the earliest index.
                mExpandedPos = if (isOpen) rowList.indexOf(row) else if (rowList.indexOf(row) == mExpandedPos) -1 else mExpandedPos
            }
        }
        if (position == mExpandedPos) {
            holder.setupSection(rowList[position], mImageRetriever, true, o)
        } else {
            holder.setupSection(rowList[position], mImageRetriever, false, o)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sb__list_item_receipt_item, parent, false)
        return RowViewHolder(view)
    }

    internal class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Open flag for the row currently bound; it is set by the adapter on each bind and flipped
         * by taps.
         */
        private var isRowOpen = false

        private fun updateSubRowArrow(isSubRowOpen: Boolean, arrow: View) {
            // 180 degrees is the open orientation and 360 turns the arrow back, animating from its
            // current rotation.
            val rotateDegree = if (isSubRowOpen) 180f else 360f
            arrow.animate().rotation(rotateDegree).start()
        }

        private fun updateSubRowState(subRowList: RecyclerView) {
            subRowList.visibility = if (isRowOpen) View.VISIBLE else View.GONE
        }

        fun setupSection(row: SBReceiptDetailResponse.Row, imageRetriever: ImageRetriever?, shouldOpenRow: Boolean, rowStateObserver: RowStateObserver) {
            isRowOpen = shouldOpenRow
            val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)!!
            // The icon is shown only when the row has a non-blank icon and a retriever was
            // supplied; otherwise it is removed from the layout.
            if (StringUtils.isNotBlank(row.icon) && imageRetriever != null) {
                imageRetriever.loadImage(row.icon, ivIcon, true, true)
                ivIcon.visibility = View.VISIBLE
                ivIcon.contentDescription = row.iconDescription
            } else {
                ivIcon.visibility = View.GONE
            }
            val tvLabel = itemView.findViewById<TextView>(R.id.tvLabel)!!
            val tvSecondary = itemView.findViewById<TextView>(R.id.tvSecondary)!!
            tvLabel.text = row.text
            tvSecondary.text = row.value
            // Null and empty subrows both count as having no sub-rows.
            val hasSubRows = (row.subrows?.size ?: 0) > 0
            val arrow = itemView.findViewById<ImageView>(R.id.ivArrow)!!
            arrow.visibility = if (row.subrows == null || !hasSubRows) View.GONE else View.VISIBLE
            val subRowList = itemView.findViewById<RecyclerView>(R.id.receiptDetailSubRowList)!!
            if (hasSubRows) {
                val arrowView = itemView.findViewById<ImageView>(R.id.ivArrow)!!
                // Applies the bound open state to the nested list and the arrow before any
                // listeners are set.
                updateSubRowState(subRowList)
                updateSubRowArrow(isRowOpen, arrowView)
                updateSubRowState(subRowList)
                // A new sub-row adapter and layout manager are created on every bind of a row that
                // has sub-rows.
                val adaptor = SubRowListAdaptor()
                adaptor.setSubRows(row.subrows)
                val context = subRowList.context
                subRowList.layoutManager = NonScrollingLinearLayoutManager(context)
                subRowList.adapter = adaptor
                // Shared toggle for the row and its sub-rows: flips the local flag, shows or hides
                // the nested list, turns the arrow and updates its spoken description. It does not
                // call the observer, so mExpandedPos changes only at bind time.
                val o = object : View.OnClickListener {
                    override fun onClick(view: View) {
                        isRowOpen = !isRowOpen
                        updateSubRowState(subRowList)
                        updateSubRowArrow(isRowOpen, arrowView)

                        if(isRowOpen)
                            arrow.contentDescription= itemView.resources.getString(R.string.sb__collapse_receipt_list_item)
                        else
                            arrow.contentDescription = itemView.resources.getString(R.string.expand_receipt_list_item)
                    }
                }
                adaptor.addOnClickListner(o)
                itemView.setOnClickListener(o)
                // Reports the bound state to the adapter, which records or clears this row's index
                // in mExpandedPos.
                rowStateObserver.onRowStateChanged(row, isRowOpen)
            } else {
                // Rows without sub-rows hide the nested list, so a recycled holder does not keep
                // showing a previous row's sub-rows.
                subRowList.visibility = View.GONE
            }
        }

        interface RowStateObserver {

            fun onRowStateChanged(row: SBReceiptDetailResponse.Row, isOpen: Boolean)
        }
    }
}
