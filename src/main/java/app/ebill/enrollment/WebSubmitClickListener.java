/*
 * Click handler that runs the page's handleSubmit script in the owner's WebView and reports a
 * valid form to the session's listener.
 */
package app.ebill.enrollment;

import android.view.View;
import android.webkit.ValueCallback;

public class WebSubmitClickListener implements View.OnClickListener {

    public final EBillEnrollmentWebView owner;

    public WebSubmitClickListener(EBillEnrollmentWebView context) {
        this.owner = context;
    }

    @Override
    public void onClick(View v) {
        this.owner.webView.evaluateJavascript("handleSubmit()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                String validation = s;
                // evaluateJavascript passes the result as JSON text, so a script returning nothing
                // or null gives the string null, the only result treated as a pass.
                if (validation != null && validation.equalsIgnoreCase("null")) {
                    // Updating the UI As Validation is a successful here.
                    EnrollmentListener listener = owner.sessionRef.get();
                    if (null != listener) {
                        listener.onFormValid();
                    }
                }
            }
        });
    }
}
