/*
 * Hosts the bill pay screens as three tabs in a ViewPager (pay, scheduled payments, payees), built
 * only after a startup request batch succeeds. On a fresh start, onCreate shows a progress dialog,
 * collects the needed startup requests, points the session listener at the ResponseDispatcher and
 * starts BillPayStartupService. Results come back as event-bus events, which the activity receives
 * only between onStart (register) and onStop (unregister); onStart also replays an event the
 * dispatcher kept as pendingEvent. The success handler builds the tabs or the error state, and the
 * error handler opens registration, opens disclosures or shows an error. The startupFailed and
 * startupComplete flags survive recreation, so a restored activity rebuilds its tabs or error
 * state without sending the requests again.
 */
package com.banking.bankinglibrary.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDataChangeObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayUserIdInfoObj;
import com.banking.bankinglibrary.model.request.beans.PayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.services.BillPayStartupService;
import com.google.android.material.tabs.TabLayout;

import app.ui.listeners.BillPayBackListener;
import app.ui.listeners2.BillPayFragment2;
import app.ui.listeners2.BillPayPayeeFragment;
import app.ui.listeners2.ErrorStateFragment;
import app.ui.listeners2.ScheduledPaymentsFragment;
import app.ui.adapters.TabFragmentPagerAdapter;
import app.ui.adapters.PageInfo;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.DialogFactory;
import app.p2p.ui.BaseHostFragment;
import app.p2p.ui.ResponseDispatcher;
import app.sso.BankingUtils;
import app.callbacks.BillPayListener;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import model.MessageEvent;
import model.ResultEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bill Pay Activity which hosts all billpay related fragments.
 */
public class BillPayActivity extends IFSActivityController implements BillPayListener {

	/**
	 * Holds the tab pages once setupTabs has set its adapter; onNewIntent and onActivityResult
	 * switch pages on it.
	 */
	public ViewPager viewPager;

	public static final int NO_REQUEST = 0;
	
	/**
	 * Each listener is held once (see onPaymentSelected) and is told about a new payee when
	 * onNewIntent sees the "from_add_payee" extra.
	 */
	public List<PayeeAddedListener> payeeAddedListeners = new ArrayList<>();

	public TabLayout tabLayout;

	/**
	 * Null until setupTabs runs, so the onNewIntent and onActivityResult paths that call
	 * indexOfPageClass rely on startup having completed.
	 */
	public TabFragmentPagerAdapter tabsAdapter;

	/**
	 * Created and shown only on a fresh onCreate; whichever startup event arrives first cancels it
	 * and sets it back to null.
	 */
	public Dialog loadingDialog;

	/**
	 * When non-null, onActivityResult casts this to BillPayFragment2, so the object stored here
	 * must be that fragment.
	 */
	public PayeeRequestHandler payeeRequestHandler;

	/**
	 * Also cast to BillPayFragment2 when used, both in onNewIntent and in onActivityResult, to
	 * load a payee by id.
	 */
	public PaymentRequestHandler paymentRequestHandler;

	/**
	 * Cast to BillPayExistingPayeeFragment when a delete-payee intent arrives; while null, the
	 * deletion is only logged.
	 */
	public PayeeDeletedListener existingPayeeListener;

	/**
	 * Both flags can be true at once: a success event whose configuration is incomplete sets
	 * complete and then failed, and restore checks failed first, so it shows the error state.
	 */
	public boolean startupFailed = false;
	public boolean startupComplete = false;


	/**
	 * Bundle keys under which onSaveInstanceState stores the two startup flags for onCreate to
	 * read back.
	 */
	private static final String BILL_PAY_START_UP_FAIL_KEY = "BILL_PAY_START_UP_FAIL_KEY";
	private static final String BILL_PAY_START_UP_COMPLETE_KEY = "BILL_PAY_START_UP_COMPLETE_KEY";


	/**
	 * Kept in a field so onDestroy can remove the same listener instance it added.
	 */
	public PageChangeListener pageChangeListener;

	/**
	 * A Refreshable Tab fragment needs to implement this interface
	 *
	 */
	public interface Refreshable {
		/**
		 * Called by PageChangeListener when the fragment at the newly selected index implements
		 * this interface.
		 */
		public void refresh();
	}

	/**
	 * The contains check keeps duplicates out, so a listener gets one onPayeeAdded call per
	 * intent.
	 */
	@Override
	public void onPaymentSelected(PayeeAddedListener listener) {
		if (!payeeAddedListeners.contains(listener)) {
			payeeAddedListeners.add(listener);
		}
	}
	/**
	 * Removing a listener that is not in the list does nothing.
	 */
	@Override
	public void onPaymentCleared(PayeeAddedListener listener) {
		if (payeeAddedListeners.contains(listener)) {
			payeeAddedListeners.remove(listener);
		}
	}

	/**
	 * These interfaces declare no methods; the activity reaches the real behaviour by casting its
	 * handler fields to concrete fragment classes.
	 */
	public interface PayeeDeletedListener {
	}

	public interface PaymentRequestHandler {
	}
	
	public static interface PayeeRequestHandler {
	}
	
	public static interface PayeeAddedListener {
		/**
		 * Called on every registered PayeeAddedListener when onNewIntent receives an intent with
		 * "from_add_payee".
		 */
		void onPayeeAdded();
	}

	/**
	 * Both navigation getters report bill pay, as BillPayDisclosuresActivity does, so the two
	 * screens map to the same menu entry.
	 */
	@Override
	public NavigationManager.NavigationDestination getLegacyNavItem() {
		return NavigationManager.NavigationDestination.BILL_PAY;
	}

	@Override
	public FeatureNavigationManager.NavigationFeature getNavItem() {
		return FeatureNavigationManager.NavigationFeature.BILLPAY;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpContentView(R.layout.bill_pay_activity, null, false);

		actionBarWrapper.setMainItemVisible(View.VISIBLE);

		// Launched from a bottom navigation item, the screen is a top-level destination, so Up is
		// turned off.
		isTransitionPending = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		actionBarWrapper.homeUpEnabled = !isTransitionPending;
		actionBarWrapper.applyHomeOptions();
		viewPager = findViewById(R.id.bill_pay_pager);
		tabLayout = findViewById(R.id.common_tab_layout);
		tabLayout.setBackgroundColor(BankingUtils.getActionBarColor());
		tabLayout.setSelectedTabIndicatorColor(BankingUtils.getActionBarTextColor());
		// Unselected tab text uses a colour that contrasts with the bar background; selected text
		// and the indicator use the bar text colour.
		tabLayout.setTabTextColors(AppUtils.getContrastColor( BankingUtils.getActionBarColor()), BankingUtils.getActionBarTextColor());
		// With three pages, a limit of 3 keeps all tab fragments alive while the user swipes
		// between them.
		viewPager.setOffscreenPageLimit(3);
		pageChangeListener = new PageChangeListener();
		viewPager.addOnPageChangeListener(pageChangeListener);
		AppUtils.markFeatureKnown("bill_pay_feature");

		// No startup requests are sent again on restore. If neither flag is set, startup was still
		// running, so nothing is built here and the event replayed in onStart finishes the work.
		if (savedInstanceState != null) { // activity destroyed, restoring
			startupFailed = savedInstanceState.getBoolean(BILL_PAY_START_UP_FAIL_KEY, false);
			startupComplete = savedInstanceState.getBoolean(BILL_PAY_START_UP_COMPLETE_KEY, false);
			if (startupFailed) {
				showErrorState();
			} else if (startupComplete && !startupFailed) {
				// The tab fragments come back through the fragment manager. Each one is handed to
				// putFragment under the same id that setupTabs gives its page, before the adapter
				// is rebuilt.
				List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
				if (fragments != null && fragments.size() > 0) {
					for (Fragment restoredFragment : fragments) {
						if (restoredFragment instanceof BillPayFragment2) {
							putFragment((BillPayFragment2) restoredFragment, R.id.bill_pay_fragment_id);
						} else if (restoredFragment instanceof ScheduledPaymentsFragment) {
							putFragment((BaseHostFragment) restoredFragment, R.id.bill_pay_scheduled_payments_fragment_id);
						} else if (restoredFragment instanceof BillPayPayeeFragment) {
							putFragment((BaseHostFragment) restoredFragment, R.id.bill_pay_payee_fragment_id);
						}

					}
				}
				setupTabs();
			}
		} else {
			// Fresh start: the dialog stays up until onBillPayRequestSuccessEvent or
			// onBillPayRequestErrorEvent cancels it.
			if (loadingDialog == null) {
				loadingDialog = DialogFactory.getInstance().createProgressDialog(
						new AlertDialog.Builder(this),
						AppUtils.getStringResource(R.string.Please_wait), this);
			}

			loadingDialog.show();

			ResponseDispatcher dispatcher = ResponseDispatcher.getInstance();
			synchronized (dispatcher) {
				// Clears any event left from an earlier run so onStart does not replay it into
				// this startup.
				dispatcher.pendingEvent = null;
				AppSession session = AppSession.getInstance();

				ArrayList<BillPayBaseInfoObj> requests = new ArrayList<>();
				BillPayBaseInfoObj startupRequest;

				Map<String, String> stateCodesByName = BillPayUtils.stateCodesByName;

				// True only when the extra is present and set to true.
				boolean justRegistered = getIntent() != null && getIntent().hasExtra("bill_pay_registration_success") && getIntent().getBooleanExtra("bill_pay_registration_success", false);

				// Example: with no session guid, no cached payees and a new registration, the
				// batch holds four requests: user id (1), data change (1), secure config, and
				// payee info (2). With a guid and cached payees it holds only the data change
				// request.
				if (session == null || TextUtils.isEmpty(session.productGuid)) {
					startupRequest = new BillPayUserIdInfoObj();
					startupRequest.setPriority(1);
					requests.add(startupRequest);
				}
				startupRequest = new BillPayDataChangeObj();
				startupRequest.setPriority(1);
				requests.add(startupRequest);

				if (justRegistered) {
					requests.add(new SecureConfigObj());
				}

				session = AppSession.getInstance();
				PayeeDataContainer payeeContainer = (PayeeDataContainer) session.dataContainers.get(PayeeDataContainer.class.getName());
				if (payeeContainer == null) {
					startupRequest = new PayeeInfoObj();
					startupRequest.setPriority(2);
					requests.add(startupRequest);
				}

				session = AppSession.getInstance();
				// Set before the service starts so that every response goes through the
				// dispatcher's handler.
				session.currentListener = dispatcher.new ResponseHandler();
				Intent intent = new Intent(this,
						BillPayStartupService.class);
				// The batch travels to the service as a parcelable list under "key_requests".
				intent.putParcelableArrayListExtra("key_requests",
						requests);

				this.startService(intent);
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        // Guarded because the pager field is assigned only after the content view is set up in
        // onCreate.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
	}

	/**
	 * The add-payee notice runs on its own. Then at most one of two actions runs: make-a-payment
	 * takes precedence over delete-payee when both extras are set.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        if(intent != null){
            if (intent.hasExtra("from_add_payee")) {
                for (PayeeAddedListener listener: payeeAddedListeners){
                    listener.onPayeeAdded();
                }
            }

            // switch to the Bill Pay page and load the payee
            if (intent.getBooleanExtra("MAKE_A_PAYMENT_KEY", false )) {
                // Moves to the pay tab first, then asks the fragment to load the payee named in
                // the intent.
                int billPageNum = tabsAdapter.indexOfPageClass(BillPayFragment2.class);
                viewPager.setCurrentItem(billPageNum);
                PaymentRequestHandler handler = this.paymentRequestHandler;
                if( handler != null ) {
                    String payeeId = intent.getStringExtra("payeeId");

                    BillPayFragment2 billPayFragment = (BillPayFragment2) handler;
                    billPayFragment.loadPayeeById(payeeId);
                }
            } else if( intent.getBooleanExtra("DELETE_PAYEE_KEY", false ) ) {
                String payeeId = intent.getStringExtra("payeeId");
                // The listener is read and used while holding the activity's monitor.
                synchronized( this ) {
                    if (existingPayeeListener != null) {
                        BillPayExistingPayeeFragment existingPayeeFragment = (BillPayExistingPayeeFragment) existingPayeeListener;
                        existingPayeeFragment.onPayeeDeleted(payeeId);
                    } else {
                        AppUtils.logMessage(BillPayActivity.class.getSimpleName(),
                                "No one listening for PayeeDeleted");
                    }
                }
            }
        }
	}

	/**
	 * Used after a restored failure, after a success event with incomplete configuration, and on
	 * error paths; it shows the container and adds a new ErrorStateFragment to it.
	 */
	private void showErrorState(){
		View errorStateContainer = findViewById(R.id.error_state_container);
		errorStateContainer.setVisibility(View.VISIBLE);
		addFragment(new ErrorStateFragment(), R.id.error_state_container);

	}


	/**
	 * These flags let onCreate choose between error state, rebuilt tabs, or waiting for a pending
	 * event.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(BILL_PAY_START_UP_FAIL_KEY, startupFailed);
		outState.putBoolean(BILL_PAY_START_UP_COMPLETE_KEY, startupComplete);
	}

	/**
	 * Pages are added in a fixed order: pay at index 0, scheduled at 1, payees at 2.
	 * indexOfPageClass and the restore ids in onCreate depend on these classes and ids.
	 */
	private void setupTabs() {
		tabsAdapter = new TabFragmentPagerAdapter(this,getSupportFragmentManager());
		PageInfo pageInfo;

		pageInfo = new PageInfo(BillPayFragment2.class,
				AppUtils.getStringResource(R.string.bill_pay_title_pay),
				R.id.bill_pay_fragment_id, null);

		tabsAdapter.pages.add(pageInfo);

		pageInfo = new PageInfo(ScheduledPaymentsFragment.class,
				AppUtils.getStringResource(R.string.bill_pay_title_scheduled),
				R.id.bill_pay_scheduled_payments_fragment_id, null);

		tabsAdapter.pages.add(pageInfo);

		pageInfo = new PageInfo(BillPayPayeeFragment.class,
					AppUtils.getStringResource(R.string.bill_pay_title_payee),
					R.id.bill_pay_payee_fragment_id, null);

		tabsAdapter.pages.add(pageInfo);
		tabLayout.setVisibility(View.VISIBLE);
		disableToolbarScroll();

		viewPager.setAdapter(tabsAdapter);
		tabLayout.setupWithViewPager(viewPager);

	}

	/**
	 * Example: requestCode 0x10068 masks to 0x68, which is 104. Codes 102, 104 and 109 are fully
	 * handled here and never reach super; result codes not matched in those branches are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the low 16 bits are the activity's own code. 102 and 104 are started from the
		// activity, not from its fragments, so that their results arrive here.
		int ourRequestCode = requestCode & 0x0000FFFF;
		// Stays 0 when the result code does not ask for a tab switch.
		int tab = 0;

		if( 102 == ourRequestCode ) {
			if( 103 == resultCode ) {
				tab = this.tabsAdapter.indexOfPageClass( ScheduledPaymentsFragment.class );
				// tell tabbed frag to switch to tab with scheduled payments
				this.viewPager.setCurrentItem(tab);
			}
		} else if( 104 == ourRequestCode ) {
			if( 112 == resultCode ) {
				tab = this.tabsAdapter.indexOfPageClass( BillPayFragment2.class );
				this.viewPager.setCurrentItem(tab);
				PaymentRequestHandler handler = this.paymentRequestHandler;
				if( handler != null ) {
					// data must be non-null on this path, because the payee id is read from it.
					String payeeId = data.getStringExtra("payeeId");
					String ebillId = data.getStringExtra("KEY_EBILL_ID");

					BillPayFragment2 billPayFragment = (BillPayFragment2) handler;
					billPayFragment.loadPayeeById(payeeId);
				}
			}
		} else if( 109 == ourRequestCode ) {
			if( 112 == resultCode ) {
				// Same handling as request 104: result 112 switches to the pay tab and loads the
				// returned payee.
				tab = this.tabsAdapter.indexOfPageClass( BillPayFragment2.class );
				this.viewPager.setCurrentItem(tab);
				PaymentRequestHandler handler = this.paymentRequestHandler;
				if( handler != null ) {
					String payeeId = data.getStringExtra("payeeId");
					String ebillId = data.getStringExtra("KEY_EBILL_ID");

					BillPayFragment2 billPayFragment = (BillPayFragment2) handler;
					billPayFragment.loadPayeeById(payeeId);
				}
			} else if( 107 == resultCode ) {
				PayeeRequestHandler payeeHandler = this.payeeRequestHandler;
				if( payeeHandler != null ) {
					// A missing payee id defaults to "", and the empty check then skips the
					// request.
					String uuid = data.getExtras().getString("payeeId", "");
					BillPayFragment2 billPayFragment = (BillPayFragment2) payeeHandler;
					if( !TextUtils.isEmpty(uuid) ) {
						// Builds a GET request for this single payee and hands it to the pay
						// fragment's loader.
						BillPayPayeeInfoObj payeeRequest = new BillPayPayeeInfoObj(BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE, BaseRequestCreator.REQUEST_METHOD_GET, uuid);

						billPayFragment.startLoadingRequest(payeeRequest);
					}
				}
			}
		} else {
            super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Only message 1000 counts as startup success; any other value is ignored and leaves the flags
	 * and dialog untouched.
	 */
	@Subscribe
	public void onBillPayRequestSuccessEvent(ResultEvent event) {
		if (event.message != 1000 ) {
			return;
		}

		startupComplete = true;

		if( loadingDialog != null ) {
			// kill off the progress dlg
			loadingDialog.cancel();
			loadingDialog = null;
		}

		// An incomplete configuration counts as a failed startup even though the requests
		// succeeded.
		BillPayConfiguration billPayConfiguration = BankingUtils.getUserConfiguration(BillPayConfiguration.class);
        //not initialize the bill pay stage
		if (!billPayConfiguration.isCompleteConfigurationReceived()) {
			startupFailed = true;
			showErrorState();
		} else {
			setupTabs();
		}
	}

	/**
	 * Handles a failed startup request: opens registration or the disclosures
	 * when the error asks for it, otherwise shows the error.
	 *
	 * @param msgEvent
	 */
	@Subscribe
	public void onBillPayRequestErrorEvent(MessageEvent msgEvent) {
		// Setting the flag first means onSaveInstanceState and onStart treat startup as settled
		// whichever branch follows. The error is looked up by the message's arg2.
		startupFailed = true;

		if( loadingDialog != null ) {
			// kill off the progress dlg
			loadingDialog.cancel();
			loadingDialog = null;
		}
		AppSession session = AppSession.getInstance();
		ErrorDataContainer errorContainer = session
				.getErrorContainer(msgEvent.message.arg2);
		// Registration case: a USER_ERROR whose code matches the registration code, compared
		// case-insensitively. With a valid web URL the registration screen replaces this one;
		// otherwise a dialog is shown.
		if (errorContainer != null && "USER_ERROR".equals(errorContainer.getErrorType()) && errorContainer.getErrorCode() != null &&
                errorContainer.getErrorCode().equalsIgnoreCase(AppUtils.getStringResource(R.string.bp_registration_error_code))) {
			BillPayConfiguration.BillPayRegistrationConfig registrationConfig =
                    BankingUtils.getUserConfiguration(BillPayConfiguration.class).getRegistration();

			if(registrationConfig != null && AppUtils.isWebUrlString(registrationConfig.getUrl())) {
				Intent registrationIntent = new Intent(getApplicationContext(), BillPayRegistrationActivity.class);
				// Passes the bottom-navigation flag on so the next screen also disables Up.
				if(isTransitionPending) {
					registrationIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);

				}
				startActivity(registrationIntent);
				finish();
			} else {
				ErrorStatusContainer statusContainer = new ErrorStatusContainer();
				statusContainer.severity = R.string.AlertTitle_Sorry;
				statusContainer.defaultMessage = AppUtils.getStringResource(R.string.bill_noCustomerID);
				ErrorResult.ErrorAction action = ErrorResult.ErrorAction.BACK;
				BillPayBackListener listener = new BillPayBackListener(BillPayActivity.this);
				ErrorDialogFragment fragment = new ErrorDialogFragment();
				fragment.listener = listener;
				// Not cancelable, so the dialog closes only through its BACK action listener.
				fragment.setCancelable(false);
				Bundle args = new Bundle();
				args.putString("extra_title", AppUtils.getStringResource(statusContainer.severity));
				args.putString("extra_message", statusContainer.getMessage());
				args.putSerializable("extra_action", action);
				fragment.setArguments(args);
				fragment.show(this.getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
				showErrorState();
			}
			
		} else if (errorContainer != null && errorContainer.getErrorCode() != null && errorContainer.getErrorCode().equalsIgnoreCase(AppUtils.getStringResource(R.string.bp_disclosure_acceptance_required_error_code))&&
				AppUtils.getShowDisclosures()) {
			//(Remove the error container so that error will not appear again)
			session.putErrorContainer(msgEvent.message.arg2, null);
		
			// Reached only when the disclosure code matches and disclosures are enabled. The error
			// container was cleared just before, so the error does not come back, and this screen
			// finishes after opening disclosures.
			Intent disclosuresIntent = new Intent(getApplicationContext(),BillPayDisclosuresActivity.class);
			if(isTransitionPending) {
				disclosuresIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
			}
			startActivity(disclosuresIntent);	
			finish();
			
			
		} else {
			BaseErrorHandler handler =
                    BankingUtils.getSingleton(BaseErrorHandler.class);
			// Every other error goes to the shared handler. A session-timeout result skips the
			// dialog, but the error state is shown in both cases.
			ErrorResult result = handler.handleError(msgEvent.requestObj, errorContainer);

			if (ErrorResult.ErrorAction.SESSION_TIMEOUT.equals(result.action)) {
				this.onVisibilityChanged(2);
			} else {
				ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(result, new BillPayBackListener(BillPayActivity.this));
				fragment.show(this.getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
			}
			showErrorState();
		}
	}

	/**
	 * The activity registers on the bus before posting, so a replayed pending event reaches this
	 * activity's own handlers. Once startup has failed or completed, any pending event is
	 * discarded.
	 */
	@Override
	public void onStart() {
		super.onStart();
		AppUtils.getInstance().register(this);

		if( !(startupFailed ||  startupComplete )) {
			ResponseDispatcher dispatcher = ResponseDispatcher.getInstance();
			synchronized (dispatcher) {
				if( dispatcher.pendingEvent != null ) {
					// forward a pending startup event, if any
					AppUtils.getInstance().post(dispatcher.pendingEvent);
					dispatcher.pendingEvent = null;
				}
			}
		} else {
			ResponseDispatcher dispatcher = ResponseDispatcher.getInstance();
			synchronized (dispatcher) {
				dispatcher.pendingEvent = null;
			}
		}

	}



	/**
	 * While stopped, events are not delivered to the handlers; onStart replays whatever the
	 * dispatcher kept as pendingEvent.
	 */
	@Override
	public void onStop() {
		super.onStop();
		AppUtils.getInstance().unregister(this);
	}


	/**
	 * Only page selection does anything; scroll callbacks are left empty.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
            // Takes the fragment at the current page's index in the fragment manager's list and
            // refreshes it if it implements Refreshable.
            Fragment fragment = BillPayActivity.this.getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem());
			if (fragment instanceof Refreshable) {
				((Refreshable) fragment).refresh();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

}
