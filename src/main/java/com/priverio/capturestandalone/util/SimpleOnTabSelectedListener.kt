/*
 * Adapts TabLayout.OnTabSelectedListener so subclasses override only the callbacks they need, each
 * given a non-null tab; callbacks with a null tab are dropped and reach no override.
 */
package com.priverio.capturestandalone.util

import com.google.android.material.tabs.TabLayout

open class SimpleOnTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) { tab?.let { onSafeTabReselected(it) } }
    override fun onTabSelected(tab: TabLayout.Tab?) { tab?.let { onSafeTabSelected(it) } }
    override fun onTabUnselected(tab: TabLayout.Tab?) { tab?.let { onSafeTabUnselected(it)} }

    open fun onSafeTabSelected(tab: TabLayout.Tab) {  }
    open fun onSafeTabReselected(tab: TabLayout.Tab) {  }
    open fun onSafeTabUnselected(tab: TabLayout.Tab) {  }
}
