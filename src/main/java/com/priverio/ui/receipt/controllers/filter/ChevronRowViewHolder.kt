/*
 * Binds a filter row with a label and a sub-label, and sends taps on the whole row to the adapter
 * handler with that label and the bound position.
 */
package com.priverio.ui.receipt.controllers.filter

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priverio.ui.R
import com.priverio.utils.extensions.setAccessibilityClassName

internal class ChevronRowViewHolder(private val mRowView: View) : RecyclerView.ViewHolder(mRowView) {
    private val rowLabelText: TextView
    private val rowSubText: TextView

    init {
        rowLabelText = mRowView.findViewById(R.id.listItemName)!!
        rowSubText = mRowView.findViewById(R.id.subItemText)!!
    }

    fun bind(rowLabel: String?, rowSubLabel: String, listener: FilterListAdapterHandler, position: Int) {
        rowLabelText.text = rowLabel
        rowSubText.text = rowSubLabel
        // The sub-label shows as selected whenever its text differs from the default filter
        // string, so a row still showing the default looks unselected.
        rowSubText.isSelected = rowSubLabel != mRowView.context.getString(R.string.sb__filter_default_text)
        rowSubText.setAccessibilityClassName(Button::class.java.name)

        mRowView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.handleOnRowClick(rowLabel, position)
            }
        })
    }
}
