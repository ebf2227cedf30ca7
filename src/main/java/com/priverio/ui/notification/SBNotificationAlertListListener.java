package com.priverio.ui.notification;

import com.priverio.rest.model.SBReceipt;

/**
 * Navigation callbacks of SBNotificationAlertListFragment, implemented by its host activity.
 */
public interface SBNotificationAlertListListener {
    void onSearchClick();

    void onSelectClick();

    void onBackClick();

    void onItemClick(SBReceipt receipt);

    void onEditClick(SBReceipt receipt);
}
