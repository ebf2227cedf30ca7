package com.priverio.capturestandalone.util

import com.google.android.material.tabs.TabLayout

/**
 * This file contains extension functions for easy processing of
 * Google [TabLayout] instances using basic kotlin operators and utilities.
 */

/**
 * Extension function that returns a typed [List] of all the tabs inside
 * the [TabLayout] instance
 */
fun TabLayout.getAllTabs(): List<TabLayout.Tab> = buildList { 
    // Null entries from getTabAt are skipped, so the list may be shorter than tabCount.
    repeat(tabCount) { tab -> this@getAllTabs.getTabAt(tab)?.let(::add) }
}

/**
 * Extension function for comparing the [TabLayout.Tab]'s tag object
 * with the provided [tag] param.
 */
fun TabLayout.getTabByTag(tag: Any) = getAllTabs().firstOrNull { tag == it.tag }

/**
 * Convenience extension function for ensuring there's a next tab,
 * and selecting it if the check passes.
 * @return whether it was possible to select the next tab.
 */
fun TabLayout.selectNextTabIfPossible() = selectTabAtIfPossible(selectedTabPosition + 1)

/**
 * Convenience extension function for ensuring there's a previous tab,
 * and selecting it if the check passes.
 * @return whether it was possible to select the previous tab.
 */
fun TabLayout.selectPreviousTabIfPossible() = selectTabAtIfPossible(selectedTabPosition - 1)

/**
 * Extension function for ensuring the new index is valid relative to the
 * current set of tabs, and selecting the tab if check passes.
 * @return whether it was possible to select the tab at a given [index].
 */
fun TabLayout.selectTabAtIfPossible(index: Int) = (tabCount > index && index >= 0).also { fits ->
    if (fits) selectTab(getTabAt(index))
}

/**
 * Extension function for selecting a particular [TabLayout.Tab] by its
 * tag object. Useful with strings as an identifier
 * @return whether it was possible to select the tag at [tag].
 */
fun TabLayout.selectTabByTag(tag: Any) = getTabByTag(tag)?.apply(::selectTab) != null
