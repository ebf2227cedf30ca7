/*
 * Holds a final reference to an XSellFragment as a Resettable and declares no methods of its own.
 */
package app.ui.listeners2;

import app.callbacks.Resettable;

import com.banking.bankinglibrary.activities.fragment.XSellFragment;

public class XSellListener implements Resettable {

    public final XSellFragment fragment;

    public XSellListener(XSellFragment fragment){
        this.fragment = fragment;
    }
}
