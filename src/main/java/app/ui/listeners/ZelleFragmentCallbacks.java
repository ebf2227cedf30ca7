/*
 * Holds the Zelle activity for the Zelle fragment's callback interface. It adds no methods of its
 * own, so only the interface's own members apply.
 */
package app.ui.listeners;

import com.banking.bankinglibrary.activities.JackHenryZelleActivity;
import com.banking.bankinglibrary.activities.fragment.JackHenryZelleFragment;

public class ZelleFragmentCallbacks implements JackHenryZelleFragment.ZelleCallback {
    public final JackHenryZelleActivity activity;

    public ZelleFragmentCallbacks(JackHenryZelleActivity activity) {
        this.activity = activity;
    }
}
