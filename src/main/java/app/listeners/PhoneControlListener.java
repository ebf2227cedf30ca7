/*
 * Keeps a reference to the add-channel tab while serving as the PhoneControl country selection
 * listener; no methods are declared here.
 */
package app.listeners;

import com.banking.bankinglibrary.tab.components.PhoneControl;
import com.banking.bankinglibrary.tab.fragment.MFAAddChannelFragmentTab;

public class PhoneControlListener implements PhoneControl.CountrySelectionListener {

    public final MFAAddChannelFragmentTab tab;

    public PhoneControlListener(MFAAddChannelFragmentTab tab) {
        this.tab = tab;
    }
}
