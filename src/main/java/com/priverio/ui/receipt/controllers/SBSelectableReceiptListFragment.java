/*
 * Shows a list of receipts the user can select, and runs delete, move-to-folder and export actions
 * on that selection. newInstance puts the folder, filter, search text and sort order into
 * arguments. onSafeCreateView reads them after injection, builds the views and wires the recycler
 * view's selection callback. That callback keeps mCount, which getTitle turns into the host title
 * and the select-all label. Each action first checks the network flag set by refreshNetworkUi and
 * then a positive mCount, and shows an alert instead when either check fails.
 */
package com.priverio.ui.receipt.controllers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priverio.core.configuration.SBFunctionalConfiguration;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.rest.model.clientInfo.ListingScreen;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.folders.controller.SBSelectAFolderActivity;
import com.priverio.ui.models.TitleFragmentCallback;
import com.priverio.ui.receipt.controllers.exports.SBExportDialogActivity;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment;
import com.priverio.ui.utilities.dialog.DialogUtils;
import com.priverio.ui.utilities.events.RefreshReceiptListEvent;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment to display a list of selectable receipts for the user.
 * You can achieve this by creating the fragment using the static newInstance method.
 * Do make sure that the hosting activity implements {@link TitleFragmentCallback} and
 * {@link OnSortPreferenceChangedListener}
 * before using this fragment.
 * @see #newInstance(String, String, SearchFilter, String)
 */

public class SBSelectableReceiptListFragment extends BaseNetworkPresenterFragment implements
	android.view.View.OnClickListener,
	DialogUtils.SBBatchDeleteReceiptListenerInterface, SelectableReceipts {

	/**
	 * Bundle keys written by newInstance and read back in onSafeCreateView; only the folder key is
	 * public.
	 */
	public final static String FRAGMENT_ARGUMENT_FOLDER_ID = "FRAGMENT_ARGUMENT_FOLDER_ID";
	private final static String FRAGMENT_ARGUMENT_SEARCH_TEXT = "FRAGMENT_ARGUMENT_SEARCH_TEXT";
	private final static String FRAGMENT_ARGUMENT_SEARCH_FILTER = "FRAGMENT_ARGUMENT_SEARCH_FILTER";
	private final static String FRAGMENT_SORT_PREFERENCE = "FRAGMENT_SORT_PREFERENCE";
	@Inject
	public SessionStore mSessionStore;

	/**
	 * Number of currently selected receipts, kept up to date by mOnTitleChangeListener; the
	 * delete, folder and export actions treat zero or less as no selection.
	 */
	private int								mCount = 0;
	private AlertDialog						mNoSelectionAlert;
	private AlertDialog						mNoInternetAlertDialog;
	private Button							mSelectAllButton;
	private SBReceiptRecyclerView			mRecyclerView;
	@Inject
	public ReceiptDataProvider				mReceiptDataProvider;
	private Spinner							mSpinner;
	private TextView						mNoNetworkTextView;
	private SearchFilter					mReceiptFilter;
	private TitleFragmentCallback 			mTitleCallback;
	private String currentSortPreference = null;
	/**
	 * Sort order passed in the arguments; when non-null it is applied once the view is created,
	 * and later spinner changes are reported to the host.
	 */
	private String originalSortPreference = null;
	/**
	 * Starts true and is replaced by each refreshNetworkUi call; when false, the delete, folder
	 * and export actions show the no-internet dialog and do nothing else.
	 */
	private boolean mHasValidNetwork = true;

	private SBFunctionalConfiguration mFunctionalConfiguration;

	private OnSortPreferenceChangedListener mOnSortPreferenceChangedListener;

	/**
	 * A non-null flag moves mCount by one, e.g. 2 selected plus true gives 3 and plus false gives
	 * 1; a null flag replaces mCount with the given total, so bulk changes can set the count in
	 * one call.
	 */
	private SBReceiptRecyclerView.OnTitleChangeListener mOnTitleChangeListener = new SBReceiptRecyclerView.OnTitleChangeListener() {
		@Override
		public void onTitleChangeListener(Boolean isSelected, int count) {
			// If selected increment count else decrement it
			if (isSelected != null) {
				if (isSelected.booleanValue())
					mCount++;
				else
					mCount--;
			} else {
				// Otherwise take the given total count
				mCount = count;
			}
			// getTitle also sets the select-all button label, so the button text is refreshed on
			// every selection change.
			mTitleCallback.onFragmentTitleChanged(getTag(), getTitle());
		}
	};

	/**
	 * Throws ClassCastException if the host lacks either callback interface, so the title and sort
	 * callbacks can later be used without null checks.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		if (!(activity instanceof TitleFragmentCallback)) {
			throw new ClassCastException("Activity should implement " + TitleFragmentCallback.class.getSimpleName());
		} else {
			mTitleCallback = (TitleFragmentCallback) activity;
		}

		if (!(activity instanceof OnSortPreferenceChangedListener)) {
			throw new ClassCastException("Activity should implement " + OnSortPreferenceChangedListener.class.getSimpleName());
		} else {
			mOnSortPreferenceChangedListener = (OnSortPreferenceChangedListener) activity;
		}
	}

	/**
	 * Initializes the internal views.
	 * This method is a callback responsible for initializing UI elements and invoking relevant functions.
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return An {@link View} after the inflation of the fragment's layout and internal views.
	 */
	@Override
	public View onSafeCreateView(LayoutInflater inflater, ViewGroup container,
									Bundle savedInstanceState) {
		// Injection must come first because mSessionStore is read below and in setupSpinner.
		UiDaggerWrapper.getComponent().injectFragment(this);
		String folderId = null;
		SearchFilter deepLinkFilter = null, deepLinkSearch = null;
		String deepLinkSearchText = null;
		Bundle bundle = getArguments();
		// Reset first so that, with no arguments bundle, no sort order is applied and spinner
		// changes are not reported to the host.
		originalSortPreference = null;
		if (bundle != null) {
			folderId = bundle.getString(FRAGMENT_ARGUMENT_FOLDER_ID);
			deepLinkFilter = (SearchFilter) bundle.getSerializable(FRAGMENT_ARGUMENT_SEARCH_FILTER);
			deepLinkSearchText = bundle.getString(FRAGMENT_ARGUMENT_SEARCH_TEXT);
			currentSortPreference = originalSortPreference = bundle.getString(FRAGMENT_SORT_PREFERENCE);
		}

		mFunctionalConfiguration = mSessionStore.getSdkConfiguration().getFunctionalConfiguration();
		if (folderId != null) {
			deepLinkSearch = new SearchFilter.Builder().folder(folderId).build();
		}

		// A folder filter takes priority and absorbs the passed filter's criteria via addFrom;
		// with no folder the passed filter is used as it is; with neither, mReceiptFilter stays
		// null and the unfiltered layout is inflated.
		mReceiptFilter = deepLinkSearch;
		if (mReceiptFilter == null) {
			mReceiptFilter = deepLinkFilter;
		} else if (deepLinkFilter != null) {
			mReceiptFilter.addFrom(deepLinkFilter);
		}

		int fragmentLayoutResourceId = mReceiptFilter == null
				? R.layout.sb__fragment_selectable_receipt_list
				: R.layout.sb__fragment_selectable_filter_receipt_list;
		View v = inflater.inflate(fragmentLayoutResourceId, container, false);

		mSelectAllButton = v.findViewById(R.id.bSelectAll);
		mSelectAllButton.setOnClickListener(this);

		mSpinner = v.findViewById(R.id.sortSelector);
		setupSpinner();

		mNoNetworkTextView = v.findViewById(R.id.tvNoNetwork);

		mRecyclerView =  v.findViewById(R.id.rv);
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setOnTitleChangeListener(mOnTitleChangeListener);

		if (mReceiptFilter != null) {
			// The search text is only handed over together with a filter; with no filter it is
			// dropped.
			mRecyclerView.setReceiptFilter(mReceiptFilter, deepLinkSearchText);
		}
		// Runs after the recycler view is assigned because it refreshes the list under the stored
		// sort order.
		setDefaultSortPreference(originalSortPreference);

		// Both alerts are built once and reused by every action; onDestroy dismisses them.
		AlertDialog.Builder noSelectionBuilder = new AlertDialog.Builder(getActivity());
		noSelectionBuilder.setMessage(R.string.sb__select_receipt_no_selection_msg);
		noSelectionBuilder.setPositiveButton(R.string.sb__ok, null);
		mNoSelectionAlert = noSelectionBuilder.create();

		AlertDialog.Builder noInternetBuilder = new AlertDialog.Builder(getActivity());
		noInternetBuilder.setMessage(R.string.sb__no_network_dialog_message);
		noInternetBuilder.setPositiveButton(R.string.sb__ok, null);
		mNoInternetAlertDialog = noInternetBuilder.create();

		return v;
	}

	@Override
	public void selectAllReceipts(boolean selectAll) {
		// Toggles the selection: deselects everything when all rows are already selected, and
		// selects all otherwise.
		mRecyclerView.selectAll(!mRecyclerView.areAllSelected());
	}

	/**
	 * Asks for confirmation with a plural message sized by the number of IDs, e.g. one ID picks
	 * the singular form. On OK it shows a progress dialog and deletes the receipts through the
	 * data provider. Only a successful response posts RefreshReceiptListEvent and removes the rows
	 * by position; a failure just closes the progress dialog and leaves the list as it was.
	 */
	private void batchDeleteReceiptDialog(Context context, final List<String> receiptIds, final List<Integer> receiptPosition) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String msg = context.getResources().getQuantityString(R.plurals.sb__delete_permission, receiptIds.size());
		builder.setMessage(msg);
		builder.setPositiveButton(context.getResources().getString(R.string.sb__ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						final ProgressDialog dialog = ProgressDialog.show(context,
								context.getResources().getString(R.string.sb__please_wait),
								context.getResources().getString(R.string.sb__delete_receipts),
								true);
						mReceiptDataProvider.deleteReceipts(
								receiptIds,
								new UiSafeDataProviderCallback<JsonObject>(getContext()) {
									@Override
									public void onSafeFailure(SBError error) {
										dialog.dismiss();
									}

									@Override
									public void onSafeSuccess(JsonObject result) {
										dialog.dismiss();
										EventBus.getDefault().post(new RefreshReceiptListEvent());
										// This goes through batchDeleteReceipt, so if the network
										// flag turned false during the request, the rows stay and
										// the no-internet dialog appears.
										batchDeleteReceipt(receiptPosition);
									}
								});

					}
				});

		builder.setNegativeButton(context.getResources().getString(R.string.sb__cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Handles the deletion of selected receipts
	 * @see SBReceiptRecyclerView#batchDeleteReceipts(List)
     */
	@SuppressWarnings("unused")
	@Override
	public void batchDeleteReceipt(List<Integer> receiptPositions) {
		// Rows are only removed while the network flag is true.
		if (!mHasValidNetwork) {
			mNoInternetAlertDialog.show();
			return;
		}
		mRecyclerView.batchDeleteReceipts(receiptPositions);
	}

	@Override
	public void refreshNetworkUi(boolean isNetworkAvailable) {
		// Only stores the flag; nothing is shown until the next action checks it.
		mHasValidNetwork = isNetworkAvailable;
	}

	/**
	 * When every row is selected the active filter, which may be null, goes along with the IDs
	 * through intentForAll; otherwise only the selected IDs are sent.
	 */
	private void export() {
		List<String> receiptIds = mRecyclerView.getSelectedReceiptIds();
		Intent intent;
		if (mRecyclerView.areAllSelected()) {
			intent = SBExportDialogActivity.intentForAll(getActivity(), receiptIds, mReceiptFilter);
		} else {
			intent = SBExportDialogActivity.intentFor(getActivity(), receiptIds);
		}
		startActivity(intent);
	}

	/**
	 * {@inheritDoc}
	 *
	 *
	 * @param v The view.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.bSelectAll) {
			mRecyclerView.selectAll(!mRecyclerView.areAllSelected());
			// The title is read after the toggle, so the announcement describes the new selection.
			v.announceForAccessibility(getTitle());
		}
	}

	/**
	 * Builds the title from the selection, and as a side effect labels the button Deselect all
	 * when everything is selected and Select all otherwise. With mCount 3 and not all rows
	 * selected it gives the selected-title string filled with "3"; with mCount 0 it gives the none
	 * string. The null checks allow calls before the views exist.
	 */
	@NonNull
	private CharSequence getTitle() {
		CharSequence title;
		if (mRecyclerView != null && mRecyclerView.areAllSelected()) {
			if (mSelectAllButton != null) {
				mSelectAllButton.setText(R.string.sb__deselect_all);
			}
			title = getString(R.string.sb__receipts_selected_all);
		} else {
			if (mSelectAllButton != null) {
				mSelectAllButton.setText(R.string.sb__select_all);
			}
			if (mCount == 0) {
				title = getString(R.string.sb__receipts_selected_none);
			} else {
				title = getResources().getString(R.string.sb__selected_title, Integer.toString(mCount));
			}
		}
		return title;
	}

	/**
	 * Dismisses the dialogs before the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		// Closes any alert still on screen so it does not outlive the fragment's window.
		mNoSelectionAlert.dismiss();
		mNoInternetAlertDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {

	}

	@Override
	public void deleteReceipts() {
		if (!mHasValidNetwork) {
			mNoInternetAlertDialog.show();
			return;
		}
		// The isShowing check keeps repeated taps from showing the no-selection alert again while
		// it is already open.
		if (mCount <= 0) {
			if (!mNoSelectionAlert.isShowing()) {
				mNoSelectionAlert.show();
			}
			return;
		}
		// Positions go along with the IDs so the same rows can be removed locally after the server
		// confirms the deletion.
		batchDeleteReceiptDialog(getActivity(), mRecyclerView.getSelectedReceiptIds(),
				mRecyclerView.getSelectedReceiptPositions());
	}

	@Override
	public void addReceiptsToFolder() {
		if (!mHasValidNetwork) {
			mNoInternetAlertDialog.show();
			return;
		}
		if (mCount <= 0) {
			if (!mNoSelectionAlert.isShowing()) {
				mNoSelectionAlert.show();
			}
			return;
		}

		// Folders are refused only when client information exists and says folders are off; a null
		// store or null information lets the action go on.
		if (mSessionStore != null && mSessionStore.getClientInformation() != null
				&& !mSessionStore.getClientInformation().getFoldersEnabled()) {
			SBLog.e("You need to enable folders [i.e.FunctionalConfiguration.setEnableFolders(true)] to use this feature.");
			return;
		}
		List<String> receiptStringIds = mRecyclerView.getSelectedReceiptIds();
		List<SBReceipt> selectedReceipt = mRecyclerView.getSelectedReceipt();
		Intent intent;
		if (receiptStringIds.size() == 1) {
			SBReceipt sbReceipt = selectedReceipt.get(0);
			List<String> listOfFolders = sbReceipt.getSharedMetaData().getFolders();
			//A single receipt is passed along with the folders it already belongs to
			intent = SBSelectAFolderActivity.intentFor(getActivity(), sbReceipt, listOfFolders);
		} else {
			//Several receipts: only their ids are passed
			intent = SBSelectAFolderActivity.intentFor(getActivity(), receiptStringIds);
		}
		startActivity(intent);
	}

	@Override
	public void exportReceipts() {
		if (!mHasValidNetwork) {
			mNoInternetAlertDialog.show();
			return;
		}
		if (mCount <= 0) {
			if (!mNoSelectionAlert.isShowing()) {
				mNoSelectionAlert.show();
			}
			return;
		}

		// Exports are blocked only when a configuration was loaded and disables them; a null
		// configuration lets export run.
		if (mFunctionalConfiguration != null && !mFunctionalConfiguration.getEnableExports()) {
			SBLog.e("You need to enable exports [i.e.FunctionalConfiguration.setEnableExports(true)] to use this feature.");
			return;
		}
		export();
	}
	//sets the spinner to reflect the default sort preference, if it exists
	private void setDefaultSortPreference(String sortPreference) {
		// Any value other than "monthly" selects position 1, e.g. "weekly" maps to 1. The value is
		// also saved to the session store and the list is refreshed, so the grouping matches the
		// spinner.
		if(sortPreference != null){
			int spinnerPosition = sortPreference.equals("monthly") ? 0 : 1;
			mSpinner.setSelection(spinnerPosition);
			mSessionStore.setReceiptSortingPreference(sortPreference);
			mRecyclerView.refreshItems();
		}
	}

	/**
	 * The spinner is shown only when client information enables both weekly and monthly sorting.
	 * The option order, monthly at 0 and weekly at 1, must match the position mapping in the
	 * listener and in setDefaultSortPreference.
	 */
	private void setupSpinner() {
		ClientInformation clientInformation = mSessionStore.getClientInformation();
		boolean shouldShowWeeklySorting = ListingScreen.getEnableWeeklySorting(clientInformation);
		boolean shouldShowMonthlySorting = ListingScreen.getEnableMonthlySorting(clientInformation);
		if (shouldShowWeeklySorting && shouldShowMonthlySorting) {

			String[] sortOptions = new String[]{
					getString(R.string.sb__monthly),
					getString(R.string.sb__weekly)};

			ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
					R.layout.sb__spinner_receiptlist_selectgrouping,
					android.R.id.text1, sortOptions);
			adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
			mSpinner.setAdapter(adapter);

			mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					String sortPreference = position == 0 ? "monthly" : "weekly";

					// Saving and refreshing only on a real change avoids reloading the list when
					// the listener fires for the order that is already active.
					if(!sortPreference.equals(mSessionStore.getReceiptSortingPreference())) {
						mSessionStore.setReceiptSortingPreference(sortPreference);
						mRecyclerView.refreshItems();
					}

					// The host hears about the new order only if the fragment was opened with an
					// explicit sort preference.
					if(originalSortPreference != null) {
						mOnSortPreferenceChangedListener
								.updateCurrentSortPreference(sortPreference);
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		} else {
			// Hide the spinner unless both monthly and weekly sorting are enabled.
			mSpinner.setVisibility(View.GONE);
		}
	}

	/**
	 * Arguments go in a bundle so they are kept if the fragment is re-created. Any of them may be
	 * null: a null folder or filter skips that filter step, and a null sort preference leaves the
	 * spinner and the stored order alone.
	 */
	public static SBSelectableReceiptListFragment newInstance(String folderId, String text,
															  SearchFilter searchFilter,
															  String sortPreference) {
		SBSelectableReceiptListFragment f = new SBSelectableReceiptListFragment();
		Bundle args = new Bundle();
		args.putString(FRAGMENT_ARGUMENT_FOLDER_ID, folderId);
		args.putString(FRAGMENT_ARGUMENT_SEARCH_TEXT, text);
		args.putSerializable(FRAGMENT_ARGUMENT_SEARCH_FILTER, searchFilter);
		args.putString(FRAGMENT_SORT_PREFERENCE, sortPreference);
		f.setArguments(args);
		return f;
	}

	@Override
	public int getTotalSelectedReceipts() {
		// Same counter that gates the actions.
		return mCount;
	}

	/**
	 * The host must implement this, as onAttach checks; it receives "monthly" or "weekly" whenever
	 * the spinner picks an order.
	 */
	public interface OnSortPreferenceChangedListener{
		void updateCurrentSortPreference(String sortPreference);
	}

	@Override
	public TextView getNoNetworkTextView() {
		// Label found in onSafeCreateView; null before the view is created.
		return mNoNetworkTextView;
	}
}
