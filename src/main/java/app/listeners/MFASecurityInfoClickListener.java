/*
 * Click listener that hands every click on its view to the security info tab's handleBackRedirect,
 * whichever view was clicked.
 */
package app.listeners;

import android.view.View;

import com.banking.bankinglibrary.tab.fragment.MFASecurityInfoFragmentTab;

public class MFASecurityInfoClickListener implements View.OnClickListener {

    public final MFASecurityInfoFragmentTab tab;

    public MFASecurityInfoClickListener(MFASecurityInfoFragmentTab fragment) {
        this.tab = fragment;
    }

    @Override
    public void onClick(View v) {
        tab.handleBackRedirect();
    }
}
