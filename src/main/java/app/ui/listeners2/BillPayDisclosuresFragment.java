/*
 * Loads bill pay disclosures and shows them in a WebView with accept and decline buttons.
 * onActivityCreated wires the views, WebView settings, button listeners and four observers on a
 * DisclosureViewModel, opens the loading dialog, then sends a request built from the locale and
 * location strings. submitDisclosuresRequest registers that request in the AppSession singleton
 * with the view model as its network listener and starts NetworkService with the request id, so
 * results come back through the view model's LiveData. The WebView client and the observers close
 * the loading dialog and switch to the no-disclosures layout or an error dialog.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.DisclosuresQuery;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosuresInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import app.account.viewmodel.DisclosureViewModel;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.DialogFactory;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;

public class BillPayDisclosuresFragment extends SessionFragment {
    /**
     * Read from the SCREEN_TITLE argument in onCreateView, which requires getArguments() to be
     * non-null there.
     */
    public String screenTitle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(DisclosureViewModel.class);

        // These lookups need the layout inflated in onCreateView, which exists by the time
        // onActivityCreated runs.
        webView = (WebView) findViewSafe(R.id.bp_disclosure_webview);
        acceptButton = (Button) findViewSafe(R.id.bp_disclosure_accept);
        declineButton = (Button) findViewSafe(R.id.bp_disclosure_decline);
        disclosureLayout = (LinearLayout) findViewSafe(R.id.disclosure_layout);
        noDisclosuresLayout = (LinearLayout) findViewSafe(R.id.no_disclosures_layout);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // Passing false clears only the in-memory cache and leaves cached disk files in place.
        webView.clearCache(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new DisclosureWebViewClient());

        BillPayDisclosureAcceptListener acceptListener = new BillPayDisclosureAcceptListener(this);
        acceptButton.setOnClickListener(acceptListener);

        BillPayRejectListener rejectListener = new BillPayRejectListener(this);
        declineButton.setOnClickListener(rejectListener);



        // Each observer is bound to this fragment's lifecycle, so its callbacks stop once the
        // fragment is destroyed.
        viewModel.currentDisclosure.observe(this, new DisclosureObserver(this));

        viewModel.completed.observe(this, new BillPayActivityObserver(this));

        viewModel.loadFailed.observe(this, new LoadingVisibilityObserver(this));

        viewModel.acceptFailed.observe(this, new BillPayDisclosuresObserver(this));

        // 102 is the loading dialog
        startActivityForResultWithCaller(102);
        DisclosuresQuery query = new DisclosuresQuery();
        query.setLanguageCode(AppUtils.getString(R.string.bill_pay_locale));
        query.setLanguageLocation(AppUtils.getString(R.string.bill_pay_location));
        // The request goes out only after the loading dialog is up, and that dialog stays until a
        // WebView callback or an observer removes it.
        submitDisclosuresRequest(new BillPayDisclosuresInfoObj(query));
    }

    /**
     * Stores the request in baseInfoObjects under its id so NetworkService can find it from the
     * single long extra, and overwrites activeIndex with this request's type. viewModel must
     * already be set, since it becomes the network listener.
     */
    public final void submitDisclosuresRequest(BaseInfoObj requestObj){
        long requestId = requestObj.getRequestId();
        AppSession appSession = AppSession.getInstance();
        appSession.activeIndex = requestObj.getRequestType();
        appSession.baseInfoObjects.put(requestId, requestObj);
        appSession.setNetworkListener(requestId, viewModel);

        Intent serviceIntent = new Intent(getHostContext(), NetworkService.class);
        serviceIntent.putExtra("requestId", requestId);
        // getActivity() must be non-null, so this runs correctly only while the fragment is
        // attached.
        getActivity().startService(serviceIntent);
    }

    public static final int DEFAULT_CODE = 0;

    public WebView webView;

    public Button acceptButton;

    public Button declineButton;

    public LinearLayout disclosureLayout;

    public LinearLayout noDisclosuresLayout;

    public DisclosureViewModel viewModel;

    private class DisclosureWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of subresources such as images are ignored; only a main-frame failure
            // replaces the page with the no-disclosures layout.
            if (!request.isForMainFrame()) {
                return;
            }
            removeDialogById(102);
            noDisclosuresLayout.setVisibility(View.VISIBLE);
            disclosureLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page navigation reopens the loading dialog, which onPageFinished or an error
            // callback closes again.
            startActivityForResultWithCaller(102);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            removeDialogById(102);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // treated like a load error: the page is not shown
            removeDialogById(102);
            noDisclosuresLayout.setVisibility(View.VISIBLE);
            disclosureLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        screenTitle = getArguments().getString("SCREEN_TITLE");
        // Inflating with a null parent means the XML root's layout params are not applied.
        View rowView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.bill_pay_disclosures_fragment, null);
        return rowView;
    }

    public final void showErrorDialog(String title, String message) {
        DialogFactory.getInstance().createDialog(103, title, message, -1, -1, false, -1, getActivity()).show();
    }
}
