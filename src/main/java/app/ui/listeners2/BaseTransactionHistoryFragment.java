/*
 * Provides the shared behaviour for account transaction-history screens. Subclasses supply the
 * list, loading, header and search-active views through the abstract methods, while this class
 * ties the SearchView, a message handler and the shared TransactionHistoryHandler data together.
 * setAccount binds the fragment to one account's history, either reusing the stored handler data
 * and restoring its filter into the search view or starting fresh. Search text flows from
 * SearchQueryListener or sendSearchQuery into applySearchFilter, which updates the handler's
 * filter and refreshes the list. onLoginRequired reads the latest history response from the
 * session's data containers, merges it, and either refreshes the list or calls loadNextPage; the
 * error hooks record an error code and text that are saved and restored with the fragment.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.model.datacontainer.TransactionHistoryContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryResponse;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.TransactionHistoryInfoObj;
import com.google.android.material.appbar.AppBarLayout;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.callbacks.NotificationCallback;
import app.network.command.GetTransactionHistoryCommand;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.sso.BankingUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class BaseTransactionHistoryFragment extends SessionFragment implements NotificationCallback, GetTransactionHistoryCommand.GetTransactionHistoryListener {

	/**
	 * Message what code for a queued search query; onDestroy and onNotificationShown remove
	 * pending messages by this code.
	 */
	protected static final int SEARCH_TRANSACTION_HISTORY = 1;
	protected static final String TRANSACTION_SEARCH_QUERY = "TRANSACTION_SEARCH_QUERY";
	/**
	 * Saved-state keys; ACCOUNT_KEY is also read from the fragment arguments when there is no
	 * saved state.
	 */
	private static final String DETAILS_SHOW_KEY = "DETAILS_SHOW_KEY";
	private static final String ACCOUNT_KEY = "ACCOUNT_KEY";
	private static final String ERROR_CODE_KEY = "ERROR_CODE_KEY";
	private static final String ERROR_TEXT_KEY = "ERROR_TEXT_KEY";

	public FrameLayout contentFrame;
	public TextView noResultView;
	public View noResultLayout;
	public View noResultSeparator;

	public TextView toolbarTitle;
	public ImageView logoutIcon;
	public SearchView searchView;
	public Account account;
	public SearchQueryHandler searchHandler;
	/**
	 * Query that arrived before the search view existed; onNotificationToggled stores it here and
	 * sets it back to null once the view can take the text.
	 */
	public String pendingQuery;
	public boolean searchShown;
	public TransactionHistoryListener listener;
	public boolean showDetails;

	/**
	 * Error code from the last transaction-history error response, zero when there is none; it and
	 * errorText are saved and restored across recreation.
	 */
	public int errorCode;
	public String errorText;

	public abstract void setLoadingVisible( boolean visible );

	public abstract void clearHistory();

	public abstract void refreshHistoryList();

	public abstract void updateHeader();

	public abstract void setSearchActive( boolean active );

	@Override
	public boolean shouldHandleNetworkError()
	{
		// Only reacts when the failed request was the transaction-history one; the method returns
		// false in every case.
		if ( AppSession.getInstance().activeIndex == BaseRequestCreator.REQUEST_TRANSACTION_HISTORY ){
			TransactionHistoryContainer historyContainer = (TransactionHistoryContainer) AppSession.getInstance().dataContainers.get( TransactionHistoryContainer.class.getName() );
			if (historyContainer != null){
				TransactionHistoryHandler handler = TransactionHistoryHandler.getAccountHistoryData();
				// Rolling back only when the handler belongs to the container's account leaves
				// another account's history untouched; the recorded error is cleared together with
				// the rollback.
				if (handler!=null&&handler.matchAccountId( historyContainer.getAccountId() )){
					handler.rollback();
					errorCode = 0;
					errorText = null;
				}
			}
			// The list is shown as loading and refreshed even when nothing was rolled back.
			setLoadingVisible( true );
			refreshHistoryList();
		}
		return false;
	}

	@Override
	public void handleErrorStatus( String error, int code )
	{
		// The message text is kept only when handleErrorResponse has already recorded a positive error
		// code.
		if (errorCode > 0){
			errorText = error;
		}
		super.handleErrorStatus( error, code );
	}

	/**
	 * Queues the query on searchHandler instead of applying it directly, so it reaches
	 * onNotificationToggled(query, true) when the handler's looper runs the message. searchHandler
	 * is created in onCreateView, so this must not be called before that.
	 */
	public void sendSearchQuery( String searchQuery )
	{
		Message msg = new Message();
		msg.what = SEARCH_TRANSACTION_HISTORY;
		Bundle data = new Bundle();
		data.putString( TRANSACTION_SEARCH_QUERY, searchQuery );
		msg.setData( data );
		searchHandler.sendMessage( msg );
	}

	@Override
	public void handleErrorResponse( Message message )
	{
		if ( AppSession.getInstance().activeIndex == BaseRequestCreator.REQUEST_TRANSACTION_HISTORY ){
			// arg1 carries the error code that handleErrorStatus checks before keeping the message
			// text.
			errorCode = message.arg1;
			AppSession.getInstance().getErrorContainer( message.arg2 );
		}
		super.handleErrorResponse( message );
	}

	@Override
	public void onSessionExpired()
	{
		checkSessionState( false );
	}


	/**
	 * Delivers queued search queries to the fragment on the handler's looper. The fragment is held
	 * weakly, so a pending message does not keep it alive, and a message arriving after it is
	 * collected is dropped.
	 */
	public static class SearchQueryHandler extends Handler
	{
		public final WeakReference<NotificationCallback> fragmentRef;

		public SearchQueryHandler( NotificationCallback callback )
		{
			fragmentRef = new WeakReference<>( callback );
		}

		@Override
		public void handleMessage( Message msg )
		{
			NotificationCallback callback = fragmentRef.get();
			if ( null != callback && SEARCH_TRANSACTION_HISTORY == msg.what ){
				Bundle data = msg.getData();
				String query = data.getString( TRANSACTION_SEARCH_QUERY );
				callback.onNotificationToggled( query, true );
			}
		}
	}

	/**
	 * Bridges SearchView text events to the fragment: a submit goes to onNotificationShown and a
	 * text change goes to onNotificationDismissed, and both report the event as handled. The
	 * fragment is held weakly, as in SearchQueryHandler.
	 */
	public static class SearchQueryListener implements SearchView.OnQueryTextListener
	{
		public WeakReference<NotificationCallback> fragmentRef;

		public SearchQueryListener( NotificationCallback callback )
		{
			fragmentRef = new WeakReference<>( callback );
		}

		// A submitted query is applied at once, dropping any queued one.
		@Override
		public boolean onQueryTextSubmit( String query )
		{
			NotificationCallback callback = fragmentRef.get();
			if ( callback != null ){
				callback.onNotificationShown( query );
			}
			return true;
		}

		// Each change of the text filters the list.
		@Override
		public boolean onQueryTextChange( String newText )
		{
			NotificationCallback callback = fragmentRef.get();
			if ( callback != null ){
				callback.onNotificationDismissed( newText );
			}
			return true;
		}
	}

	// Closing the search view leaves search mode; the view then clears its text itself.
	public SearchView.OnCloseListener searchTextListener = new SearchView.OnCloseListener()
	{
		@Override
		public boolean onClose()
		{
			setSearchViewState( false );
			return false;
		}
	};

	/**
	 * Puts a query into the search view, or keeps it in pendingQuery when the view does not exist
	 * yet. A non-empty query expands the view. With show true, the view ends expanded only for a
	 * non-empty query; with show false, only its focus is dropped. setQuery passes false, so the
	 * text is not submitted.
	 */
	@Override
	public void onNotificationToggled( String notificationId, boolean show )
	{
		if ( searchView != null ){
			if ( !TextUtils.isEmpty( notificationId ) ){
				searchView.setIconified( false );
			}
			if ( show ){
				setSearchViewState( !TextUtils.isEmpty( notificationId ) );
			} else{
				searchView.clearFocus();
			}
			searchView.setQuery( notificationId, false );
			pendingQuery = null;
		} else{
			pendingQuery = notificationId;
		}
	}

	/**
	 * searchView must be non-null. searchShown is set to true for either argument. When search is
	 * not enabled, the view is always expanded and visible and searchState is ignored; otherwise
	 * it is collapsed for false and expanded for true.
	 */
	public final void setSearchViewState( boolean searchState )
	{
		searchShown = true;
		if ( !isSearchEnabled() ){
			searchView.setEnabled( true );
			searchView.setIconified( false );
			searchView.setVisibility( View.VISIBLE );
			searchView.clearFocus();
		} else{
			searchView.setEnabled( true );
			searchView.setIconified( !searchState );
			searchView.clearFocus();
		}
	}

	/**
	 * A null account is stored and nothing else happens. The account's identifier must be
	 * non-null, since equals is called on it.
	 */
	public void setAccount( Account account )
	{
		this.account = account;
		if ( account != null ){
			String accId = account.getAcctIdentifier();
			TransactionHistoryHandler accountHistoryData = TransactionHistoryHandler.getAccountHistoryData();
			// A missing handler compares against null, so the history is cleared just as for a
			// different account.
			if ( !accId.equals( accountHistoryData != null ? accountHistoryData.getAccountId() : null ) ){
				clearHistory();
			}

			accId = account.getAcctIdentifier();

			TransactionHistoryHandler transactionHistoryHandler = TransactionHistoryHandler.getAccountHistoryData();
			// Returning to the same account restores its saved filter into the search view; show
			// is true when the handler has history or can load more.
			if ( transactionHistoryHandler != null && transactionHistoryHandler.matchAccountId( accId ) ){
				boolean state = transactionHistoryHandler.hasHistory() || transactionHistoryHandler.areMoreTransactionsAvailable();
				onNotificationToggled( transactionHistoryHandler.getFilterQuery(), state );
			} else{
				// A new account gets fresh handler data, and, when the view exists, an empty and
				// collapsed search view.
				TransactionHistoryHandler.setAccountHistoryData( accId );
				boolean viewReady;
				if ( searchView != null ){
					searchView.setQuery( null, false );
					viewReady = true;
				} else{
					viewReady = false;
				}
				if ( viewReady ){
					setSearchViewState( false );
				}
			}
			updateHeader();
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Error state is reset before the restore so that a fresh fragment starts with no error.
		errorCode = 0;
		errorText = null;
		if ( savedInstanceState != null ){
			showDetails = savedInstanceState.getBoolean( DETAILS_SHOW_KEY );
			errorCode = savedInstanceState.getInt( ERROR_CODE_KEY );
			errorText = savedInstanceState.getString( ERROR_TEXT_KEY );
			account = (Account) savedInstanceState.getParcelable( ACCOUNT_KEY );
		} else{
			// Without saved state, the account comes from the arguments under the same key, and
			// showDetails and the error fields keep their defaults.
			Bundle args = getArguments();
			if ( args != null ){
				account = (Account) args.getParcelable( ACCOUNT_KEY );
			}
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		rootView = getLayoutInflaterWithFactory( inflater ).inflate( R.layout.base_transaction_history_layout, container, false );
		contentFrame = rootView.findViewById( R.id.base_transaction_frame );

		/*no results views*/
		noResultView = (TextView) findViewSafe( R.id.no_result_view );

		// The toolbar with its title, logout icon and back navigation is only set up when search
		// is enabled: in single-pane mode inside AccountDetailActivity, or under any other host.
		if ( isSearchEnabled() ){
			AppBarLayout appBarLayout = rootView.findViewById( R.id.transaction_history_toolbar );
			Toolbar toolbar = appBarLayout.findViewById( R.id.account_history_toolbar );
			toolbar.setBackgroundColor( BankingUtils.getActionBarColor() );

			toolbarTitle = appBarLayout.findViewById( R.id.toolbar_title );
			toolbarTitle.setVisibility( View.VISIBLE );
			toolbarTitle.setTextColor( BankingUtils.getActionBarTextColor() );
			toolbarTitle.setText( R.string.Account_DetailScreen_Title );

			logoutIcon = appBarLayout.findViewById( R.id.logout_icon );
			logoutIcon.setColorFilter( BankingUtils.getActionBarTextColor() );
			logoutIcon.setOnClickListener( new TransactionHistoryLogoutClickListener( this ) );

			toolbar.setNavigationIcon( CommonUtils.tintUpIndicator( BankingUtils.getActionBarTextColor() ) );
			toolbar.setNavigationOnClickListener( new TransactionHistoryBackClickListener( this ) );
		}

		noResultLayout = findViewSafe( R.id.no_result_view_layout );
		// Layouts without a separate no-result container use the text view itself.
		if ( noResultLayout == null ){
			noResultLayout = noResultView;
		}

		noResultSeparator = findViewSafe( R.id.no_result_separator );
		// The handler is created here, after the views, and must exist before any search query is
		// sent.
		searchHandler = new SearchQueryHandler( this );
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if ( null != searchHandler ){
			// Pending search messages are dropped so that none reach the destroyed fragment.
			searchHandler.removeMessages( SEARCH_TRANSACTION_HISTORY );
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// An empty search view loses focus on resume so the keyboard does not open by itself.
		if ( null != searchView && searchView.getQuery().length() == 0 ){
			searchView.clearFocus();
		}
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		outState.putBoolean( DETAILS_SHOW_KEY, showDetails );
		outState.putParcelable( ACCOUNT_KEY, account );
		outState.putInt( ERROR_CODE_KEY, errorCode );
		outState.putString( ERROR_TEXT_KEY, errorText );
	}

	@Override
	public void onNotificationShown( String notificationId )
	{
		// Removing queued messages first stops an earlier sendSearchQuery from resetting the
		// search view after this filter is applied.
		searchHandler.removeMessages( SEARCH_TRANSACTION_HISTORY );
		applySearchFilter( notificationId );
	}

	@Override
	public void onNotificationDismissed( String notificationId )
	{
		applySearchFilter( notificationId );
	}

	/**
	 * The list refresh happens only when updateFilter returns true; a non-empty filter then also
	 * marks the search feature as known and logs a success event. The subclass's search-active
	 * state follows whether the text is empty, whatever the handler did.
	 */
	public void applySearchFilter( String notificationId )
	{
		TransactionHistoryHandler handler = TransactionHistoryHandler.getAccountHistoryData();
		if ( handler != null ){
			if ( handler.updateFilter( notificationId ) ){
				refreshHistoryList();
				if ( !TextUtils.isEmpty( notificationId ) ){
					AppUtils.markFeatureKnown( "transactions_search_feature" );
					SessionTracker.trackEvents( AnalyticsEvent.TRANSACTION_FILTER_SUCCESS );
				}
			}
		}

		if ( !TextUtils.isEmpty( notificationId ) ){
			setSearchActive( true );
		} else{
			setSearchActive( false );
		}

	}

	@Override
	public void onLoginRequired()
	{
		// Merge the received page of history into the handler
		TransactionHistoryHandler handler = TransactionHistoryHandler.getAccountHistoryData();
		boolean transactionAdded = false;
		boolean moreTransactions = false;
		if ( handler != null ){
			// Epoxy responses and classic containers are read from different session entries. In
			// both cases a response for another account adds nothing but still updates
			// moreTransactions.
			if ( handler.isEpoxyEnabled() ){
				EpoxyTransactionHistoryResponse response = (EpoxyTransactionHistoryResponse) AppSession.getInstance().dataContainers.get( EpoxyTransactionHistoryResponse.class.getName() );
				if ( response != null ){
					if ( handler.matchAccountId( response.getAccountId() ) ){
						transactionAdded = handler.onNextSetOfData( response );
					}
					moreTransactions = handler.areMoreTransactionsAvailable();
				}
			} else{
				TransactionHistoryContainer container = (TransactionHistoryContainer) AppSession.getInstance().dataContainers.get( TransactionHistoryContainer.class.getName() );
				if ( container != null ){
					// Check transactions are built from the container only after the account check,
					// so a mismatched account is skipped.
					if ( handler.matchAccountId( container.getAccountId() ) ){
						handler.buildCheckTransactions( container.getTransactionList(), container.getCheckTransactionList() );
						transactionAdded = handler.onNextSetOfData( container );
					}
					moreTransactions = handler.areMoreTransactionsAvailable();
				}
			}
		}

		setLoadingVisible( true );
		// A page that added nothing while more are available leads straight to the next request:
		// an empty page with more remaining calls loadNextPage instead of refreshing.
		if ( transactionAdded ){
			refreshHistoryList();
		} else if ( moreTransactions ){
			loadNextPage();
		} else{
			refreshHistoryList();
		}
	}

	/**
	 * Returns the host's singlePane flag inside AccountDetailActivity, and true for any other
	 * host, including when the fragment has no activity.
	 */
	public boolean isSearchEnabled()
	{
		FragmentActivity activity = getActivity();
		if ( activity instanceof AccountDetailActivity ){
			return ((AccountDetailActivity) activity).singlePane;
		}
		return true;
	}

	public void loadNextPage()
	{
		// account must be non-null here. Nothing is requested when hasTpvReference is true, when
		// history is disabled, when there is no handler, or when the handler returns no next
		// request.
		if ( !BankingHelper.hasTpvReference( account ) && account.isHistoryEnabled() ){
			TransactionHistoryHandler handler = TransactionHistoryHandler.getAccountHistoryData();
			if ( null != handler ){
				TransactionHistoryInfoObj nextRequestInfo = handler.getNextSetOfData();
				if ( null != nextRequestInfo ){
					if ( handler.isEpoxyEnabled() ){
						// Epoxy requests go through GetTransactionHistoryCommand with this
						// fragment as listener; a null start or end date is left out of the map.
						HashMap<String, String> paramsMap = new HashMap<>();
						String startDate = nextRequestInfo.getStartDate();
						if ( startDate != null ){
							// Dates arrive as yyyy-MM-dd and are resent with a time part, e.g.
							// 2020-01-05 becomes 2020-01-05 00:00:00 since HH is the 24-hour
							// field.
							startDate = CommonUtils.formatDateWithPattern( CommonUtils.parseDateWithPattern( startDate, "yyyy-MM-dd" ), "yyyy-MM-dd HH:mm:ss" );
							paramsMap.put( "dateRangeStart", startDate );
						}
						String endDate = nextRequestInfo.getEndDate();
						if ( endDate != null ){
							endDate = CommonUtils.formatDateWithPattern( CommonUtils.parseDateWithPattern( endDate, "yyyy-MM-dd" ), "yyyy-MM-dd HH:mm:ss" );
							paramsMap.put( "dateRangeEnd", endDate );
						}
						paramsMap.put( "accountId", nextRequestInfo.getAccountId() );
						onRequestResult( new GetTransactionHistoryCommand( requireContext(), paramsMap, this ), R.string.Loading_Transaction_Message, BaseRequestCreator.REQUEST_TRANSACTION_HISTORY );
					} else{
						// Non-Epoxy requests pass the handler's request info straight to
						// startRequest.
						startRequest( nextRequestInfo, true );
					}
				}
			}
		}
	}

	public interface TransactionHistoryListener
	{

	}
}
