package com.priverio.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

/**
 * Class made to support "scroll-able" view states. Since there could be states that require to be handled specially
 * some type of views require a scroll view state over an app_secondary layout, i.e empty state over a recycler view. This
 * class makes dynamic the above functionality.
 */
class StatesRecyclerViewAdapter<T : RecyclerView.Adapter<RecyclerView.ViewHolder>>(
    /**
     * Attached adapter which will be used to control the getItemCount and handle the ViewHolder creation and binding.
     */
    private val mAdapter: T,

    /***
     * List of options to handle in case there are states to manage. e.g. loading/error/success(has at least 1 item)
     */
    private val mStateList: List<RecyclerViewState>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Recycler view which the adapter is attached to, needed to clear the pools.
     */
    private var recyclerView: RecyclerView? by WeakReferenceDelegate()

    /**
     * The id of the current state to manipulate , if the id is [RecyclerViewState.STATE_NORMAL]
     * default functionality is applied.
     */
    var stateId: Int = RecyclerViewState.STATE_NORMAL
        private set

    init {
        require(RecyclerViewState.isListValid(mStateList)) {
            "List of ${RecyclerViewState::class.java.simpleName} with invalid state." +
                    " They have to be unique states and different from STATE NORMAL (${RecyclerViewState.STATE_NORMAL})"
        }
    }

    fun getCurrentState(): RecyclerViewState? = RecyclerViewState.getStateById(stateId, mStateList)

    /**
     * Any non-normal state shows exactly one row, whatever the wrapped adapter holds.
     */
    override fun getItemCount(): Int = if (stateId != RecyclerViewState.STATE_NORMAL) 1 else mAdapter.itemCount
    override fun getItemViewType(position: Int): Int =
        if (stateId != RecyclerViewState.STATE_NORMAL) {
            // Single view type shared by every state view
            -1
        } else {
            mAdapter.getItemViewType(position)
        }

    /**
     * Notifies both this adapter and the attached adapter that the data set changed.
     */
    fun notifyDataSetChangedAll() {
        // The wrapped adapter is notified too, in case it relies on its own observers.
        notifyDataSetChanged()
        mAdapter.notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (stateId == RecyclerViewState.STATE_NORMAL) {
            mAdapter.onBindViewHolder(holder, position)
        } else {
            // With no setup lambda, the inflated layout is shown as it is.
            getCurrentState()?.getViewSetup()?.invoke(holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (stateId == RecyclerViewState.STATE_NORMAL) {
            mAdapter.onCreateViewHolder(parent, viewType)
        } else {
            // Creation depends on the current state, not viewType, because every state shares the
            // one type -1.
            getCurrentState()?.let { recyclerViewState ->
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(recyclerViewState.getLayout(), parent, false)

                SimpleViewHolder(view)
            } ?: error("View type ($viewType) do not match with the defined states in $mStateList")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Modifies the current state to [stateId].
     *
     * @param stateId id of the state to switch, [RecyclerViewState.STATE_NORMAL] only default functionality.
     */
    fun setState(stateId: Int) {
        // The pool is cleared before switching, because holders cached under type -1 belong to the
        // previous state's layout and would otherwise be reused for the new one.
        recyclerView?.recycledViewPool?.clear()

        // The check runs after the pool is cleared, so an invalid id still empties the pool before
        // throwing.
        check(stateId == RecyclerViewState.STATE_NORMAL || mStateList.any { stateId == it.getState() }) {
            "$stateId is not one of the defined in $mStateList"
        }

        // Holders showing the previous state's layout are kept out of the pool, since they share type -1.
        if (this.stateId != RecyclerViewState.STATE_NORMAL) {
            recyclerView?.let { rv ->
                for (i in 0 until rv.childCount) {
                    rv.getChildViewHolder(rv.getChildAt(i))?.setIsRecyclable(false)
                }
            }
        }

        this.stateId = stateId

        // A full refresh is needed because the item count and view types change all at once.
        notifyDataSetChangedAll()
    }

    class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
