/*
 * Shows the user's folders in a swipe-to-refresh list inside a FrameLayout, in one of two modes: a
 * plain mode with a create-folder button, or a select mode that hides it. Construction reads the
 * layout and the mode from XML attributes or the constructor flag, triggers injection of the four
 * dependency fields, inflates the layout and wires the adapter, swipe refresh and scroll listener.
 * No load starts on its own; folders appear only after refreshItems runs, called directly or by a
 * swipe. A load replaces mFolderList, clears selections, updates the count label, sorts by the
 * stored preference and hands the list to the adapter. The adapter reports selection changes
 * through mOnSelectItemCountChangeListener, which recomputes the empty-folder flags for the title
 * listener.
 */
package com.priverio.ui.folders.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBFolderList;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.folders.adapter.ReceiptFolderListAdapter;
import com.priverio.ui.folders.controller.SBAddOrEditFolderActivity;
import com.priverio.ui.tracker.events.FolderListEvents;
import com.priverio.ui.utilities.NoNetworkUtility;
import com.priverio.ui.utilities.ThemeUtils;
import com.priverio.ui.utilities.events.NotificationWidgetUpdateEvent;
import com.priverio.utils.extensions.DateExtensionsKt;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Main layout that encapsulates the folder list that houses the recyclerview.
 * It is used both for the plain folder list and, when the select list flag
 * is set, for choosing folders; the flag alters the layout.
 */
public class SBReceiptFolderRecyclerView extends FrameLayout implements View.OnClickListener{

    /**
     * Built in initRecyclerView. Every selection, deletion and click-listener call in this class
     * goes to it, even after setAdapter installs a different adapter on the RecyclerView.
     */
    private ReceiptFolderListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mFoldersCount;
    private Button mCreateFolder;
    private ProgressBar mLoadProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Context given to the constructor; it is used to build the adapter, the load callback, the
     * create-folder intent and the no-network dialog.
     */
    private Context mContext;

    /**
     * The members injector writes these fields directly, so they cannot be private. initView
     * triggers injection before any of them is read.
     */
    public NetworkReachability mNetworkReachability;
    public FolderDataProvider mFolderDataProvider;
    public SessionStore mSessionStore;
    public AnalyticsTracker mAnalyticsTracker;

    /**
     * The listener that will alter the title everytime a folder is
     * selected in the folder list.
     */
    private OnTitleChangeListener mOnTitleChangeListener;

    /**
     * The listener that will update the 'Select All' button when user
     * swipe refreshes list
     */
    private SwipeRefreshListener mSwipeRefreshListener;

    /**
     * The listener that is told the folder count once the folders are loaded
     */
    private FoldersLoadedListener mOnFolderLoadedListener;

    /**
     * Created in initRecyclerView after the refresh listener is set. That order works because
     * onRefresh, which registers it again, can only fire later.
     */
    private RecyclerView.OnScrollListener mInternalOnScrollListener;
    /**
     * Folders from the last successful load. The list is cleared and refilled on each load, sorted
     * in place by sortByName or sortByDate, and passed to the adapter.
     */
    private List<SBFolder> mFolderList = new ArrayList<>();
    /**
     * Layout resource inflated into this view. It must contain tvFoldersCount, ibCreateFolder,
     * rvFolders, pbLoadingMore and swipeRefreshLayout, because initView and initRecyclerView look
     * each one up.
     */
    private int mFolderRecyclerViewMainLayout;
    /**
     * Results of checkSelectedFolderEmpty: whether any selected folder has a count of 0, and
     * whether every selected one does. With nothing selected they stay false and true.
     */
    private boolean mSelectedEmptyFolder = false;
    private boolean mSelectedAreAllEmpty = true;

    /**
     * Select-mode flag, taken from the constructor argument or from the is_folder_select_list
     * attribute (default false). When true, the create button stays hidden and the adapter is
     * built in select mode.
     */
    private Boolean mIsSelectList;

    /**
     * The listener that will do actions when the selection in the folder list
     * has changed.
     */
    private ReceiptFolderListAdapter.OnSelectItemCountChangeListener mOnSelectItemCountChangeListener =
            new ReceiptFolderListAdapter.OnSelectItemCountChangeListener() {
                @Override
                public void onCountChange(Boolean isSelected, int selectedCount) {
                    // Both flags are reset first because checkSelectedFolderEmpty only ever moves
                    // them away from these starting values.
                    mSelectedEmptyFolder = false;
                    mSelectedAreAllEmpty = true;
                    checkSelectedFolderEmpty();
                    // The title listener is optional, so it is only told when one is set.
                    if (mOnTitleChangeListener != null) {
                        mOnTitleChangeListener.onTitleChangeListener(isSelected, selectedCount, mSelectedEmptyFolder, mSelectedAreAllEmpty);
                    }
                }

            };

    /**
     * Programmatic constructor; uses the default folder layout, since initAttrs is not called
     * here.
     */
    public SBReceiptFolderRecyclerView(Context context, boolean isSelectList){
        super(context);
        mContext = context;
        mFolderRecyclerViewMainLayout = R.layout.sb__view_receipt_folder_recyclerview;
        mIsSelectList = isSelectList;
        initView();
    }

    public SBReceiptFolderRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        // initAttrs must run before initView, which inflates the chosen layout and sets the create
        // button from the mode that initAttrs reads.
        initAttrs(attrs);
        initView();
    }

    public SBReceiptFolderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs);
        initView();
    }

    private void getFolderList(){
        // Results come back in onSafeSuccess or onSafeFailure below; the callback wrapper is built
        // with the view's context.
        mFolderDataProvider.getFolders(new UiSafeDataProviderCallback<SBFolderList>(mContext) {
            @Override
            public void onSafeSuccess(SBFolderList result) {
                // The list is replaced rather than appended to, so a repeated load never
                // duplicates folders.
                mFolderList.clear();
                mFolderList.addAll(result.getFolders());

                // Clear out the folder selection by manually switching the
                // isSelected field to false
                for(int i = 0; i < mFolderList.size(); i++){
                    mFolderList.get(i).setIsSelected(false);
                }

                if(mFolderList != null){
                    Resources resources = getResources();
                    int folderCount = mFolderList.size();
                    // With 3 folders, the plural form for 3 is fetched, and the formatter receives
                    // 3 and that word, so the label pairs the number with the matching noun form.
                    String folderStr = resources.getQuantityString(R.plurals.sb__folder, folderCount);
                    String formattedStr = resources.getString(R.string.sb__receipt_folder_recycler_view_formatter, folderCount, folderStr);
                    mFoldersCount.setText(formattedStr);

                    // With zero folders the label is hidden rather than showing a count of zero.
                    if(folderCount == 0){
                        mFoldersCount.setVisibility(GONE);
                    }
                    else{
                        mFoldersCount.setVisibility(VISIBLE);
                    }
                }
                // Any preference other than "name" falls back to date order, newest first.
                if((mSessionStore.getFoldersSortingPreference()).equals("name")){
                    sortByName();
                }
                else{
                    sortByDate();
                }

                // The listener hears the number of folders just loaded before the adapter receives
                // the sorted list.
                if (mOnFolderLoadedListener != null) {
                    mOnFolderLoadedListener.onFoldersLoaded(mFolderList.size());
                }
                mAdapter.setFolderList(mFolderList);
                mLoadProgressBar.setVisibility(GONE);
                // The create button shows only in plain mode with at least one folder. For
                // example, plain mode with 0 folders hides it, just as the count label is hidden.
                mCreateFolder.setVisibility(mIsSelectList || mFolderList.size() == 0 ? GONE : VISIBLE);
            }

            @Override
            public void onSafeFailure(SBError error) {
                mLoadProgressBar.setVisibility(GONE);
                // Error code 9011 is reported to the loaded listener as zero folders; that
                // listener is null-checked on this path, as in the success path.
                if (error.getCode() == SBError.UNAUTHORIZED) {
                    if (mOnFolderLoadedListener != null) {
                        mOnFolderLoadedListener.onFoldersLoaded(0);
                    }
                } else {
                    // For any other error only the RecyclerView is made visible; mFolderList stays
                    // as refreshItems left it, which is cleared.
                    mRecyclerView.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Told the folder count after each successful load, and told 0 when a load fails with
     * SBError.UNAUTHORIZED.
     */
    public interface FoldersLoadedListener {
        void onFoldersLoaded(int foldersCount);
    }

    public void initAttrs(AttributeSet attributeSet){
        // Reads the two custom attributes of this styleable. An absent attribute gives the default
        // folder layout or plain mode.
        TypedArray attr = getContext().obtainStyledAttributes(attributeSet, R.styleable.sb__sb_receipt_folder_recycler_view);
        try{
            mFolderRecyclerViewMainLayout = attr.getResourceId(R.styleable.sb__sb_receipt_folder_recycler_view_main_folder_layout_id,
                    R.layout.sb__view_receipt_folder_recyclerview);

            mIsSelectList = attr.getBoolean(R.styleable.sb__sb_receipt_folder_recycler_view_is_folder_select_list, false);
        }
        finally{
            // Recycled in finally so the TypedArray is returned even if a read throws.
            attr.recycle();
        }
    }

    private void initRecyclerView(View view){
        mRecyclerView = view.findViewById(R.id.rvFolders);
        mLoadProgressBar = view.findViewById(R.id.pbLoadingMore);

        // Marks the count label as an accessibility heading. mFoldersCount is looked up in
        // initView before this method runs, so it is already set here.
        ViewCompat.setAccessibilityHeading(mFoldersCount, true);
        // A grid with one span, so folders are laid out in a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // The adapter receives the folder list and the select-mode flag when it is built, and
        // mNetworkReachability must already be injected at this point.
        mAdapter = new ReceiptFolderListAdapter(mContext, mNetworkReachability, mFolderList, mIsSelectList);
        mAdapter.setOnSelectItemCountChangeListener(mOnSelectItemCountChangeListener);
        setAdapterInternal(mAdapter);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(ThemeUtils.getThemedResource(mContext, R.attr.sb__actionBackground));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
                mRecyclerView.addOnScrollListener(mInternalOnScrollListener);
                EventBus.getDefault().post(new NotificationWidgetUpdateEvent());
                // Resets the empty-folder flags to their no-selection values, since the reload
                // clears every folder's isSelected.
                mSelectedEmptyFolder = false;
                mSelectedAreAllEmpty = true;

                if(mOnTitleChangeListener != null){
                    // A null selection with count 0 tells the title listener that nothing is
                    // selected. The select-all listener is called only when a title listener is
                    // also set.
                    mOnTitleChangeListener.onTitleChangeListener(null, 0, mSelectedEmptyFolder, mSelectedAreAllEmpty);
                    mSwipeRefreshListener.updateSelectAllButtonOnSwipeRefreshed();
                }
            }
        });


        mInternalOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        mRecyclerView.addOnScrollListener(mInternalOnScrollListener);
    }

    private void initView(){
        // Injection runs even in the layout editor, before the early return. The editor preview
        // then shows an empty FrameLayout, because nothing is inflated.
        UiDaggerWrapper.getComponent().injectView(this);
        if(isInEditMode()){
            return;
        }

        // Inflating with this view as root attaches the layout to it and returns the root, so view
        // is this FrameLayout and the lookups search its new children.
        View view = LayoutInflater.from(getContext()).inflate(mFolderRecyclerViewMainLayout, this);
        mFoldersCount = view.findViewById(R.id.tvFoldersCount);

        mCreateFolder = view.findViewById(R.id.ibCreateFolder);
        // Hidden up front in select mode. After each successful load, getFolderList also hides it
        // when no folders came back.
        mCreateFolder.setVisibility(mIsSelectList ? GONE : VISIBLE);
        mCreateFolder.setOnClickListener(this);

        initRecyclerView(view);
    }

    private void setAdapterInternal(final RecyclerView.Adapter adapter){
        mRecyclerView.setAdapter(adapter);
    }

    public void batchDeleteFolders(List<Integer> positions) {
        // The adapter removes the given positions first; then the whole list is reloaded from
        // FolderDataProvider.
        mAdapter.batchDeleteFolders(positions);
        refreshItems();
    }

    /**
     * This getter and getSelectedFolderPositions both ask the internal adapter, not any adapter
     * installed later through setAdapter.
     */
    public List<String> getSelectedFolderIds(){
        return mAdapter.getSelectedFolderIds();
    }

    public List<Integer> getSelectedFolderPositions(){
        return mAdapter.getSelectedFolderPositions();
    }

    @Override
    public void onClick(View v) {
        // Only the create button is handled; clicks from any other view are ignored.
        if(v.getId() == R.id.ibCreateFolder){
            // When NoNetworkUtility reports features disabled, no event is tracked, and a
            // can't-connect dialog is shown instead of opening the folder editor.
            if (NoNetworkUtility.areFeaturesEnabled(mNetworkReachability)) {
                mAnalyticsTracker.trackEvent(FolderListEvents.CREATE);
                Intent addFolderIntent = SBAddOrEditFolderActivity.intentForNew(mContext);
                mContext.startActivity(addFolderIntent);
            } else {
                NoNetworkUtility.getCantConnectDialog(mContext, null).show();
            }
        }
    }

    public void onItemsLoadComplete(){
        // Stops the swipe-refresh spinner without checking whether a load is still pending.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onSortingFilterChanged(){
        // Re-sorts the folders already loaded without fetching again. Each sort method also
        // notifies the adapter, so this call notifies it a second time.
        if ((mSessionStore.getFoldersSortingPreference()).equals("name")) {
            sortByName();
        }
        else {
            sortByDate();
        }
        mAdapter.notifyDataSetChanged();
        onItemsLoadComplete();
    }

    public void refreshItems(){
        // The list is emptied before the request and stays empty if the load fails.
        // onItemsLoadComplete is called right after getFolderList returns, not from its callbacks.
        mFolderList.clear();
        getFolderList();
        onItemsLoadComplete();
    }

    /**
     * Select all or deselect all depending on the use case.
     */
    public void selectAll(Boolean isLongHold){
        mAdapter.selectAll(isLongHold);
    }

    /**
     * Replaces the adapter shown by the RecyclerView. mAdapter, which the selection, deletion and
     * click-listener methods use, is not changed.
     */
    public void setAdapter(final RecyclerView.Adapter adapter){
        setAdapterInternal(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setOnFolderClickListener(ReceiptFolderListAdapter.OnFolderClickListener onFolderClickListener){
        // Sets the click listener on the internal adapter only.
        mAdapter.setOnFolderClickListener(onFolderClickListener);
    }

    public void setOnFolderLoadedListener(FoldersLoadedListener onFolderLoadedListener) {
        mOnFolderLoadedListener = onFolderLoadedListener;
    }

    public interface OnTitleChangeListener{
        void onTitleChangeListener(Boolean isSelected, int selectedCount, boolean anySelectedAreEmptyFolders, boolean allSelectedAreEmpty);
    }

    public void setOnTitleChangeListener(OnTitleChangeListener onTitleChangeListener){
        mOnTitleChangeListener = onTitleChangeListener;
    }

    public interface SwipeRefreshListener{
        void updateSelectAllButtonOnSwipeRefreshed();
    }

    public void setSwipeRefreshListener(SwipeRefreshListener swipeRefreshListener){
        mSwipeRefreshListener = swipeRefreshListener;
    }

    /**
     * Sorts alphabetically, ignoring case, so "apple" comes before "Banana". Collections.sort is
     * stable, so names that are equal ignoring case keep their current order.
     */
    public void sortByName() {
        Collections.sort(mFolderList, new Comparator<SBFolder>() {
            @Override
            public int compare(SBFolder first, SBFolder second) {
                return first.getName().compareToIgnoreCase(second.getName());
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    public void sortByDate() {
        Collections.sort(mFolderList, new Comparator<SBFolder>() {
            @Override
            public int compare(SBFolder folderOne, SBFolder folderTwo) {
                // Both updatedAt strings are parsed with the same pattern, which ends in a literal
                // Z. A null result from either parse is handled below.
                Date mUpdatedAtDateOne = DateExtensionsKt.parseToDate(folderOne.getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Date mUpdatedAtDateTwo = DateExtensionsKt.parseToDate(folderTwo.getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                if (mUpdatedAtDateOne != null && mUpdatedAtDateTwo != null) {
                    // The arguments are swapped, so the later date sorts first: a folder updated
                    // later in the day comes before one updated earlier.
                    return mUpdatedAtDateTwo.compareTo(mUpdatedAtDateOne);
                } else {
                    // When either date is null, the pair counts as equal.
                    return 0;
                }
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * We need to check if any of the selected list is empty or if all folders
     * in the selected list are empty.
     */
    private void checkSelectedFolderEmpty() {
        // Example: selected folders with counts 0 and 5 give mSelectedEmptyFolder true and
        // mSelectedAreAllEmpty false. A single selected folder with count 0 gives true and true.
        for(SBFolder folder : mFolderList) {
            if(folder.getIsSelected()){
                if(folder.getCount() == 0) {
                    mSelectedEmptyFolder = true;
                } else {
                    mSelectedAreAllEmpty = false;
                }
            }
        }
    }
}
