/*
 * Payee fragment whose layout depends on a feature switch that is checked each time the view is
 * created.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;

import com.banking.bankinglibrary.R;

/**
 * Payee screen; uses the layout without the add option when adding payees is shut off
 */
public class BillPayPayeeFragment extends SessionFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When adding payees is shut off, the no-add layout is used; otherwise the regular one is.
        // Both are inflated unattached (false), so the fragment framework attaches the returned
        // rootView itself.
        if (AppUtils.isAddPayeeShutOff()) {
            this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.bill_pay_payee_no_add_layout, container, false);
        } else {
            this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.bill_pay_payee_layout, container, false);
        }
        return this.rootView;
    }
}
