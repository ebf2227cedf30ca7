/*
 * Compound view that inflates a layout holding one text view, styles it once at construction, and
 * then fills it from an AccountViewModel. setAccountViewModel may be called again to rebind the
 * same view.
 */
package com.banking.bankinglibrary.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.account.viewmodel.AccountViewModel
import app.banking.helpers.BankingHelper
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.tab.components.TextView

/**
 * Shows the title of a single account.
 */
class AccountTitleView : LinearLayout {

    private val accountNameView: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.account_title_view, this)
        // The cast fails if the view with this ID is not this package's TextView, and it must run
        // after inflation.
        accountNameView = findViewById<View>(R.id.account_title_account_name_text_view) as TextView
        accountNameView.setTextAppearance(R.style.account_list_primary_text)
        accountNameView.typeface = BankingHelper.loadRobotoTypeface(context, 11)

    }

    fun setAccountViewModel(accountViewModel: AccountViewModel) {
        accountNameView.text = accountViewModel.getAccountHeader()
        // The header is also the accessibility description, so screen readers announce the same
        // text that is shown.
        accountNameView.contentDescription = accountViewModel.getAccountHeader()
    }
}
