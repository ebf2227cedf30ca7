package com.priverio.capturestandalone.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.priverio.capturestandalone.R
import kotlin.math.min

/**
 * Custom [ImageButton] for setting 1-3 states; each state can configure its own drawable and content description.
 * Can also set an accessibility click action description.
 */
class MultiStateImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sb__multiStateImageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    companion object {
        private val defaultStateStyleables = arrayOf<Pair<Int?, Int?>>(
            Pair(
                R.styleable.MultiStateImageButton_state1Drawable,
                R.styleable.MultiStateImageButton_state1ContentDescription
            ),
            Pair(
                R.styleable.MultiStateImageButton_state2Drawable,
                R.styleable.MultiStateImageButton_state2ContentDescription
            ),
            Pair(
                R.styleable.MultiStateImageButton_state3Drawable,
                R.styleable.MultiStateImageButton_state3ContentDescription
            ),
        )
    }

    //MultiStateImageButton Attributes
    private var _currentState = 0
    private var numStates = 1
    private var _clickActionDescription: String? = null

    //State Attributes
    private var statesInfo: List<StateInfo> = listOf()

    private var externalOnClickListener: OnClickListener? = null
    private val internalOnClickListener = OnClickListener {
        externalOnClickListener?.onClick(this)
        incrementState()
    }

    internal var onStateChangedListener: OnStateChangedListener? = null

    init {
        with(
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.MultiStateImageButton,
                defStyleAttr,
                0
            )
        ) {
            // Number of states; the init block only reads attributes for the first three, since
            // there are three default styleable pairs.
            numStates = getInt(R.styleable.MultiStateImageButton_numStates, 1)

            _currentState = getInt(R.styleable.MultiStateImageButton_initialStateIndex, 0)

            _clickActionDescription =
                getString(R.styleable.MultiStateImageButton_clickActionDescription)

            // States at or past numStates are dropped, so a numStates above three still yields
            // only three StateInfo entries.
            statesInfo = defaultStateStyleables.mapIndexedNotNull { index, (drawableStyleable, contentDescriptionStyleable) ->
                if (index >= numStates) {
                    null
                } else {
                    StateInfo(
                        drawableRes = getResourceId(drawableStyleable!!, 0),
                        contentDescriptionRes = getResourceId(contentDescriptionStyleable!!, 0)
                    )
                }
            }

            recycle()
        }

        // Checked after attributes are recycled; an initial index at or past numStates fails
        // construction.
        if (_currentState >= numStates) {
            throw IllegalStateException("Initial state out of bounds")
        }

        // The internal listener is installed on the superclass so that setOnClickListener
        // overrides only store the external one and cycling always happens.
        super.setOnClickListener(internalOnClickListener)

        // getOrElse gives an empty StateInfo when the list is shorter than numStates, leaving the
        // drawable and description unchanged.
        statesInfo.getOrElse(_currentState, { StateInfo() }).also {
            updateDrawable(it)
            updateContentDescription(it)
        }

        _clickActionDescription?.let { updateActionDescription(it) }
    }

    private fun incrementState() {
        // Wraps back to state 0 after the last state, e.g. with 3 states: 0, 1, 2, 0.
        updateState((_currentState + 1) % numStates)
    }

    private fun updateActionDescription(description: String?) {
        // Replaces any previous delegate; a null description keeps the delegate but adds no
        // labelled click action.
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                description?.let {
                    info?.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            it
                        )
                    )
                }
            }
        })
    }

    private fun updateContentDescription(stateInfo: StateInfo) {
        // An explicit string wins over a resource id; a resource id of 0 means none, and then the
        // description becomes null.
        contentDescription = stateInfo.contentDescription
            ?: stateInfo.contentDescriptionRes
                ?.takeIf { it != 0 }
                ?.let(context::getString)
    }

    private fun updateDrawable(stateInfo: StateInfo) {
        // An explicit drawable wins; with neither drawable nor a non-zero resource, the current
        // image is kept.
        stateInfo.drawable?.let { setImageDrawable(it) }
            ?: stateInfo.drawableRes?.takeIf { it != 0 }?.let(::setImageResource)
    }

    private fun updateState(stateIndex: Int) {
        // Setting the same index is a no-op, so no announcement or listener call happens.
        if (stateIndex == _currentState) {
            return
        } else if (stateIndex >= numStates) {
            throw IllegalStateException("Attempted to update state to an out of bounds state")
        }

        _currentState = stateIndex

        showCurrentState()

        // Announces the new description so screen reader users hear the state change.
        announceForAccessibility(contentDescription)

        onStateChangedListener?.onStateChanged(_currentState)
    }

    private fun showCurrentState() {
        statesInfo.getOrElse(_currentState, { StateInfo() }).also {
            updateDrawable(it)
            updateContentDescription(it)
        }
    }

    /** Sets an accessibility click action on the view. */
    internal var clickActionDescription: String?
        get() = _clickActionDescription
        set(value) {
            _clickActionDescription = value
            updateActionDescription(value)
        }

    /** Updates the index of the current state. */
    internal var currentState: Int
        get() = _currentState
        set(value) = updateState(value)

    /**
     * The state information that should be assigned to the [MultiStateImageButton].
     * The index of the state in the list represents the state index.
     * If no value is provided for the drawable or content description, it will default to null.
     */
    internal var states: List<StateInfo>
        get() = statesInfo
        set(value) {
            // An empty list still counts as one state, keeping the modulo in incrementState from
            // dividing by zero.
            numStates = value.size.takeIf { it >= 1 } ?: 1
            statesInfo = value.map { it }
            // Clamps the current index into the new range, e.g. index 2 with a 2-item list becomes
            // 1 and triggers a state update.
            // The same index is no state change, but the new list's drawable and description show.
            val clampedState = min(currentState, numStates - 1)
            if (clampedState == _currentState) showCurrentState() else currentState = clampedState
        }

    override fun hasOnClickListeners(): Boolean {
        // Reports only the external listener, so the always-present internal listener is not
        // counted.
        return externalOnClickListener != null
    }

    override fun setOnClickListener(l: OnClickListener?) {
        externalOnClickListener = l
    }

    /**
     * Sets the listener for notifying when the current state index has changed.
     * The block receives the state index that the [MultiStateImageButton] has changed to.
     */
    internal fun setOnStateChangedListener(listenerBlock: (updatedStateIndex: Int) -> Unit) {
        onStateChangedListener = object : OnStateChangedListener {
            override fun onStateChanged(updatedStateIndex: Int) {
                listenerBlock(updatedStateIndex)
            }
        }
    }

    /**
     * Provides a listener to notify with when the current state has changed.
     */
    interface OnStateChangedListener {
        fun onStateChanged(updatedStateIndex: Int)
    }

    /**
     * Holder class for the state of the [MultiStateImageButton].
     */
    data class StateInfo(
        internal val drawableRes: Int? = null,
        internal val drawable: Drawable? = null,
        internal val contentDescriptionRes: Int? = null,
        internal val contentDescription: String? = null
    )
}
