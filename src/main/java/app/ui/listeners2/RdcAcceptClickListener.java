/*
 * On click, sets the fragment's request type to 1002 and starts a loading request that carries an
 * accept-registration object stamped with the session's RDC session ID.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj;

import app.session.AppSession;

public final class RdcAcceptClickListener implements View.OnClickListener {
    public final RDCGetStartedFragment fragment;

    @Override
    public final void onClick(View view) {
        RDCGetStartedFragment fragment = this.fragment;
        // Set before startLoadingRequest, so the fragment already holds 1002 when that call runs.
        fragment.requestType = 1002;
        RDCAcceptRegistrationInfoObj obj = new RDCAcceptRegistrationInfoObj();
        obj.setRDCSessionId(AppSession.getInstance().rdcSessionId);
        fragment.startLoadingRequest(obj);
    }

    public RdcAcceptClickListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }
}
