/*
 * Numeric text field for signed amounts that keeps its value across view state saving as a plain
 * double. Construction limits the accepted keys and installs one input filter. On save, the text
 * is parsed with the default locale into the amount held by SavedState; on restore, that amount is
 * formatted back into text with the same locale. A zero amount, including one saved from blank or
 * digit-free text, restores as an empty field.
 */
package com.priverio.ui.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.priverio.ui.utilities.CurrencyInputFilter
import com.priverio.ui.utilities.FormatUtils
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

class CurrencyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private fun setUpCurrencyFilter() {
        inputType = InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Assigning a new array replaces any filters set earlier, such as ones declared in layout
        // XML, so CurrencyInputFilter becomes the only filter.
        filters = arrayOf<InputFilter>(CurrencyInputFilter())

        val symbols = DecimalFormatSymbols.getInstance()
        // Separators come from the default locale at construction time; with a comma as decimal
        // separator and a period for grouping, the accepted keys are the minus sign, digits, comma
        // and period.
        keyListener = DigitsKeyListener.getInstance("-0123456789" + symbols.decimalSeparator + symbols.groupingSeparator)
    }

    init {
        setUpCurrencyFilter()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState: SavedState? = state as? SavedState
        super.onRestoreInstanceState(savedState?.superState)

        savedState?.let {
            val amount: Double = it.amount
            setText(if (amount == 0.0) "" else FormatUtils.getLocalizedStringFromDouble(amount, Locale.getDefault()))
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        val amount = text
            ?.toString()
            ?.takeIf { it.isNotEmpty() }
            ?.takeIf { Pattern.compile("\\d").matcher(it).find() }
            ?.let { cleanNumber ->
                NumberFormat.getInstance(Locale.getDefault()).parse(cleanNumber)
            }

        return SavedState(superState).apply {
            this.amount = amount?.toDouble() ?: 0.0
        }
    }

    /**
     * These values must be public so Android can use reflection to access the [Parcelable.Creator]
     */
    class SavedState : View.BaseSavedState {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel?): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        var amount = 0.0

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The superclass state is written before amount and read back first in the Parcel
            // constructor below, so both sides must keep this order.
            super.writeToParcel(out, flags)
            out?.writeDouble(amount)
        }

        constructor(parcel: Parcel?) : super(parcel) {
            amount = parcel?.readDouble() ?: 0.0
        }
    }
}
