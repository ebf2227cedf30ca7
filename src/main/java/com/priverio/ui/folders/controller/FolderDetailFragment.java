/*
 * Shows the receipts of one folder, with search, filters, a spend summary and actions to edit,
 * delete, export or add receipts. The folder arrives in the fragment arguments, and its id is put
 * into a SearchFilter. Typing and the filter screen rebuild that filter and hand it to the receipt
 * list. The list reports result counts back through onItemsCountChanged, which picks the empty,
 * no-result or list page and downloads the folder again to refresh the per-currency spend header.
 * The host activity must implement FolderDetailCallbacks, and the folder actions check a network
 * flag pushed in through refreshNetworkUi.
 */
package com.priverio.ui.folders.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.SBSessionLocalStore;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.configuration.SBFunctionalConfiguration;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.core.data.provider.UiSafeSimpleDataProviderCallback;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBReceipt;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.folders.adapter.FolderCurrenciesAdapter;
import com.priverio.ui.models.AsyncCallBack;
import com.priverio.ui.models.FolderDetailCallbacks;
import com.priverio.ui.models.OnTextChangedListener;
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter;
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity;
import com.priverio.ui.receipt.controllers.editreceipt.EditMode;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity;
import com.priverio.ui.receipt.controllers.exports.SBExportDialogActivity;
import com.priverio.ui.receipt.controllers.filter.ReceiptListFilterActivity;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.tracker.events.FolderDeleteEvents;
import com.priverio.ui.tracker.events.FolderDetailEvents;
import com.priverio.ui.utilities.ExpandAnimation;
import com.priverio.ui.utilities.ReverseInterpolator;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.utilities.ViewUtils;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment;
import com.priverio.ui.utilities.helperclasses.SBFilterReceiptUtils;
import com.priverio.ui.utilities.helperclasses.SBReceiptFilters;
import com.priverio.utils.classes.ToggleableActionAccessibilityDelegate;
import com.priverio.utils.extensions.ViewAccessibilityExtensionsKt;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * onAttach throws ClassCastException unless the host context implements FolderDetailCallbacks, so
 * every later mCallbacks call assumes that cast succeeded.
 */
public class FolderDetailFragment extends BaseNetworkPresenterFragment implements View.OnClickListener, SBFolderDetailInterface, SBReceiptListAdapter.OnItemsLoadedListener {
    public static final String FOLDER_DETAILS = "FOLDER_DETAILS";
    public static final String FRAGMENT_ARGUMENT_FOLDER_DETAIL = "FRAGMENT_ARGUMENT_FOLDER_DETAIL";
    /**
     * Each request code tells onActivityResult which started screen returned, whether folder edit,
     * add receipts or filter.
     */
    private static final int REQUEST_CODE_ADD_RECEIPT = 34;
    private static final int REQUEST_CODE_EDIT = 51;
    private static final int REQUEST_CODE_FILTER_RECEIPT = 68;
    /**
     * Read once in onSafeViewCreated and then set to false in the same arguments bundle, so a
     * recreated fragment does not open the add-receipts screen again.
     */
    private static final String EXTRA_DIRECT_TO_ADD_RECEIPTS = "EXTRA_DIRECT_TO_ADD_RECEIPTS";

    /**
     * The drop-down arrow's rotation also serves as the expanded or collapsed state of the
     * currency list: 180 means expanded and 0 means collapsed.
     */
    private static final float ROTATION_180 = 180;
    private static final float ROTATION_NONE = 0;

    /**
     * These fields are filled by the injection in onSafeCreateView and are null before it runs.
     */
    public AnalyticsTracker mAnalyticsTracker;
    public FolderDataProvider mFolderDataProvider;
    public SessionStore mSessionStore;

    private ImageButton mFilter;
    private ViewFlipper mViewFlipper;
    private EditText mSearchText;
    private SBFolder mFolderDetails;
    private RecyclerView mCurrenciesRecyclerView;
    private FolderCurrenciesAdapter mCurrenciesAdapter;
    private SBReceiptRecyclerView mRecyclerView;
    private SBReceiptFilters mReceiptFilters;
    private FolderDetailCallbacks mCallbacks;
    /**
     * The current receipt query. Its map holds the folder id plus any text or filter entries, and
     * more than one entry counts as an active filter.
     */
    private SearchFilter mAppliedSearchFilter;
    private String mFullText = "";
    private AlertDialog mNoItemsAlert;
    /**
     * Set to true on any text change and reset to false by the cancel button. While it is true, a
     * zero-result count keeps the list page instead of showing the empty-folder page.
     */
    private boolean mSearchingReceipt;
    /**
     * Prevents a second expand or collapse from starting before the arrow animation ends.
     */
    private boolean mIsAnimating;
    private ImageView mDropDownImage;
    private LinearLayout mFolderSpendHeader;
    private LinearLayout mFolderSpendHolder;
    private TextView mCurrencyOrAmount;
    private TextView mReceiptsCount;
    private TextView mNoNetworkView;
    private View mHeaderSearch;


    private SBFunctionalConfiguration mFunctionalConfiguration;
    /**
     * Starts as true and is updated by refreshNetworkUi. The edit, delete, add and export actions
     * show the no-internet alert instead of running when it is false.
     */
    private boolean mHasValidNetwork;
    /**
     * When true, the next onItemsCountChanged sets the search header's visibility from the count
     * even if a filter is active, then clears it. Folder updates and deletions made without a
     * filter set it again.
     */
    private boolean mDisableSearchIfNeeded;
    /**
     * Created only when the folder has more than one currency, which is the same case in which
     * expandCollapseCurrencyList can be triggered.
     */
    private ToggleableActionAccessibilityDelegate expandCollapseDelegate;

    /**
     * Both actions open another screen keyed by the receipt id and request no result, so onResume
     * re-runs the search when the user comes back.
     */
    private SBReceiptListAdapter.OnReceiptItemClickListener mOnReceiptItemClickListener = new SBReceiptListAdapter.OnReceiptItemClickListener() {
        @Override
        public void onItemClick(SBReceipt item) {
            startActivity(ReceiptDetailActivity.newIntent(getActivity(), item.getId()));
        }

        @Override
        public void onItemEdit(SBReceipt item, EditMode mode) {

            startActivity(EditReceiptActivity.newIntent(getActivity(), item.getId(), mode));
        }
    };

    /**
     * The filter starts with no folder id, and onSafeViewCreated adds it. The SDK configuration
     * must already be available when the fragment is constructed, because it is read here.
     */
    public FolderDetailFragment() {
        // Required empty public constructor
        mAppliedSearchFilter = new SearchFilter.Builder().build();
        mFunctionalConfiguration = SBSessionLocalStore.getSdkConfiguration().getFunctionalConfiguration();
        mHasValidNetwork = true;
        mDisableSearchIfNeeded = true;
    }

    /**
     * Same as the two-argument factory with the add-receipts screen not opened.
     */
    public static FolderDetailFragment newInstance(SBFolder folder) {
        return newInstance(folder, false);
    }

    /**
     * @param folder folder object to be used initializing details screen
     * @param addReceipts when true, instantly opens the "add receipts to folder" screen.
     */
    public static FolderDetailFragment newInstance(SBFolder folder, boolean addReceipts) {
        FolderDetailFragment fragment = new FolderDetailFragment();
        Bundle bundle = new Bundle();
        // The folder is stored as a Serializable in the arguments so it is restored with the
        // fragment.
        bundle.putSerializable(FRAGMENT_ARGUMENT_FOLDER_DETAIL, folder);
        bundle.putBoolean(EXTRA_DIRECT_TO_ADD_RECEIPTS, addReceipts);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the filter button only when categories are disabled for the client and the currency,
     * date and payment filters are all off. With a null configuration the button stays visible. It
     * needs mSessionStore injected and mFilter found, so it runs at the end of view setup.
     */
    private void functionalConfiguration() {
        if (mFunctionalConfiguration != null && !mSessionStore.getClientInformation().getCategoryEnabled()
                && !mFunctionalConfiguration.getEnableCurrencyFilter() && !mFunctionalConfiguration.getEnableDateFilter() && !mFunctionalConfiguration.getEnablePaymentFilter()) {
            mFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getNoNetworkTextView() {
        // Returns the banner view that onSafeCreateView looks up from the inflated layout.
        return mNoNetworkView;
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sb__fragment_folder_detail, container, false);
        mNoNetworkView = view.findViewById(R.id.tvNoNetwork);
        // Injection happens here, before onSafeViewCreated and functionalConfiguration use the
        // injected providers and session store.
        UiDaggerWrapper.getComponent().injectFragment(this);
        return view;
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mFolderDetails = null == bundle ? null : (SBFolder) bundle.getSerializable(FRAGMENT_ARGUMENT_FOLDER_DETAIL);
        // Keeps any entries already in the filter map and adds this folder's id, so searches stay
        // limited to this folder.
        mAppliedSearchFilter = new SearchFilter.Builder(mAppliedSearchFilter.getSearchFilterMap()).folder(mFolderDetails.getId()).build();
        mReceiptFilters = new SBReceiptFilters();
        mSearchText = view.findViewById(R.id.etSearchText);
        mDropDownImage = view.findViewById(R.id.rightIcon);
        mFolderSpendHeader = view.findViewById(R.id.rlFolderSpendHeader);
        mFolderSpendHolder = view.findViewById(R.id.llFolderSpendHolder);
        mCurrencyOrAmount = view.findViewById(R.id.tvCurrencies);
        mReceiptsCount = view.findViewById(R.id.tvReceiptsCount);
        mViewFlipper = view.findViewById(R.id.viewFlipper);
        mHeaderSearch = view.findViewById(R.id.searchHeader);
        ViewCompat.setAccessibilityHeading(mFolderSpendHeader, true);
        // The flipper starts on the list page until the first count callback picks the right
        // state.
        ViewUtils.switchViewFlipper(mViewFlipper, R.id.layoutContainer);
        ((ImageView) view.findViewById(R.id.ivCancel)).setOnClickListener(this);
        mFilter = view.findViewById(R.id.ibFilter);
        mFilter.setOnClickListener(this);

        // On each text change the filter is rebuilt from the existing map with the new full text,
        // so filter entries and the folder id are kept. The results row is hidden only when the
        // text is empty, then the spend visibility is updated and a new search runs.
        mSearchText.addTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchingReceipt = true;
                mFullText = mSearchText.getText().toString();
                mRecyclerView.hideSearchResultsRow(mFullText.length() == 0);
                mAppliedSearchFilter = new SearchFilter.Builder(mAppliedSearchFilter.getSearchFilterMap())
                        .fullText(mFullText)
                        .build();
                setFolderSpendVisibility();
                mRecyclerView.search(mFullText, mAppliedSearchFilter);
            }
        });

        mRecyclerView = (SBReceiptRecyclerView) view.findViewById(R.id.rv);
        mRecyclerView.setOnItemLoadedListener(this);
        mRecyclerView.setFolderId(mFolderDetails.getId());
        // Nothing has been typed yet, so the search-results row starts hidden.
        mRecyclerView.hideSearchResultsRow(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnReceiptItemClickListener(mOnReceiptItemClickListener);
        mCurrenciesRecyclerView = (RecyclerView) view.findViewById(R.id.rvCurrency);
        mCurrenciesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The currency list starts at zero height, meaning collapsed. ExpandAnimation grows it to
        // the item height times the item count.
        mCurrenciesRecyclerView.getLayoutParams().height = 0;

        initFolderSpendHolder();
        functionalConfiguration();
        // Built once here and shown by exportFolder when the folder has no receipts. onDestroy
        // dismisses it.
        AlertDialog.Builder noItemsAlarmBuilder = new AlertDialog.Builder(getActivity());
        noItemsAlarmBuilder.setMessage(R.string.sb__folder_detail_cannot_export_empty_folder);
        noItemsAlarmBuilder.setPositiveButton(R.string.sb__ok, null);
        mNoItemsAlert = noItemsAlarmBuilder.create();
        if (getArguments().getBoolean(EXTRA_DIRECT_TO_ADD_RECEIPTS, false)) {
            getArguments().putBoolean(EXTRA_DIRECT_TO_ADD_RECEIPTS, false);
            addReceiptsToFolder();
        }
    }

    /**
     * Fills the spend header from mFolderDetails and runs again after every download. It sorts the
     * totals in place by ascending count. With several currencies it shows their number and makes
     * the header toggle the list. With one it shows that total's display amount, and with none it
     * shows the default total text. For example, totals with counts 5 and 2 become the order 2, 5
     * and the header reads as two currencies.
     */
    private void initFolderSpendHolder() {
        Resources res = getResources();
        int currencyCount = 0;
        if (mFolderDetails.getTotals() != null) {
            currencyCount = mFolderDetails.getTotals().size();
        }
        if (mFolderDetails.getTotals() != null) {
            Collections.sort(mFolderDetails.getTotals(), new Comparator<SBFolder.Total>() {
                @Override
                public int compare(SBFolder.Total o1, SBFolder.Total o2) {
                    // Subtracting the counts orders totals from the smallest count to the largest.
                    return (o1.getCount() - o2.getCount());
                }
            });
        }
        // The plural form and the number shown both come from the folder's receipt count.
        mReceiptsCount.setText(res.getQuantityString(R.plurals.sb__receipt_count, mFolderDetails.getCount(), mFolderDetails.getCount()));
        if (currencyCount > 1) {
            mCurrencyOrAmount.setText(res.getString(R.string.sb__no_of_currencies, String.valueOf(currencyCount)));
            mCurrenciesAdapter = new FolderCurrenciesAdapter(mFolderDetails.getTotals(), mFolderDetails.getCount());
            mCurrenciesRecyclerView.setAdapter(mCurrenciesAdapter);
            mFolderSpendHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandCollapseCurrencyList(null);
                }
            });
            mDropDownImage.setVisibility(View.VISIBLE);
            mCurrenciesRecyclerView.setVisibility(View.VISIBLE);
            // When the currency list gains focus it is forced open, not toggled.
            mCurrenciesRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus){
                    if (hasFocus)
                        expandCollapseCurrencyList(true);
                }
            });
            // The initial accessibility state is taken from the arrow, so a rebuild after a
            // download keeps reporting the list as expanded if it was open.
            boolean currencyExpanded = mDropDownImage.getRotation() != ROTATION_NONE;
            expandCollapseDelegate = ViewAccessibilityExtensionsKt.applyToggleableAccessibilityDelegate(mFolderSpendHeader,
                    R.string.sb__accessibility_action_collapse,
                    R.string.sb__accessibility_state_expanded,
                    R.string.sb__accessibility_action_expand,
                    R.string.sb__accessibility_state_collapsed, currencyExpanded);
        } else {
            mDropDownImage.setVisibility(View.GONE);
            mCurrenciesRecyclerView.setVisibility(View.GONE);
            // Reached with zero or one currency; with one, its amount is shown directly because
            // there is no list to open.
            mCurrencyOrAmount.setText(currencyCount == 0 ? res.getString(R.string.sb__default_total) : mFolderDetails.getTotals().get(0).getDisplayAmount());
        }
        mCurrenciesRecyclerView.invalidate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports the folder name as the title to the host, which is available once onAttach has
        // set mCallbacks.
        mCallbacks.onFragmentTitleChanged(getTag(), mFolderDetails.getName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FolderDetailCallbacks) {
            mCallbacks = (FolderDetailCallbacks) context;
        } else {
            throw new ClassCastException(new StringBuilder("Activity should implement ")
                    .append(FolderDetailCallbacks.class.getSimpleName())
                    .toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the current text and filter again on every resume. This includes the return from
        // the filter screen, whose result is applied in onActivityResult before this point.
        mFullText = mSearchText.getText().toString();
        mRecyclerView.search(mFullText, mAppliedSearchFilter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivCancel) {
            // Clearing the text fires the text listener, which sets mSearchingReceipt to true, so
            // the reset to false has to come after this call.
            mSearchText.setText("");
            mSearchingReceipt = false;
            mRecyclerView.getLoadProgerssBar().setVisibility(View.GONE);
        } else if (id == R.id.ibFilter) {
            // The current filters are passed in so the filter screen opens with them already
            // selected.
            startActivityForResult(ReceiptListFilterActivity.newIntent(requireActivity(), mReceiptFilters), REQUEST_CODE_FILTER_RECEIPT);
        } else if (id == R.id.selectMultipleFoldersButton) {
            startActivity(SelectableFoldersActivity.newIntent(requireActivity()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            // A successful edit returns the updated folder, which replaces the local copy and
            // refreshes the title and count.
            SBFolder folder = SBAddOrEditFolderActivity.result(data);
            if (null != folder) {
                onFolderUpdated(folder);
            }
        } else if (requestCode == REQUEST_CODE_ADD_RECEIPT && resultCode == Activity.RESULT_OK) {
            SBFolder folder = SBAddReceiptsToFolderActivity.getFolderFromIntent(data);
            if (null != folder) {
                // Setting this makes the count callback that follows the add also reset the search
                // header, even while a filter is active.
                mDisableSearchIfNeeded = true;
                onFolderUpdated(folder);
            } else {
                // No folder came back, so the flipper returns to the list page.
                ViewUtils.switchViewFlipper(mViewFlipper, R.id.layoutContainer);
            }
        } else if (requestCode == REQUEST_CODE_FILTER_RECEIPT && null != data) {
            mReceiptFilters = ReceiptListFilterActivity.getReceiptFilterFrom(data);
            mAppliedSearchFilter = SBFilterReceiptUtils.getSearchFilter(mReceiptFilters, mFolderDetails.getId());
            setFolderSpendVisibility();
        }
    }

    @Override
    public void refreshNetworkUi(boolean isValid) {
        // Only records the flag; the actions check it when they are used.
        mHasValidNetwork = isValid;
    }

    private void edit() {
        mAnalyticsTracker.trackEvent(FolderDetailEvents.EDIT);
        startActivityForResult(SBAddOrEditFolderActivity.intentForEdit(getActivity(), mFolderDetails), REQUEST_CODE_EDIT);
    }

    /**
     * Writes the folder into the activity's intent under FOLDER_DETAILS, then reports the new
     * count and name. The spend header is refreshed later by the download that onItemsCountChanged
     * starts.
     */
    private void onFolderUpdated(SBFolder folderDetails) {
        getActivity().setIntent(getActivity().getIntent().putExtra(FOLDER_DETAILS, folderDetails));
        mFolderDetails = folderDetails;
        mCallbacks.onFolderContentUpdated(folderDetails.getCount());
        mCallbacks.onFragmentTitleChanged(getTag(), folderDetails.getName());
    }

    @Override
    public void onItemDeleted(int position) {
        // Lowers the local count by one right away and reports it, before the list's own count
        // callback arrives.
        mFolderDetails.setCount(mFolderDetails.getCount() - 1);
        mCallbacks.onFolderContentUpdated(mFolderDetails.getCount());
        mAnalyticsTracker.trackEvent(FolderDetailEvents.DELETE);
        if (!isFilterApplied()) {
            mDisableSearchIfNeeded = true;
        }
    }

    /**
     * Chooses the page and the header state from the list's result count. With a filter and count
     * 0 it shows the no-result page. Without a filter and count 0 it shows the empty page unless a
     * search is being typed. Any count above 0 shows the list, with the results row shown only
     * when there is text or a filter. Every call also downloads the folder again.
     */
    @Override
    public void onItemsCountChanged(int count) {
        boolean isFilterApplied = isFilterApplied();
        if (mDisableSearchIfNeeded || !isFilterApplied) {
            if (count == 0) {
                mHeaderSearch.setVisibility(View.GONE);
            } else {
                mHeaderSearch.setVisibility(View.VISIBLE);
            }
            mDisableSearchIfNeeded = false;
        }
        if (count > 0) {
            // Any results always show the search header, even when the block above was skipped
            // because a filter is active.
            mHeaderSearch.setVisibility(View.VISIBLE);
        }
        // The list's count, which is the filtered count while searching or filtering, replaces the
        // folder's count until the download below overwrites mFolderDetails.
        mFolderDetails.setCount(count);
        if (isFilterApplied && count == 0) {
            ViewUtils.switchViewFlipper(mViewFlipper, R.id.noResultStateContainer);
        } else if (count == 0) {
            mRecyclerView.hideSearchResultsRow(false);
            if (!mSearchingReceipt) {
                ViewUtils.switchViewFlipper(mViewFlipper, R.id.emptyStateContainer);
            }
        } else {
            ViewUtils.switchViewFlipper(mViewFlipper, R.id.layoutContainer);
            if (mSearchText.getText().length() > 0 || isFilterApplied) {
                mRecyclerView.hideSearchResultsRow(false);
            } else {
                mRecyclerView.hideSearchResultsRow(true);
            }
        }
        mCallbacks.onFolderContentUpdated(mFolderDetails.getCount());
        downloadFolderDetails();
    }

    private boolean isFilterApplied() {
        // The folder id is always in the map, so a filter is applied only when there is more than one entry
        Map<String, String> filtersMap = mAppliedSearchFilter.getSearchFilterMap();
        if (null == filtersMap || filtersMap.size() <= 1) {
            return false;
        }
        return true;
    }

    /**
     * The dialog's two buttons delete the folder with or without its receipts. The one-element
     * array lets the button listeners reach the dialog, which only exists once show() returns at
     * the end.
     */
    private void deleteFolderDialog(final Context context, final String folderId, final String folderName, final AsyncCallBack deleteFolderListener) {
        View dialogContent = getLayoutInflater().inflate(R.layout.sb__delete_folder_dialog_body, null);
        final AlertDialog[] choiceDialog = new AlertDialog[1];
        dialogContent.findViewById(R.id.btnDeleteFolderContents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnalyticsTracker.trackEvent(FolderDeleteEvents.FOLDER_AND_CONTENT);
                choiceDialog[0].dismiss();
                deleteIndividualFolder(true, context, folderId, deleteFolderListener);
            }
        });
        dialogContent.findViewById(R.id.btnDeleteFolderOnly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnalyticsTracker.trackEvent(FolderDeleteEvents.FOLDER_ONLY);
                choiceDialog[0].dismiss();
                deleteIndividualFolder(false, context, folderId, deleteFolderListener);
            }
        });
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The title puts the folder name in quotes between the delete action text and the
        // confirmation message.
        String deleteMsg = context.getResources().getString(R.string.sb__action_delete)
                + " '" + folderName + "' "
                + context.getResources().getString(R.string.sb__individual_folder_delete_message);
        dialogBuilder.setTitle(deleteMsg);
        dialogBuilder.setView(dialogContent);
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.sb__cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        choiceDialog[0] = dialogBuilder.show();
    }

    /**
     * The progress dialog is shown before the request and dismissed on both success and failure.
     * The UI-safe callbacks are bound to this fragment. The listener is null-checked in the
     * callbacks, and deleteFolder, the only caller, never passes null.
     */
    private void deleteIndividualFolder(boolean shouldDeleteReceipts, final Context context, String folderId, final AsyncCallBack deleteFolderListener) {
        try {
            final ProgressDialog progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.sb__please_wait),
                    context.getResources().getString(R.string.sb__deleting_folders), true);
            mFolderDataProvider.deleteFolder(folderId, shouldDeleteReceipts, new UiSafeSimpleDataProviderCallback(this) {
                @Override
                public void onSafeSuccess() {
                    progressDialog.dismiss();
                    if (deleteFolderListener != null) {
                        deleteFolderListener.onSuccess();
                    }
                }

                @Override
                public void onSafeFailure(SBError error) {
                    progressDialog.dismiss();
                    if (deleteFolderListener != null) {
                        deleteFolderListener.onFailure();
                    }
                }
            });
        } catch (Exception ex) {
            System.out.print("error delete" + ex);
            deleteFolderListener.onFailure();
        }
    }

    @Override
    public void deleteFolder(AsyncCallBack listener) {
        if (!mHasValidNetwork) {
            showNoInternetAlert();
            return;
        }

        // With no listener given, a failure shows a toast and a success finishes the host
        // activity.
        AsyncCallBack callback = listener == null ? new AsyncCallBack() {
            @Override
            public void onFailure() {
                Toast.makeText(getContext(), R.string.sb__error_deleting_folder, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                requireActivity().finish();
            }
        } : listener;

        deleteFolderDialog(getActivity(), mFolderDetails.getId(), mFolderDetails.getName(), callback);
    }

    @Override
    public void editFolder() {
        if (!mHasValidNetwork) {
            showNoInternetAlert();
            return;
        }

        // Opens the folder editor for a result, handled under REQUEST_CODE_EDIT.
        edit();
    }

    @Override
    public void addReceiptsToFolder() {
        if (!mHasValidNetwork) {
            showNoInternetAlert();
            return;
        }
        mAnalyticsTracker.trackEvent(FolderDetailEvents.ADD_RECEIPT);
        // The returned folder, or its absence, is handled under REQUEST_CODE_ADD_RECEIPT.
        startActivityForResult(SBAddReceiptsToFolderActivity.newIntent(requireActivity(), mFolderDetails), REQUEST_CODE_ADD_RECEIPT);
    }

    @Override
    public void exportFolder() {
        if (!mHasValidNetwork) {
            showNoInternetAlert();
            return;
        }

        // Exports are off when the configuration is missing or disables them, and then the call
        // only logs.
        if (mFunctionalConfiguration == null || !mFunctionalConfiguration.getEnableExports()) {
            SBLog.e("Export is disabled from Functional Configuration. to enable FunctionalConfiguration.getFunctionalConfiguration().setEnableExports(true)");
            return;
        }

        // This count is the last value set by onItemsCountChanged, onItemDeleted or a download. An
        // empty folder gets the alert instead, and it is shown only if it is not already on
        // screen.
        if (mFolderDetails.getCount() > 0) {
            mAnalyticsTracker.trackEvent(FolderDetailEvents.EXPORT);
            startActivity(SBExportDialogActivity.intentForFolder(getActivity(), mFolderDetails));
        } else if (!mNoItemsAlert.isShowing()) {
            mNoItemsAlert.show();
        }
    }

    @Override
    public void onDestroy() {
        if (mNoItemsAlert != null) {
            // Dismissed here so the prebuilt dialog does not outlive the fragment.
            mNoItemsAlert.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Passing true forces expansion. Passing null toggles from the arrow, so rotation 0 expands
     * and 180 collapses. Collapsing plays the same grow animation backwards through
     * ReverseInterpolator. It relies on mCurrenciesAdapter and expandCollapseDelegate, which are
     * set only on the several-currencies path where its listeners are installed.
     */
    private void expandCollapseCurrencyList(Boolean expand) {
        if (mIsAnimating) {
            return;
        }
        mIsAnimating = true;

        boolean shouldExpand = (expand != null && expand)
                || mDropDownImage.getRotation() == ROTATION_NONE;
        // Target height is the item height times the number of currencies, so three currencies
        // open to three item heights.
        int height = getResources().getDimensionPixelSize(R.dimen.sb__folder_currency_item_height);
        Animation expandAnimation = new ExpandAnimation(mCurrenciesRecyclerView, height * mCurrenciesAdapter.getItemCount());
        expandAnimation.setInterpolator(shouldExpand ? new LinearInterpolator() : new ReverseInterpolator());
        mCurrenciesRecyclerView.startAnimation(expandAnimation);

        mDropDownImage
                .animate()
                .rotation(shouldExpand ? ROTATION_180 : ROTATION_NONE)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The guard is released when the arrow finishes rotating, not when the
                        // height animation ends.
                        mIsAnimating = false;
                        mCurrenciesRecyclerView.requestLayout();
                    }
                }).start();

        expandCollapseDelegate.setState(shouldExpand);
    }

    private void downloadFolderDetails() {
        // Replaces the local folder with the server copy and rebuilds the spend header. A failure
        // is ignored and the header keeps its last values.
        mFolderDataProvider.getFolder(mFolderDetails.getId(), new UiSafeDataProviderCallback<SBFolder>(this) {
            @Override
            public void onSafeSuccess(SBFolder folder) {
                mFolderDetails = folder;
                initFolderSpendHolder();
            }

            @Override
            public void onSafeFailure(SBError error) {

            }
        });
    }

    private void setFolderSpendVisibility() {
        // Uses the same threshold as isFilterApplied: any entry besides the folder id, such as
        // search text or a filter, hides the spend summary.
        if (mAppliedSearchFilter.getSearchFilterMap().size() > 1) {
            mFolderSpendHolder.setVisibility(View.GONE);
        } else {
            mFolderSpendHolder.setVisibility(View.VISIBLE);
        }
    }
}
