/*
 * Shows the remote deposit check history as a sorted list and opens a detail screen for a tapped
 * row. The list comes from the session's cached data container or, when none is cached, from a
 * network request. onActivityCreated picks what to show from the configuration, the saved state or
 * the cached data. The state field records the active display so that it can be restored after the
 * fragment is recreated. A shut-off switch in the configuration shows an unavailable message in
 * place of the list.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.banking.helpers2.RemoteDepositComparator;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.adapters.RemoteDepositHistoryAdapter;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCHistoryDetailActivity;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.model.request.beans.RDCTransactionInfoObj;

import java.util.Collections;
import java.util.List;

public class RdcHistoryFragment extends SessionFragment
        implements AdapterView.OnItemClickListener{

    /**
     * Bundle key under which onSaveInstanceState stores the state field for onActivityCreated to
     * read back.
     */
    private static final String KEY_DATA_STATE = "KEY_DATA_STATE";

    public TextView unavailableText;
    public ListView listView;
    public RemoteDepositHistoryAdapter adapter;
    /**
     * Sorted list backing the adapter. onItemClick reads it by position, so its order must match
     * the shown rows.
     */
    public List<RemoteDepositTransaction> transactions;
    // -1: none, 1: loaded, 2: unavailable, 3: request in progress
    public int state = -1;

    public ProgressBar progressBar;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {

        // set rootview for base class
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.rdc_check_history_fragment,container,false);
        listView = (ListView) rootView.findViewById(R.id.list_check_history);
        listView.setOnItemClickListener(this);
        listView.setNestedScrollingEnabled(true);

        this.unavailableText = (TextView) rootView.findViewById(R.id.history_unavailable_message);

        // Set the spinner
        this.progressBar = (ProgressBar) findViewSafe(R.id.transactionPBar);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Dialog id 0 is shown only while a session is active.
        if ( isSessionActive() ) {
            this.showDialogById(0);
        }

        RDCConfiguration rdcConfiguration =
                BankingUtils.getUserConfiguration(RDCConfiguration.class);

        // The configuration switch is checked before the saved state, so history that is switched
        // off stays unavailable after recreation.
        if ( rdcConfiguration.getDepositHistory().isShutOffSwitch() ) {
            showUnavailableMessage();

        }
        // if history is not disabled via configurations
        // and the saved instance state is null then check the data Container
        // to see if there is data
        else if ( savedInstanceState == null) {
            // On first creation, a missing cached container starts a request, while a cached one
            // is shown without any request.
            if (AppSession.getInstance().dataContainers.get( RDCTransactionDataContainer.class.getName()) == null ){
                requestTransactions();
            }
            // if the datacontainer is not null, then show the transactions
            else {
                showTransactions();
            }
        }
        // if savedInstance is not null then present the data according to the saved state
        else {
            // Restores the display from the saved state: 2 shows the unavailable message and 3
            // shows the spinner. Any other value, including -1 and 1, falls through to
            // showTransactions, which changes nothing if no container is cached.
            state = savedInstanceState.getInt(KEY_DATA_STATE, -1 );
            switch (state) {
                case 2:
                    showUnavailableMessage();
                    break;
                case 3:
                    // Only the spinner is shown here; no new request is started on recreation.
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    showTransactions();
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt( KEY_DATA_STATE, state );

    }

    // marks the history as unavailable
    @Override
    public boolean shouldHandleNetworkError() {
        // On a network failure the fragment shows the unavailable message, hides the spinner and
        // sets state 2. A recreated fragment therefore shows the message again.
        showUnavailableMessage();
        progressBar.setVisibility(View.GONE);
        state = 2;
        return false;
    }

    /**
     * Left empty, so a session timeout leaves the current display as it is.
     */
    @Override
    public void onSessionTimeout() {
    }

    @Override
    public void onLoginRequired() {
        // Hides the spinner, marks the data as loaded and shows whatever container is cached.
        progressBar.setVisibility(View.GONE);
        state = 1;
        showTransactions();
    }

    /**
     * Starts the load only when history is not switched off. It then sets state 3 and shows the
     * spinner, which shouldHandleNetworkError and onLoginRequired later hide.
     */
    public void requestTransactions(){
        RDCConfiguration rdcConfiguration =
                BankingUtils.getUserConfiguration(RDCConfiguration.class);

        if (!rdcConfiguration.getDepositHistory().isShutOffSwitch()){
            RDCTransactionInfoObj requestObj = new RDCTransactionInfoObj();
            requestObj.setRDCSessionId( AppSession.getInstance().rdcSessionId);
            startLoadingRequest( requestObj );
            state = 3;
            progressBar.setVisibility( View.VISIBLE );
        }
    }

    public void showUnavailableMessage() {
        unavailableText.setText(R.string.history_unavailable);
        unavailableText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }


    /**
     * Does nothing when no container is cached. A non-empty list is sorted and displayed, and a
     * null or empty list shows the no-transaction message instead.
     */
    public void showTransactions(){
        AppSession appSession = AppSession.getInstance();
        RDCTransactionDataContainer data = (RDCTransactionDataContainer) appSession.
                    dataContainers.get(RDCTransactionDataContainer.class.getName());
        if (data != null) {
            transactions = data.getRemoteDepositTransactionsList();
            if ((transactions != null) && (!transactions.isEmpty())){

                // The list is sorted before display, so each position in transactions matches the
                // adapter row the user taps.
                Collections.sort(transactions, new RemoteDepositComparator());

                // The first call creates the adapter. Later calls reuse it by clearing it, adding
                // the new list and notifying the view.
                if (listView.getAdapter() == null) {
                    adapter = new RemoteDepositHistoryAdapter(
                            appContext,
                            0,
                            transactions);

                    listView.setAdapter(adapter);
                }
                else {
                    adapter.clear();
                    adapter.addAll(transactions);
                    adapter.notifyDataSetChanged();
                }
            }
            else{
                // The no-transaction text reuses the unavailable message view, and the list is
                // hidden.
                unavailableText.setText(R.string.RDC_check_history_no_transaction);
                unavailableText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check ignores clicks on positions beyond the stored list, including any click
        // while the list is still null.
        if ( this.transactions != null && position < this.transactions.size())
        {
            RemoteDepositTransaction rdTansaction = this.transactions.get(position);
            Intent intent = new Intent(getActivity(), RDCHistoryDetailActivity.class);
            // The transaction is passed under the key RDC_SELECTED_TRANSACTION. The cast requires
            // RemoteDepositTransaction to implement Parcelable.
            intent.putExtra("RDC_SELECTED_TRANSACTION", (android.os.Parcelable) rdTansaction);
            startActivity(intent);
        }
    }

}
