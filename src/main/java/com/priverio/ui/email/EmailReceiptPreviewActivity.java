/*
 * Shows one email passed in through the launching intent by hosting a single preview fragment, and
 * closes itself whenever that fragment reports a conversion, a deletion or a failure of either.
 * The email travels from newIntent as a serializable extra into the fragment's arguments. The
 * fragment's onAttach throws unless its host implements EmailReceiptPreviewInterface, which is why
 * this activity implements it.
 */
package com.priverio.ui.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.priverio.core.data.model.NonEmailReceiptPojo;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.ui.utilities.events.NotificationWidgetUpdateEvent;

public class EmailReceiptPreviewActivity extends SBBaseActivity
        implements EmailReceiptPreviewFragment.EmailReceiptPreviewInterface {
    private static final String INTENT_ARGS_EMAIL_RECEIPT = "INTENT_ARGS_EMAIL_RECEIPT";
    private static final String TAG_EMAIL_PREVIEW_FRAG = "EMAIL_PREVIEW_FRAGMENT";

    /**
     * The email must be Serializable because onSafeCreate reads it back with getSerializableExtra
     * under the same key.
     */
    public static Intent newIntent(Context context, NonEmailReceiptPojo emailReceipt) {
        Intent intent = new Intent(context, EmailReceiptPreviewActivity.class);
        intent.putExtra(INTENT_ARGS_EMAIL_RECEIPT, emailReceipt);
        return intent;
    }

    /**
     * All four outcomes, success or failure, end the same way: the activity finishes and the user
     * leaves the preview.
     */
    @Override
    public void onEmailConverted() {
        finish();
    }

    @Override
    public void onEmailDeleted() {
        finish();
    }

    @Override
    public void onEmailFailedToConvert() {
        finish();
    }

    @Override
    public void onEmailFailedToDelete() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__activity_email_receipt_preview);
        // Injection runs after the layout is set and before the preview fragment is added, so the
        // inherited fields it fills are set before the fragment appears.
        UiDaggerWrapper.getComponent().injectActivity(this);
        // Ask the notification widget to refresh
        de.greenrobot.event.EventBus.getDefault().post(new NotificationWidgetUpdateEvent());

        Toolbar myChildToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myChildToolbar);

        // On recreation the fragment manager restores the existing fragment under its tag, so
        // adding only on a fresh start keeps a second preview from being stacked on top.
        if (savedInstanceState == null) {
            NonEmailReceiptPojo emailPojo = (NonEmailReceiptPojo) getIntent().getSerializableExtra(INTENT_ARGS_EMAIL_RECEIPT);
            EmailReceiptPreviewFragment fragment = EmailReceiptPreviewFragment.newInstance(emailPojo);
            FragmentManager fm = getSupportFragmentManager();
            // Add the fragment to the container
            androidx.fragment.app.FragmentTransaction backStackTransaction = fm.beginTransaction();
            backStackTransaction.add(R.id.flContainer, fragment, TAG_EMAIL_PREVIEW_FRAG);
            backStackTransaction.commit();
        }
    }
}
