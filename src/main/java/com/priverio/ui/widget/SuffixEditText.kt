/*
 * Keeps a fixed, separately colored suffix at the end of an EditText's text and reverts any edit
 * that would change it. A TextWatcher installed by each constructor records the text ahead of the
 * suffix before every change. After the change it checks the tail of the new text, and if that
 * tail no longer equals the suffix it rebuilds the text from the recorded input plus a freshly
 * colored suffix. addSuffix swaps the suffix at runtime through the same rebuild. Focus events
 * first pass through an internal listener that moves the cursor to the start, then go to whatever
 * listener callers set.
 */
package com.priverio.ui.widget

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.EditText

class SuffixEditText: EditText {
    /**
     * Caller's listener, kept here so that setOnFocusChangeListener never replaces the internal
     * listener installed by the constructors.
     */
    internal var focusChangeListener: OnFocusChangeListener? = null
    internal var suffix = ""
    /**
     * Taken from the text color at construction; addSuffix replaces it.
     */
    private var suffixColor = currentTextColor
    /**
     * Text ahead of the suffix, used to rebuild the text after a rejected edit; at construction it
     * holds the whole initial text.
     */
    internal var previousUserInput = text.toString()
    /**
     * Built anew on each read; the exclusive-exclusive flag keeps characters inserted right before
     * the suffix from taking its color.
     */
    protected val suffixSpannable: Spannable
        get() {
            val coloredSuffix = SpannableString(suffix)
            coloredSuffix.setSpan(ForegroundColorSpan(suffixColor), 0, suffix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return coloredSuffix
        }

    /**
     * Counts from the view's current text rather than from any passed-in sequence, and clamps to 0
     * when the text is shorter than the suffix. For example, text "12 kg" with suffix " kg" gives
     * 5 - 3 = 2, so the user input is "12".
     */
    protected fun getSuffixStartPos(suffixString: String): Int {
        val suffixStartPos = text.length - suffixString.length
        return if (suffixStartPos < 0) {
            0
        } else suffixStartPos
    }

    fun addSuffix(desiredSuffix: String?, desiredSuffixColor: Int = currentTextColor) {
        // Must run before the suffix is replaced, since the split index depends on the old
        // suffix's length.
        previousUserInput = text.subSequence(0, getSuffixStartPos(suffix)).toString()
        suffix = desiredSuffix ?: ""
        suffixColor = desiredSuffixColor
        setText(TextUtils.concat(previousUserInput, suffixSpannable))
    }

    fun hasSuffix(testSuffix: String): Boolean {
        return suffix == testSuffix
    }

    private val masterFocusChangeListener =
        OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                setSelection(0)
            }
            focusChangeListener?.onFocusChange(v, hasFocus)
        }

    constructor(ctx: Context): super(ctx) {
        super.setOnFocusChangeListener(masterFocusChangeListener)
        addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(updatedEmailAddress: CharSequence?, start: Int, before: Int, count: Int) {
                // Takes a tail as long as the suffix; anything typed into it or deleted from it
                // makes it differ.
                val userInput = updatedEmailAddress?.subSequence(getSuffixStartPos(suffix), updatedEmailAddress.length)?.toString()
                if (null != userInput && userInput != suffix) {
                    // Reverts the edit. This setText runs the watcher again, but the tail then
                    // equals the suffix, so the reset does not repeat.
                    setText(TextUtils.concat(previousUserInput, suffixSpannable))
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // intentionally empty
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // Runs before every change, including the reverting setText, so it holds the
                // prefix of the text as it was just before the latest change.
                previousUserInput = sequence?.subSequence(0, getSuffixStartPos(suffix))?.toString() ?: ""
            }
        })
    }

    /**
     * Same setup as the single-argument constructor, repeated for each super signature.
     */
    constructor(ctx: Context, attr: AttributeSet): super(ctx, attr) {
        super.setOnFocusChangeListener(masterFocusChangeListener)
        addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(updatedEmailAddress: CharSequence?, start: Int, before: Int, count: Int) {
                val userInput = updatedEmailAddress?.subSequence(getSuffixStartPos(suffix), updatedEmailAddress.length)?.toString()
                if (null != userInput && userInput != suffix) {
                    setText(TextUtils.concat(previousUserInput, suffixSpannable))
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // intentionally empty
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                previousUserInput = sequence?.subSequence(0, getSuffixStartPos(suffix))?.toString() ?: ""
            }
        })
    }

    constructor(ctx: Context, attr: AttributeSet, defStyleAttr: Int): super(ctx, attr, defStyleAttr) {
        super.setOnFocusChangeListener(masterFocusChangeListener)
        addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(updatedEmailAddress: CharSequence?, start: Int, before: Int, count: Int) {
                val userInput = updatedEmailAddress?.subSequence(getSuffixStartPos(suffix), updatedEmailAddress.length)?.toString()
                if (null != userInput && userInput != suffix) {
                    setText(TextUtils.concat(previousUserInput, suffixSpannable))
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // intentionally empty
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                previousUserInput = sequence?.subSequence(0, getSuffixStartPos(suffix))?.toString() ?: ""
            }
        })
    }

    constructor(ctx: Context, attr: AttributeSet, defStyleAttr: Int, defStyleRes: Int): super(ctx, attr, defStyleAttr, defStyleRes) {
        super.setOnFocusChangeListener(masterFocusChangeListener)
        addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(updatedEmailAddress: CharSequence?, start: Int, before: Int, count: Int) {
                val userInput = updatedEmailAddress?.subSequence(getSuffixStartPos(suffix), updatedEmailAddress.length)?.toString()
                if (null != userInput && userInput != suffix) {
                    setText(TextUtils.concat(previousUserInput, suffixSpannable))
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // intentionally empty
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                previousUserInput = sequence?.subSequence(0, getSuffixStartPos(suffix))?.toString() ?: ""
            }
        })
    }

    /**
     * Returns the caller's listener, not the internal one that actually receives focus events.
     */
    override fun getOnFocusChangeListener(): OnFocusChangeListener? {
        return focusChangeListener
    }

    /**
     * Only stores the listener; the internal listener forwards to it after its own handling.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        focusChangeListener = l
    }
}
