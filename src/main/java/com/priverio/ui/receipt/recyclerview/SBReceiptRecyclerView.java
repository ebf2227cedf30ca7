/*
 * Shows a paged list of receipts fetched from the injected receipt data provider, with pull to
 * refresh, a load-more progress bar and a multi-state view for the loading, empty and error
 * states. Construction reads the mode flags from XML or from arguments, then initView injects the
 * providers, inflates the layout and builds the adapter over mReceiptList. Fetches run from
 * getReceiptList through downloadReceiptList into loadReceipts, which appends a page, advances
 * mOffset and notifies the adapter; setupEmptyState then picks what is visible. mIsLoadingMore
 * keeps page requests from overlapping, and mPaginate stops paging after a short page.
 * refreshItems restarts from index zero and also refreshes the email row through client
 * information, the current user and one retry.
 */
package com.priverio.ui.receipt.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priverio.core.SBSessionLocalStore;
import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.configuration.SBFunctionalConfiguration;
import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.ProviderSource;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.PerformanceTestHelper;
import com.priverio.rest.SBError;
import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.SBReceiptList;
import com.priverio.rest.model.SBUser;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.models.EventManager;
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter;
import com.priverio.ui.receipt.controllers.editreceipt.EditMode;
import com.priverio.ui.tracker.events.ReceiptListEvents;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.utilities.ThemeUtils;
import com.priverio.ui.utilities.achievementfeedback.AchievementDialogType;
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager;
import com.priverio.ui.utilities.events.NotificationWidgetUpdateEvent;
import com.priverio.ui.utilities.swipe.SBSwipeItemManagerInterface;
import com.priverio.ui.widget.SBMultiStateView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * A view that shows a list of receipts.
 * This includes the features of pagination,
 * pull to refresh and view on the current
 * state of the received items
 */
public class SBReceiptRecyclerView extends FrameLayout implements EventManager {
    /**
     * downloadReceiptList compares the start index with this value: a match replaces the list, any
     * other index appends a page.
     */
    private static final String START_INDEX = "0";
    /**
     * Comma-separated lifecycle statuses sent with each fetch; getReceiptList replaces them with
     * pending_validation alone for a pending validation list.
     */
    private static final String ACTIVE_LIFECYCLE = "active,error,pending_validation";
    /**
     * Number of extra current-user requests allowed after a failure; it is copied into
     * mGetMeRetries at each email refresh.
     */
    private final int GET_ME_RETRIES = 1;
    /**
     * mIsLoadingMore starts true, so the scroll listener and refreshItems start no fetch until the
     * first load finishes or fails, or until search or setReceiptFilter clears it. mIsRefreshing
     * is passed to prepareDataSourceForAdapter, and mPaginate turns false after a short page or
     * with static data.
     */
    public Boolean mIsLoadingMore = true, mIsRefreshing = false, mPaginate = true;
    /**
     * The injected fields are filled by injectViewGroup in initView. They stay null in edit mode,
     * where initView returns before injecting.
     */
    @Inject
    public ReceiptDataProvider mReceiptDataProvider;
    @Inject
    public UserDataProvider mUserDataProvider;
    @Inject
    public FolderDataProvider mFolderDataProvider;
    @Inject
    public SessionStore mSessionStore;
    @Inject
    public NetworkReachability mNetworkReachability;
    @Inject
    public ImageRetriever mImageRetriever;
    @Inject
    public AnalyticsTracker mAnalyticsTracker;
    private Context mContext;
    /**
     * Layout inflated into this view. It must contain the ids rvReceipt, pbLoadingMore,
     * swipeRefreshLayout and multiStateView, which initRecyclerView and initMultiStateView look
     * up.
     */
    @LayoutRes
    public int mReceiptRecyclerViewMainLayout;
    /**
     * Applied to the recycler only when non-zero. The programmatic constructor never sets it, so
     * the recycler keeps its own background on that path.
     */
    @ColorInt
    public int mBackgroundColor;
    private Boolean mIsSearchList;
    private Boolean mIsSelectList;
    private Boolean mIsPendingValidationList;
    private Boolean mIsFolderReceiptSearchList;
    private Boolean mEnableRemoveReceiptFromFolder;
    private Boolean mIsAddToFolderList;
    /**
     * When true, nothing is fetched, pull to refresh and paging are off, and rows come only from
     * setItems. The programmatic constructor leaves it false.
     */
    private boolean mEnableStaticData;
    private RecyclerView mRecyclerView;
    private ExternalReceiptListManager mReceiptListManager;
    private SBReceiptListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar mLoadProgressBar;
    /**
     * Number of rows before the end at which the scroll listener asks for the next page.
     */
    private int mVisibleThreshold = 5;
    private String mQueryText = "";
    private SearchFilter mSearchFilter = new SearchFilter.Builder().build();
    /**
     * Passed to the adapter's constructor. This view clears, appends to and removes from it, then
     * calls prepareDataSourceForAdapter and a notify method so that the adapter reflects the
     * change.
     */
    private List<SBReceipt> mReceiptList = new ArrayList<>();
    private String mReceiptEmail;
    /**
     * Page size sent as the limit. A page with fewer receipts than this ends pagination in
     * loadReceipts.
     */
    private int mLimit = 20;
    /**
     * Start index of the next page. It grows by mLimit after each load and is reset to zero by
     * refreshItems and setItems.
     */
    private int mOffset;
    private RecyclerView.OnScrollListener mInternalOnScrollListener;
    /**
     * Total count from the last response, or the list size in setItems. setupEmptyState uses it,
     * not the page size, to choose between the list and the empty or error state.
     */
    private int mCurrentTotalCount;
    private int mGetMeRetries = GET_ME_RETRIES;
    private String mFolderId;

    private SBReceiptListAdapter.OnItemsLoadedListener mOnItemLoadedListener;
    private SBReceiptListAdapter.OnReceiptItemClickListener mItemClickListener;
    private OnTitleChangeListener mOnTitleChangeListener;

    /**
     * The adapter keeps this fixed listener, which forwards to mItemClickListener. The external
     * listener can therefore be set or replaced after the adapter exists and before or after any
     * click.
     */
    private SBReceiptListAdapter.OnReceiptItemClickListener mOnReceiptItemClickListener =
            new SBReceiptListAdapter.OnReceiptItemClickListener() {
                @Override
                public void onItemClick(SBReceipt item) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item);
                    }
                }

                @Override
                public void onItemEdit(SBReceipt item, EditMode editMode) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemEdit(item, editMode);
                    }
                }
            };
    /**
     * Forwards the adapter's selection count to the title listener, passing isAdding as the
     * select-mode flag.
     */
    private SBReceiptListAdapter.OnSelectReceiptItemCountChangeListener mOnSelectItemCountChangeListener =
            new SBReceiptListAdapter.OnSelectReceiptItemCountChangeListener() {
                @Override
                public void onCountChange(Boolean isAdding, int receiptCount) {
                    mOnTitleChangeListener.onTitleChangeListener(isAdding, receiptCount);
                }
            };
    private SBMultiStateView mMultiStateView;


    /**
     * Used for XML inflation with a style attribute. Attributes are read before initView because
     * the layout id and the flags steer inflation and the adapter.
     */
    public SBReceiptRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttrs(attrs);
        initView();
    }

    /**
     * Programmatic constructor. The flags not passed here take the same defaults as the XML
     * attributes, and mFolderId is set before initView, so the adapter and the initial fetch see
     * it. The other Boolean flags are unboxed in initRecyclerView, so they must not be null on
     * this path.
     */
    public SBReceiptRecyclerView(Context context,
                                 Boolean isSelectList, Boolean isSearchList,
                                 Boolean isPendingValidationList,
                                 String folderId) {
        super(context);
        mContext = context;
        mIsSelectList = isSelectList;
        mIsSearchList = isSearchList;
        mIsPendingValidationList = isPendingValidationList;
        mIsFolderReceiptSearchList = false;
        mIsAddToFolderList = false;
        mEnableRemoveReceiptFromFolder = false;
        mReceiptRecyclerViewMainLayout = R.layout.sb__view_receipt_recyclerview;
        mFolderId = folderId;
        initView();

    }

    /**
     * XML inflation constructor. It reads the same attributes as the three-argument one.
     */
    public SBReceiptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAttrs(attrs);
        initView();
    }

    /**
     * Reads the styleable attributes, where each flag defaults to false and the layout to the
     * standard receipt list layout. The TypedArray is recycled in finally, so it is released even
     * if a read throws.
     */
    public void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.sb__receipt_recycler_view);
        try {
            mReceiptRecyclerViewMainLayout = typedArray.getResourceId(
                    R.styleable.sb__receipt_recycler_view_main_layout_id,
                    R.layout.sb__view_receipt_recyclerview);


            // The fallback is a resolved colour. A value supplied in XML is resolved to a colour
            // as well.
            mBackgroundColor = typedArray.getColor(
                    R.styleable.sb__receipt_recycler_view_background_color,
                    mContext.getColor(ThemeUtils.getThemedResource(mContext,
                            R.attr.sb__primaryBackground)));

            mIsSelectList = typedArray.getBoolean(
                    R.styleable.sb__receipt_recycler_view_is_select_list, false);

            mIsSearchList = typedArray.getBoolean(
                    R.styleable.sb__receipt_recycler_view_is_search_list, false);


            mIsPendingValidationList = typedArray.getBoolean(
                    R.styleable.sb__receipt_recycler_view_is_pending_validation_list,
                    false);

            mIsFolderReceiptSearchList = typedArray.getBoolean(
                    R.styleable.sb__receipt_recycler_view_is_folder_receipt_search_list,
                    false);

            mIsAddToFolderList = typedArray.getBoolean(
                    R.styleable.sb__receipt_recycler_view_is_add_to_folder_list,
                    false);

            mEnableRemoveReceiptFromFolder = typedArray.getBoolean(
                    R.styleable.sb__receipt_recycler_view_enable_remove_receipt_from_folder,
                    false);

            mEnableStaticData = typedArray.getBoolean(
                    R.styleable.sb__receipt_recycler_view_enable_static_data,
                    false);

        } finally {
            typedArray.recycle();
        }
    }


    /**
     * Dependencies are injected before inflation because initRecyclerView hands the injected
     * providers to the adapter and may start a fetch at once. In layout preview it returns early,
     * so no child views or adapter exist there.
     */
    private void initView() {
        if (isInEditMode()) {
            return;
        }

        UiDaggerWrapper.getComponent().injectViewGroup(this);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's views to this FrameLayout, and the
        // returned view is this same layout.
        View view = layoutInflater.inflate(mReceiptRecyclerViewMainLayout, this);
        initRecyclerView(view);
    }

    /**
     * Initializes the recycler view that holds
     * the list of receipts, the pull to refresh
     * and the basic functionalities
     */
    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.rvReceipt);

        mLoadProgressBar =
                view.findViewById(R.id.pbLoadingMore);


        if (mBackgroundColor != 0) {
            mRecyclerView.setBackgroundColor(mBackgroundColor);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter takes the mode flags and the folder id at construction, so all of them must
        // be assigned before this point. On the programmatic path mFolderId is set just before
        // initView for this reason.
        mAdapter = new SBReceiptListAdapter(mNetworkReachability,
                mFolderDataProvider,
                mReceiptDataProvider,
                mSessionStore,
                mReceiptList, mContext, mIsSelectList, mIsSearchList, mEnableRemoveReceiptFromFolder, mIsPendingValidationList, mFolderId, this);
        mAdapter.setMode(SBSwipeItemManagerInterface.Mode.Single);

        mAdapter.setOnReceiptItemClickListener(mOnReceiptItemClickListener);

        mAdapter.setOnSelectItemCountChangeListener(mOnSelectItemCountChangeListener);

        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // Starts in the loading state until the first fetch result reaches setupEmptyState.
        initMultiStateView(view);              // Initialize the multistate view


        // The first fetch starts here only for normal lists. Search and add-to-folder lists wait
        // for search, setReceiptFilter or refreshItems, and static lists wait for setItems.
        if (!mEnableStaticData && !mIsSearchList && !mIsAddToFolderList) {
            getReceiptList(ACTIVE_LIFECYCLE, Integer.toString(mLimit), START_INDEX);
        }

        mSwipeRefreshLayout.setColorSchemeResources(ThemeUtils.getThemedResource(getContext(),
                R.attr.sb__actionBackground));


        // On pull to refresh, the list and the state view are hidden behind the progress bar while
        // refreshItems runs. The scroll listener is added again, and a
        // NotificationWidgetUpdateEvent is posted on the default EventBus.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mLoadProgressBar.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        mMultiStateView.setViewState(SBMultiStateView.ViewState.HIDDEN);
                        refreshItems();
                        mRecyclerView.addOnScrollListener(mInternalOnScrollListener);
                        SBLog.v("Send event to update Notification");
                        EventBus.getDefault().post(new NotificationWidgetUpdateEvent());
                    }
                }
        );

        mSwipeRefreshLayout.setEnabled(!mEnableStaticData);
        mPaginate = !mEnableStaticData;


        if (mEnableStaticData) {
            mAdapter.hideEmailRow(true);

        }


        // The adapter reports count changes and deletions here. After forwarding a count change,
        // the empty state is worked out again from the current list and mCurrentTotalCount.
        mAdapter.setOnItemLoadedListener(
                new SBReceiptListAdapter.OnItemsLoadedListener() {
                    @Override
                    public void onItemsCountChanged(int loadReceipt) {
                        if (mOnItemLoadedListener != null) {
                            mOnItemLoadedListener.onItemsCountChanged(loadReceipt);
                        }
                        setupEmptyState(mReceiptList, false);
                    }

                    @Override
                    public void onItemDeleted(int pos) {
                        if (mOnItemLoadedListener != null) {
                            mOnItemLoadedListener.onItemDeleted(pos);
                            mOnItemLoadedListener.onItemsCountChanged(pos);
                        }
                        NotificationWidgetUpdateEvent event = new NotificationWidgetUpdateEvent();
                        EventBus.getDefault().post(event);
                    }
                }
        );

        // A page is requested when paging is on, no fetch is running and the rows left beyond the
        // visible ones fall within the threshold. For example, with 20 rows, 6 visible and the
        // first visible at 10, 20 - 6 = 14 is at most 10 + 5 = 15, so the page at mOffset is
        // fetched. With the first visible at 8, 14 is more than 13 and nothing is fetched.
        mInternalOnScrollListener =
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int visibleItemCount = recyclerView.getChildCount();
                        // Counts every adapter row from the layout manager, so rows beyond the
                        // receipts also count toward the threshold.
                        int totalItemCount = getLayoutManager().getItemCount();
                        int firstVisibleItemPosition = 0;
                        if (getLayoutManager() instanceof LinearLayoutManager) {
                            try {

                                // If the lookup throws, the error is logged and the position stays
                                // 0, which makes the threshold test stricter rather than skipping
                                // it.
                                firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager())
                                        .findFirstVisibleItemPosition();

                            } catch (Exception e) {
                                SBLog.e(e);

                            }
                        }
                        if (mPaginate) {
                            if (!mIsLoadingMore && totalItemCount - visibleItemCount <=
                                    firstVisibleItemPosition + mVisibleThreshold) {
                                mLoadProgressBar.setVisibility(View.VISIBLE);
                                getReceiptList(ACTIVE_LIFECYCLE,
                                        Integer.toString(mLimit),
                                        Integer.toString(mOffset));
                            }
                        }
                        // Runs on every scroll callback, whether or not a page was requested.
                        mAdapter.closeAllExcept(null);
                    }
                };
        mRecyclerView.addOnScrollListener(mInternalOnScrollListener);
        // When the adapter already reports rows at this point, the list scrolls smoothly to the
        // last one.
        if (mRecyclerView.getAdapter().getItemCount() > 0) {
            mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Shows the loading state first. The third argument is true for static, select, search and
     * pending validation lists. Select, search and add-to-folder lists make the state view
     * non-focusable, and select and add-to-folder lists disable row swipe.
     */
    private void initMultiStateView(View view) {
        mMultiStateView = view.findViewById(R.id.multiStateView);
        mMultiStateView.setViewState(SBMultiStateView.ViewState.LOADING, null,
                mEnableStaticData || mIsSelectList || mIsSearchList || mIsPendingValidationList);

        if (mIsSearchList || mIsSelectList || mIsAddToFolderList) {
            mMultiStateView.setFocusable(false);
        }

        if (mIsSelectList || mIsAddToFolderList) {
            disableItemSwipe();
        }
    }

    /**
     * Starts a builder from the existing filter's map, so the caller's criteria are kept. It then
     * sets count, limit, lifecycle status and start index on top of them and adds full text only
     * when the text is non-empty. downloadReceiptList passes mQueryText as receiptEmail.
     */
    private SearchFilter buildSearchFilterFrom(String lifeCycleStatus,
                                               String receiptEmail,
                                               SearchFilter searchFilter,
                                               String limit,
                                               String start,
                                               boolean isDescending) {
        SearchFilter.Builder filter = new SearchFilter.Builder(searchFilter.getSearchFilterMap());
        filter.count(isDescending)
                .limit(limit)
                .lifeCycleStatus(lifeCycleStatus)
                .startIndex(start);
        if (!TextUtils.isEmpty(receiptEmail)) {
            filter.fullText(receiptEmail);
        }

        return filter.build();

    }

    /**
     * Refreshes the email row when receipt email is enabled,
     * except for static, search, select and add to folder lists
     * and for the pending validation list
     */
    private void checkEmailFunctionality() {
        // Nothing runs for static, search, add-to-folder or select lists. Because of operator
        // precedence, a null functional configuration refreshes the row even for a pending
        // validation list. A non-null one needs receipt email enabled and a list that is not
        // pending validation.
        if (!mEnableStaticData && !mIsSearchList && !mIsAddToFolderList && !mIsSelectList) {
            SBFunctionalConfiguration functionalConfiguration = SBSessionLocalStore.getSdkConfiguration().getFunctionalConfiguration();

            if (functionalConfiguration == null ||
                    functionalConfiguration.getEnableReceiptEmail() && !mIsPendingValidationList) {
                refreshEmailRowAndResetRetries();
            }
        }
    }


    /**
     * Fetches the receipts. A search list only fetches
     * when a search filter is set or the query text is
     * longer than two characters.
     *
     * @param lifeCycleStatus the receipt lifecycle status
     * @param limit           limit
     * @param startIndex      start index
     */
    private void getReceiptList(String lifeCycleStatus, String limit, String startIndex) {
        if (mIsPendingValidationList) {
            lifeCycleStatus = "pending_validation"; //if this is pending validation, that is the only status shown
        }

        // With an empty filter map, the query "abc" triggers a call, while "ab" (length 2) clears
        // the list and hides the progress bar and the recycler without fetching.
        if (mIsSearchList) {
            boolean makeSearchCall = mIsSearchList &&
                    ((mSearchFilter.getSearchFilterMap().size() != 0) ||
                            (mQueryText.length() > 2));
            if (makeSearchCall) {
                downloadReceiptList(lifeCycleStatus, limit, startIndex);
            } else {
                mReceiptList.clear();
                mLoadProgressBar.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            downloadReceiptList(lifeCycleStatus, limit, startIndex);
        }
    }

    /**
     * Sets mIsLoadingMore before the request so that scrolling cannot start a second one. On
     * success, a start index of "0" clears the list and reloads with a full notify, and any other
     * index appends with a range insert. On failure, the loading flag is cleared so that a later
     * scroll can retry, and the state is judged as still loading.
     */
    private void downloadReceiptList(String lifeCycleStatus, String limit, String startIndex) {
        mIsLoadingMore = true;
        SearchFilter filter = buildSearchFilterFrom(lifeCycleStatus, mQueryText, mSearchFilter, limit, startIndex, true);
        mReceiptDataProvider.getReceiptList(filter,
                new DataProviderCallback<SBReceiptList>() {
                    @Override
                    public void onRetrieved(SBReceiptList sbReceiptList) {
                        List<SBReceipt> receipts = sbReceiptList.getReceipts();
                        mCurrentTotalCount = sbReceiptList.getCount().intValue();
                        // A positive total marks the first-receipt achievement dialog as never to
                        // be shown.
                        if (mCurrentTotalCount > 0)
                            AchievementFeedbackDialogManager.INSTANCE.neverShowDialog(
                                    AchievementDialogType.FIRST_RECEIPT,
                                    getContext());
                        if (startIndex.equals(START_INDEX)) {
                            mReceiptList.clear();
                            loadReceipts(receipts);
                        } else {
                            loadReceipts(receipts, true);
                        }

                        // update the interface
                        if (mReceiptListManager != null) {
                            mReceiptListManager.onRefreshList(true);
                            mReceiptListManager.onReceiptsLoaded(receipts);
                        }

                        // The empty state is judged from this page's receipts together with the
                        // total count just stored.
                        setupEmptyState(receipts, false);
                    }

                    @Override
                    public void onFailed(SBError error) {
                        if (mReceiptListManager != null) {
                            mReceiptListManager.onRefreshList(true);
                        }
                        mIsLoadingMore = false;
                        mLoadProgressBar.setVisibility(GONE);
                        // Passing isLoading as true shows the error state only when no positive
                        // total count is known. For example, a failed second page with a total of
                        // 45 keeps the list visible.
                        setupEmptyState(mReceiptList, true);
                    }
                });
    }


    /**
     * Loads the receipt items starting
     * from a particular offset, then updates
     * the adapter
     *
     * @param receipts   - the list of receipts
     * @param isLoadMore - flag indicating if the receipts are appended as a further page
     */
    private void loadReceipts(List<SBReceipt> receipts, boolean isLoadMore) {
        // Appends a page and resets selection on the new rows. The loop starts at mOffset, which
        // still holds this page's start index. For example, with mOffset 20 and 20 rows, adding 20
        // receipts clears selection on indices 20 to 39 and then moves mOffset to 40. A page of 7
        // against a limit of 20 sets mPaginate to false.
        int initialSize = mReceiptList.size();
        int receiptsSize = receipts.size();
        if (mLimit > receiptsSize) {
            mPaginate = false;
        }
        mReceiptList.addAll(receipts);

        for (int i = mOffset; i < mReceiptList.size(); i++) {
            mReceiptList.get(i).setSelected(false);
        }

        mOffset += mLimit;

        // don't show email row in pending validation list
        if (mIsPendingValidationList) {
            mAdapter.hideEmailRow(true);

        }
        if (mIsSearchList) {
            mAdapter.setTotalSearchCount(mCurrentTotalCount);
        }
        // Adapter counts before and after preparation give the range of appended rows. The new
        // rows are reported as inserted from the old end.
        int beforeUpdateItemCount = mAdapter.getItemCount();
        // Rebuilds the adapter's data from the list. mIsRefreshing is true only for loads started
        // by refreshItems.
        mAdapter.prepareDataSourceForAdapter(mIsRefreshing);
        int afterUpdateItemCount = mAdapter.getItemCount();
        if (!isLoadMore) {
            mAdapter.notifyDataSetChanged();
        } else {
            int changedItemRange = afterUpdateItemCount - beforeUpdateItemCount;
            mAdapter.notifyItemRangeInserted(beforeUpdateItemCount, changedItemRange);
        }

        if (mOnItemLoadedListener != null) {
            // The listener fires when the list was empty before or its size changed. For example,
            // an empty page appended to 20 rows does not fire it.
            if (initialSize == 0 || initialSize != mReceiptList.size()) {
                mOnItemLoadedListener.onItemsCountChanged(receipts.size());
            }
        }
        mLoadProgressBar.setVisibility(GONE);
        // Clearing both flags here allows the next scroll-triggered page and the next refresh.
        mIsRefreshing = mIsLoadingMore = false;
    }

    /**
     * Loads a replacing page, which leads to a full notifyDataSetChanged instead of a range
     * insert.
     */
    private void loadReceipts(List<SBReceipt> receipts) {
        loadReceipts(receipts, false);
    }


    //Receipt Row Methods

    private void onItemsLoadComplete() {
        // refreshItems calls this right after it issues its request, so the swipe spinner stops
        // while the progress bar covers the fetch.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Stores the email for later reuse by requestMeApi and the empty state. When the client
     * information enables create-email, a blank email (null, empty or whitespace, per
     * commons-lang3) shows the create row and any other email shows the address. When create-email
     * is disabled, the row is hidden.
     */
    private void populateEmail(String email) {
        mReceiptEmail = email;
        if (mSessionStore.getClientInformation().getCreateEmailFunctionalityEnabled()) {
            if (org.apache.commons.lang3.StringUtils.isBlank(mReceiptEmail)) {
                mAdapter.setCreateEmailReceipt(true);
            } else {
                mAdapter.setCreateEmailReceipt(false);
                mAdapter.setReceiptEmail(mReceiptEmail);
            }
            showEmailRow();
        } else {
            hideEmailRow();
        }
    }

    /**
     * Fetches client information with API cache fallback. Success and failure both continue to
     * requestMeApi, and the result is not read here.
     */
    private void refreshEmailRow() {
        mUserDataProvider.getClientInformation(ProviderSource.API_CACHE_FALLBACK, new DataProviderCallback<ClientInformation>() {
            @Override
            public void onRetrieved(ClientInformation result) {
                requestMeApi();
            }

            @Override
            public void onFailed(SBError error) {
                requestMeApi();
            }
        });
    }

    /**
     * A stored email is reused without a network call. Otherwise the current user is requested. On
     * success, the email row and the view are redrawn and a load event with the total receipt
     * count is tracked. On failure, refreshEmailRow is retried while retries remain. With
     * GET_ME_RETRIES at 1, the first failure drops the counter to 0 and retries, and the second
     * hides the row.
     */
    private void requestMeApi() {
        if (TextUtils.isEmpty(mReceiptEmail)) {
            mUserDataProvider.getCurrentUser(new DataProviderCallback<SBUser>() {
                @Override
                public void onRetrieved(SBUser result) {
                    populateEmail(result.getReceiptAccountEmail());
                    setupEmptyState(mReceiptList, false); // redraw the view with the email
                    mAdapter.notifyDataSetChanged();
                    if (result.getReceiptCounts() != null) {
                        mAnalyticsTracker.trackEvent(ReceiptListEvents.LOAD,
                                ReceiptListEvents.Companion.createAttributes(
                                        result.getReceiptCounts().getTotal()));
                    }
                }

                @Override
                public void onFailed(SBError error) {
                    if (mGetMeRetries > 0) {
                        mGetMeRetries--;
                        refreshEmailRow();
                    } else {
                        hideEmailRow();
                        setupEmptyState(mReceiptList, false);
                    }
                }
            });
        } else {
            populateEmail(mReceiptEmail);
        }
    }

    /**
     * Position 0 is notified only when the adapter has at least one row.
     */
    private void showEmailRow() {
        mAdapter.hideEmailRow(false);
        if (mAdapter.getItemCount() > 0) {
            mAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Restores the retry budget so that each refresh cycle gets its own retry.
     */
    private void refreshEmailRowAndResetRetries() {
        mGetMeRetries = GET_ME_RETRIES;
        refreshEmailRow();
    }

    private void hideEmailRow() {
        mAdapter.hideEmailRow(true);
        if (mAdapter.getItemCount() > 0) {
            mAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Clears only the backing list. The adapter is not notified and mOffset is unchanged.
     */
    public void clearReceiptList() {
        mReceiptList.clear();
    }

    //Recycler View Related Methods
    private void setAdapterInternal(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Entry point for static data. The receipts are used as the total count. A null list is
     * treated as empty, and each call replaces the earlier items.
     */
    public void setItems(final List<SBReceipt> receipts) {
        List<SBReceipt> items = receipts != null ? receipts : new ArrayList<>();
        mCurrentTotalCount = items.size();
        mReceiptList.clear();
        // Resetting the offset to zero makes the selection loop in loadReceipts cover every new
        // row and leaves mOffset at mLimit.
        mOffset = 0;
        loadReceipts(items);
    }

    /**
     * Sets up the empty state to display when
     * a list is empty or has items
     *
     * @param receipts  the receipts to deteremine emptiness from
     * @param isLoading flag indicating if the data is loading
     */
    private void setupEmptyState(List<SBReceipt> receipts, boolean isLoading) {


        // search lists and lists with search params always show the recycler view
        if (mIsSearchList || mIsFolderReceiptSearchList
                || !(mSearchFilter == null || mSearchFilter.isEmpty())) {
            mRecyclerView.setVisibility(VISIBLE);
            mMultiStateView.setViewState(SBMultiStateView.ViewState.HIDDEN);
            return;
        }


        if (!isLoading) {
            SBLog.v("fresh list");
            if (mCurrentTotalCount > 0) {
                mMultiStateView.setFocusable(false);
                mMultiStateView.setViewState(SBMultiStateView.ViewState.HIDDEN);
                mRecyclerView.setVisibility(VISIBLE);
                PerformanceTestHelper.log("ACTION_RECEIPT_LIST_SHOWED");
            } else {
                mRecyclerView.setVisibility(GONE);

                boolean createEmailFunctionalityEnabled =
                        mSessionStore.getClientInformation().getCreateEmailFunctionalityEnabled();
                mMultiStateView.setViewState(SBMultiStateView.ViewState.EMPTY,
                        mReceiptEmail,
                        createEmailFunctionalityEnabled);
            }
        } else {

            // refreshItems passes null to show loading before its fetch. A failed fetch passes the
            // current list, which leads to the branch below.
            if (receipts == null) {                                   //no list yet, show loading
                mMultiStateView.setViewState(SBMultiStateView.ViewState.LOADING);
                return;
            }

            // If a total count is known, the state is evaluated again as not loading, which shows
            // the list. With a total of zero, the error view is shown.
            if (mCurrentTotalCount > 0) {                                         //total list has loaded
                setupEmptyState(receipts, false);
            } else {
                mMultiStateView.setViewState(SBMultiStateView.ViewState.ERROR);      // FAIL
            }
        }
    }

    /**
     * Forwards the select-all state to the adapter.
     */
    public void selectAll(Boolean isSelected) {
        mAdapter.selectAll(isSelected);
    }

    /**
     * Compares the number of selected ids with the list size. An empty list with nothing selected
     * gives 0 == 0, which is true.
     */
    public boolean areAllSelected() {
        return mAdapter.getSelectedReceiptIds().size() == mReceiptList.size();
    }

    /**
     * Builds a new empty filter and adds the given one into it, whereas setReceiptFilter stores
     * the passed object itself. Clearing mIsLoadingMore lets refreshItems start a fetch even if an
     * earlier one had not finished.
     */
    public void search(String query, SearchFilter searchFilter) {
        mSearchFilter = new SearchFilter.Builder().build();     // clear all query params
        mSearchFilter.addFrom(searchFilter);
        mQueryText = query;
        mIsLoadingMore = false;
        mLoadProgressBar.setVisibility(View.VISIBLE);

        refreshItems();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapterInternal(adapter);
    }

    /**
     * Stores the filter and query as given. Like search, it clears the loading flag and shows the
     * progress bar before refreshing from index zero.
     */
    public void setReceiptFilter(SearchFilter filter, String query) {
        this.mSearchFilter = filter;
        this.mQueryText = query;
        mIsLoadingMore = false;
        mLoadProgressBar.setVisibility(View.VISIBLE);

        refreshItems();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public List<String> getSelectedReceiptIds() {
        return mAdapter.getSelectedReceiptIds();
    }

    public List<Integer> getSelectedReceiptPositions() {
        return mAdapter.getSelectedReceiptPositions();
    }

    public List<SBReceipt> getSelectedReceipt() {
        return mAdapter.getSelectedReceipt();
    }

    public int getNumberOfItems() {
        return mAdapter.getItemCount();
    }

    public void setFolderId(String folderId) {
        mAdapter.setFolderId(folderId);
    }

    public void hideSearchResultsRow(boolean view) {
        mAdapter.setHideSearchResultsRow(view);
    }

    public void disableItemSwipe() {
        mAdapter.setEnableItemSwipe(false);
    }

    public void setOnReceiptItemClickListener(SBReceiptListAdapter.OnReceiptItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        mOnTitleChangeListener = listener;
    }

    /**
     * Both are switched off together, so the list neither refreshes on a pull nor fetches pages on
     * scroll.
     */
    public void disablePullToRefreshAndPagination() {
        mSwipeRefreshLayout.setEnabled(false);
        mPaginate = false;
    }

    public int getTotalReceiptCount() {
        return mCurrentTotalCount;
    }

    /**
     * Tells the external manager that a refresh has started. Static lists stop there. Otherwise
     * the loading state is shown and, when the adapter's link is not busy and no fetch is running,
     * paging resets to index zero. The spinner is stopped and the email check runs even when no
     * fetch was started.
     */
    public void refreshItems() {
        if (mReceiptListManager != null) {
            mReceiptListManager.onRefreshList(false);
        }
        if (mEnableStaticData) {
            return;
        }

        setupEmptyState(null, true);

        if (!mAdapter.isLinkBusy()) {
            if (!mIsLoadingMore) {
                mIsRefreshing = mPaginate = true;
                mOffset = 0;
                getReceiptList(ACTIVE_LIFECYCLE, Integer.toString(mLimit), START_INDEX);
            }
        }
        onItemsLoadComplete();
        checkEmailFunctionality();

    }

    public void setReceiptListManager(ExternalReceiptListManager receiptListManager) {
        this.mReceiptListManager = receiptListManager;
    }

    public void setOnItemLoadedListener(SBReceiptListAdapter.OnItemsLoadedListener listener) {
        this.mOnItemLoadedListener = listener;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public ProgressBar getLoadProgerssBar() {
        return mLoadProgressBar;
    }

    public String getFolderId() {
        return mFolderId;
    }

    /**
     * List.remove throws IndexOutOfBoundsException for an index outside the list. The adapter data
     * is rebuilt as a refresh and then fully redrawn.
     */
    public void delete(int index) {
        mReceiptList.remove(index);
        mAdapter.prepareDataSourceForAdapter(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Deletion of several positions is handled entirely by the adapter.
     */
    public void batchDeleteReceipts(List<Integer> indexes) {
        mAdapter.batchDeleteReceipts(indexes);
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        mAnalyticsTracker.trackEvent(event);
    }

    /**
     * Receives the select mode and the selected receipt count from the adapter's selection
     * listener.
     */
    public interface OnTitleChangeListener {
        void onTitleChangeListener(Boolean isSelectMode, int itemCount);
    }
}
