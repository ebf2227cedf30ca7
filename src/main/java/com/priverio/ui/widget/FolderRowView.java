/*
 * Shows a tappable row whose title names the selected folders, the suggested folder, or a prompt.
 * init inflates the layout, injects the folder provider, then calls updateSelectedFolders.
 * updateSelectedFolders fetches all folders asynchronously and lets updateFolderTitle match them
 * against mSelectedFolderIds, and setSelectedFolders repeats that fetch. setSuggestedFolder writes
 * the title directly. Clicks are routed to the inner row, and showPopup opens a separate
 * full-screen popup.
 */
package com.priverio.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBFolderList;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.utils.extensions.ViewAccessibilityExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FolderRowView extends LinearLayout {

    /**
     * Set by injection in init or by setFolderDataProvider; updateSelectedFolders dereferences it,
     * so it must be set before that runs.
     */
    public FolderDataProvider mFolderDataProvider;

    private TextView mFolder;

    private boolean mIsSuggestedSelected = false;
    private PopupWindow mPopupWindow;
    private ViewGroup folderButton;
    /**
     * Ids chosen by the caller, held by reference, so setSelectedFolders and getSelectedFolders
     * share the caller's list object.
     */
    private List<String> mSelectedFolderIds = new ArrayList<>();
    /**
     * Last folder list from the provider. It stays empty until the first fetch succeeds, so until
     * then no selected id can match.
     */
    private List<SBFolder> mFolderList = new ArrayList<>();
    private String mSuggestedFolder;
    private String mNoFolderSelectedString = "";

    public FolderRowView(final Context context) {
        super(context);
        init(context);
    }

    public FolderRowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FolderRowView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FolderRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        // In the layout editor the view stays empty: no injection, inflation or fetch happens.
        if (isInEditMode()) {
            return;
        }

        UiDaggerWrapper.getComponent().injectView(this);

        View view = inflate(getContext(), R.layout.sb__view_folder_row, this);

        mNoFolderSelectedString = getContext().getString(R.string.sb__add_to_folder);

        mFolder = (TextView) view.findViewById(R.id.tvFolderName);
        folderButton = (ViewGroup) view.findViewById(R.id.rlFolderRow);

        View folderRowHeader = findViewById(R.id.folderRowHeader);

        ViewCompat.setAccessibilityHeading(folderRowHeader, true);

        // Force the TalkBack to read this as a button
        ViewAccessibilityExtensionsKt.setAccessibilityClassName(mFolder, Button.class.getName());

        // Runs after injection because the fetch needs mFolderDataProvider.
        updateSelectedFolders();
    }

    /**
     * The title lists the names of folders whose id is selected, in the folder list's order,
     * joined with ", ". When none match, it shows the suggested folder if one was set, else the
     * add-to-folder prompt. For example, folders 1 "Food" and 2 "Travel" with selected ids ["2",
     * "1"] give "Food, Travel". Selected ids absent from the list are ignored.
     */
    private void updateFolderTitle() {
        List<String> selectedFolders = new ArrayList<>();
        for (final SBFolder folder : mFolderList) {
            if (mSelectedFolderIds.contains(folder.getId())) {
                selectedFolders.add(folder.getName());
            }
        }

        if (selectedFolders.size() == 0 && mIsSuggestedSelected) {
            setFolderTitleText(mSuggestedFolder);
        } else if (selectedFolders.size() == 0) {
            setFolderTitleText(mNoFolderSelectedString);
        } else {
            setFolderTitleText(StringUtils.join(selectedFolders, ", "));
        }
    }

    public List<String> getSelectedFolders() {
        return mSelectedFolderIds;
    }

    public String getSuggestedFolder() {
        return mSuggestedFolder;
    }

    /**
     * True only when a suggested folder was set and no folder ids are selected.
     */
    public boolean isIsSuggestedSelected() {
        return mSelectedFolderIds.size() == 0 && mIsSuggestedSelected;
    }

    public void setFolderDataProvider(FolderDataProvider folderDataProvider) {
        mFolderDataProvider = folderDataProvider;
    }

    public void setFolderTitleText(String text) {
        mFolder.setText(text);
    }

    /**
     * Clicks are attached to the inner row rather than to this layout itself.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        folderButton.setOnClickListener(onClickListener);
    }

    public void setSelectedFolders(List<String> selectedFolders) {
        mSelectedFolderIds = selectedFolders;

        updateSelectedFolders();
    }

    public void setSuggestedFolder(String suggestedFolder) {
        // A null argument clears both the suggestion flag and the title text. The title is set at
        // once, without waiting for a folder fetch.
        mIsSuggestedSelected = suggestedFolder != null;
        mSuggestedFolder = suggestedFolder;
        setFolderTitleText(mSuggestedFolder);
    }

    public void showPopup() {
        // A popup still showing from an earlier call is dismissed, so only one is on screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }

        Context mContext = getContext();
        View popupView = inflate(mContext, R.layout.sb__popup, null);
        mPopupWindow = new PopupWindow(popupView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // With a background set and outside touches allowed, a tap outside closes the popup. A tap
        // on its content closes it through the listener below.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.showAsDropDown(this);

        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Resizes the popup to the whole display in pixels, as reported by the system resources.
        mPopupWindow.update(dm.widthPixels, dm.heightPixels);

        mPopupWindow.getContentView().setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    public void updateSelectedFolders() {
        // The fetch is asynchronous. A failure leaves the title as it was, and each success
        // replaces mFolderList before the title is recomputed.
        mFolderDataProvider.getFolders(new DataProviderCallback<SBFolderList>() {
            @Override
            public void onFailed(final SBError SBError) {
            }

            @Override
            public void onRetrieved(final SBFolderList sbFolderList) {
                mFolderList = sbFolderList.getFolders();
                updateFolderTitle();
            }
        });
    }

}
