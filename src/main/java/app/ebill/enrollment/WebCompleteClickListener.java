/*
 * Click handler for the web enrollment view that tells the session's listener the enrollment is
 * complete, or does nothing if that listener has been collected.
 */
package app.ebill.enrollment;

import android.view.View;

public class WebCompleteClickListener implements View.OnClickListener {

    public final EBillEnrollmentWebView owner;

    public WebCompleteClickListener(EBillEnrollmentWebView context) {
        this.owner = context;
    }

    @Override
    public void onClick(View v) {
        EnrollmentListener listener = owner.sessionRef.get();
        if (null != listener)
            listener.onComplete();
    }
}
