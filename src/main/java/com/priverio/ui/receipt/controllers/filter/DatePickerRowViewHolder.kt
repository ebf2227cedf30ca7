/*
 * Binds a date row with the label on the left and the date text on the right, using one click
 * listener for both the row and the date text.
 */
package com.priverio.ui.receipt.controllers.filter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priverio.ui.R

internal class DatePickerRowViewHolder(private val mRowView: View) : RecyclerView.ViewHolder(mRowView) {
    private val rowLabel: TextView
    private val rightSubText: TextView

    init {
        rowLabel = mRowView.findViewById(R.id.listItemName)!!
        rightSubText = mRowView.findViewById(R.id.rightText)!!
    }

    fun bind(label: String, dateString: String, listener: View.OnClickListener) {
        rowLabel.text = label
        rightSubText.text = dateString

        mRowView.setOnClickListener(listener)
        // Label and date are joined with a space so a screen reader announces them as one phrase.
        mRowView.contentDescription = label + " " +dateString
        rightSubText.setOnClickListener(listener)
    }
}
