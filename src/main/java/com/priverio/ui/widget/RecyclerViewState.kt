/*
 * Describes one alternative state for StatesRecyclerViewAdapter: a nonzero id, a layout resource
 * and an optional callback that receives the inflated view. Construction rejects id 0, and the
 * companion helpers find a state by id and check a whole list before use.
 */
package com.priverio.ui.widget

import android.view.View

class RecyclerViewState(
    private val state: Int,
    private val layout: Int,
    private val viewSetup: ((View) -> Unit)? = null
) {
    init {
        require(this.state != STATE_NORMAL) {
            "param state can not be ($STATE_NORMAL) because it will clash with default state."
        }
    }

    fun getLayout() = layout
    fun getState() = state
    fun getViewSetup() = viewSetup

    /**
     * Because init already rejects id 0, this returns false only when layout is 0.
     */
    fun isValid() = state != STATE_NORMAL && layout != 0

    override fun toString(): String {
        return "${RecyclerViewState::class.java.canonicalName} state='$state', layout='$layout'}"
    }

    companion object {
        /**
         * This state is reserved as a default state, which in internals [StatesRecyclerViewAdapter] means to use
         * the attached adapter to the adapter.
         */
        const val STATE_NORMAL = 0

        @JvmStatic
        fun getStateById(stateId: Int, states: List<RecyclerViewState>): RecyclerViewState? {
            return states.firstOrNull { it.state == stateId }
        }

        @JvmStatic
        private fun <T> hasDuplicate(all: Iterable<T>): Boolean {
            val set = all.toSet()
            // toSet relies on equals, which this class does not override, so only the same
            // instance listed twice counts as a duplicate; an empty list passes.
            return all.count() != set.count()
        }

        @JvmStatic
        fun isListValid(stateViews: List<RecyclerViewState>): Boolean {
            return (stateViews.isEmpty() || stateViews.all { it.isValid() }) && !hasDuplicate(stateViews)
        }
    }
}
