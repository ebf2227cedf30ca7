/*
 * Shows a list of duplicate receipts passed in through the launching intent and lets the user
 * delete the ones they select or keep them all. The list adapter reports selection changes, which
 * update the stored ids and the action button label. A click on that button posts either the
 * selected ids or the first receipt's id to a trigger on the view model. The activity observes the
 * matching request state, showing a blocking progress dialog while a request runs, dismissing it
 * on a Result and closing on SUCCESS. It also closes when a receipt opened from the list reports
 * that it was deleted.
 */
package com.priverio.ui.receipt.controllers.duplicatereceipt

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverio.core.network.ReceiptRepository
import com.priverio.core.network.RequestState
import com.priverio.rest.model.SBDuplicateReceipt
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbActivityDuplicateReceiptDetailBinding
import com.priverio.ui.receipt.adapter.SBDuplicateReceiptListAdapter
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity
import com.priverio.ui.utilities.base.SBBaseActivity
import java.io.Serializable
import javax.inject.Inject

class DuplicateReceiptActivity : SBBaseActivity(),
    SBDuplicateReceiptListAdapter.ReceiptOnSelectListenerInterface, View.OnClickListener {
    private lateinit var binding: SbActivityDuplicateReceiptDetailBinding
    private lateinit var mDuplicateReceiptList: List<SBDuplicateReceipt>
    /**
     * Ids currently selected for deletion; it starts empty, so a click keeps all receipts until
     * the adapter reports a selection.
     */
    private var mReceiptIds: List<String> = java.util.ArrayList()
    private lateinit var mActionButton: Button

    @Inject
    lateinit var mReceiptRepository: ReceiptRepository
    private var mProgressDialog: ProgressDialog? = null
    private lateinit var mViewModel: DuplicateReceiptViewModel

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        binding = SbActivityDuplicateReceiptDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Injection must come before setupViewModel, which passes mReceiptRepository on; reading
        // that lateinit field before injection would throw.
        UiDaggerWrapper.getComponent().injectActivity(this)

        setSupportActionBar(binding.toolbar)

        // The list is required: a missing extra, or one that is not a List, makes the safe cast
        // yield null and the activity fails fast; element types are not checked by the cast.
        mDuplicateReceiptList = intent?.getSerializableExtra(INTENT_ARGUMENT_DUPLICATE_RECEIPT_ARRAY) as? List<SBDuplicateReceipt>
            ?: throw IllegalArgumentException("Activity started without providing duplicate receipt list")

        val recyclerView: RecyclerView = findViewById(R.id.rvDuplicateReceiptList)!!
        recyclerView.setHasFixedSize(true)

        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(linearLayoutManager)

        val adapter = SBDuplicateReceiptListAdapter(mDuplicateReceiptList, this)
        adapter.setListener(this)
        recyclerView.setAdapter(adapter)

        mActionButton = findViewById(R.id.bActionButton)!!
        mActionButton.setOnClickListener(this)

        setupViewModel()
    }

    private fun setupViewModel() {
        // ViewModelProvider scopes the view model to this activity, and the repository is handed
        // to it again on every create.
        mViewModel = ViewModelProvider(this)[DuplicateReceiptViewModel::class.java]
        mViewModel.setReceiptRepository(mReceiptRepository)
        mViewModel.keepReceiptDuplicatesRequestState.observe(this, Observer { requestState ->
            requestState?.let {
                // Any Result state dismisses the dialog shown for RUNNING, whether or not the
                // branch below then finishes the activity.
                if (requestState is RequestState.Result) {
                    mProgressDialog?.dismiss()
                }

                if (requestState is RequestState.RUNNING) {
                    mProgressDialog = ProgressDialog.show(this,
                        resources.getString(R.string.sb__please_wait),
                        resources.getString(R.string.sb__updating_receipts),
                        true)
                } else if (requestState is RequestState.SUCCESS) {
                    finish()
                }
            }
        })
        // Same flow as the keep observer, with a delete message in the progress dialog.
        mViewModel.deleteMultipleReceiptsState.observe(this, Observer<RequestState> { requestState ->
            requestState?.let {
                if (requestState is RequestState.Result) {
                    mProgressDialog?.dismiss()
                }

                if (requestState is RequestState.RUNNING) {
                    mProgressDialog = ProgressDialog.show(this,
                        resources.getString(R.string.sb__please_wait),
                        resources.getString(R.string.sb__delete_receipts),
                        true)
                } else if (requestState is RequestState.SUCCESS) {
                    finish()
                }
            }
        })
    }

    override fun onViewReceiptSelected(receiptId: String) {
        // Opened for a result, so a deletion made in the detail screen can close this one.
        startActivityForResult(ReceiptDetailActivity.newIntent(this, receiptId), ReceiptDetailActivity.REQUEST_CODE_NOTIFY_IF_RECEIPT_DELETED)
    }

    override fun setSelectedReceiptId(receiptId: List<String>) {
        // The label follows the selection: 3 selected ids give the plural delete string formatted
        // with 3, while none gives the keep-all label.
        mReceiptIds = receiptId
        mActionButton.text = if (mReceiptIds.isEmpty()) resources.getString(R.string.sb__keep_all_receipts)
        else resources.getQuantityString(R.plurals.sb__duplicate_receipts_delete, mReceiptIds.size,mReceiptIds.size)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            ReceiptDetailActivity.REQUEST_CODE_NOTIFY_IF_RECEIPT_DELETED -> {
                // Other result codes leave this screen open.
                if (resultCode == ReceiptDetailActivity.RESULT_DELETE_RECEIPT)
                    finish()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button just closes the screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        }else super.onOptionsItemSelected(item)
    }

    private fun updateReceipt() {
        // Keeping is requested with only the first receipt's id; an empty list would throw
        // IndexOutOfBoundsException here.
        mViewModel.keepReceiptDuplicatesTrigger.postValue(mDuplicateReceiptList[0].id)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.bActionButton) {
            // Delete the selected duplicates, or keep all of them when none is selected
            if (!mReceiptIds!!.isEmpty()) deleteReceipts() else updateReceipt()
        }
    }

    private fun deleteReceipts() {
        // postValue delivers on the main thread later; if it is posted twice before delivery, only
        // the last list is seen.
        mViewModel.deleteMultipleReceiptsTrigger.postValue(mReceiptIds)
    }

    companion object {
        private const val INTENT_ARGUMENT_DUPLICATE_RECEIPT_ARRAY =
            "duplicateReceiptArray"

        @JvmStatic
        fun newIntent(context: Context, duplicateReceiptList: List<SBDuplicateReceipt>): Intent {
            val intent = Intent(context, DuplicateReceiptActivity::class.java)
            intent.putExtra(INTENT_ARGUMENT_DUPLICATE_RECEIPT_ARRAY, duplicateReceiptList as Serializable)
            return intent
        }
    }
}
