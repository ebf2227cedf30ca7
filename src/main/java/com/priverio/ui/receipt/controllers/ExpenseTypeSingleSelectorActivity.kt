/*
 * Lets the user choose business or personal as a receipt's expense type and returns the choice to
 * the launching screen. newIntent passes the current code in, onSafeCreate checks the matching
 * radio button, and a tap on either button returns the chosen code with RESULT_OK and closes the
 * screen. The caller reads the code back with getExpenseTypeFrom.
 */
package com.priverio.ui.receipt.controllers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.priverio.rest.model.receipt.data.ReceiptExpenseType
import com.priverio.ui.R
import com.priverio.ui.databinding.SbActivityExpenseTypeSingleSelectorBinding
import com.priverio.ui.utilities.base.SBBaseActivity

class ExpenseTypeSingleSelectorActivity : SBBaseActivity(), View.OnClickListener {
    private lateinit var binding: SbActivityExpenseTypeSingleSelectorBinding

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        binding = SbActivityExpenseTypeSingleSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val expenseType: String? = intent.getStringExtra(INTENT_ARGUMENT_EXPENSE_TYPE)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.sb__expense_type)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.run {
            rbBusiness.setOnClickListener(this@ExpenseTypeSingleSelectorActivity)
            rbPersonal.setOnClickListener(this@ExpenseTypeSingleSelectorActivity)
        }
        // A null or unrecognised code leaves both buttons unchecked.
        setupRadioBtns(expenseType)
    }

    private fun setupRadioBtns(expenseType: String?): SbActivityExpenseTypeSingleSelectorBinding {
        binding.apply {
            when (expenseType) {
                ReceiptExpenseType.BUSINESS.code -> rbBusiness.isChecked = true
                ReceiptExpenseType.PERSONAL.code -> rbPersonal.isChecked = true
            }
        }
        return binding
    }

    override fun onClick(v: View) {
        // Any view other than rbBusiness maps to personal; only the two radio buttons are
        // registered with this listener.
        val expenseType: String? = if (v == binding.rbBusiness) {
            ReceiptExpenseType.BUSINESS.code
        } else {
            ReceiptExpenseType.PERSONAL.code
        }
        val result = Bundle()
        // Stored with putSerializable but read back with getStringExtra, which works because the
        // value is a String.
        result.putSerializable(INTENT_RESULT_EXPENSE_TYPE, expenseType)
        val intent = Intent()
        intent.putExtras(result)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Leaving this way sets no result, so the caller gets the default RESULT_CANCELED with
            // no expense type.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val INTENT_ARGUMENT_EXPENSE_TYPE = "INTENT_ARGUMENT_EXPENSE_TYPE"
        private const val INTENT_RESULT_EXPENSE_TYPE = "INTENT_RESULT_EXPENSE_TYPE"

        /**
         * Returns null when the extra is absent.
         */
        fun getExpenseTypeFrom(intent: Intent): String? {
            return intent.getStringExtra(INTENT_RESULT_EXPENSE_TYPE)
        }

        fun newIntent(
            context: Context,
            expenseType: String?
        ): Intent {
            val intent = Intent(context, ExpenseTypeSingleSelectorActivity::class.java)
            intent.putExtra(INTENT_ARGUMENT_EXPENSE_TYPE, expenseType)
            return intent
        }
    }
}
