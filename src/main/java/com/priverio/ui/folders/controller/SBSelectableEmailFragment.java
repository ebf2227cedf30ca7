package com.priverio.ui.folders.controller;

import com.priverio.ui.email.SBNonReceiptEmailListFragment;

/**
 * The non-receipt email list shown on the email selection screen; it loads and shows the emails
 * the same way as the plain list (the injected email provider and network presenter are the
 * list's own).
 */
public class SBSelectableEmailFragment extends SBNonReceiptEmailListFragment {
}
