/*
 * Shows the user's existing bill-pay payees in a list built from the session's PayeeDataContainer,
 * or a "no payees" or add-payee-disabled message when there are none. The get-payees success and
 * error responses clear the loading state, set the static payeeDataMissing flag and call
 * refreshViews, which picks what is visible and rebuilds the sorted adapter. The hosting
 * BillPayActivity reaches onPayeeAdded and onPayeeDeleted through its existingPayeeListener field,
 * set in onAttach and cleared in onDetach. The view fields are looked up in onActivityCreated, so
 * refreshViews and the response handlers expect that step to have run. Between onStart and onStop,
 * event-bus events about merchant search hide or show the whole root view.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayPayeeOptionsActivity;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.google.android.material.snackbar.Snackbar;

import app.surface.EnumLookup;
import app.ui.listeners2.KeyboardPaddingListener;
import app.ui.listeners2.PayeeAnimationEndListener;
import app.ui.listeners2.LayoutHeightAnimator;
import app.ui.adapters.ExistingPayeeAdapter;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.banking.helpers.BankingHelper;
import model.MutableText;
import model.MerchantSearchClearEvent;
import app.payee.service.result.Result;
import app.callbacks.BillPayListener;

import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the list's item-click listener and as the activity's payee added and deleted listener.
 */
public class BillPayExistingPayeeFragment extends SessionFragment implements AdapterView.OnItemClickListener, BillPayActivity.PayeeDeletedListener, BillPayActivity.PayeeAddedListener {
   private static final String TAG = "BillPayExistingPayeeFragment";

   /**
    * Bundle keys written in onSaveInstanceState and read back in onCreateView.
    */
   private static final String BP_SHOW_PAYEE_LIST = "BP_SHOW_PAYEE_LIST";
   private static final String BP_PAYEES_LOADING = "PAYEES_LOADING";
   private static final String TOP_LIST_POSITION = "TOP_LIST_POSITION";

   /**
    * Static, so one value is shared by every instance. onActivityCreated recomputes it only when
    * there is no saved state, so after recreation the earlier value carries over.
    */
   public static boolean payeeDataMissing = false;
   public boolean payeesLoading;
   /**
    * First visible row, recorded in onPause and reapplied by refreshPayeeList.
    */
   public int listTopPosition;
   /**
    * Set from the container's list in refreshViews and handed to the adapter. removePayeeById
    * removes entries from it.
    */
   public List<Payee> payees;

   public View addPayeeLayout;
   public View loadingView;
   public View noPayeesView;

   public ListView payeeList;
   public ExistingPayeeAdapter payeeAdapter;

   public BillPayExistingPayeeFragment() {

   }

   @Override
   public void handleErrorResponse(final Message msg) {
      // On request REQUEST_GET_PAYEES the loading view is dropped and payee data is flagged missing, so
      // refreshViews shows the "no payees" text.
      if (msg.arg2 == BaseRequestCreator.REQUEST_GET_PAYEES) {
         AppSession.getInstance().getErrorContainer(msg.arg2);
         payeesLoading = false;
         payeeDataMissing = true;
         loadingView.setVisibility(View.GONE);
         refreshViews();
      } else {
         super.handleErrorResponse(msg);
      }
   }

   @Override
   public void handleServiceResponse(Message msg) {
      switch (msg.arg1) {
         case 2002:
            // For arg1 2002 with request REQUEST_GET_PAYEES the data is treated as present, unlike the same code
            // in handleErrorResponse.
            if (msg.arg2 == BaseRequestCreator.REQUEST_GET_PAYEES) {
               payeesLoading = false;
               payeeDataMissing = false;
               loadingView.setVisibility(View.GONE);
               refreshViews();
            }
            break;
         default:
            super.handleServiceResponse(msg);
            break;
      } // switch
   }

   /**
    * With no adapter yet, the list was empty or never built, so refreshViews builds it from the
    * container. Otherwise the adapter is only notified, and refreshPayeeList does nothing for an
    * empty list.
    */
   @Override
   public void onPayeeAdded() {
      // make sure the fragment's view is visible
      if (rootView.getVisibility() != View.VISIBLE) {
         rootView.setVisibility(View.VISIBLE);
      }
      if (payeeAdapter != null) {
         refreshPayeeList();
      } else {
         refreshViews();
      }
   }

   public void onPayeeDeleted(String payeeID) {
      // When a payee is deleted from Payee Details, update the list with latest info.
      AppUtils.logMessage(TAG, "Payee deleted, so existing payee list should remove the deleted payee from the list.");

      // check to see if a deleted payee is in transition due to the animation
      View pendingView = payeeAdapter.pendingView;

      // no pending row, so simply update view base on data change
      if (pendingView == null) {
         // removePayeeById also shows the deleted-payee snackbar. The else branch covers both an
         // unknown id and a list that is now empty.
         if (removePayeeById(payeeID) && !payees.isEmpty()) {
            refreshPayeeList();
         } else {
            // Payee not in the list or list now empty: hide the Add Payee view and show the no payee text
            payeeAdapter.notifyDataSetChanged();
            addPayeeLayout.setVisibility(View.GONE);
            noPayeesView.setVisibility(View.VISIBLE);
         }
      } else {
         // The deleted payee is in process of removal with the animation
         if (payeeAdapter != null) {
            // Hands the animating row to the adapter as its extraView while the collapse runs.
            payeeAdapter.extraView = pendingView;
         }
         final PayeeRowState rowState = new PayeeRowState(pendingView, payeeID);
         // Shrinks the row from its current height to 1 px over 1000 ms; a 120 px row loses about
         // 12 px per 100 ms. The update listener applies each height, and both listeners share
         // rowState, which carries the payee id.
         ValueAnimator animator = ValueAnimator.ofInt(pendingView.getHeight(), 1).setDuration(1000);
         animator.addListener(new PayeeAnimationEndListener(rowState));
         animator.addUpdateListener(new LayoutHeightAnimator(rowState));
         animator.start();
      }
   }

   /**
    * Remove the deleted payee by searching this payee list for the payee id.
    * Returns false and removes nothing if the payee id is not in the list.
    *
    * @param payeeID id of the deleted payee
    * @return true if the payee was found and removed
    */
   public final boolean removePayeeById(String payeeID) {
      // Matches ids ignoring case and removes only the first match. Removing through the iterator
      // avoids a ConcurrentModificationException during the loop.
      Payee payee;
      if (payees != null && payees.size() > 0) {
         Iterator<Payee> payeeIterator = payees.iterator();
         while (payeeIterator.hasNext()) {
            payee = payeeIterator.next();
            if (payee.getPayeeId().equalsIgnoreCase(payeeID)) {
               payeeIterator.remove();
               // The snackbar text has the payee name followed by the masked account number.
               String deletedMessage = AppUtils.getFormattedString(R.string.bill_pay_payee_deleted, payee.getPayeeName() + " " + AppUtils.maskAccountNumber(payee.getPayeeAccNumber()));
               Snackbar.make(rootView, deletedMessage, Snackbar.LENGTH_LONG).show();
               return true;
            }
         }
      }
      return false;
   }

   public final void refreshViews() {
      // check loading
      if (payeesLoading) {
         loadingView.setVisibility(View.VISIBLE);
         payeeList.setVisibility(View.GONE);
      } else {
         loadingView.setVisibility(View.GONE);
         payeeList.setVisibility(View.VISIBLE);
      }

      // Checking the footer count adds the 90 px spacer only once, however often refreshViews
      // runs. In landscape no footer is added.
      if (payeeList.getFooterViewsCount() == 0) {
         // in portrait, pad the bottom of the list with a footer view
         if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            View footer = new View(getActivity());
            ListView.LayoutParams params = new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, 90);
            footer.setLayoutParams(params);
            payeeList.addFooterView(footer);
         }
      }
      showDialogById(0);

      // get the payees
      AppSession appSession = AppSession.getInstance();
      // Data containers are keyed by class name. A null result means the get-payees data has not
      // arrived.
      PayeeDataContainer payeeDataContainer = (PayeeDataContainer) appSession.dataContainers.get(PayeeDataContainer.class.getName());
      if (payeeDataContainer != null) {
         payees = payeeDataContainer.getPayeeList();

         // if the getPayees service has a payee list, display it, otherwise display "no payee" text
         if (payees == null || payees.isEmpty()) {
            addPayeeLayout.setVisibility(View.GONE);
            noPayeesView.setVisibility(View.VISIBLE);
            // When adding payees is shut off, the disabled view replaces the "no payees" text.
            // Both of its lines also get a content description so accessibility services read the
            // same text.
            if (AppUtils.isAddPayeeShutOff()) {
               noPayeesView.setVisibility(View.GONE);
               View shutOffView = findViewSafe(R.id.bill_pay_add_payee_disabled);
               TextView payeeLine1 = (TextView) shutOffView.findViewById(R.id.no_data_line_1);
               String payeeLine1Text = AppUtils.getString(R.string.bp_no_payee_line_1);
               payeeLine1.setText(payeeLine1Text);
               payeeLine1.setContentDescription(payeeLine1Text);
               TextView payeeLine2 = (TextView) shutOffView.findViewById(R.id.no_data_line_2);
               String payeeLine2Text = AppUtils.getString(R.string.bp_no_payee_line_2);
               payeeLine2.setText(payeeLine2Text);
               payeeLine2.setContentDescription(payeeLine2Text);
               shutOffView.setVisibility(View.VISIBLE);
            }
         } else {
            addPayeeLayout.setVisibility(View.VISIBLE);
            noPayeesView.setVisibility(View.GONE);

            // Sorting needs Payee to be Comparable. A fresh adapter is built on each call, so the
            // list always shows the container's current order.
            Collections.sort(payees);
            payeeAdapter = new ExistingPayeeAdapter(getActivity(), 0, payees);
            payeeList.setAdapter(payeeAdapter);
            payeeList.setOnItemClickListener(this);
         }

      } else if (payeeDataMissing) {
         addPayeeLayout.setVisibility(View.GONE);
         noPayeesView.setVisibility(View.VISIBLE);
      }

   }

   public final void refreshPayeeList() {
      if (payees != null && !payees.isEmpty() && payeeList != null && payeeAdapter != null) {
         payeeAdapter.notifyDataSetChanged();
         // The position is restored only when 0 < listTopPosition < size. A saved top of 5 with 3
         // payees is skipped, and 0 needs no scroll.
         if (payees.size() > listTopPosition && listTopPosition > 0) {
            payeeList.setSelectionFromTop(listTopPosition, 0);
         }
      }
   }

   @Override
   public boolean usesSharedToolbar() {
      return false;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.bill_pay_existing_payees_layout, container, false);

      // If add payee is shut off, leave the view's visibility unchanged
      if (!AppUtils.isAddPayeeShutOff()) {
         // recover view state
         payeesLoading = false;
         boolean showList = true;
         listTopPosition = 0;
         if (savedInstanceState != null) {
            // Missing keys fall back to showing the list, not loading, and top position 0.
            showList = savedInstanceState.getBoolean(BP_SHOW_PAYEE_LIST, true);
            payeesLoading = savedInstanceState.getBoolean(BP_PAYEES_LOADING, false);
            listTopPosition = savedInstanceState.getInt(TOP_LIST_POSITION, 0);
         }
         if (!showList) {
            rootView.setVisibility(View.GONE);
         }
      }

      return rootView;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saving the visibility keeps the section hidden across recreation if a merchant search had
      // hidden it.
      outState.putBoolean(BP_SHOW_PAYEE_LIST, rootView.getVisibility() == View.VISIBLE);
      outState.putBoolean(BP_PAYEES_LOADING, payeesLoading);
      outState.putInt(TOP_LIST_POSITION, listTopPosition);
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Register this fragment as the activity's payee listener.
      try {
         // A ClassCastException means the host is not a BillPayActivity. It is only logged, and no
         // listener is registered.
         BillPayActivity parent = (BillPayActivity) getActivity();
         synchronized (parent) {
            parent.existingPayeeListener = this;
         }
      } catch (ClassCastException ex) {
         AppUtils.logMessage(TAG, "BillPayExistingPayeeFragment should register for DeleteBillPayPayeeListener");
      }
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // Remove this fragment as the activity's payee listener.
      try {
         BillPayActivity parent = (BillPayActivity) getActivity();
         synchronized (parent) {
            parent.existingPayeeListener = null;
         }
      } catch (ClassCastException ex) {
         AppUtils.logMessage(TAG, "BillPayExistingPayeeFragment should unregister for DeleteBillPayPayeeListener");
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Paired with onPaymentCleared in onDestroy, so a BillPayListener host is told when this
      // fragment starts and stops being the payment screen.
      if (getActivity() instanceof BillPayListener) {
         ((BillPayListener) getActivity()).onPaymentSelected(this);
      }
      // Only a fresh start recomputes the missing-data flag from the session.
      if (savedInstanceState == null) {
         AppSession appSession = AppSession.getInstance();
         PayeeDataContainer payeeDataContainer = (PayeeDataContainer) appSession.dataContainers.get(PayeeDataContainer.class.getName());
         payeeDataMissing = payeeDataContainer == null;
      }

      TextView payeeListHeader = (TextView) findViewSafe(R.id.existing_payees_list_header_text);
      payeeListHeader.setBackgroundColor(BankingUtils.getSectionHeaderColor());
      payeeListHeader.setTypeface(BankingHelper.loadRobotoTypeface(appContext, 11));
      addPayeeLayout = findViewSafe(R.id.bill_pay_add_payee_layout);
      payeeList = (ListView) findViewSafe(R.id.existing_payee_list);
      payeeList.setNestedScrollingEnabled(true);
      loadingView = findViewSafe(R.id.existing_payees_loading);
      noPayeesView = findViewSafe(R.id.bill_pay_no_existing_payees);

      rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardPaddingListener(this));
   }

   @Override
   public void onResume() {
      super.onResume();
      refreshPayeeList();
   }

   @Override
   public void onPause() {
      // Falls back to 0 when the list view was never looked up.
      listTopPosition = payeeList != null ? payeeList.getFirstVisiblePosition() : 0;
      super.onPause();
   }

   @Override
   public void onDestroy() {
      if (getActivity() instanceof BillPayListener) {
         ((BillPayListener) getActivity()).onPaymentCleared(this);
      }
      super.onDestroy();
   }

   @Override
   public Dialog createDialog(int id) {
      return null;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // With the portrait footer, a click on it arrives with position equal to payees.size(), so
      // the guard ignores footer clicks. Request code 104 identifies the result for the host
      // activity.
      if (position < payees.size()) {
         Intent detailsIntent = new Intent(getHostContext(), BillPayPayeeOptionsActivity.class);
         detailsIntent.putExtra("selected_payee", payees.get(position));
         requireActivity().startActivityForResult(detailsIntent, 104);
      }
   }

   @Override
   public void onStart() {
      // The views are refreshed before the bus registration, and onStop unregisters. Merchant
      // search events therefore reach this fragment only while it is started.
      refreshViews();
      super.onStart();
      AppUtils.getInstance().register(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      AppUtils.getInstance().unregister(this);
   }

   // event bus subscribers

   @Subscribe
   public void merchantSearchResponse(Result result) {
      // Status indices 0, 4 and 5 hide this section, and 1 (no search yet), 2, 3 and 6 show it;
      // any other index leaves visibility unchanged.
      switch (EnumLookup.decrement(result.status)) {
         case 0:
         case 4:
         case 5:
            // Hide add payee section
            rootView.setVisibility(View.GONE);
            break;
         case 1:
         case 2:
         case 3:
         case 6:
            // Show add payee section
            rootView.setVisibility(View.VISIBLE);
            break;
      }
   }

   /**
    * Any search text event hides the section until a clear event or a matching result shows it
    * again.
    */
   @Subscribe
   public void merchantSearchRequest(MutableText search) {
      // Hide add payee section
      rootView.setVisibility(View.GONE);
   }

   @Subscribe
   public void merchantSearchClear(MerchantSearchClearEvent search) {
      // Show add payee section
      rootView.setVisibility(View.VISIBLE);
   }

   /**
    * Holds the collapsing row, the layout params captured at construction, its payee id and the
    * owning fragment. One instance is shared by the animator's update and end listeners.
    */
   public class PayeeRowState {
      public final BillPayExistingPayeeFragment fragment = BillPayExistingPayeeFragment.this;
      public final View view;
      public final ViewGroup.LayoutParams params;
      public String payeeId;

      public PayeeRowState(View view, String payeeId) {
         this.view = view;
         this.params = view.getLayoutParams();
         this.payeeId = payeeId;
      }
   }
}
