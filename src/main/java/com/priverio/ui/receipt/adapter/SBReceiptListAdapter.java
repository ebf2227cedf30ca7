package com.priverio.ui.receipt.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priverio.core.configuration.SBFunctionalConfiguration;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.core.data.provider.UiSafeSimpleDataProviderCallback;
import com.priverio.core.helper.SBDateHelper;
import com.priverio.core.helper.SBLocaleUtil;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.ui.R;
import com.priverio.ui.models.EventManager;
import com.priverio.ui.receipt.adapter.strategies.receiptlist.ReceiptListClickStrategyFactory;
import com.priverio.ui.receipt.adapter.viewholders.receiptlist.MainViewHolder;
import com.priverio.ui.receipt.adapter.viewholders.receiptlist.ReceiptEmailItemPresenter;
import com.priverio.ui.receipt.adapter.viewholders.receiptlist.ReceiptEmailViewHolder;
import com.priverio.ui.receipt.adapter.viewholders.receiptlist.ReceiptHeaderViewHolder;
import com.priverio.ui.receipt.adapter.viewholders.receiptlist.ReceiptItemPresenter;
import com.priverio.ui.receipt.adapter.viewholders.receiptlist.ReceiptViewHolder;
import com.priverio.ui.receipt.adapter.viewholders.receiptlist.SearchHeaderItemPresenter;
import com.priverio.ui.receipt.adapter.viewholders.receiptlist.SearchHeaderViewHolder;
import com.priverio.ui.receipt.controllers.editreceipt.EditMode;
import com.priverio.ui.utilities.dialog.DeleteListenerInterface;
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem;
import com.priverio.ui.utilities.swipe.SBBaseSwipeAdapter;
import com.priverio.ui.utilities.swipe.SBSwipeLayout;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Receipt list adapter class is responsible to manage the list of receipts, grouped under date section headers,
 * with an optional email or search header row on top.
 */
public class SBReceiptListAdapter extends SBBaseSwipeAdapter<MainViewHolder> {

    private OnItemsLoadedListener mOnItemLoadedListener;
    private OnReceiptItemClickListener mItemClickListener;
    private OnSelectReceiptItemCountChangeListener mOnSelectItemCountChangeListener;
    private final OnReceiptItemActionCallback mOnReceiptItemActionCallback;
    private List<SBReceiptLineItem> mItems = new ArrayList<>(); // Wrapped item list
    private List<SBReceipt> mReceiptList;
    private ClientInformation clientInformation;
    private Context mContext;
    private String mReceiptEmail;
    private String mFolderId;
    private final SwipeLayoutCallback swipeLayoutCallback;

    private boolean mLinkBusy = false;
    private boolean mHideSearchResultsRow = false;
    private boolean mIsCreateEmailReceipt = false;
    private boolean mHideEmailRow = false;
    public static final int EMAIL_ROW_POSITION = 0;
    private boolean mIsSelectList;
    private boolean mIsSearchList;
    private boolean mIsPendingValidationList;
    private boolean mEnableRemoveReceiptFromFolder;
    private int mTotalSearchCount;
    private boolean mIsSwipeItemEnabled = true;
    private boolean mShouldHandleDuplicateReceipts = false;
    //view type
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_RECEIPT_ITEM = 2;
    private static final int VIEW_TYPE_SEARCH_RECEIPT_HEADER = 3;
    private static final int VIEW_TYPE_EMAIL = 4;
    private final DeleteListenerInterface mOnDeleteReceiptListener;
    private EventManager mReceiptListEventManager;
    private NetworkReachability mNetworkReachability;
    private SBFunctionalConfiguration mFunctionalConfiguration;
    public final SessionStore mSessionStore;

    public interface OnItemsLoadedListener {
        /**
         * Item loaded listener callback to store number of item left in list after a delete.
         *
         * @param itemsCount Number of items left
         */
        void onItemDeleted(int itemsCount);

        /**
         * Callback to be called whenever number of receipt in list changes.
         *
         * @param itemCount The current number of items in the list
         */
        void onItemsCountChanged(int itemCount);
    }

    public interface OnReceiptItemClickListener {
        /**
         * Action to be performed when a receipt is clicked.
         *
         * @param receipt SBReceipt instance
         */
        void onItemClick(final SBReceipt receipt);

        /**
         * Receipt item edit callback.
         *
         * @param receipt SBReceipt instance
         * @param editMode Requested edit mode for the receipt item.
         */
        void onItemEdit(final SBReceipt receipt, final EditMode editMode);
    }

    public interface OnSelectReceiptItemCountChangeListener {
        /**
         * Callback to be called if the selection of items changed.
         *
         * @param isSelected The new selection state of the item that was toggled. Value is null when the whole list is selected or reset.
         * @param selectedItemCount Selected item count.
         */
        void onCountChange(Boolean isSelected, final int selectedItemCount);
    }

    public interface OnReceiptItemActionCallback {
        /**
         * Receipt item action performed when receipt item select option is performed.
         *
         * @param selectedReceiptItem SBReceiptLineItem instance that is selected by user.
         */
        void selectReceipt(final SBReceiptLineItem selectedReceiptItem);

        /**
         * This is called to remove receipt from the folder this adapter is showing.
         *
         * @param receiptItemToBeRemoved SBReceiptLineItem instance that is the item being removed.
         */
        void removeReceiptFromFolder(final SBReceiptLineItem receiptItemToBeRemoved);

        /**
         * Receipt item action performed when receipt item is selected for deletion.
         * Shows a confirmation dialog before deleting the receipt.
         *
         * @param selectedReceiptItem SBReceiptLineItem instance that is selected by user.
         */
        void deleteReceipt(SBReceiptLineItem selectedReceiptItem);
    }

    public interface SwipeLayoutCallback {

        void closeLayout();
    }
    /**
    *  <p>
    *  SBReceiptListAdapter Object to bind views with data.
    *  <p/>
    *
    * @param context Context used for resources, layouts and dialogs.
    * @param receiptList Receipts List that to be displayed to user.
    * @param isSelectList Flag to denote whether list has to support multiple select.
    * @param isSearchList Flag to denote whether list shows search results.
    * @param isPendingValidationList Flag to denote whether list is of receipts pending for validation.
    * @param folderId Unique key of the folder from where this instance of adapter is called.
    *                 If Receipts are not being fetched from a folder then this will be null.
    */
    public SBReceiptListAdapter(final NetworkReachability networkReachability, FolderDataProvider folderDataProvider, ReceiptDataProvider dataProvider,final SessionStore sessionStore,
                                List<SBReceipt> receiptList, Context context, boolean isSelectList,
                                boolean isSearchList,boolean enableRemoveReceiptFromFolder,boolean isPendingValidationList,
                                String folderId, EventManager eventManager) {
        // The receipt list is kept by reference, so the sorting, removals and selection changes
        // made here also change the caller's list.
        mSessionStore=sessionStore;
        mReceiptListEventManager=eventManager;
        mNetworkReachability=networkReachability;
        // Read once here, so configuration changes after construction are not seen by this
        // adapter.
        mFunctionalConfiguration=sessionStore.getSdkConfiguration().getFunctionalConfiguration();
        clientInformation=sessionStore.getClientInformation();
        mIsSelectList = isSelectList;
        mIsSearchList = isSearchList;
        mIsPendingValidationList = isPendingValidationList;
        mEnableRemoveReceiptFromFolder=enableRemoveReceiptFromFolder;
        mContext = context;
        mReceiptList = receiptList;
        mFolderId = folderId;
        mOnDeleteReceiptListener = initOnDeleteReceiptListener();
        mOnReceiptItemActionCallback= initReceiptListItemActionCallback(dataProvider, folderDataProvider);
        swipeLayoutCallback= initSwipeLayoutCallback();
    }

    /**
     * Create header row and add in list.
     *
     * @param absolutePosition  Position index of the header row
     * @param receiptSize       receiptSize
     */
    private void addHeaderRow(int absolutePosition, int receiptSize) {
        // The count stored on the top row differs by list type: search lists get the full receipt
        // count, other lists get receiptSize minus one.
        int itemsCount=0;
        if(mIsSearchList){
            itemsCount = mReceiptList.size();
        }else{
            // prepareDataSourceForAdapter passes 1 here, so for non-search lists this row always
            // gets a count of 0.
            itemsCount = receiptSize - 1;//deduct 1 for header row
        }
        // Search lists put the search results header on top; every other list puts the email row
        // there.
        int headerViewType = VIEW_TYPE_SEARCH_RECEIPT_HEADER;
        if(!mIsSearchList){
            headerViewType = VIEW_TYPE_EMAIL;
        }
        mItems.add(new SBReceiptLineItem("", true, absolutePosition, itemsCount, null, -1, headerViewType));
    }

    private ReceiptViewHolder buildReceiptViewHolder(View view) {
        // The factory keeps the click listener and duplicate flag as they are when this holder is
        // created. Listeners set later do not reach holders that already exist.
        ReceiptListClickStrategyFactory clickListenerFactory = new ReceiptListClickStrategyFactory(mContext, mReceiptListEventManager, mNetworkReachability, swipeLayoutCallback, mOnReceiptItemActionCallback, mItemClickListener, mShouldHandleDuplicateReceipts);
        ReceiptViewHolder receiptViewHolder = new ReceiptViewHolder(view, clickListenerFactory);
        SBSwipeLayout swipeLayout = receiptViewHolder.getSwipeLayout();

        final boolean foldersEnabled = clientInformation.getFoldersEnabled();
        swipeLayout.setSwipeEnabled(mIsSwipeItemEnabled);
        // Drag edges are cleared before they are added, so each edge is set up once.
        swipeLayout.clearDragEdge();
        // The left swipe menu is only available when folders are enabled; the right menu is always
        // added.
        if (foldersEnabled) {
            swipeLayout.addDrag(SBSwipeLayout.DragEdge.Left, receiptViewHolder.getSwipeMenuLeft());
        }
        swipeLayout.addDrag(SBSwipeLayout.DragEdge.Right, receiptViewHolder.getSwipeMenuRight());
        swipeLayout.setShowMode(SBSwipeLayout.ShowMode.PullOut);

        return receiptViewHolder;
    }

    private String getFormattedDateForSortingType(String rawDate, String sortingPreference) {
        // For "monthly" and "none" the title is the month and year, for example "Mar 2021". Any
        // other preference gives a localized week header built from the week number and the year.
        return !sortingPreference.equals("monthly") && !sortingPreference.equals("none")
                                    ? SBDateHelper.getLocalizedWeekheader(SBDateHelper.formatDate(rawDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "w", mContext), SBDateHelper.formatDate(rawDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy", mContext), mContext)
                                    : SBDateHelper.formatDate(rawDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM yyyy", mContext);

    }

    private DeleteListenerInterface initOnDeleteReceiptListener() {
        return new DeleteListenerInterface() {
            @Override
            public void isDeleted(int albReceiptItemPosition) {
                // The position is an index into mReceiptList, not into mItems. The rows are
                // rebuilt afterwards because every row's section and position fields depend on it.
                mReceiptList.remove(albReceiptItemPosition);
                // Passing true also clears every receipt's selection.
                prepareDataSourceForAdapter(true);
                notifyDataSetChanged();
                if (mOnItemLoadedListener != null) {
                    mOnItemLoadedListener.onItemDeleted(mReceiptList.size());
                    mOnItemLoadedListener.onItemsCountChanged(mReceiptList.size());
                }
            }
            @Override
            public void failedToDelete(int albReceiptItemPosition) {
            }
        };
    }

    private OnReceiptItemActionCallback initReceiptListItemActionCallback(final ReceiptDataProvider receiptDataProvider, final FolderDataProvider folderDataProvider) {
        return new OnReceiptItemActionCallback () {
            @Override
            public void deleteReceipt(final SBReceiptLineItem selectedItemForDeletion) {
                Resources resources = mContext.getResources();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                final String mDeleteReceiptMessage = resources.getQuantityString(R.plurals.sb__delete_permission, 1);

                // The message uses the singular plural form, because this dialog deletes exactly
                // one receipt.
                builder.setMessage(mDeleteReceiptMessage);
                builder.setPositiveButton(resources.getString(R.string.sb__delete_receipt_dialog), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The receipt leaves the local list only after the server confirms the
                        // delete. On failure the list is left unchanged.
                        receiptDataProvider.deleteReceipt(selectedItemForDeletion.mReceipt.getId(), new UiSafeDataProviderCallback<Void>(mContext) {
                            @Override
                            public void onSafeSuccess(Void result) {
                                // The stored position was captured when the rows were built. This
                                // relies on mReceiptList not being reordered or shortened while
                                // the dialog and request are pending.
                                mReceiptList.remove(selectedItemForDeletion.mActualReceiptItemPosition);
                                prepareDataSourceForAdapter(true);
                                notifyDataSetChanged();
                                if (mOnItemLoadedListener != null) {
                                    mOnItemLoadedListener.onItemDeleted(mReceiptList.size());
                                    mOnItemLoadedListener.onItemsCountChanged(mReceiptList.size());
                                }
                            }

                            @Override
                            public void onSafeFailure(SBError error) {
                            }
                        });
                    }
                });
                builder.setNegativeButton(resources.getString(R.string.sb__cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }

            @Override
            public void removeReceiptFromFolder(final SBReceiptLineItem receiptItemToBeRemoved) {
                ArrayList<String> mListOfReceipt= new ArrayList<>();
                String receiptId =  receiptItemToBeRemoved.mReceipt.getId();
                // The API takes a list of IDs, so the single receipt is wrapped in a one-element
                // list.
                mListOfReceipt.add(0, receiptId);
                folderDataProvider.removeReceiptsFromFolder(mFolderId, mListOfReceipt, new UiSafeSimpleDataProviderCallback(mContext) {
                    @Override
                    public void onSafeSuccess() {
                        // On success this reuses the delete path, so the receipt is dropped from
                        // this folder's list and the listeners get the new count.
                        mOnDeleteReceiptListener.isDeleted(receiptItemToBeRemoved.mActualReceiptItemPosition);
                    }

                    @Override
                    public void onSafeFailure(SBError error) {
                        // do nothing for now
                    }
                });
            }

            @Override
            public void selectReceipt(SBReceiptLineItem selectedReceiptItem) {
                if (!mReceiptList.isEmpty()) {
                    // Toggles the receipt's selection in place. Because this flag is stored on the
                    // receipt, the getSelected* methods read from it.
                    boolean isSelected = mReceiptList.get(selectedReceiptItem.mActualReceiptItemPosition).isSelected();
                    mReceiptList.get(selectedReceiptItem.mActualReceiptItemPosition).setSelected(!isSelected);
                    isSelected = !isSelected;
                    if (mOnSelectItemCountChangeListener != null){
                        // The count argument is always 0 here; listeners get only the new state of
                        // the toggled item.
                        mOnSelectItemCountChangeListener.onCountChange(isSelected, 0);
                    }
                }
            }
        };
    }

    private SwipeLayoutCallback initSwipeLayoutCallback() {
        return new SwipeLayoutCallback() {
            @Override
            public void closeLayout() {
                // Closes every open swipe layout, because no layout is passed to be kept open.
                closeAllExcept(null);
            }
        };
    }

    private Date parseReceiptDate(SBReceipt receipt) throws ParseException{
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", SBLocaleUtil.INSTANCE.getUserLocale(mContext.getResources()));
        // The format's 'Z' is a quoted literal, so the timestamps are parsed in the default time
        // zone, not as UTC.
        if (!TextUtils.isEmpty(receipt.getSortingDate())) {
            // Which date is parsed depends on whether getSortingDate is empty: listing sort date
            // when it is not, arrival time when it is.
            return dateFormat.parse(receipt.getListingSortDate());
        }
        return dateFormat.parse(receipt.getArrivalTime());
    }

    private void setLinkBusy(boolean busy) {
        mLinkBusy = busy;
    }

    /**
     * The email row is hidden if it was hidden explicitly, in select and search lists, and when
     * the functional configuration turns receipt email off. A missing configuration does not hide
     * it.
     */
    private boolean shouldHideEmail() {
        if (mHideEmailRow || mIsSelectList || mIsSearchList ||
                    mFunctionalConfiguration != null && !mFunctionalConfiguration.getEnableReceiptEmail()) {
            return true;
        } else {
            return false;
        }
    }

    private void sortReceipts(){
        // With "none" the receipts keep their incoming order. Any other preference sorts them
        // newest first.
        if(!mSessionStore.getReceiptSortingPreference().equals("none")) {
            Collections.sort(mReceiptList, new Comparator<SBReceipt>() {
                @Override
                public int compare(SBReceipt currentReceiptItem, SBReceipt nextReceiptItem) {
                    final Date currentReceiptDate;
                    final Date nextReceiptDate;
                    try {
                        currentReceiptDate = parseReceiptDate(currentReceiptItem);
                        nextReceiptDate = parseReceiptDate(nextReceiptItem);
                    } catch (ParseException ex) {
                        // If either date cannot be parsed, the pair is treated as equal, so that
                        // receipt keeps its place among ties and the sort does not throw.
                        return 0;
                    }
                    if (currentReceiptDate != null && nextReceiptDate != null) {
                        // The arguments are reversed to get descending order, for example
                        // 2021-05-01 sorts before 2021-04-01.
                        return nextReceiptDate.compareTo(currentReceiptDate);
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * public method to batch delete the input list of receipt that are currently being displayed in the
     * receipt list.
     *
     * @param batchDeletedPositionList List of indexes in the receipt list of receipts that are to be deleted.
     */
    public void batchDeleteReceipts(List<Integer> batchDeletedPositionList) {
        //Items from highest to lowest indexes should be removed
        //to not trigger unwanted deletion
        for (int i = batchDeletedPositionList.size() - 1; i >=0 ; i--) {
            // Going from the last index to the first keeps the lower indexes valid only if the
            // list is in ascending order, as getSelectedReceiptPositions returns it. An int is
            // used so remove drops by index, not by matching an Integer object.
            int currentIndex = batchDeletedPositionList.get(i);
            mReceiptList.remove(currentIndex);
        }
        // The rows are rebuilt because their positions shift after removal. Passing true also
        // clears every selection.
        prepareDataSourceForAdapter(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read from the row built in prepareDataSourceForAdapter, so it can only
        // change after a rebuild.
        return mItems.get(position).viewType;
    }

    public OnItemsLoadedListener getReceiptLoadListener(){
        return mOnItemLoadedListener;
    }

    /**
     * List of receipts selected after calling this function.
     *
     * @return List Of receipts selected
     */
    public List<SBReceipt> getSelectedReceipt() {
        final List<SBReceipt> selectedReceipts = new ArrayList<>();
        for (int i = 0; i < mReceiptList.size(); i++) {
            if (mReceiptList.get(i).isSelected())
                selectedReceipts.add(mReceiptList.get(i));
        }
        return selectedReceipts;
    }

    /**
     * Method to get list of receipt ids currently selected by user.
     *
     * @return List of receipt IDs that are selected.
     */
    public List<String> getSelectedReceiptIds() {
        final List<String> selectedReceiptIds = new ArrayList<>();
        for (int i = 0; i < mReceiptList.size(); i++) {
            if (mReceiptList.get(i).isSelected())
                selectedReceiptIds.add(mReceiptList.get(i).getId());
        }
        return selectedReceiptIds;
    }

    /**
     * Method to get list of receipt positions currently selected by user.
     *
     * @return List of receipt indexes that are selected.
     */
    public List<Integer> getSelectedReceiptPositions() {
        final List<Integer> selectedReceiptPositions = new ArrayList<>();
        for (int i = 0; i < mReceiptList.size(); i++) {
            // The positions are indexes into mReceiptList in ascending order, which is the form
            // batchDeleteReceipts expects.
            if (mReceiptList.get(i).isSelected())
                selectedReceiptPositions.add(i);
        }
        return selectedReceiptPositions;
    }

    /**
     * Hide email row from the list.
     *
     * @param hideEmailRow Flag to decide whether to hide email row.
     *                     * true - Hide email row
     *                     * false - Will not hide email row
     */
    public void hideEmailRow(boolean hideEmailRow) {
        // The rows are not rebuilt here. The existing top row is only rebound, and it reads this
        // flag through shouldHideEmail. Whether the row exists at all changes on the next
        // prepareDataSourceForAdapter.
        mHideEmailRow = hideEmailRow;
        notifyDataSetChanged();
    }

    /**
     * Method to check whether receipt list currently processing.
     *
     * @return true if list is busy false otherwise.
     */
    public boolean isLinkBusy() {
        return mLinkBusy;
    }

    /**
     * Sort the receipts and rebuild the adapter rows, grouping receipts under date section headers.
     */
    public void prepareDataSourceForAdapter(boolean isInitialLoading) {
        // This rebuilds every row from scratch. Row indexes from before the call are no longer
        // valid.
        mItems.clear();
        String previousSection = null;
        int sectionFirstPosition = 0;
        // sectionFirstPosition is the mItems index of the current section header. It works because
        // headerRows counts every header added before receipt i. For example, with a top row,
        // receipt 0 puts its header at 1. If the next section starts at receipt 3, that header
        // goes at 3 + 2 = 5.
        int sectionItemCount = 1;
        if(isInitialLoading){
            if(mIsSelectList && mOnSelectItemCountChangeListener!=null) {
                mOnSelectItemCountChangeListener.onCountChange(null,0);
            }
        }
        int headerRows = 0;
        // The top row is left out entirely in pending-validation lists. Otherwise it appears in
        // search lists unless search results are hidden, and in other lists unless the email row
        // is hidden.
        if (!mIsPendingValidationList  && (mIsSearchList || !mHideEmailRow) && (!mIsSearchList || !mHideSearchResultsRow)) {
            addHeaderRow(0, headerRows + 1);
            headerRows++;
        }
        // Sorting must happen before grouping, because a section only merges receipts that are
        // next to each other with the same key.
        sortReceipts();
        // Despite its name, this flag is true for "none" and "monthly", so those preferences group
        // by month number ("MM") and all others group by week number ("w").
        final boolean weeklyOptionSelected = mSessionStore.getReceiptSortingPreference().equals("none") || mSessionStore.getReceiptSortingPreference().equals("monthly");
        for (int i = 0; i < mReceiptList.size(); i++) {
            if(isInitialLoading){
                // On initial loading every selection is cleared, which matches the reset reported
                // to the selection listener above.
                mReceiptList.get(i).setSelected(false);
            }
            final String dateString = SBDateHelper.formatDate(mReceiptList.get(i).getListingSortDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",  weeklyOptionSelected ? "MM" : "w", mContext);
            final String headerTitle = getFormattedDateForSortingType(mReceiptList.get(i).getListingSortDate(), mSessionStore.getReceiptSortingPreference());
            // A change of key starts a new section. Its header row comes before its first receipt,
            // and headerRows grows by one.
            if (!TextUtils.equals(previousSection, dateString)) {
                previousSection = dateString;
                sectionFirstPosition = i + headerRows;
                sectionItemCount = 1;
                headerRows ++;
                mItems.add(new SBReceiptLineItem(headerTitle, true, sectionFirstPosition, sectionItemCount, null, -1, VIEW_TYPE_HEADER));
            }  else {
                sectionItemCount ++;
                // The header's count is updated in place, so the finished header holds the
                // section's full size. Receipt rows built earlier keep the smaller running count
                // they had when added.
                mItems.get(sectionFirstPosition).setSectionItemCount(sectionItemCount);
            }
            // Each receipt row keeps its index in mReceiptList, and the delete, remove and select
            // callbacks use that index.
            mItems.add(new SBReceiptLineItem(headerTitle, false, sectionFirstPosition, sectionItemCount, mReceiptList.get(i), i, VIEW_TYPE_RECEIPT_ITEM));
        }
    }

    /**
     * This will be called when receipt list items need to be un-selected or selected..
     *
     * @param select     This method can be used to select all items from the list
     *                   true - to select all items displayed on the screen
     *                   false - to unselect all items
     */
    public void selectAll(boolean select) {
        // The busy flag is true only while the loop runs on this thread. isLinkBusy reports it.
        setLinkBusy(true);
        for (int i = 0; i < mReceiptList.size(); i++) {
            mReceiptList.get(i).setSelected(select);
        }
        // A selection listener must be set before this is called, because it is used without a
        // null check.
        mOnSelectItemCountChangeListener.onCountChange(null, select?mReceiptList.size():0);
        setLinkBusy(false);
        notifyDataSetChanged();
    }

    /**
     * Set the flag passed to the email row presenter.
     *
     * @param isCreateEmailReceipt Flag passed to {@link ReceiptEmailItemPresenter} when the email row is bound.
     */
    public void setCreateEmailReceipt(boolean isCreateEmailReceipt){
        mIsCreateEmailReceipt=isCreateEmailReceipt;
    }

    public void setEnableItemSwipe(final boolean isItemSwipeEnabled){
        mIsSwipeItemEnabled = isItemSwipeEnabled;
    }

    public void setFolderId(final String mFolderId) {
        this.mFolderId = mFolderId;
    }

    /**
     * Set flag to hide search results row in the list.
     *
     * @param isHideSearchResult true to hide the search results row.
     */
    public void setHideSearchResultsRow(boolean isHideSearchResult){
        mHideSearchResultsRow=isHideSearchResult;
        notifyDataSetChanged();
    }

    /**
     * Attach On Item Load Listener with the adapter.
     *
     * @param itemsLoadedListener OnItemsLoadedListener instance
     */
    public void setOnItemLoadedListener(OnItemsLoadedListener itemsLoadedListener){
        mOnItemLoadedListener = itemsLoadedListener;
    }

    /**
     * Method to set the on item click listener for adapter view.
     *
     * @param onReceiptItemClickListener Instance of OnReceiptItemClickListener class member variable.
     */
    public void setOnReceiptItemClickListener(OnReceiptItemClickListener onReceiptItemClickListener) {
        mItemClickListener = onReceiptItemClickListener;
    }

    /**
     * Bind item selection change listener to the adapter.
     *
     * @param selectItemCountChangeListener OnSelectReceiptItemCountChangeListener instance.
     */
    public void setOnSelectItemCountChangeListener(OnSelectReceiptItemCountChangeListener selectItemCountChangeListener){
        mOnSelectItemCountChangeListener = selectItemCountChangeListener;
    }

    /**
     *This method is called to set the receipt email address which will be displayed in {@see ReceiptEmailItemPresenter}
     *
     * @param mReceiptEmail String value of the email address.
     */
    public void setReceiptEmail(String mReceiptEmail) {
        this.mReceiptEmail = mReceiptEmail;
    }

    /**
     * This method will be used to set the total number of search results.
     *
     * @param count Total number of search results
     */
    public void setTotalSearchCount(int count){
        mTotalSearchCount=count;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each view type maps to exactly one layout and holder. An unknown type throws, because it
        // can only come from a row built wrongly.
        switch (viewType) {
            case VIEW_TYPE_SEARCH_RECEIPT_HEADER : {
                View view = inflater.inflate(R.layout.sb__view_search_header, parent, false);
                return  new SearchHeaderViewHolder(view);
            }
            case VIEW_TYPE_EMAIL : {
                View view = inflater.inflate(R.layout.sb__view_receipt_email_item, parent, false);
                return new ReceiptEmailViewHolder(view);
            }
            case VIEW_TYPE_HEADER: {
                View view = inflater.inflate(R.layout.sb__view_receipt_list_header, parent, false);
                return new ReceiptHeaderViewHolder(view);
            }
            case VIEW_TYPE_RECEIPT_ITEM: {
                View view = inflater.inflate(R.layout.sb__view_receipt_list_item, parent, false);
                return buildReceiptViewHolder(view);
            }
            default: throw new IllegalArgumentException("Not a valid view type");
        }

    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        final SBReceiptLineItem receiptLineItem = mItems.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER: {
                ((ReceiptHeaderViewHolder) holder).bindItem(receiptLineItem);
                break;
            }
            case VIEW_TYPE_RECEIPT_ITEM: {
                // The swipe base binding runs only for receipt rows, the only rows that have a
                // swipe layout.
                super.onBindViewHolder(holder, position);
                // A new presenter is built on every bind, so it always reflects the current flags
                // and the receipt's selection state.
                final ReceiptItemPresenter itemPresenter = new ReceiptItemPresenter(mContext, receiptLineItem, mIsSelectList, mEnableRemoveReceiptFromFolder, mFunctionalConfiguration, clientInformation);
                ((ReceiptViewHolder) holder).bindItem(itemPresenter);
                break;
            }
            case VIEW_TYPE_SEARCH_RECEIPT_HEADER: {
                ((SearchHeaderViewHolder) holder).bindItem(new SearchHeaderItemPresenter(mContext, mTotalSearchCount, mHideSearchResultsRow));
                break;
            }
            case VIEW_TYPE_EMAIL: {
                // Because shouldHideEmail() is read at bind time, hideEmailRow takes effect on the
                // next rebind even though mItems was not rebuilt.
                final ReceiptEmailItemPresenter receiptEmailItemPresenter = new ReceiptEmailItemPresenter(mReceiptEmail, shouldHideEmail() , mIsCreateEmailReceipt );
                ((ReceiptEmailViewHolder) holder).bindItem(receiptEmailItemPresenter);
            }
        }
    }

}
