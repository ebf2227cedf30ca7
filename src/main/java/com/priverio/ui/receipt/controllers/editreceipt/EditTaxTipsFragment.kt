/*
 * Lets the user edit a receipt's total, subtotal or net total, tax rows and tip, and reports every
 * edit to the hosting activity through L2DataListener. The starting values come in through the
 * argument bundle built by newInstance and are copied into EditTexts in onSafeCreateView, which
 * also inflates one tax row per TaxPair. Edits flow through the text, focus and editor-action
 * listeners into onValuesChanged, which rebuilds the tax list with getUpdatedTaxList and calls
 * onL2DataChanged. Leaving a field or pressing Done can overwrite the total with subtotal plus tip
 * plus all taxes. While the tip is negative, back presses are caught and a dialog offers to
 * discard the tip.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog

import com.priverio.rest.model.Tax
import com.priverio.ui.R
import com.priverio.ui.models.AfterTextChangedListener
import com.priverio.ui.utilities.AccessibilityUtils
import com.priverio.ui.utilities.FormatUtils
import com.priverio.ui.utilities.TaxesHelper
import com.priverio.ui.utilities.base.SBBaseFragment

import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

/**
 * The views are created in onSafeCreateView, so every listener and helper that reads total,
 * subTotal, tips or taxPairList must run after it.
 */
class EditTaxTipsFragment : SBBaseFragment() {
    companion object {
        private const val BUNDLE_TOTAL = "BUNDLE_TOTAL"
        private const val BUNDLE_SUB_TOTAL = "BUNDLE_SUB_TOTAL"
        private const val BUNDLE_NET_TOTAL = "BUNDLE_NET_TOTAL"
        private const val BUNDLE_TAXES = "BUNDLE_TAXES"
        private const val BUNDLE_EXTRACTED_TAXES_SIZE = "BUNDLE_EXTRACTED_TAXES_SIZE"
        private const val BUNDLE_SUB_TIPS = "BUNDLE_SUB_TIPS"
        private const val BUNDLE_COUNTRY_CODE = "BUNDLE_COUNTRY_CODE"
        private const val SAVE_TAX_VIEW_IDS = "SAVE_TAX_VIEW_IDS"
        /**
         * Bundles all values for onSafeCreateView; countryCode and extractedTaxesSize must be
         * present there or it throws.
         */
        fun newInstance(
            total: Double?,
            subTotal: Double?,
            netTotal: Double?,
            taxes: ArrayList<Tax>?,
            extractedTaxesSize: Int,
            tips: Double?,
            countryCode: String
        ): EditTaxTipsFragment {
            val args = Bundle()
            args.putSerializable(BUNDLE_TOTAL, total)
            args.putSerializable(BUNDLE_SUB_TOTAL, subTotal)
            args.putSerializable(BUNDLE_NET_TOTAL, netTotal)
            args.putSerializable(BUNDLE_TAXES, taxes)
            args.putSerializable(BUNDLE_EXTRACTED_TAXES_SIZE, extractedTaxesSize)
            args.putSerializable(BUNDLE_SUB_TIPS, tips)
            args.putSerializable(BUNDLE_COUNTRY_CODE, countryCode)
            val fragment = EditTaxTipsFragment()
            fragment.arguments = args
            return fragment
        }
    }
    interface L2DataListener {
        fun onL2DataChanged(total: Double?, subtotal: Double?, netTotal: Double?, taxes: ArrayList<Tax>?, tips: Double?)
    }

    /**
     * Starts disabled in onAttach; onValuesChanged enables it exactly while the tip field holds a
     * negative number.
     */
    private lateinit var onBackPressedWithInvalidTipsCallback: OnBackPressedCallback
    private lateinit var total: EditText
    private lateinit var subTotal: EditText
    private lateinit var tips: EditText
    /**
     * One entry per inflated tax row, in on-screen order; its indices line up with
     * defaultRuleIdList and with the tax list built by getUpdatedTaxList.
     */
    private val taxPairList: ArrayList<TaxPair> = ArrayList()
    /**
     * Holds the label each row falls back to, indexed like taxPairList, so setItemAmountAtListItem
     * can give new Tax objects a ruleID.
     */
    private val defaultRuleIdList: ArrayList<String> = ArrayList()
    private var l2DataListener: L2DataListener? = null
    private var originalTotal: Double? = null
    private var originalSubTotal: Double? = null
    private var originalNetTotal: Double? = null
    private var originalTaxArrayList: ArrayList<Tax>? = null
    private var originalTips: Double? = null
    /**
     * Last tip value that was null or non-negative; used instead of a negative tip when reporting
     * and when summing the total.
     */
    private var validTips: Double? = null
    private var countryCode: String? = null
    private var numExtractedTaxes: Int = 0
    /**
     * Set by every text change and cleared on focus gain, so the blur handler can tell real typing
     * from programmatic setText calls.
     */
    private var userTypedOnCurrentField: Boolean = false
    private var locale: Locale = Locale.getDefault()

    /**
     * Tax contains a delegate EditText and a delegate TextView. The delegate TextView
     * is used to display labels before the Tax EditText which will extract an amount
     * for that Tax label.
     */
    data class TaxPair(val textView: TextView, val editText: EditText)

    /**
     * Clearing focus fires amountFocusListener's blur branch, so the focused field gets
     * reformatted and the total may be recalculated before the caller reads the data.
     */
    fun finishChanges() {
        activity?.currentFocus?.clearFocus()
    }

    /**
     * Fails fast with IllegalStateException when the host activity does not implement
     * L2DataListener, because every edit is reported through it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is L2DataListener) {
            l2DataListener = context
        } else {
            throw IllegalStateException("hosting activity should implement " + L2DataListener::class.java.simpleName)
        }

        val onBackPressedCallback = object: OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                displayInvalidTipsDialog()
            }
        }
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        onBackPressedWithInvalidTipsCallback = onBackPressedCallback
    }

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.sb__fragment_edit_tax_tips, container, false)

        // The locale is read again here because the default may have changed since the field was
        // initialized.
        locale = Locale.getDefault()

        originalTotal = arguments?.getSerializable(BUNDLE_TOTAL) as? Double
        originalSubTotal = arguments?.getSerializable(BUNDLE_SUB_TOTAL) as? Double
        originalNetTotal = arguments?.getSerializable(BUNDLE_NET_TOTAL) as? Double
        originalTaxArrayList = arguments?.getSerializable(BUNDLE_TAXES) as? ArrayList<Tax>
        originalTips = arguments?.getSerializable(BUNDLE_SUB_TIPS) as? Double
        countryCode = arguments?.get(BUNDLE_COUNTRY_CODE) as? String ?: throw IllegalArgumentException("Fragment was not provided a country code")
        numExtractedTaxes = arguments?.get(BUNDLE_EXTRACTED_TAXES_SIZE) as? Int ?: throw IllegalArgumentException("Fragment was not provided an extracted taxes size")

        total = rootView.findViewById(R.id.etTotal)!!
        subTotal = rootView.findViewById(R.id.etSubTotal)!!
        tips = rootView.findViewById(R.id.etTips)!!

        originalTotal?.let {
            total.setText(it.toLocalizedString())
            AccessibilityUtils.setCursorToEndOfEditText(total)
        }
        // In the countries this helper selects, the second amount field shows and edits the net
        // total instead of the subtotal.
        if (TaxesHelper.checkIfEuropeanCountryForTaxPurposes(countryCode)) {
            originalNetTotal?.let {
                subTotal.setText(it.toLocalizedString())
                AccessibilityUtils.setCursorToEndOfEditText(subTotal)
            }
        } else {
            originalSubTotal?.let {
                subTotal.setText(it.toLocalizedString())
                AccessibilityUtils.setCursorToEndOfEditText(subTotal)
            }
        }

        if (TaxesHelper.checkIfEuropeanCountryForTaxPurposes(countryCode)) {
            rootView.findViewById<TextView>(R.id.tvSubTotalLabel)!!.text = resources.getString(R.string.sb__net_total)
        }

        // There is always one row more than the extracted taxes and at least three, so 0 extracted
        // gives 3 rows and 4 extracted gives 5.
        val numTaxRows = if (numExtractedTaxes + 1 >= 3) numExtractedTaxes + 1 else 3
        val taxRadioGroup = rootView.findViewById<LinearLayout>(R.id.llTaxes)!!

        val inflater = LayoutInflater.from(requireActivity())

        repeat(numTaxRows) { i ->
            val view = inflater.inflate(R.layout.sb__view_tax_and_tips_tax_row, taxRadioGroup, false)
            taxRadioGroup.addView(view)
            val editText = view.findViewById<EditText>(R.id.etTax)!!
            val textView = view.findViewById<TextView>(R.id.tvtaxLabel)!!
            // Reuse the saved IDs so restored state lands on the same rows.
            editText.id = savedInstanceState?.getIntArray(SAVE_TAX_VIEW_IDS)?.get(i) ?: View.generateViewId()
            textView.labelFor = editText.id
            val taxPair = TaxPair(textView, editText)
            taxPairList.add(taxPair)
        }

        val defaultRuleId = TaxesHelper.getDefaultTaxLabelBasedOnCountry(requireContext(), countryCode)

        // Initialize the tax rows to be tied to each of the existing tax objects we parsed.
        // If a Tax is unlabeled, a label will be created for it.
        originalTaxArrayList?.forEachIndexed { index, tax ->
            defaultRuleIdList.add(defaultRuleId)
            initializeTaxRow(taxPairList[index], tax, defaultRuleId)
        }

        // For any tax rows we have left, we should make an autofill label for these.
        val initializedTaxes = originalTaxArrayList?.size ?: 0
        val untouchedTaxes = taxPairList.size - initializedTaxes

        // With one spare row it gets the bare default label. With several they are numbered:
        // default "Tax", one parsed tax and three rows gives "Tax 1" and "Tax 2".
        when {
            untouchedTaxes == 1 -> {
                defaultRuleIdList.add(defaultRuleId)
                initializeTaxRow(taxPairList.last(), null, defaultRuleId)
            }
            untouchedTaxes > 1 -> {
                for (i in initializedTaxes..taxPairList.lastIndex) {
                    defaultRuleIdList.add("$defaultRuleId ${(i - initializedTaxes)  + 1}")
                    initializeTaxRow(taxPairList[i], null, "$defaultRuleId ${(i - initializedTaxes) + 1}")
                }
            }
        }

        originalTips?.let {
            tips.setText(it.toLocalizedString())
            AccessibilityUtils.setCursorToEndOfEditText(tips)
        }

        // Seeds the fallback tip so auto-calculation has a value even if the user first types a
        // negative tip.
        validTips = tips.text.toLocalizedDouble()

        total.onFocusChangeListener = amountFocusListener
        subTotal.onFocusChangeListener = amountFocusListener
        taxPairList.forEach {
            it.editText.onFocusChangeListener = amountFocusListener
        }
        tips.onFocusChangeListener = amountFocusListener

        // Reports the initial state once, which also sets the back-press callback to match the
        // prefilled tip.
        onValuesChanged()

        return rootView
    }

    /**
     * Text listeners are attached only after onSafeCreateView has filled in the fields, so
     * prefilling does not count as typing.
     */
    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        total.addTextChangedListener(mAfterTextListener)
        subTotal.addTextChangedListener(mAfterTextListener)
        tips.addTextChangedListener(mAfterTextListener)

        subTotal.setOnEditorActionListener(mEditorActionListener)

        tips.setOnEditorActionListener(mEditorActionListener)

        for (taxPair in taxPairList) {
            taxPair.editText.addTextChangedListener(mAfterTextListener)
            taxPair.editText.setOnEditorActionListener(mEditorActionListener)
        }
    }

    /**
     * Custom view IDs are stored so the generated row IDs can be reused when the view is rebuilt.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the Text View IDs.
        outState.putIntArray(SAVE_TAX_VIEW_IDS, taxPairList.map { it.editText.id }.toIntArray())
    }

    private val mAfterTextAutoCalculateListener = object : AfterTextChangedListener() {
        override fun afterTextChanged(s: Editable) {
            autoCalculateTotalIfNeeded()
            onValuesChanged()
        }
    }

    /**
     * Listener attached to every amount field: marks the current field as typed and pushes the new
     * values to the host.
     */
    private val mAfterTextListener = object: AfterTextChangedListener() {
        override fun afterTextChanged(s: Editable) {
            userTypedOnCurrentField = true
            onValuesChanged()
        }
    }

    /**
     * On focus gain the text is reformatted without grouping separators for easier editing. On
     * focus loss it is reformatted with them, and the total is recalculated if the field was typed
     * in and is not the total itself.
     */
    private val amountFocusListener = View.OnFocusChangeListener { vw, hasFocus ->
        val editText = vw as? EditText ?: return@OnFocusChangeListener
        val sO = editText.text.toString()
        val d = sO.toLocalizedDouble()
        if (hasFocus) {
            editText.isCursorVisible = true
            userTypedOnCurrentField = false
            val separatorSymbols = DecimalFormatSymbols.getInstance()
            d?.apply {
                // Drops the default locale's grouping separator, for example the ',' in an English
                // locale, so only digits and the decimal separator remain.
                val s = toLocalizedString().filterNot { it == separatorSymbols.groupingSeparator }
                val sN = if (sO != s) s else null
                if (sN != null) {
                    editText.setText(sN)
                }
            }
            // The setText above fires mAfterTextListener, which sets the flag again, so it is
            // reset here to keep only real typing.
            userTypedOnCurrentField = false
        } else {
            editText.isCursorVisible = false
            // Captured before the reformatting setText below, because that setText also sets the
            // flag to true through the text listener.
            val typedBeforeBlur = userTypedOnCurrentField
            d?.apply {
                val s = toLocalizedString()
                val sN = if (sO != s) s else null
                if (sN != null) {
                    editText.setText(sN)
                }
            }
            if (editText.id != R.id.etTotal && typedBeforeBlur) {
                autoCalculateTotalIfNeeded()
            }
        }
    }

    /**
     * Returns false, so the Done action is not consumed and the keyboard's default handling still
     * runs after the total is recalculated.
     */
    private val mEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                autoCalculateTotalIfNeeded()
            }
        }
        false
    }

    /**
     * Sums subtotal, tip and every tax row and writes the result into the total field. For
     * example, subtotal 10, tip 2 and taxes 0.8 and empty give 12.8. An empty or zero subtotal
     * leaves the total as the user set it.
     */
    private fun autoCalculateTotalIfNeeded() {
        var currentTotal = subTotal.text.toLocalizedDouble() ?: 0.0

        // If currently the subtotal is 0, we should switch off from auto-calculation.
        if (currentTotal == 0.0) {
            return
        }

        // Tips are being included in calculation
        // and if tips is empty or negative we will consider the last valid tip value that was entered.
        val tips = tips.text.toLocalizedDouble()?.takeIf { it >= 0 } ?: validTips ?: 0.0
        currentTotal = tips.let { currentTotal.plus(it) }

        // Taxes are also being used in calculation.
        for (taxPair in taxPairList) {
            val dTax = taxPair.editText.text.toLocalizedDouble() ?: 0.0
            currentTotal = currentTotal.plus(dTax)
        }

        // Update the total.
        total.setText(currentTotal.toLocalizedString())
    }

    /**
     * Offered when back is pressed with a negative tip. Discard clears the tip, which fires the
     * text listener; the empty tip is valid, so the callback is disabled and the next back press
     * goes through.
     */
    private fun displayInvalidTipsDialog() {
        val mAlertDialogBuilder = AlertDialog.Builder(requireContext())
        mAlertDialogBuilder.run {
            setMessage(R.string.sb__invalid_tip_error)
            setNegativeButton(R.string.sb__cancel) { dialog, _ ->
                dialog.dismiss()
            }
            setPositiveButton(R.string.sb__discard) { dialog, _ ->
                tips.text = null
                tips.requestFocus()
                dialog.dismiss()
            }
        }
        mAlertDialogBuilder.show()
    }

    /**
     * Only the field matching the country mode is read from the screen; the other value is passed
     * on unchanged from the arguments.
     */
    private fun onValuesChanged() {
        var subTotal: Double? = originalSubTotal
        var netTotal: Double? = originalNetTotal
        val taxes = originalTaxArrayList

        val total = total.text.toLocalizedDouble()

        if (TaxesHelper.checkIfEuropeanCountryForTaxPurposes(countryCode)) {
             netTotal = this.subTotal.text.toLocalizedDouble()
        } else {
            subTotal = this.subTotal.text.toLocalizedDouble()
        }

        val updatedTaxes = this.getUpdatedTaxList(taxes)
        val tips = tips.text.toLocalizedDouble()
        onBackPressedWithInvalidTipsCallback.isEnabled = isValidTips(tips).not()

        if (isValidTips(tips)) {
            validTips = tips
        }

        // The tip is reported as validTips, so a negative entry is replaced by the last
        // non-negative or empty value.
        l2DataListener?.onL2DataChanged(total, subTotal, netTotal, updatedTaxes, validTips)
    }

    /**
     * Returns null when there was no list and every row is empty. Returns the original list object
     * when no amount differs. Otherwise it returns a new list with one entry per row.
     */
    private fun getUpdatedTaxList(originalTaxList: ArrayList<Tax>?): ArrayList<Tax>? {
        val amounts = taxPairList.map { it.editText.text.toLocalizedDouble() }

        // If we don't have a starting tax list, but the user still input tax fields,
        // create a blank tax list for us to work with. The taxes are copied too, so setting
        // amounts below leaves the original ones as they were for the compare.
        var newTaxList: ArrayList<Tax>? = originalTaxList?.let { ArrayList(it.map { tax -> Tax(tax.ruleID, tax.amount, tax.percent) }) }
        if (newTaxList == null && amounts.any { it != null }) {
            newTaxList = null
        } else if (newTaxList == null && amounts.all { it == null }) {
            return null
        }

        // Loop through the list of gathered tax amounts and set the ones that match up.
        for (i in amounts.indices) {
            // Passing a null list makes setItemAmountAtListItem create one, so typed amounts still
            // produce a list.
            newTaxList = setItemAmountAtListItem(newTaxList, amounts[i], i)
        }

        // If we didn't change any of the taxes returned,
        // we can just return the original list or null.
        var taxesDidChange = false
        // For example, original [5.0] with rows "5", empty and empty is padded to three entries
        // with null amounts; getOrNull gives null for the missing originals, so nothing differs
        // and the original list is returned.
        newTaxList?.forEachIndexed { index, tax ->
            if (tax?.amount != originalTaxList?.getOrNull(index)?.amount) {
                taxesDidChange = true
            }
        }
        if (!taxesDidChange) {
            return originalTaxList
        }

        return newTaxList
    }

    /**
     * Pads the list up to the index with new Tax objects labelled from defaultRuleIdList. Index 2
     * on an empty list adds three entries before the amount is set.
     */
    private fun setItemAmountAtListItem(incomingTaxList: ArrayList<Tax>?, dTax: Double?, index: Int): ArrayList<Tax> {
        val newTaxList = incomingTaxList ?: ArrayList()

        // Fill in the list to make sure enough objects exist in the list to
        // be able to set objects at the index provided.
        while (newTaxList.size <= index) {
            val emptyTax = Tax()
            emptyTax.ruleID = defaultRuleIdList[newTaxList.size]
            newTaxList.add(emptyTax)
        }

        val taxItem = newTaxList[index] ?: Tax()
        // A ruleID that is already present is kept; only a missing one takes the row's default
        // label.
        taxItem.ruleID = taxItem.ruleID ?: defaultRuleIdList[index]
        taxItem.amount = dTax
        newTaxList[index] = taxItem
        return newTaxList
    }

    /**
     * Writes the tax amount into the row, if there is one, and labels the row with the tax's
     * ruleID or the default. When the tax has a percent, the label is formatted with that percent.
     */
    private fun initializeTaxRow(taxPair: TaxPair, tax: Tax?, defaultRuleId: String?) {
        // Put in the taxes we provide.
        tax?.amount?.let {
            taxPair.editText.setText(FormatUtils.getLocalizedStringFromDouble(it.toDouble(), locale))
        }

        val taxLabel = tax?.ruleID ?: defaultRuleId
        val taxPercentage = tax?.percent

        taxPair.textView.text = taxPercentage?.let {
            getString(R.string.sb__tax_percentage_placeholder, taxLabel, it.toDouble())
        } ?: taxLabel

        AccessibilityUtils.setCursorToEndOfEditText(taxPair.editText)
    }

    /**
     * An empty field counts as a valid tip; only a negative number is invalid.
     */
    private fun isValidTips(tipInput: Double?): Boolean {
        return (tipInput == null) || (tipInput >= 0)
    }

    private fun Double.toLocalizedString(): String = FormatUtils.getLocalizedStringFromDouble(this, locale)
    /**
     * Callers treat a null result as a field with no amount.
     */
    private fun CharSequence.toLocalizedDouble(): Double? = FormatUtils.getDoubleWithNullFromLocalizedString(toString(), locale)
}
