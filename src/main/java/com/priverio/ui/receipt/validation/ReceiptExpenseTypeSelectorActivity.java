/*
 * Screen where the user marks a draft receipt as a business or personal expense before it goes to
 * processing. When the client's settings turn expense types off, it skips its own layout and opens
 * the processing screen at once. A tap on either option updates the selection views and saves the
 * type on the local draft. It also sends the type to the server when the draft has a receipt id,
 * then opens processing for a result. Whatever comes back, this screen finishes, passing the
 * result on only in some cases.
 */
package com.priverio.ui.receipt.validation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.persistence.draftreceipt.DraftReceipt;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.rest.model.SBReceiptDetail;
import com.priverio.rest.model.SharedMetaData;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.model.SBDraftReceiptImpl;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.utilities.ThemeUtils;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.utils.extensions.ViewAccessibilityExtensionsKt;

import javax.inject.Inject;

public class ReceiptExpenseTypeSelectorActivity extends SBBaseActivity implements View.OnClickListener {
    private static final String INTENT_EXTRA_DB_ROW_ID = "INTENT_EXTRA_DB_ROW_ID";
    private static final String INTENT_ARGUMENT_EXTERNAL_ACCOUNT_TRANSACTION_ID =
            "INTENT_ARGUMENT_EXTERNAL_ACCOUNT_TRANSACTION_ID";
    private static final String INTENT_ARGUMENT_EXTERNAL_MANUAL_TRANSACTION =
            "INTENT_ARGUMENT_EXTERNAL_MANUAL_TRANSACTION";
    /**
     * These values are stored as the expense type, both on the draft and in the server metadata.
     */
    private static final String TEXT_PERSONAL = "personal";
    private static final String TEXT_BUSINESS = "business";
    /**
     * Request code used to recognise the processing screen's result in onActivityResult.
     */
    private static final int INTENT_START_PROCESSING_SCREEN = 1000;

    private RelativeLayout mBusinessBackground;
    private RelativeLayout mPersonalBackground;
    private ImageView mBusinessIcon;
    private ImageView mPersonalIcon;
    private ImageView mBusinessCheckbox;
    private ImageView mPersonalCheckbox;
    private TextView mBusinessText;
    private TextView mPersonalText;
    @Inject
    public DraftReceiptController mDraftReceiptController;

    /**
     * Local row id of the draft, read from the intent. It is null if the extra is missing.
     */
    private Long mLocalId;
    private String mExpenseType;
    /**
     * Loaded on every resume. It is fetched again in goToReceiptProcessing if it is still null
     * when the user taps.
     */
    @Nullable
    private DraftReceipt mCurrentDraftReceipt;
    @Inject
    public ReceiptDataProvider mReceiptDataProvider;
    private boolean mIsManualTransaction;

    /**
     * Selecting one option deselects the other by calling its method with false. The false path
     * only changes view state, so the two methods never recurse further. Example: a business tap
     * runs businessSelected(true), which calls personalSelected(false) and then navigates.
     */
    private void businessSelected(boolean selected) {
        mBusinessBackground.setSelected(selected);
        mBusinessIcon.setSelected(selected);
        mBusinessCheckbox.setSelected(selected);
        mBusinessText.setSelected(selected);
        if (selected) {
            mExpenseType = TEXT_BUSINESS;
            personalSelected(false);
            goToReceiptProcessing();
        }
    }

    /**
     * If no draft is found, processing still opens but no type is saved. Otherwise an update built
     * from the row id, with only the expense type set, is passed to the controller.
     */
    private void goToReceiptProcessing() {

        if (mCurrentDraftReceipt == null) {
            mCurrentDraftReceipt = mDraftReceiptController.getDraftReceipt(mLocalId);
        }

        if (mCurrentDraftReceipt == null) {
            SBLog.v("Last pending receipt doesn't exist, it could be just created.");
        } else {
            SBLog.v("Updating the pending receipt with the expense.");

            SBDraftReceiptImpl updateDraftReceipt = new SBDraftReceiptImpl(mLocalId);
            updateDraftReceipt.setExpenseType(mExpenseType);
            mDraftReceiptController.updateDraftReceipt(updateDraftReceipt);

            // StringUtils.isEmpty treats null and an empty string alike, so in both cases only the
            // local draft is updated.
            if (!org.apache.commons.lang3.StringUtils.isEmpty(mCurrentDraftReceipt.getReceiptId())) {
                updateExpenseType(
                        mCurrentDraftReceipt.getReceiptId(),
                        mExpenseType);
            }
        }
        startProcessingScreen();
    }

    /**
     * Packs the row id as a serializable Long, plus the transaction id and the manual flag, into
     * the intent extras.
     */
    public static Intent newIntent(Context context, Long expenseRowId,
                                   String external_transaction_id,
                                   boolean isManualTransaction) {
        Intent i = new Intent(context, ReceiptExpenseTypeSelectorActivity.class);
        i.putExtra(INTENT_EXTRA_DB_ROW_ID, expenseRowId);
        i.putExtra(INTENT_ARGUMENT_EXTERNAL_ACCOUNT_TRANSACTION_ID,
                external_transaction_id);
        i.putExtra(INTENT_ARGUMENT_EXTERNAL_MANUAL_TRANSACTION, isManualTransaction);

        return i;
    }

    private void personalSelected(boolean selected) {
        mPersonalBackground.setSelected(selected);
        mPersonalIcon.setSelected(selected);
        mPersonalCheckbox.setSelected(selected);
        mPersonalText.setSelected(selected);
        if (selected) {
            mExpenseType = TEXT_PERSONAL;
            businessSelected(false);
            goToReceiptProcessing();
        }
    }


    /**
     * Started for a result so that onActivityResult can close this screen when processing returns.
     */
    private void startProcessingScreen() {
        Intent intent = ReceiptProcessingActivity.newIntent(ReceiptExpenseTypeSelectorActivity.this,
                mLocalId, mIsManualTransaction);
        startActivityForResult(intent, INTENT_START_PROCESSING_SCREEN);
    }

    /**
     * Sends a receipt detail whose only set part is the shared metadata built from the expense
     * type.
     */
    private void updateExpenseType(String receiptId, String expenseType) {
        SBReceiptDetail receiptMeta = new SBReceiptDetail();
        SharedMetaData sharedMetaData = SharedMetaData.buildMetadata(expenseType, null, null);
        receiptMeta.setSharedMetaData(sharedMetaData);
        mReceiptDataProvider.updateReceipt(receiptId, receiptMeta, false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Because && binds tighter than ||, isUserFinishedWithReceipt is checked whatever the
        // request code is. The view-later check counts only for this screen's request code. When
        // neither holds, no result is set here.
        if (requestCode == INTENT_START_PROCESSING_SCREEN && ReceiptProcessingActivity.wasViewLaterClicked(data) || ReceiptProcessingActivity.isUserFinishedWithReceipt(data)){
            setResult(resultCode, data);
        }
        // Finishes in every case, so this screen does not reappear after processing.
        this.finish();
    }

    /**
     * Back is swallowed without calling super. The screen can be left only by choosing a type or
     * by the processing result coming back.
     */
    @Override
    public void onBackPressed() {
        SBLog.d("Back button is disabled");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llBusiness) {
            businessSelected(true);
            // Announces the choice for accessibility after navigation has already been requested.
            ViewAccessibilityExtensionsKt.sendAccessibilityEventSettingDescription(v,
                    R.string.business_expense_selected_talkback);
        } else if (id == R.id.llPersonal) {
            personalSelected(true);
            ViewAccessibilityExtensionsKt.sendAccessibilityEventSettingDescription(v,
                    R.string.personal_expense_selected_talkback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the draft each time the screen resumes, so a draft saved since the last load is
        // seen.
        mCurrentDraftReceipt = mDraftReceiptController.getDraftReceipt(mLocalId);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Injection comes first because mSessionStore and the controller are read right after.
        UiDaggerWrapper.getComponent().injectActivity(this);
        Intent intent = getIntent();
        mLocalId = (Long) intent.getSerializableExtra(INTENT_EXTRA_DB_ROW_ID);
        mIsManualTransaction = intent.getBooleanExtra(INTENT_ARGUMENT_EXTERNAL_MANUAL_TRANSACTION, false);
        // With expense types off, no layout is set and none of the option views are looked up, so
        // their fields stay null. Only the processing screen is shown, and its return finishes
        // this activity.
        if (!mSessionStore.getClientInformation().getExpenseTypeEnabled()) {
            startProcessingScreen();
        } else {
            setContentView(R.layout.sb__activity_receipt_expense_type_selector);

            Window window = getWindow();
            // Required for setStatusBarColor to take effect. The colour comes from the theme's
            // brand background attribute.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(ThemeUtils.getThemedResource(this, R.attr.sb__brandBackground)));

            Toolbar toolbar = this.findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // When Toolbar is added, this will update the title accordingly
                actionBar.setTitle(R.string.sb__expense_type_title);
            }

            mBusinessBackground = findViewById(R.id.llBusiness);
            mPersonalBackground = findViewById(R.id.llPersonal);
            mBusinessCheckbox = findViewById(R.id.ivBusinessCheckbox);
            mPersonalCheckbox = findViewById(R.id.ivPersonalCheckbox);
            mBusinessIcon = findViewById(R.id.ivBusinessIcon);
            mPersonalIcon = findViewById(R.id.ivPersonalIcon);
            mBusinessText = findViewById(R.id.tvBusiness);
            mPersonalText = findViewById(R.id.tvPersonal);

            // Only the two background layouts take clicks; onClick tells them apart by view id.
            mBusinessBackground.setOnClickListener(this);
            mPersonalBackground.setOnClickListener(this);
        }
    }

}
