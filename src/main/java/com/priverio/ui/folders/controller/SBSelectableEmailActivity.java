package com.priverio.ui.folders.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.base.SBBaseActivity;

/**
 * Hosts {@link SBSelectableEmailFragment}, the selection mode of the non-receipt email list.
 */
public class SBSelectableEmailActivity extends SBBaseActivity {
    /**
     * The tag the fragment is added under, so it can be looked up again after recreation.
     */
    private static final String TAG_SELECTABLE_EMAIL_FRAGMENT = "TAG_SELECTABLE_EMAIL_FRAGMENT";

    /**
     * These fields are public so that the generated injector can assign them.
     */
    public EmailDataProvider mEmailDataProvider;
    public NetworkReachability mNetworkReachability;

    /**
     * An explicit intent to this activity. It carries no extras.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SBSelectableEmailActivity.class);
        return intent;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__activity_non_receipt_email);
        // Runs after setContentView. mEmailDataProvider and mNetworkReachability stay null until
        // this call, so nothing may read them before it.
        UiDaggerWrapper.getComponent().injectActivity(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContainer, new SBSelectableEmailFragment(), TAG_SELECTABLE_EMAIL_FRAGMENT)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button only closes this activity and does not navigate to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
