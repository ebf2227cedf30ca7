/*
 * Holds an MFA information tab and a number string while serving as that tab's LinkClickListener;
 * it declares no methods of its own.
 */
package app.listeners;

import com.banking.bankinglibrary.tab.fragment.MFAInformationFragmentTab;

public class MFAInformationListener implements MFAInformationFragmentTab.LinkClickListener {

    public final MFAInformationFragmentTab tab;
    public final String number;

    public MFAInformationListener(MFAInformationFragmentTab tab, String number) {
        this.tab = tab;
        this.number = number;
    }
}
