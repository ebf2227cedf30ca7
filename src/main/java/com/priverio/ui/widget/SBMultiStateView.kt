/*
 * Scrollable container that shows at most one of a loading, error or empty panel, plus an optional
 * receipt email row. Callers drive it through setViewState, which records the state and email
 * settings, hides every panel, then shows the panel for the state. The email row needs an address,
 * while the empty panel's create-email button needs none.
 */
package com.priverio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import com.priverio.ui.databinding.SbViewMultiStateBinding
import com.priverio.ui.receipt.controllers.SBCreateEmailReceiptActivity

class SBMultiStateView : ScrollView {

    private lateinit var binding: SbViewMultiStateBinding

    enum class ViewState {
        HIDDEN, ERROR, LOADING, EMPTY
    }

    private var mEmailAddress: String? = null
    private var mIsReceiptEmailEnabled = true
    private var mCurrentViewState = ViewState.HIDDEN

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context?) {
        // Inflating with attachToRoot true adds the layout as this view's child; every binding
        // access below depends on it.
        binding = SbViewMultiStateBinding.inflate(LayoutInflater.from(context), this, true)

        // In the layout editor the method returns here, leaving the error panel as the layout
        // declares it.
        if (isInEditMode) {
            return
        }

        // Hide the error state initially
        binding.errorReceiptListStateContainer.visibility = View.GONE
    }

    @JvmOverloads
    fun setViewState(
        viewState: ViewState,
        emailAddress: String? = null,
        isReceiptEmailEnabled: Boolean = true
    ) {
        mCurrentViewState = viewState
        mIsReceiptEmailEnabled = isReceiptEmailEnabled
        mEmailAddress = emailAddress

        // Clearing everything first means a switch, for example from LOADING to EMPTY, never
        // leaves the previous panel visible; HIDDEN shows no panel.
        hideAllStates()

        when (mCurrentViewState) {
            ViewState.ERROR -> showErrorState(null)
            ViewState.LOADING -> showLoadingState()
            ViewState.EMPTY -> showEmptyState()
            else -> {
                /* no-op */
            }
        }

        // Example: with email enabled, EMPTY with an address shows this row with the address as
        // button text and hides the create button, while EMPTY without an address shows the create
        // button instead.
        if (mIsReceiptEmailEnabled && !mEmailAddress.isNullOrEmpty()) {
            binding.receiptEmailContainer.visibility = View.VISIBLE
            binding.btnReceiptEmail.text = mEmailAddress
        } else {
            binding.receiptEmailContainer.visibility = View.GONE
        }
    }

    private fun hideAllStates() {
        binding.receiptEmailContainer.visibility = View.GONE
        binding.errorReceiptListStateContainer.visibility = View.GONE
        binding.emptyReceiptListStateContainer.visibility = View.GONE
        binding.loadingReceiptListStateContainer.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.emptyReceiptListStateContainer.visibility = View.VISIBLE
        if (mIsReceiptEmailEnabled && mEmailAddress.isNullOrEmpty()) {
            binding.btnEmptyStateOpenReceiptEmailCreatePage.visibility = View.VISIBLE
            // The listener is set again on each switch to EMPTY, replacing the previous one.
            binding.btnEmptyStateOpenReceiptEmailCreatePage.setOnClickListener {
                context.startActivity(SBCreateEmailReceiptActivity.newIntent(context))
            }
        } else {
            binding.btnEmptyStateOpenReceiptEmailCreatePage.visibility = View.GONE
        }
    }

    private fun showLoadingState() {
        binding.loadingReceiptListStateContainer.visibility = View.VISIBLE
    }

    private fun showErrorState(message: String?) {
        binding.errorReceiptListStateContainer.visibility = View.VISIBLE
        // Todo message
    }
}
