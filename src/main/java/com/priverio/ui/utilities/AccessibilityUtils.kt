/*
 * Stateless helpers that move an EditText cursor to its end and set RecyclerView focusability from
 * an item count.
 */
package com.priverio.ui.utilities

import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

object AccessibilityUtils {
    fun setCursorToEndOfEditText(editText: EditText) {
        editText.setSelection(editText.text.length)
    }

    fun setRecyclerviewDescendantFocusability(rv: RecyclerView, itemSize: Int) {
        // Only a count of exactly 1 blocks child focus; 0 or several let the list focus before its
        // children.
        if (itemSize == 1) {
            rv.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            rv.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
    }
}
