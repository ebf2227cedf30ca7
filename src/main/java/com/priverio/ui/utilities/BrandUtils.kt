/*
 * Tints the icon of every item in a Menu with one ColorStateList built from two theme attributes,
 * giving one color when enabled and another when disabled. brandMenuItems resolves the colors and
 * walks the items, and brandMenuItem tints each one, skipping items that have no icon.
 */
package com.priverio.ui.utilities

import android.content.Context
import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem
import com.priverio.ui.R

object BrandUtils {

    private fun brandMenuItem(item: MenuItem, actionBarSecondaryColor: ColorStateList) {
        item.icon?.let {
            // Mutating first gives this icon its own drawable state, so the tint does not spread
            // to other drawables sharing it.
            it.mutate()
            it.setTintList(actionBarSecondaryColor)
            item.icon = it
        }
    }

    fun brandMenuItems(context: Context, menu: Menu) {
        // Changes menu button color, works for enabled/disabled states
        val colorSecondaryFG = ThemeUtils.getThemedResource(context, R.attr.sb__sdk_actionbar_secondary_foreground)
        val colorSecondaryFGDisabled =
            ThemeUtils.getThemedResource(context, R.attr.sb__sdk_actionbar_secondary_foreground_disabled)

        val state = intArrayOf(
            context.getColor(colorSecondaryFG),
            context.getColor(colorSecondaryFGDisabled)
        )
        // State sets are matched in order: enabled first, then the negated enabled state, which
        // covers any disabled item.
        val changeColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ), state
        )

        val size = menu.size()
        if (size == 0) {
            return
        } else {
            (0 until size).forEach {
                val item = menu.getItem(it)
                brandMenuItem(item, changeColor)
            }
        }
    }

}
