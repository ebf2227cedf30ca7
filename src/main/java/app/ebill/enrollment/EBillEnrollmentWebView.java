/*
 * Builds an eBill enrollment screen that shows server-supplied HTML in a WebView and passes the
 * user's form answers back to the app. createView inflates the layout, turns on JavaScript,
 * registers SubmissionBridge under the name JavaScriptSubmissionHandler, builds a page from the
 * head and body tokens of the enrollment data plus an optional configured script, and loads it.
 * When the page finishes, EnrollmentWebViewClient shows the submit button and picks its label and
 * click listener from the enrollment status. The page's script calls onSubmit with JSON
 * label/value pairs, which become tokens handed to the listener held weakly in sessionRef. Links
 * followed from the page open in an external app.
 */
package app.ebill.enrollment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.billpay.BillPayEBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

public class EBillEnrollmentWebView implements EnrollmentFormCallbacks
{
    /**
     * Held weakly so this view does not keep the listener alive; once it has been collected,
     * onSubmit does nothing.
     */
    public WeakReference<EnrollmentListener> sessionRef = null;
    /**
     * Set by createView and read in onPageFinished to choose the button's role; while it is null
     * the status is taken as empty, which selects submit.
     */
    public BillPayEBillEnrollmentData billPayData = null;
    /**
     * Assigned in createView; its text and click listener are replaced each time a page finishes
     * loading.
     */
    public Button submitButton;
    public WebView webView;

    public EBillEnrollmentWebView(WeakReference<EnrollmentListener> session)
    {
        sessionRef = session;
    }

    @Override
    public View createView(Activity context, BillPayEBillEnrollmentData billPayData)
    {
        // Inflated without a parent, so the caller attaches the returned view.
        View rv = LayoutInflater.from(context).inflate(R.layout.ebill_enrollment_web_layout, null, false);
        this.billPayData = billPayData;

        submitButton = rv.findViewById(R.id.ebill_enrollment_web_submit);
        webView = rv.findViewById(R.id.ebill_enrollment_web_view);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true); // required to handle the JavaScript commands
        // The page's script reaches SubmissionBridge through this global name; bridge methods are
        // called on a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new SubmissionBridge(), "JavaScriptSubmissionHandler");

        // prepare the HTML
        String payeeName = billPayData.billerId;
        // htmlEncode turns characters such as <, & and quotes into entities, then backslashes and
        // line breaks are escaped so the name stays one JavaScript string literal; backslashes go
        // first so the ones added for \n and \r are not doubled. Example: A&B\C becomes A&amp;B\\C
        // in the script source.
        if (payeeName != null)
        {
            // the name is placed inside a JavaScript string that is assigned to innerHTML
            payeeName = TextUtils.htmlEncode(payeeName).replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
        }
        // Empty defaults leave that part of the page blank when no matching token exists; if a
        // token id repeats, the last one wins.
        String headFragment = "";
        String bodyFragment = "";
        for (EBillEnrollmentData.Token token : billPayData.enrollmentContainer.getEBillEnrollmentData().getTokens())
        {
            if (token.getTokenId().equals("head"))
            {
                headFragment = token.getDisplayLabel();
            }
            else if (token.getTokenId().equals("body"))
            {
                bodyFragment = token.getDisplayLabel();
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
        builder.append("<html>");
        builder.append("<head>");
        builder.append("<base target=\"_parent\">");
        builder.append(headFragment);
        String scriptBlock = "";
        URL enrollmentScriptURL = BillPayUtils.getBillPayConfiguration().getEBillEnrollmentScriptURL();
        // The external script tag is added only when the configured URL is non-null and URLUtil
        // accepts it; otherwise the page loads without it.
        if (enrollmentScriptURL != null && URLUtil.isValidUrl(enrollmentScriptURL.toString())) {
            scriptBlock = "<script type=\"text/javascript\" src=\"" + enrollmentScriptURL + "\"></script>";
        }
        builder.append(scriptBlock + "</head><body style=\"overflow-x:hidden;padding:10px 0px 10px 0px;\">");
        builder.append(bodyFragment);
        // Placed after the body markup so the spans already exist; each of payeeNameSpan1 to
        // payeeNameSpan6 that is present gets the escaped name, and absent ones are skipped.
        builder.append("<script type=\"text/javascript\">" +
                "if(document.getElementById(\"payeeNameSpan1\")!=null){" +
                "document.getElementById(\"payeeNameSpan1\").innerHTML=\"" + payeeName + "\";" +
                "}" +
                "if(document.getElementById(\"payeeNameSpan2\")!=null){" +
                "document.getElementById(\"payeeNameSpan2\").innerHTML=\"" + payeeName + "\";" +
                "}" +
                "if(document.getElementById(\"payeeNameSpan3\")!=null){" +
                "document.getElementById(\"payeeNameSpan3\").innerHTML=\"" + payeeName + "\";" +
                "}" +
                "if(document.getElementById(\"payeeNameSpan4\")!=null){" +
                "document.getElementById(\"payeeNameSpan4\").innerHTML=\"" + payeeName + "\";" +
                "}" +
                "if(document.getElementById(\"payeeNameSpan5\")!=null){" +
                "document.getElementById(\"payeeNameSpan5\").innerHTML=\"" + payeeName + "\";" +
                "}" +
                "if(document.getElementById(\"payeeNameSpan6\")!=null){" +
                "document.getElementById(\"payeeNameSpan6\").innerHTML=\"" + payeeName + "\";" +
                "}" +
                "</script>" +
                "</body></html>");
        String finalHTML = builder.toString();

        // Base64 encoding keeps loadData from misreading characters such as # or % in the markup;
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        webView.loadData(Base64.encodeToString(finalHTML.getBytes(), Base64.DEFAULT), "text/html", "base64");
        // set web view client
        webView.setWebViewClient(new EnrollmentWebViewClient(context));

        return rv;
    }

    @Override
    public void restoreState(Activity activity, Bundle instanceState)
    {
        // no-op
    }

    @Override
    public Bundle saveState()
    {
        // No state is kept, so restoreState has nothing to read back.
        return null;
    }

    /**
     * Bridge to the JavaScript-side functionality.
     */
    public class SubmissionBridge
    {
        @JavascriptInterface
        public void onValidationError()
        {
            // Only logs the event; the page itself is left to show the error.
            AppUtils.logMessage("ResponsiveEnrollmentHandler", "onValidationError");
        }

        @JavascriptInterface
        public void onSubmit(String tokenPairs)
        {
            // If the listener has been collected, the submission is dropped.
            EnrollmentListener source = sessionRef.get();
            if (source != null)
            {
                // The shared enrollment data from BillPayUtils is used here, not billPayData, and
                // its tokens are set to the submitted list.
                EBillEnrollmentData enrollmentData = BillPayUtils.getEBillEnrollmentContainer().getEBillEnrollmentData();
                Gson gson = new GsonBuilder().create();
                // Gson returns null for null or empty input, which leaves the token list empty;
                // malformed JSON throws JsonSyntaxException out of this method.
                Object obj = gson.fromJson(tokenPairs, TokenPair[].class);
                Class<TokenPair[]> cls = TokenPair[].class;
                TokenPair[] pairs = cls.cast(obj);
                ArrayList<EBillEnrollmentData.Token> submittedTokens = new ArrayList<>();
                if (pairs != null)
                {
                    for (TokenPair pair : pairs)
                    {
                        // Pairs with a missing or empty label or value are left out.
                        if (!TextUtils.isEmpty(pair.label) && !TextUtils.isEmpty(pair.value))
                        {
                            EBillEnrollmentData.Value value = new EBillEnrollmentData.Value();
                            value.setValue(pair.value);

                            ArrayList<EBillEnrollmentData.Value> values = new ArrayList<>();
                            values.add(value);

                            EBillEnrollmentData.Token token = new EBillEnrollmentData.Token();
                            token.setTokenId(pair.label);
                            token.setResponseValue(values);

                            submittedTokens.add(token);
                        }
                    }
                }
                enrollmentData.setTokens(submittedTokens);
                // Called on the JavaScript bridge thread, not the UI thread.
                source.submitEnrollment(enrollmentData);
            }
        }
    }

    /**
     * POJO describing a key-value submission pair from the JavaScript-side to the application-side.
     */
    public class TokenPair
    {
        /**
         * Filled only by Gson through reflection; no code here assigns these fields.
         */
        @SerializedName("label")
        private String label;
        @SerializedName("value")
        private String value;
    }

    /**
     * WebViewClient for changing the button function based on the WebView response page.
     *
     */
    public class EnrollmentWebViewClient extends WebViewClient
    {
        /**
         * Used to resolve and start the external activity for links the page opens.
         */
        public Context context;

        public EnrollmentWebViewClient(Context context)
        {
            this.context = context;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Runs on every page finish, so label and listener are set again each time the page
            // loads.
            submitButton.setVisibility(View.VISIBLE);
            String status = billPayData != null ? billPayData.getEnrollmentStatus() : "";
            // COMPLETE or IN_PROCESS gives the done button, ERROR gives the OK button, and any
            // other status, including empty or null, gives submit, because equalsIgnoreCase
            // returns false for null.
            if ("COMPLETE".equalsIgnoreCase(status) || "IN_PROCESS".equalsIgnoreCase(status))
            {
                // enrollment was already completed or is in process
                submitButton.setText(AppUtils.getStringForId(R.string.ebill_enrollment_form_done_button_label));
                submitButton.setOnClickListener(new WebCompleteClickListener(EBillEnrollmentWebView.this));
            }
            else if ("ERROR".equalsIgnoreCase(status))
            {
                // enrollment failed
                submitButton.setText(AppUtils.getStringForId(R.string.ebill_enrollment_form_ok_button_label));
                submitButton.setOnClickListener(new WebCompleteClickListener(EBillEnrollmentWebView.this));
            }
            else
            {
                // enrollment can be initiated
                submitButton.setText(AppUtils.getStringForId(R.string.ebill_enrollment_form_submit_button_label));
                submitButton.setOnClickListener(new WebSubmitClickListener(EBillEnrollmentWebView.this));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            AppUtils.logMessage("ResponsiveEnrollmentHandler", url);
            // Every navigation is handed to an external app; returning true keeps the WebView on
            // the enrollment page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if ((intent.resolveActivity(context.getPackageManager()) != null))
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            else
            {
                // Shown when no installed app can handle the URL.
                Snackbar.make(view, view.getResources().getText(R.string.supported_applications_not_found), Snackbar.LENGTH_SHORT).show();
            }
            return true;
        }
    }

}
