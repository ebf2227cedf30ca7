/*
 * Hosts an alert list fragment for one notification item type, with the type and screen title
 * taken from the intent built by newIntent. The fragment is added once, on first creation, and
 * tagged with the type's toString, and onRestart looks it up by that tag to refresh its list. As
 * the fragment's listener, the activity opens receipt search, receipt selection or receipt detail,
 * or finishes on back.
 */
package com.priverio.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.priverio.core.data.model.NotificationItemType;
import com.priverio.rest.model.SBReceipt;
import com.priverio.ui.R;
import com.priverio.ui.receipt.controllers.SBSearchReceiptListActivity;
import com.priverio.ui.receipt.controllers.SelectableReceiptListActivity;
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity;
import com.priverio.ui.utilities.base.SBBaseActivity;

public class SBNotificationAlertListActivity extends SBBaseActivity implements SBNotificationAlertListListener {

    /**
     * Extra keys shared by newIntent and onSafeCreate.
     */
    private static final String INTENT_ARGUMENT_ALERT_TYPE = "INTENT_ARGUMENT_ALERT_TYPE";
    private static final String INTENT_ARGUMENT_TITLE = "INTENT_ARGUMENT_TITLE";

    // Also used as the tag of the list fragment
    private NotificationItemType mNotificationItemType;

    /**
     * The item type is read back with getSerializableExtra in onSafeCreate.
     */
    public static Intent newIntent(Context context, NotificationItemType notificationItemType, String title) {
        Intent intent = new Intent(context, SBNotificationAlertListActivity.class);
        intent.putExtra(INTENT_ARGUMENT_TITLE, title);
        intent.putExtra(INTENT_ARGUMENT_ALERT_TYPE, notificationItemType);
        return intent;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__activity_notification_alert_list);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra(INTENT_ARGUMENT_TITLE));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Read on every create, including re-creation, because onRestart needs it for the fragment
        // tag.
        mNotificationItemType = (NotificationItemType) intent.getSerializableExtra(INTENT_ARGUMENT_ALERT_TYPE);
        // After re-creation the fragment manager restores the fragment itself, so adding here
        // again would put a second copy in the container.
        if(savedInstanceState == null){
            FragmentManager fragmentManager = getSupportFragmentManager();

            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag is the type's toString, which onRestart uses to find this fragment again.
            transaction.add(R.id.flContainer, SBNotificationAlertListFragment.newInstance(mNotificationItemType), mNotificationItemType.toString());
            transaction.commit();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Null when no fragment carries the tag, in which case nothing is refreshed.
        Fragment fragment = fragmentManager.findFragmentByTag(mNotificationItemType.toString());
        if(fragment != null){
            SBNotificationAlertListFragment alertFragment = (SBNotificationAlertListFragment) fragment;
            alertFragment.refreshList();
    }
    }

    @Override
    public void onSearchClick() {
        startActivity(new Intent(this, SBSearchReceiptListActivity.class));
    }

    @Override
    public void onSelectClick() {
        startActivity(SelectableReceiptListActivity.newIntent(this));
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onItemClick(SBReceipt receipt) {
        startActivity(ReceiptDetailActivity.newIntent(this, receipt.getId()));
    }

    @Override
    public void onEditClick(SBReceipt receipt) {

    }
}
