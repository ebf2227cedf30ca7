/*
 * Hosts the receipt processing fragment and turns its callbacks into a result for the calling
 * screen. A caller builds the launch intent with newIntent, which carries the receipt's local
 * database id and a manual flag. onSafeCreate reads these and adds the fragment once. The fragment
 * reports back through the actions interface: onReceiptCreated sets a flag, while
 * onFinishWithReceipt and onViewLaterClicked each set an OK result and finish, using different
 * actions so the two exits can be told apart. The caller reads that result with the static
 * helpers.
 */
package com.priverio.ui.receipt.validation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.base.SBBaseActivity;

import androidx.fragment.app.FragmentTransaction;

/**
 * Activity that shows {@link ReceiptProcessingFragment} or handle receipt upload and
 * transaction creation.
 */
public class ReceiptProcessingActivity extends SBBaseActivity
        implements ReceiptProcessingFragment.ReceiptProcessingFragmentActions
{

    @SuppressWarnings("WeakerAccess")
    public static final String FRAGMENT_PROCESSING_FRAGMENT_TAG = "FRAGMENT_PROCESSING_FRAGMENT_TAG";

    /**
     * Extra keys used only between newIntent and onSafeCreate.
     */
    private static final String INTENT_ARGUMENT_LOCAL_ID = "INTENT_ARGUMENT_LOCAL_ID";
    private static final String INTENT_ARGUMENT_MANUAL_TRANSACTION = "INTENT_ARGUMENT_MANUAL_TRANSACTION";

    /**
     * Result actions; the static helpers compare a result's action against these to tell which
     * exit the user took.
     */
    private static final String INTENT_VIEW_LATER = "INTENT_VIEW_LATER";
    private static final String INTENT_RECEIPT_FINISHED = "INTENT_RECEIPT_FINISHED";

    /**
     * Result extra holding whether a receipt was created; both exits set it.
     */
    private static final String INTENT_EXTRA_RECEIPT_CREATED = "INTENT_EXTRA_RECEIPT_CREATED";

    /**
     * Set by onReceiptCreated and passed along when the user leaves by back or the up button.
     */
    private boolean mReceiptCreated;
    private long mCurrentReceiptLocalDbId;

    /**
     * Returns false for a null intent or one with no action.
     */
    public static boolean isUserFinishedWithReceipt(Intent intent) {
        return intent != null
                && intent.getAction() != null
                && intent.getAction().equals(INTENT_RECEIPT_FINISHED);
    }

    public static Intent newIntent(Context context, long receiptLocalDbIdInDatabase,
                                   boolean isManual) {
        Intent intent = new Intent(context, ReceiptProcessingActivity.class);
        intent.putExtra(INTENT_ARGUMENT_LOCAL_ID, receiptLocalDbIdInDatabase);
        intent.putExtra(INTENT_ARGUMENT_MANUAL_TRANSACTION, isManual);
        return intent;
    }

    /**
     * True only for a view-later result. A result from onFinishWithReceipt(true) carries the
     * finished action, so this returns false even though its extra is true.
     */
    public static boolean wasReceiptCreated(Intent intent) {
        return wasViewLaterClicked(intent)
                && intent.getBooleanExtra(INTENT_EXTRA_RECEIPT_CREATED, false);
    }

    public static boolean wasViewLaterClicked(Intent intent) {
        return intent != null
                && intent.getAction() != null
                && intent.getAction().equals(INTENT_VIEW_LATER);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the same way as view later, carrying whether a receipt was created so far.
        onViewLaterClicked(mReceiptCreated);
    }

    @Override
    public void onFinishWithReceipt(boolean substituteCreated) {
        Intent intent = new Intent(INTENT_RECEIPT_FINISHED);
        intent.putExtra(INTENT_EXTRA_RECEIPT_CREATED, substituteCreated);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is treated as view later too; returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            onViewLaterClicked(mReceiptCreated);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReceiptCreated() {
        mReceiptCreated = true;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Setup injections
        UiDaggerWrapper.getComponent().injectActivity(this);
        setContentView(R.layout.sb__activity_receipt_processing);
        Intent intent = getIntent();
        // The id has no usable default, so launching without newIntent fails here rather than
        // passing 0 on to the fragment.
        if (!intent.hasExtra(INTENT_ARGUMENT_LOCAL_ID)) {
            throw new IllegalStateException("Intent argument has " + INTENT_ARGUMENT_LOCAL_ID +
                    " missing, did you call #newIntent()?");
        }
        mCurrentReceiptLocalDbId = intent.getLongExtra(INTENT_ARGUMENT_LOCAL_ID, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        boolean isManual = intent.getBooleanExtra(INTENT_ARGUMENT_MANUAL_TRANSACTION, false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.sb__receipt_processing_activity_action_bar_title);
        }
        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer,
                    ReceiptProcessingFragment.newInstance(mCurrentReceiptLocalDbId, isManual),
                    FRAGMENT_PROCESSING_FRAGMENT_TAG);
            transaction.commit();
        }
    }

    @Override
    public void onViewLaterClicked(boolean substituteWasCreated) {
        // Both result intents are built from an action string alone, not a component, since they
        // only carry data back to the caller.
        Intent intent = new Intent(INTENT_VIEW_LATER);
        intent.putExtra(INTENT_EXTRA_RECEIPT_CREATED, substituteWasCreated);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
