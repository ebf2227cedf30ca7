/*
 * Shows quick balances. onCreate builds the request config and RequestManager, onActivityCreated
 * binds the views and submits the accounts request, and balanceCallback wraps each returned
 * account in a QuickBalanceDataContainer and binds the list. TransactionsListener stores each
 * account's transactions, or null or an empty list on error, in transactionsByAccount and rebinds
 * the list every time. loaded, balanceFailed, lastError and adapter hold the outcome, so
 * onConfigurationChanged can re-inflate the layout and restore the list, error or spinner without
 * a new request. onCreate must run before onActivityCreated, which uses balanceFetcher and
 * balanceService.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.ui.adapters.QuickBalanceAdapter;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceDataContainer;
import app.util.EditTextUtils;
import service.callbacks.ProgressListener;
import service.callbacks.RequestConfig;
import service.callbacks.RequestManager;
import service.callbacks.ResponseHandler;
import app.quickbalance.model.AccountItem;
import app.quickbalance.model.TransactionData;

import java.util.ArrayList;
import java.util.HashMap;

public class QuickBalanceFragment extends Fragment {

    /**
     * Created in onCreate for the mode from QuickBalanceHelper. It submits the accounts request,
     * and onDestroy cancels its requests.
     */
    public RequestManager balanceFetcher;
    /**
     * Holds the local IP address and two fresh UUIDs, and is created once per fragment in
     * onCreate.
     */
    public RequestConfig balanceService;

    public ImageView closeButton;
    public ListView listView;
    public ProgressBar progressBar;
    public RelativeLayout errorContainer;
    public TextView errorMessageOne, errorMessageTwo, legalText;
    public QuickBalanceAdapter adapter;

    /**
     * Accounts from the last successful response, kept so onConfigurationChanged can recompute the
     * legal text.
     */
    public ArrayList<AccountItem> accounts;
    /**
     * One container per returned account. The adapter receives this same list, and bindAccounts
     * changes its entries in place.
     */
    public ArrayList<QuickBalanceDataContainer> balanceContainers;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Error from the accounts request. onConfigurationChanged replays it when loaded is true but
     * no adapter exists.
     */
    public RequestManager.ErrorCode lastError;
    /**
     * Grows by one RequestManager per account on each successful accounts response.
     */
    public ArrayList<RequestManager> fetchers = new ArrayList<>();
    /**
     * Maps account id to transactions. A missing key means no result yet, a null value means the
     * fetch failed, and an empty list means the account has no transactions.
     */
    public HashMap<String, ArrayList<TransactionData>> transactionsByAccount = new HashMap<>();
    /**
     * Set once the accounts request has ended either way. It decides whether
     * onConfigurationChanged shows the spinner or the result.
     */
    public boolean loaded = false;
    /**
     * Set when submitRequestDefault returns FAILURE, so the error state shows at once and again
     * after a configuration change.
     */
    public boolean balanceFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_balance_fragment, container, false);
    }

    /**
     * Needs the view from onCreateView. When quick balance is not allowed, it shows the disabled
     * message and sends nothing. Otherwise it shows the spinner and submits the accounts request
     * with the stored token and enabled id, and the result reaches balanceCallback. An exception
     * during submit is only logged, which leaves the spinner visible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = getView().findViewById(R.id.quick_balance_list_view);
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The legal text lives in this footer, which is why legalText is looked up in the footer
        // rather than in the root view.
        View footer = inflater.inflate(R.layout.quick_balance_listview_footer, null, false);
        listView.addFooterView(footer);

        this.closeButton = getView().findViewById(R.id.closeButtonImage);
        this.closeButton.setOnClickListener(new CloseButtonListener(this));
        this.progressBar = getView().findViewById(R.id.quick_balance_progress);
        this.errorContainer = getView().findViewById(R.id.quick_balance_error_container);
        this.errorMessageOne = getView().findViewById(R.id.error_message_one);
        this.errorMessageTwo = getView().findViewById(R.id.error_message_two);
        this.legalText = footer.findViewById(R.id.qb_legal_text);

        if (!QuickBalanceHelper.getInstance().isQuickBalanceAllowed()) {
            errorContainer.setVisibility(View.VISIBLE);
            this.errorMessageOne.setText(this.getString(R.string.qb_feature_disabled_message_partial));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            String authToken = PreferenceUtils.getString("qb_oauth_token");
            AppUtils.logMessage("QUICK_BALANCE", "getBalance Called");

            try {
                String urlExt = AppUtils.getQuickBalanceUrl(AppUtils.getFormattedString(R.string.get_accounts_url, AppUtils.getStringResource(R.string.fiid), PreferenceUtils.getString("qb_enabled_id")));
                RequestManager.ResultCode returnType = this.balanceFetcher.submitRequestDefault(this.getActivity(), this.balanceService, AppNameResolver.getBankingAppNameFallback(), authToken, urlExt, AppUtils.getStringResource(R.string.fiid), PreferenceUtils.getString("qb_enabled_id"), AppUtils.getUserAgent(1), this.balanceCallback);
                AppUtils.logMessage("QUICK_BALANCE", "getBalance ReturnType" + returnType);
                // Only FAILURE counts as a failure here; any other result code waits for the
                // callback.
                if (returnType == RequestManager.ResultCode.FAILURE) {
                    this.balanceFailed = true;
                }
            } catch (Exception e) {
                EditTextUtils.logException(e, EditTextUtils.messageBuilder("getBalance "), "QUICK_BALANCE");
            }
        }

        // Also runs when the feature is disabled, but balanceFailed is still false then, so only a
        // FAILURE return reaches this block.
        if (this.balanceFailed) {
            this.errorContainer.setVisibility(View.VISIBLE);
            this.loaded = true;
            this.progressBar.setVisibility(View.GONE);
        }

        SessionTracker.trackPageView(AnalyticsPage.TRACK_QUICKBALANCE_LAUNCH);
    }

    /**
     * Clears the root view and inflates the layout into it again, then rebinds every view field,
     * because the old references point to removed views. It restores the state from fields in
     * order: legal text, disabled message, spinner, failure state, and finally either the existing
     * adapter or the saved error.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        ViewGroup root = (ViewGroup) getView();
        root.removeAllViewsInLayout();
        inflater.inflate(R.layout.quick_balance_fragment, root);

        listView = getView().findViewById(R.id.quick_balance_list_view);
        LayoutInflater activityInflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footer = activityInflater.inflate(R.layout.quick_balance_listview_footer, null, false);
        listView.addFooterView(footer);

        this.closeButton = getView().findViewById(R.id.closeButtonImage);
        // Uses QuickBalanceCloseListener here, which, like CloseButtonListener, finishes the host
        // activity.
        this.closeButton.setOnClickListener(new QuickBalanceCloseListener(this));
        this.progressBar = getView().findViewById(R.id.quick_balance_progress);
        this.errorContainer = getView().findViewById(R.id.quick_balance_error_container);
        this.errorMessageOne = getView().findViewById(R.id.error_message_one);
        this.errorMessageTwo = getView().findViewById(R.id.error_message_two);
        this.legalText = footer.findViewById(R.id.qb_legal_text);

        if (this.accounts != null) {
            updateLegalText(this.accounts);
        }

        if (!QuickBalanceHelper.getInstance().isQuickBalanceAllowed()) {
            errorContainer.setVisibility(View.VISIBLE);
            this.errorMessageOne.setText(this.getString(R.string.qb_feature_disabled_message_partial));
        } else if (this.progressBar.getVisibility() != View.VISIBLE && !this.loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (this.balanceFailed) {
            this.errorContainer.setVisibility(View.VISIBLE);
            this.loaded = true;
            this.progressBar.setVisibility(View.GONE);
        }

        // A loaded fragment reuses its adapter, so the list returns without a new request. Without
        // an adapter it replays lastError; after a submit failure that is null, and
        // showError(null) only shows the container with its default texts.
        if (this.loaded) {
            if (this.adapter != null) {
                listView.setAdapter(this.adapter);
            } else {
                showError(this.lastError);
            }
        }
    }

    /**
     * Builds the request objects before the view exists, because onActivityCreated submits with
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.balanceContainers = new ArrayList<>();
        this.balanceService = new RequestConfig(AppUtils.getLocalIpAddress(), AppUtils.generateUuid(), AppUtils.generateUuid());
        this.balanceFetcher = BankingHelper.getPreferenceStore(QuickBalanceHelper.getInstance().getMode(), AppUtils.appContext);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Hides the spinner and error views, then cancels all of balanceFetcher's requests for the
     * current activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.progressBar.setVisibility(View.GONE);
        this.errorContainer.setVisibility(View.GONE);
        this.balanceFetcher.cancelAll(getActivity());
    }

    /**
     * Sets the legal text to a double asterisk followed by the stored text. It does so only when
     * the stored flag is on and at least one account type equals DEPOSIT, ignoring case; otherwise
     * it hides the text, including for an empty list. The set branch does not change visibility,
     * so text hidden by an earlier call stays hidden.
     */
    public final void updateLegalText(ArrayList<AccountItem> accounts) {
        boolean showText = false;

        for (AccountItem account : accounts) {
            if (account.accountType.equalsIgnoreCase("DEPOSIT")) {
                showText = true;
            }
        }

        if (PreferenceUtils.getBoolean("qb_reg_dd_enabled") && showText) {
            this.legalText.setText(this.getString(R.string.double_asterisk) + PreferenceUtils.getString("reg_dd_text"));
        } else {
            this.legalText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error container for every code. Only FORBIDDEN_ACCESS and NO_ACCOUNTS replace the
     * first message and hide the second, so every other code, null included, keeps the layout's
     * texts.
     */
    public final void showError(RequestManager.ErrorCode errorCodeId) {
        errorContainer.setVisibility(View.VISIBLE);
        String messageOne;
        // Server-side failures keep the default error texts
        if (errorCodeId != RequestManager.ErrorCode.DELAYED_RESPONSE && errorCodeId != RequestManager.ErrorCode.UNAUTHORIZED_ACCESS && errorCodeId != RequestManager.ErrorCode.SERVER_DOWN) {
            if (errorCodeId == RequestManager.ErrorCode.FORBIDDEN_ACCESS) {
                messageOne = this.getString(R.string.qb_oauth_token_expired_message);
                this.errorMessageOne.setText(messageOne);
                this.errorMessageOne.setContentDescription(messageOne);
                this.errorMessageTwo.setVisibility(View.GONE);
            } else if (errorCodeId == RequestManager.ErrorCode.NO_ACCOUNTS) {
                messageOne = this.getString(R.string.qb_no_accounts_message);
                this.errorMessageOne.setText(messageOne);
                this.errorMessageOne.setContentDescription(messageOne);
                this.errorMessageTwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates every container whose account id has an entry in transactionsByAccount and leaves
     * accounts without an entry unchanged. The adapter always receives balanceContainers, which is
     * also what every caller passes in.
     */
    public final void bindAccounts(ArrayList<QuickBalanceDataContainer> data) {
        for (int i = 0; i < data.size(); i++) {
            String accountId = data.get(i).getmQuickBalanceData().id;
            if (this.transactionsByAccount.containsKey(accountId)) {
                // Any account with an entry gets setShowTransactions(false), whether the fetch
                // succeeded or failed; a null entry also sets the transaction error flag.
                data.get(i).setShowTransactions(false);
                if (this.transactionsByAccount.get(accountId) != null) {
                    data.get(i).setmTransactionList(this.transactionsByAccount.get(accountId));
                } else {
                    data.get(i).setmTransactionList(this.transactionsByAccount.get(accountId));
                    data.get(i).setShowTransactionError(true);
                }
            }
        }
        // A freshly inflated list has no adapter, so the first bind after creation, or after a
        // re-inflate that had no result yet, builds a new adapter. Later binds swap the list and
        // notify.
        if (listView.getAdapter() == null) {
            this.adapter = new QuickBalanceAdapter(this.getActivity(), balanceContainers, this);
            listView.setAdapter(this.adapter);
        } else {
            this.adapter.accounts = balanceContainers;
            this.adapter.notifyDataSetChanged();
        }
        this.loaded = true;
    }

    /**
     * On success, it updates the legal text, stores the accounts and appends one container per
     * account. It then adds one RequestManager per account, binds the list and hides the spinner.
     * Containers are appended, not replaced, so a second success adds the accounts again.
     */
    public ResponseHandler balanceCallback = new ResponseHandler() {

        @Override
        public void onSuccess(ArrayList<AccountItem> responseData) {
            updateLegalText(responseData);
            QuickBalanceFragment.this.accounts = responseData;

            for (AccountItem accountItem : responseData) {
                QuickBalanceDataContainer dataContainer = new QuickBalanceDataContainer();
                dataContainer.setmQuickBalanceData(accountItem);
                QuickBalanceFragment.this.balanceContainers.add(dataContainer);
            }

            for (int i = 0; i < QuickBalanceFragment.this.accounts.size(); i++) {
                String environment = QuickBalanceHelper.getInstance().getMode();
                QuickBalanceFragment.this.fetchers.add(BankingHelper.getPreferenceStore(environment, AppUtils.appContext));
            }

            bindAccounts(QuickBalanceFragment.this.balanceContainers);
            QuickBalanceFragment.this.progressBar.setVisibility(View.GONE);
        }

        // Marks loaded and keeps the error, so a configuration change can replay it through
        // showError.
        @Override
        public void onError(RequestManager.ErrorCode error) {
            QuickBalanceFragment.this.loaded = true;
            QuickBalanceFragment.this.lastError = error;
            QuickBalanceFragment.this.progressBar.setVisibility(View.GONE);
            showError(error);
        }
    };

    /**
     * Receives the transactions fetched for one account, or the reason there are none.
     */
    public interface BalanceFetchListener extends ProgressListener {
        void updateTransactionsList(ArrayList<TransactionData> transactions);

        void onError(RequestManager.ErrorCode error);
    }

    /**
     * accountId must be set to the account's id before results arrive, because every result is
     * filed under that key.
     */
    public class TransactionsListener implements BalanceFetchListener {

        public String accountId = "";

        @Override
        public void updateTransactionsList(ArrayList<TransactionData> transactions) {
            // Every arriving list rebinds all containers and so refreshes the whole adapter.
            QuickBalanceFragment.this.transactionsByAccount.put(accountId, transactions);
            bindAccounts(QuickBalanceFragment.this.balanceContainers);
        }

        @Override
        public void onError(RequestManager.ErrorCode error) {
            // The entry first becomes null, which bindAccounts treats as a failed fetch. Only
            // NO_TRANSACTIONS, which is not in the excluded set, replaces it with an empty list,
            // so that account shows no rows and no error flag. For example, SERVER_DOWN leaves
            // null, while NO_TRANSACTIONS stores an empty list.
            QuickBalanceFragment.this.transactionsByAccount.put(accountId, null);
            if (error != RequestManager.ErrorCode.DELAYED_RESPONSE && error != RequestManager.ErrorCode.UNAUTHORIZED_ACCESS
            && error != RequestManager.ErrorCode.SERVER_DOWN && error != RequestManager.ErrorCode.FORBIDDEN_ACCESS
            && error != RequestManager.ErrorCode.NO_ACCOUNTS && error != RequestManager.ErrorCode.GENERIC_ERROR) {
                if (error == RequestManager.ErrorCode.NO_TRANSACTIONS) {
                    QuickBalanceFragment.this.transactionsByAccount.put(accountId, new ArrayList<>());
                }
            }
            bindAccounts(QuickBalanceFragment.this.balanceContainers);
        }
    }
}
