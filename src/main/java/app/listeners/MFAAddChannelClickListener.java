/*
 * On click, opens MFAInformationActivity through the held tab's navigateTo, building the Intent
 * from the tab's host context and passing the flags true and false as given.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.MFAInformationActivity;
import com.banking.bankinglibrary.tab.fragment.MFAAddChannelFragmentTab;

public class MFAAddChannelClickListener implements View.OnClickListener {

    public final MFAAddChannelFragmentTab tab;

    public MFAAddChannelClickListener(MFAAddChannelFragmentTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.navigateTo(new Intent(tab.getHostContext(), MFAInformationActivity.class), true, false);
    }
}
