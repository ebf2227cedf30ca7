/*
 * Binds a filter row that holds one switch, using the label as the switch text and the caller's
 * checked state.
 */
package com.priverio.ui.receipt.controllers.filter

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import com.priverio.ui.R

internal class ToggleRowViewHolder(private val mRowView: View) : RecyclerView.ViewHolder(mRowView) {
    private val toggle: Switch

    init {
        this.toggle = mRowView.findViewById(R.id.rowSwitch)!!
    }

    fun bind(rowLabel: String?, isChecked: Boolean, listener: CompoundButton.OnCheckedChangeListener?) {
        toggle.text = rowLabel
        // The listener is removed before the checked state is restored, so a rebind does not
        // report a change, and it is attached again afterwards.
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = isChecked
        toggle.setOnCheckedChangeListener(listener)
        mRowView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Tapping anywhere on the row flips the switch, which then fires the listener set
                // above.
                toggle.isChecked = !toggle.isChecked
            }
        })
    }
}
