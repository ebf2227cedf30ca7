/*
 * Lists non-receipt emails by hosting SBNonReceiptEmailListFragment, which reports item clicks and
 * whether selection is possible back to this activity. A click opens EmailReceiptPreviewActivity
 * for that email. The select menu item is enabled only after the list fragment calls
 * enableSelectButton(true). When pressed, it opens SBSelectableEmailActivity if the network is
 * reachable and shows a cannot-connect dialog if it is not.
 */
package com.priverio.ui.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.priverio.core.data.model.NonEmailReceiptPojo;
import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.folders.controller.SBSelectableEmailActivity;
import com.priverio.ui.utilities.NoNetworkUtility;
import com.priverio.ui.utilities.base.SBBaseActivity;

public class SBNonReceiptEmailActivity extends SBBaseActivity implements
        SBNonReceiptEmailAdapter.NonEmailReceiptItemClickListener,
        SBNonReceiptEmailListFragment.NonEmailReceiptItemRefreshListener {
    private static final String TAG_NON_RECEIPT_FRAGMENT = "TAG_NON_RECEIPT_FRAGMENT";
    public EmailDataProvider mEmailDataProvider;
    public NetworkReachability mNetworkReachability;
    /**
     * Starts false, so the select item stays disabled until the list fragment enables it.
     */
    private boolean mEnableSelectButton = false;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SBNonReceiptEmailActivity.class);
        return intent;
    }

    private void onUserExitsActivity() {
        finish();
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again and re-read the flag.
     */
    @Override
    public void enableSelectButton(boolean enable) {
        mEnableSelectButton = enable;
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar's home button both end in onUserExitsActivity.
        super.onBackPressed();
        onUserExitsActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sb__non_receipt_emails, menu);
        menu.findItem(R.id.action_select).setEnabled(mEnableSelectButton);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNonEmailReceiptItemClicked(NonEmailReceiptPojo nonEmailReceipt) {
        startActivity(EmailReceiptPreviewActivity.newIntent(this, nonEmailReceipt));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onUserExitsActivity();
            return true;
        } else if (item.getItemId() == R.id.action_select) {
            onSelectClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__activity_non_receipt_email);
        UiDaggerWrapper.getComponent().injectActivity(this);

        Toolbar myChildToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myChildToolbar);

        // The list fragment and its two listeners are set up only on a fresh start; after
        // recreation the fragment manager restores the fragment under its tag.
        if (savedInstanceState == null) {
            SBNonReceiptEmailListFragment sbNonReceiptEmailListFragment = new SBNonReceiptEmailListFragment();
            sbNonReceiptEmailListFragment.setNonEmailReceiptItemClickListener(this);
            sbNonReceiptEmailListFragment.setNonEmailReceiptItemRefreshListener(this);
            FragmentManager fm = getSupportFragmentManager();
            // Add the list fragment to the container
            androidx.fragment.app.FragmentTransaction backStackTransaction = fm.beginTransaction();
            backStackTransaction.add(R.id.flContainer, sbNonReceiptEmailListFragment, TAG_NON_RECEIPT_FRAGMENT);
            backStackTransaction.commit();
        }
    }

    public void onSelectClicked() {
        // Network reachability is checked at click time, so an enabled select item still cannot
        // open the selection screen while offline.
        if (mNetworkReachability.hasValidNetwork()) {
            startActivity(SBSelectableEmailActivity.newIntent(this));
        } else {
            NoNetworkUtility.getCantConnectDialog(this, null);
        }
    }
}
