/*
 * Searches merchants as the user types, for choosing or adding a bill pay payee. Each edit bumps
 * SearchHandler.searchVersion and schedules a message one second later. The handler acts only on
 * the newest message, so a search runs after typing pauses. It skips text already requested or
 * already answered, and calls the static searchMerchant, which configures the one shared
 * MerchantService and runs its task. Results come back as Result events on the bus from
 * AppUtils.getInstance(), which this fragment joins between onStart and onStop.
 * merchantSearchResponse records which text was answered. The add payee button posts
 * AddPayeeRequestEvent, which merchantAddNew turns into BillPayAddPayeeActivity with the typed
 * name. Search strings and banner state are kept across recreation through the saved instance
 * state.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayAddPayeeActivity;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.callbacks.BillPayListener;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import model.AddPayeeRequestEvent;
import model.MutableText;
import model.MerchantSearchClearEvent;
import app.push.FcmUtils;
import app.session.AppSession;
import app.banking.helpers.BankingHelper;
import app.p2p.ui.BaseHostFragment;
import app.payee.service.MerchantService;
import app.payee.service.PayeeServiceHolder;
import app.payee.service.config.ServiceConfig;
import app.payee.service.result.EmptyResult;
import app.payee.service.result.ErrorResult;
import app.payee.service.result.MerchantResult;
import app.payee.service.result.NetworkFailure;
import app.payee.service.result.Result;
import app.payee.service.result.ServiceFailure;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import app.surface.EnumLookup;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Fragment to search merchants
 */
public class BillPaySearchPayeeFragment extends BaseHostFragment implements BillPayActivity
        .PayeeAddedListener {

    /**
     * This client performs the merchant lookups
     */
    public static PayeeServiceHolder searchClient;

    /**
     * Debounces typing: each message's what carries the version it was sent with, and the handler
     * holds the latest text plus the last requested and last answered expressions.
     */
    public static class SearchHandler extends Handler {

        /**
         * Reference to outer Fragment we're attached to.
         */
        public WeakReference<BillPaySearchPayeeFragment> fragmentRef;

        /**
         * The final search text
         */
        public String searchText = "";

        /**
         * The current search expression value when a request is made
         */
        public String requestedSearch = null;

        /**
         * The search expression value which returned a result
         */
        public String receivedSearch = null;

        /**
         * Sequence number for searches. Each new request increments this value.
         */
        public int searchVersion = 0;

        @Override
        public void handleMessage(Message msg) {
            // Only do work if message seq no equals our "current state". This
            // is used to suppress the search when typing.
            if (msg.what != searchVersion) {
                // Example: typing "ab" sends version 1, and typing "abc" within the second sends
                // version 2. When message 1 arrives the version is already 2, so it is dropped and
                // only "abc" is searched.
                return;
            }

            // Reference must be valid (may have been released when the view was destroyed)
            BillPaySearchPayeeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Searches start at two characters; a single character does nothing, and only a fully
            // empty box posts MerchantSearchClearEvent.
            if (2 <= searchText.length()) {
                // Ignore search if expression matches prior request or results
                if (FcmUtils.equalsIgnoreCase(searchText, requestedSearch)
                        || FcmUtils.equalsIgnoreCase(searchText, receivedSearch)) {
                    // Stops a repeated search when the text matches an expression still in flight,
                    // or one whose results were already received.
                    return;
                }

                // Start merchant search API
                searchMerchant(searchText);
                // Recorded as requested right after the task starts; merchantSearchResponse clears
                // it when a result for the same query arrives.
                requestedSearch = searchText;
                MutableText message = new MutableText();
                message.value = searchText;
                // Posts the searched text as a MutableText event on the bus.
                AppUtils.getInstance().post(message);
            } else if (searchText.isEmpty()) {
                // Post "Empty" message when the editor is completely empty
                AppUtils.getInstance().post(new MerchantSearchClearEvent());
            }
        }
    }

    /**
     * The layout root view
     */
    public View searchLayout;

    /**
     * Add payee banner
     */
    public View addPayeeBanner;
    /**
     * Its text is written to the saved state while the banner is unfurled, and restored from there
     * in onActivityCreated.
     */
    public TextView addPayeeBannerText;

    /**
     * Delays the merchant search while the user is typing
     */
    public SearchHandler searchHandler;

    /**
     * True if the add Payee banner is currently unfurled
     */
    public boolean bannerUnfurled;

    /**
     * Structure API call in parallel used to search for merchants matching the
     * given expression.
     */
    public static void searchMerchant(String expression) {
        // Any exception while building the request or starting the task is logged and swallowed,
        // including when searchClient is not yet created; callers never see a failure.
        try {
            int accountType = 1;
            String merchantUrl = AppUtils.getStringResource(R.string.merchant_search_url);
            Map<String, String> headers = CommonUtils.buildPaymentHeaders(merchantUrl, CommonUtils
                    .toAccountTypeCode(accountType));
            String url = CommonUtils.buildUrl(merchantUrl);

            ServiceConfig config = new ServiceConfig(url, 1, Request.Priority.IMMEDIATE);
            MerchantService service = searchClient.merchantService;
            // The shared service's config and headers are replaced before every search, so each
            // task starts with freshly built headers.
            service.config = config;
            service.headers = headers;
            // THREAD_POOL_EXECUTOR lets merchant searches run in parallel instead of queuing on
            // AsyncTask's serial executor.
            service.new MerchantSearchTask(expression).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Throwable e) {
            AppUtils.logMessage("BillPaySearchPayeeFragment", e.getMessage());
        }
    }

    public TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Start timer to launch merchant search
            if (null != searchHandler) {
                // The text is trimmed, so whitespace-only input counts as empty and, after the
                // delay, clears the results instead of searching.
                String value = s.toString().trim();
                // The version is bumped before the message is created, so every earlier pending
                // message becomes stale.
                ++searchHandler.searchVersion;
                searchHandler.searchText = value;

                BillPaySearchPayeeFragment fragment = searchHandler.fragmentRef.get();
                if (null != fragment) {
                    // The add payee button is enabled only while there is non-empty text; the same
                    // click listener is attached in both branches.
                    if (!searchHandler.searchText.isEmpty()) {
                        View button = fragment.searchLayout.findViewById(R.id.add_payee_button);
                        button.setEnabled(true);
                        button.setOnClickListener(fragment.addPayeeClickListener);
                    } else {
                        View button = fragment.searchLayout.findViewById(R.id.add_payee_button);
                        button.setEnabled(false);
                        button.setOnClickListener(fragment.addPayeeClickListener);
                    }
                }
                searchHandler.sendMessageDelayed(searchHandler.obtainMessage(searchHandler
                        .searchVersion), 1000);
            }
        }
    };

    public View.OnTouchListener searchTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (view instanceof TextView) {
                    TextView editor = (TextView) view;
                    Drawable[] drawables = editor.getCompoundDrawablesRelative();

                    // Relative drawables are ordered start, top, end, bottom, so index 2 is the
                    // end-side "clear" icon.
                    final int DRAWABLE_RIGHT = 2;

                    if (drawables.length >= (DRAWABLE_RIGHT + 1)
                            && drawables[DRAWABLE_RIGHT] != null) {
                        Drawable drawable = drawables[DRAWABLE_RIGHT];
                        // The 10 is added in raw pixels, since touch coordinates from MotionEvent
                        // are pixels.
                        int approxLocationDpi = 10;
                        int touchX = (int) event.getX();
                        // Example: width 500, icon width 40 and right padding 20 give an x range
                        // of 450 to 490, and y spans the padded height with 10 extra on each side.
                        int touchY = (int) event.getY();

                        // Recognize the touch on the clear drawable with some extra border
                        if (touchX >= (editor.getWidth()
                                - drawable.getBounds().width()
                                - approxLocationDpi
                        ) && touchX <= (editor.getWidth()
                                - editor.getPaddingRight()
                                + approxLocationDpi)
                                && touchY >= (editor.getPaddingTop()
                                - approxLocationDpi
                        ) && touchY <= (editor.getHeight()
                                - editor.getPaddingBottom()
                                + approxLocationDpi)) {
                            // Clear the search when the clear drawable is tapped
                            editor.setText("");
                            editor.setContentDescription("");
                            if (searchHandler != null) {
                                // Forgetting the answered expression lets the same term be
                                // searched again. Setting empty text also triggers the watcher,
                                // which later posts MerchantSearchClearEvent.
                                searchHandler.receivedSearch = null;
                            }
                            editor.requestFocus();
                            // Returns false so the editor still handles the touch itself, for
                            // focus and cursor placement.
                            return false;
                        } else {
                            SessionTracker.trackPageView(AnalyticsPage.BP_SEARCH_PAGE);
                        }
                    }
                }
            }
            // Touches outside the icon are tracked as a search page view and are never consumed.
            return false;
        }
    };

    public View.OnClickListener addPayeeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(!AppUtils.isAddPayeeShutOff()) {
                // Handled by merchantAddNew on this fragment; nothing is posted while adding
                // payees is shut off.
                AppUtils.getInstance().post(new AddPayeeRequestEvent());
            }
        }// onClick
    };

    /**
     * Hides the IME when the user presses the done action.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView
            .OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;

            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    Configuration config = getResources().getConfiguration();

                    // The soft keyboard is hidden only when the configuration reports a keyboard
                    // as not hidden; either way the editor loses focus and Done is consumed.
                    if (Configuration.KEYBOARDHIDDEN_NO == config.keyboardHidden) {
                        BaseHostFragment.FragmentHost host = hostActivity;
                        InputMethodManager inputManager = (InputMethodManager) (host != null
                                ? host.getSystemService(Context.INPUT_METHOD_SERVICE) : null);

                        IBinder windowToken = getHostWindow().getDecorView().getWindowToken();
                        inputManager.hideSoftInputFromWindow(windowToken, 0);
                    }

                    // Clear focus from the editor
                    v.clearFocus();

                    handled = true;
                    break;
            }

            return handled;
        }
    };

    @Override
    public boolean usesSharedToolbar() {
        return false;
    }

    @Override
    public Dialog createDialog(int dialogId) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Register with the host listener
        if (getActivity() instanceof BillPayListener) {
            BillPayListener l = (BillPayListener) getActivity();
            // Registers with the host; onDestroy calls the matching onPaymentCleared.
            l.onPaymentSelected(this);
        }

        // Load font
        FragmentActivity activity = getActivity();
        Typeface robotoCondensedTypeface = BankingHelper.loadRobotoTypeface(activity, 13);
        Typeface robotoRegularTypeface = BankingHelper.loadRobotoTypeface(activity, 11);

        AppSession session = AppSession.getInstance();
        PayeeDataContainer payeeContainer = (PayeeDataContainer) session.dataContainers
                .get(PayeeDataContainer.class.getName());

        // Is the payee list empty?
        View listHeader = searchLayout.findViewById(R.id.common_payee_list_header);
        // The "Common Payees" header shows only when the session holds a payee container with a
        // non-empty list.
        if (null != payeeContainer && !payeeContainer.getPayeeList().isEmpty()) {

            // "Common Payees" header
            if (null != listHeader) {
                listHeader.setVisibility(View.VISIBLE);
            }

        } else {
            // "Common Payees" header
            if (null != listHeader) {
                listHeader.setVisibility(View.GONE);
            }
        }

        // Add payee banner
        addPayeeBanner = findViewSafe(R.id.payee_add_banner_layout);
        addPayeeBannerText = (TextView) findViewSafe(R.id.payee_add_banner_text);
        addPayeeBannerText.setTypeface(robotoRegularTypeface);
        // bannerUnfurled was read from the saved state in onCreateView, so the banner is restored
        // only on recreation. It gets its full height from the dimension resource and its saved
        // text.
        if (bannerUnfurled && savedInstanceState != null) {
            // Read desired height and set the layout params
            int bannerHeight = (int) getResources().getDimension(R.dimen.bill_pay_add_payee_banner_height);
            ViewGroup.LayoutParams params = addPayeeBanner.getLayoutParams();
            params.height = bannerHeight;
            addPayeeBanner.setLayoutParams(params);

            addPayeeBannerText.setText(savedInstanceState.getCharSequence
                    ("BANNER_TEXT"));

            addPayeeBanner.setVisibility(View.VISIBLE);
        }

        // Search editor
        EditText searchText = (EditText) searchLayout.findViewById(R.id
                .find_payee_search_editor);
        searchText.setTypeface(robotoCondensedTypeface);

        // Handle restoration from state
        if (null == searchWatcher) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("bp_requested_search")) {
                    searchHandler.requestedSearch = savedInstanceState.getString("bp_requested_search");
                } else {
                    searchHandler.requestedSearch = null;
                }
                if (savedInstanceState.containsKey("bp_received_search")) {
                    searchHandler.receivedSearch = savedInstanceState.getString("bp_received_search");
                } else {
                    searchHandler.receivedSearch = null;
                }
                if (savedInstanceState.containsKey("bp_search_string")) {
                    searchHandler.searchText = savedInstanceState.getString("bp_search_string");
                } else {
                    searchHandler.searchText = "";
                }
            }
        }
        // The watcher, touch and editor-action listeners are attached to the freshly inflated
        // editor each time the view is created.
        searchText.addTextChangedListener(searchWatcher);
        searchText.setOnTouchListener(searchTouchListener);
        searchText.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Common payees
        searchLayout = inflater.inflate(R.layout.bill_pay_search_payees_layout,
                container, false);

        // Search handler
        if (null == searchHandler) {
            // The handler is created once per fragment instance and survives view recreation. Its
            // weak reference lets delayed messages run without keeping a destroyed fragment in
            // memory.
            searchHandler = new SearchHandler();
            searchHandler.fragmentRef = new WeakReference<BillPaySearchPayeeFragment>(this);
            searchHandler.searchVersion = 0;
        }

        // Allocate search client
        if (null == searchClient) {
            // The client is static and built only once, so it holds the application context, not an activity.
            searchClient = new PayeeServiceHolder(getActivity().getApplicationContext(), AppUtils.getInstance());
            searchClient.merchantService.limit = 1000;
        }

        // banner requested?
        bannerUnfurled = false;
        if (null != savedInstanceState) {
            bannerUnfurled = savedInstanceState.getBoolean("BANNER_UNFURLED",
                    false);
        }

        return searchLayout;
    }

    @Override
    public void onDestroy() {
        // Unregister from the host listener
        if (getActivity() instanceof BillPayListener) {
            BillPayListener l = (BillPayListener) getActivity();
            l.onPaymentCleared(this);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Handle state
        searchHandler.searchText = "";
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refills the editor from the handler's text and sets it as the content description too.
        String value = searchHandler.searchText;
        if (!TextUtils.isEmpty(value)) {
            EditText searchText = (EditText) searchLayout.findViewById(R.id
                    .find_payee_search_editor);
            searchText.setText(value);
            searchText.setContentDescription(value);
            // Only start search if the view expression matches the message
            // expression.
            if (value.equalsIgnoreCase(searchHandler.receivedSearch)) {
                searchMerchant(value);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != searchHandler) {
            // The three search strings are restored in onActivityCreated; nulls are stored as they
            // are.
            outState.putString("bp_search_string", searchHandler.searchText);
            outState.putString("bp_requested_search", searchHandler.requestedSearch);
            outState.putString("bp_received_search", searchHandler.receivedSearch);
        }

        outState.putBoolean("BANNER_UNFURLED", bannerUnfurled);
        if (bannerUnfurled && null != addPayeeBannerText) {
            outState.putCharSequence("BANNER_TEXT", addPayeeBannerText.getText());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus registration lasts only while the fragment is started, so search results and add
        // payee requests are handled only in that window.
        AppUtils.getInstance().register(this);
    }

    @Override
    public void onStop() {
        AppUtils.getInstance().unregister(this);
        super.onStop();
    }

    // Produce the last merchant search event
    @Produce
    public Result getLastEvent() {
        if (null == searchClient) {
            return new EmptyResult();
        }
        return MerchantService.lastResult;
    }

    // Handle add payee request
    @Subscribe
    public void merchantAddNew(AddPayeeRequestEvent unused) {
        String name = searchHandler.searchText;
        // Uses the handler's trimmed text; with an empty box no activity starts.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        Intent intent = new Intent(AppUtils.appContext, BillPayAddPayeeActivity.class);
        intent.putExtra("add_payee_add_name", name);
        startActivity(intent);
    }

    // Handle postings from merchant service
    @Subscribe
    public void merchantSearchResponse(Result event) {
        AppUtils.logMessage("BillPaySearchPayeeFragment", "Response Received: " + event.getClass
                ().getName());

        if (null != searchClient) {
            // After any response is handled, the producer hands out an EmptyResult instead of the
            // same result again.
            MerchantService.lastResult = new EmptyResult(); // Reset for Otto
        }

        String message;
        // The branch follows the code EnumLookup.decrement returns for the event's status; codes
        // not listed are ignored.
        switch (EnumLookup.decrement(event.status)) {
            case 0:
                MerchantResult result = (MerchantResult) event;
                String terms = result.query;
                // Marks this query as answered; if it is the one still requested, the requested
                // marker is cleared, so the handler's receivedSearch check now blocks a repeat.
                searchHandler.receivedSearch = terms;
                if (FcmUtils.equalsIgnoreCase(terms, searchHandler.requestedSearch)) {
                    searchHandler.requestedSearch = null;
                }
                break;

            case 4: // ParserErrorEvent
                ServiceFailure networkFailure = (ServiceFailure) event;
                // The failure branches only log, and only when the event's code is 4.
                if (4 == networkFailure.code) {
                    Exception cause = networkFailure.cause;
                    if (null != cause) {
                        message = cause.getMessage();
                    } else {
                        message = "";
                    }
                    AppUtils.logMessage("BillPaySearchPayeeFragment", "" + "ParserErrorEvent "
                            + (message != null ? message : ""));
                }
                break;

            case 5: // CrossTalkErrorEvent
                ErrorResult errorResult = (ErrorResult) event;
                if (4 == errorResult.code) {
                    Exception cause = errorResult.cause;
                    if (null != cause) {
                        message = cause.getMessage();
                    } else {
                        message = "";
                    }
                    AppUtils.logMessage("BillPaySearchPayeeFragment", "" + "CrossTalkErrorEvent "
                            + (message != null ? message : ""));
                }
                break;

            case 6: // ErrorEvent
                NetworkFailure errorEvent = (NetworkFailure) event;
                if (4 == errorEvent.code) {
                    Exception cause = errorEvent.cause;
                    if (null != cause) {
                        AppUtils.logMessage("BillPaySearchPayeeFragment", "" + "ErrorEvent cause: "
                                + cause.getClass().getName() + " : " + cause.getMessage());

                        if (cause instanceof NoConnectionError) {
                            // Inspect details of this error to examine cause
                            // of failure
                            Throwable inspect = cause.getCause();
                            if (null != inspect) {
                                AppUtils.logMessage("BillPaySearchPayeeFragment=", "" + "NoConnectionError cause: "
                                        + inspect.getClass().getName() + " : " + inspect.getMessage());
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onPayeeAdded() {
        EditText searchText = (EditText) searchLayout.findViewById(R.id
                .find_payee_search_editor);
        // Empties the editor and forgets the answered term. The clear event is posted right away
        // instead of waiting for the watcher's one-second delay.
        searchText.setText("");
        searchText.setContentDescription("");
        searchHandler.receivedSearch = null;
        MerchantSearchClearEvent forward = new MerchantSearchClearEvent();
        AppUtils.getInstance().post(forward);
    }
}
