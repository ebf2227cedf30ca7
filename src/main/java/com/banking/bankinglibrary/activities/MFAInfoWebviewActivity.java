/*
 * Hosts the MFA info web view fragment and hides the keyboard when the home item is handled.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class MFAInfoWebviewActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpContentView(R.layout.mfa_info_webview_activity, new int[]{R.id.fragment_mfainfowebview}, false);
    }

    @Override
    public boolean isHandled(int keyCode) {
        // For the home item the keyboard is hidden first, then the parent's handling runs
        // unchanged.
        switch (keyCode) {
            case android.R.id.home:
                hideKeyboard();
                break;
        }

        return super.isHandled(keyCode);
    }
}
