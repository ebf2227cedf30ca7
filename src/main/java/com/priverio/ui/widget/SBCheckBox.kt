/*
 * Contract for a checkbox-like control with a selected flag, toggling, a click listener and a text
 * label.
 */
package com.priverio.ui.widget

import android.view.View

interface SBCheckBox {
    fun isSelected(): Boolean
    fun setSelected(isSelected: Boolean)
    fun setOnClickListener(listener: View.OnClickListener)
    fun toggleSelectedStatus()
    fun setText(text: String)
}
