/*
 * Screen that lists draft receipts whose processing failed and lets the user retry one. On create
 * it injects the controller, loads the failed drafts into a list handed to the adapter, and shows
 * them under a header. Each resume refills that same list in place and redraws it. A retry flags
 * the draft in the controller, starts its upload at once and opens the processing screen for it.
 */
package com.priverio.ui.receipt.validation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.persistence.draftreceipt.DraftReceipt;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.receipt.upload.ReceiptUploadWorker;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.receipt.adapter.SBErrorProcessingReceiptListAdapter;
import com.priverio.ui.utilities.base.SBBaseActivity;

import java.util.List;

import javax.inject.Inject;

public class ErrorProcessingReceiptActivity extends SBBaseActivity implements
        SBErrorProcessingReceiptListAdapter.ErrorItemClickListener {

    private List<DraftReceipt> mErrorReceipts;
    private SBErrorProcessingReceiptListAdapter mAdapter;
    private DraftReceipt mCurrentItem;
    @Inject
    public DraftReceiptController mDraftReceiptController;

    /**
     * Reads the current failed drafts from the controller, which must already be injected.
     */
    private List<DraftReceipt> getDraftErrorReceipts() {
        return mDraftReceiptController.getErrorDraftReceipts();
    }

    @Override
    public void onErrorItemClicked(DraftReceipt item) {
        // no need in base implementation
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Order matters: the draft is marked for retry before its upload starts. The processing screen
     * then opens for the same draft id with the flag false.
     */
    @Override
    public void onErrorItemRetryClicked(DraftReceipt errorItem) {
        mCurrentItem = errorItem;

        mDraftReceiptController.onRetryToCreateReceipt(errorItem.getId());
        ReceiptUploadWorker.Companion.startDirectDraftReceiptUpload(this, errorItem.getId());
        startActivity(ReceiptProcessingActivity.newIntent(this, errorItem.getId(), false));
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears and refills the existing list object instead of replacing the field, so the
        // reference passed to the adapter is the one that changes. This requires the controller to
        // return a mutable list.
        mErrorReceipts.clear();
        mErrorReceipts.addAll(getDraftErrorReceipts());
        mAdapter.prepareDataSourceForAdapter(mErrorReceipts);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__activity_error_processing_receipt_list);

        // Injection must come before any use of mDraftReceiptController below.
        UiDaggerWrapper.getComponent().injectActivity(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            mErrorReceipts = getDraftErrorReceipts();

            mAdapter = new SBErrorProcessingReceiptListAdapter(mErrorReceipts,
                    this, mDraftReceiptController, this);
            mAdapter.setHeaderDisplay();
            mAdapter.prepareDataSourceForAdapter(mErrorReceipts);
            recyclerView.setAdapter(mAdapter);
        }
    }

}
