/*
 * Shows receipts that are not yet in a given folder, lets the user select some, and adds them to
 * that folder through FolderDataProvider. The folder comes in the launch intent built by
 * newIntent. It goes back, with its count raised, as RESULT_OK data that callers read with
 * getFolderFromIntent. Selection changes reach the activity through a title-change listener on the
 * receipt list, which keeps mCount up to date and enables the add button only while mCount is
 * above zero.
 */
package com.priverio.ui.folders.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.UiSafeSimpleDataProviderCallback;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.SBFolder;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.utilities.NoNetworkUtility;
import com.priverio.ui.utilities.base.SBBaseActivity;

import java.util.List;

public class SBAddReceiptsToFolderActivity extends SBBaseActivity implements View.OnClickListener {
    private static final String INTENT_ARGUMENT_FOLDER_DETAILS = "INTENT_ARGUMENT_FOLDER_DETAILS";

    private SBReceiptRecyclerView mRecyclerView;
    private Button mAddToFolders;
    private SBFolder mFolderDetails;
    /**
     * Number of receipts currently selected, kept up to date by mOnTitleChangeListener.
     */
    private int mCount = 0;
    /**
     * The folder's receipt count. It starts from the intent's folder and is raised after a
     * successful add.
     */
    private int mNumOfReceiptsInFolder = 0;

    public FolderDataProvider mFolderDataProvider;

    public SessionStore mSessionStore;

    private SBReceiptRecyclerView.OnTitleChangeListener mOnTitleChangeListener =
            new SBReceiptRecyclerView.OnTitleChangeListener() {
                @Override
                public void onTitleChangeListener(Boolean isSelected, int receiptCount) {
                    // A non-null isSelected is one toggle: true adds one and false removes one,
                    // then the title shows the new count. For example, 2 selected plus one tap
                    // gives 3. A null isSelected sets mCount from receiptCount and leaves the
                    // title unchanged.
                    if (isSelected != null) { // a single receipt was toggled; null carries the full count
                        mCount = (isSelected) ? ++mCount : --mCount;
                        getSupportActionBar().setTitle(getResources().getString(R.string.sb__selected_title, Integer.toString(mCount)));
                    } else {
                        mCount = receiptCount;
                    }
                    mAddToFolders.setEnabled((mCount > 0));
                }
            };

    private void addToFolders() {
        // IDs and positions are captured before the request, so on success the rows removed are
        // exactly the ones that were sent.
        final List<String> receiptIds = mRecyclerView.getSelectedReceiptIds();
        final List<Integer> receiptPositions = mRecyclerView.getSelectedReceiptPositions();
        mFolderDataProvider.addReceiptsToFolder(mFolderDetails.getId(), receiptIds,
                new UiSafeSimpleDataProviderCallback(SBAddReceiptsToFolderActivity.this) {
                    @Override
                    public void onSafeSuccess() {
                        mRecyclerView.batchDeleteReceipts(receiptPositions);
                        // The count grows by the number of receipts sent. For example, 5 in the
                        // folder plus 3 added gives 8.
                        mNumOfReceiptsInFolder += receiptIds.size();
                        mFolderDetails.setCount(mNumOfReceiptsInFolder);
                        // The updated folder is returned to the caller, as the up button does.
                        Intent intent = new Intent().putExtra(INTENT_ARGUMENT_FOLDER_DETAILS, mFolderDetails);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onSafeFailure(SBError error) {

                    }
                });
    }


    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__activity_add_receipts_to_folder);
        UiDaggerWrapper.getComponent().injectActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.sb__add_receipts_to_folder);

        // The folder extra is required, because its count is read right away.
        mFolderDetails = (SBFolder) getIntent().getSerializableExtra(INTENT_ARGUMENT_FOLDER_DETAILS);
        mNumOfReceiptsInFolder = mFolderDetails.getCount();

        mAddToFolders = (Button) findViewById(R.id.bAddToFolder);
        // mCount is 0 at this point, so the button starts disabled until a receipt is selected.
        mAddToFolders.setEnabled(mCount>0);
        mAddToFolders.setText(getResources().getString(R.string.sb__add_to_folder_fmt, mFolderDetails.getName()));
        mAddToFolders.setOnClickListener(this);

        mRecyclerView = (SBReceiptRecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearVertical = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearVertical);
        mRecyclerView.setOnTitleChangeListener(mOnTitleChangeListener);


        // Excluding this folder lists only receipts that are not already in it.
        SearchFilter filter = new SearchFilter.Builder()
                .excludeFolder(mFolderDetails.getId())
                .build();

        mRecyclerView.setReceiptFilter(filter, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bAddToFolder) {
            // Without network, a can't-connect dialog is shown and nothing is sent.
            if(NoNetworkUtility.areFeaturesEnabled(mNetworkReachability)) {
                addToFolders();
            } else {
                NoNetworkUtility.getCantConnectDialog(this, null).show();
            }
        }
    }

    public static Intent newIntent(Context context, SBFolder folder) {
        Intent intent = new Intent(context, SBAddReceiptsToFolderActivity.class);
        intent.putExtra(INTENT_ARGUMENT_FOLDER_DETAILS, folder);
        return intent;
    }

    /**
     * Returns null for a null intent or a missing extra.
     */
    public static SBFolder getFolderFromIntent(Intent intent) {
        if (intent != null) {
            return (SBFolder) intent.getSerializableExtra(INTENT_ARGUMENT_FOLDER_DETAILS);
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button also returns the folder as RESULT_OK with its current count, so the caller
        // gets the same extra whether or not anything was added.
        if (id == android.R.id.home) {
            Intent intent = new Intent().putExtra(INTENT_ARGUMENT_FOLDER_DETAILS, mFolderDetails);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
