/*
 * Shows a multi-select list of non-receipt emails and collects the ids of the selected ones
 * through getDeleteEmailList. A boolean array parallel to the email list records which rows are
 * selected. The adapter also keeps a selected count and an all-selected flag, both public. Row
 * clicks and selectAllEmail update all three together and then call the listener, which carries no
 * data, so it must read the new state back from the adapter.
 */
package com.priverio.ui.email;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.data.model.NonEmailReceiptPojo;
import com.priverio.ui.R;
import com.priverio.ui.utilities.ThemeUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SBSelectNonReceiptEmailAdapter extends RecyclerView.Adapter<SBSelectNonReceiptEmailAdapter.NonReceiptEmailViewHolder> {

    private Context mContext;
    private List<NonEmailReceiptPojo> mEmailReceiptList = new ArrayList<>();
    /**
     * Parallel to mEmailReceiptList index for index and sized once in the constructor, so the list
     * must keep that size afterwards.
     */
    private boolean mEmailSelectIndex[];
    /**
     * Fixed at construction and compared with mNumEmailSelected to decide mAllEmailSelected when a
     * row is selected.
     */
    private int mTotalNumOfEmail = 0;
    private NonReceiptEmailItemClickListener mNonReceiptEmailItemClickListener;
    /**
     * Kept in step with mEmailSelectIndex. For example, with 4 emails, selecting all gives 4, and
     * deselecting one row then gives 3 and clears mAllEmailSelected.
     */
    public int mNumEmailSelected = 0;
    public boolean mAllEmailSelected = false;


    /**
     * Walks the list and the selection array together and returns the mId of each selected email
     * in list order. The result is empty when nothing is selected.
     */
    public List<String> getDeleteEmailList() {
        List<String> emailIdList = new ArrayList<>();

        for(int index = 0, mLength = mEmailReceiptList.size(); index < mLength; index++) {

            if(mEmailSelectIndex[index]) {
                emailIdList.add(mEmailReceiptList.get(index).mId);
            }
        }

        return emailIdList;
    }

    public SBSelectNonReceiptEmailAdapter(Context context, List<NonEmailReceiptPojo> nonEmailReceiptList, NonReceiptEmailItemClickListener nonReceiptEmailItemClickListener) {

        mContext = context;
        mEmailReceiptList = nonEmailReceiptList;
        mTotalNumOfEmail = mEmailReceiptList.size();

        // Java initialises every entry to false, which matches the starting count of zero.
        mEmailSelectIndex = new boolean[mEmailReceiptList.size()];

        mNonReceiptEmailItemClickListener = nonReceiptEmailItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mEmailReceiptList.size();
    }

    @Override
    public void onBindViewHolder(final NonReceiptEmailViewHolder holder, final int position) {

       holder.bindItems(mEmailReceiptList.get(position), position);
    }

    /**
     * Fills the whole array and sets the count to the list size or zero. Visible buttons show the
     * new state when next bound, since onBindViewHolder reads the array.
     */
    public void selectAllEmail(boolean flag) {
        Arrays.fill(mEmailSelectIndex, flag);
        mAllEmailSelected = flag;

        if(flag) {
            mNumEmailSelected = mEmailReceiptList.size();
        }
        else {
            mNumEmailSelected = 0;
        }

        mNonReceiptEmailItemClickListener.onNonReceiptEmailItemClicked();
    }

    @Override
    public NonReceiptEmailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(), R.layout.sb__view_non_receipt_email_select, null);

        return new NonReceiptEmailViewHolder(view, mNonReceiptEmailItemClickListener);
    }

    /**
     * Non-static so the click handler can reach the adapter's array, counters and mContext.
     */
    public class NonReceiptEmailViewHolder extends RecyclerView.ViewHolder {

        private final TextView mSenderName;
        private final TextView mEmailSubject;
        private final TextView mDate;
        private final ImageView errorImage;
        private ImageButton mImageButton;

        private RelativeLayout mRootView;
        /**
         * The same listener the adapter holds, passed in when the holder is created.
         */
        private NonReceiptEmailItemClickListener mNonReceiptEmailItemClickListener;

        public NonReceiptEmailViewHolder(View itemView, NonReceiptEmailItemClickListener nonReceiptEmailItemClickListener) {
            super(itemView);

            mRootView = (RelativeLayout)itemView.findViewById(R.id.rlRootView);
            mSenderName = (TextView) itemView.findViewById(R.id.senderName);
            mEmailSubject = (TextView) itemView.findViewById(R.id.emailSubject);
            mDate = (TextView) itemView.findViewById(R.id.date);

            mNonReceiptEmailItemClickListener = nonReceiptEmailItemClickListener;
            mImageButton = (ImageButton)itemView.findViewById(R.id.ivSelect);
            errorImage = (ImageView) itemView.findViewById(R.id.exclamation_sign);
        }

        /**
         * Reads the colour at the ReadableStyles textColor index from the sender-name style. If
         * the style gives none, it falls back to the theme's sb__primaryForeground colour. The
         * TypedArray is recycled after the read.
         */
        private int getSenderNameColorFromStyles() {

            TypedArray nameStyle = mContext.obtainStyledAttributes(R.style.Widget_Sensibill_Other_NonReceiptEmail_ListScreen_ListItem_SenderName_TextView,
                    new int[]{android.R.attr.textColor, android.R.attr.background, android.R.attr.text});

            int themedResource = ThemeUtils.getThemedResource(mContext, R.attr.sb__primaryForeground);
            @ColorInt int textColor = nameStyle.getColor(R.styleable.ReadableStyles_android_textColor, mContext.getColor(themedResource));

            nameStyle.recycle();

            return textColor;
        }

        /**
         * The description follows the button's selected state, so it must be refreshed after that
         * state changes.
         */
        private void setImageButtonContentDescription(Context context) {
            if(mImageButton.isSelected()) {
                mImageButton.setContentDescription(context.getString(R.string.deselect_this_email));

            }
            else{
                mImageButton.setContentDescription(context.getString(R.string.select_this_email));

            }
        }

        public void bindItems(final NonEmailReceiptPojo emailReceipt, final int emailIndex) {

            mSenderName.setText(emailReceipt.mSender);
            mEmailSubject.setText(emailReceipt.mSubject);
            mDate.setText(emailReceipt.mDate);

            // Error rows use the sb__primaryForegroundFour colour. Both branches reset the icon
            // and colour because holders are reused.
            if (emailReceipt.mHasError) {
                errorImage.setVisibility(View.VISIBLE);
                Context context = mSenderName.getContext();
                int themedResource = ThemeUtils.getThemedResource(mContext, R.attr.sb__primaryForegroundFour);
                mSenderName.setTextColor(context.getColor(themedResource));
            }
            else {
                errorImage.setVisibility(View.GONE);
                mSenderName.setTextColor(getSenderNameColorFromStyles());
            }

            // Restores the button from the array, since a reused holder may still show another
            // row's state.
            if(mEmailSelectIndex[emailIndex]) {
                mImageButton.setSelected(true);
            }
            else {
                mImageButton.setSelected(false);
            }

            // emailIndex is the position captured at bind time. A new handler is built on each
            // bind, so it always refers to the current row.
            View.OnClickListener itemViewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The state before the toggle decides the direction. Deselecting lowers the
                    // count and clears mAllEmailSelected. Selecting raises the count and sets
                    // mAllEmailSelected once it reaches mTotalNumOfEmail, for example on the third
                    // of 3.
                    if(mImageButton.isSelected()) {
                        mEmailSelectIndex[emailIndex] = false;
                        --getAdapter().mNumEmailSelected;
                        getAdapter().mAllEmailSelected = false;

                        mNonReceiptEmailItemClickListener.onNonReceiptEmailItemClicked();
                    }
                    else {

                        mEmailSelectIndex[emailIndex] = true;
                        ++getAdapter().mNumEmailSelected;

                        getAdapter().mAllEmailSelected = (getAdapter().mTotalNumOfEmail == getAdapter().mNumEmailSelected);

                        mNonReceiptEmailItemClickListener.onNonReceiptEmailItemClicked();
                    }

                    //toggling the state of the button
                    mImageButton.setSelected(!mImageButton.isSelected());

                    // Runs after the toggle so the description names the action now available.
                    setImageButtonContentDescription(view.getContext());
                }
            };

            // The row and the button share one handler, so tapping either one toggles the
            // selection once.
            mRootView.setOnClickListener(itemViewClickListener);
            mImageButton.setOnClickListener(itemViewClickListener);
            setImageButtonContentDescription(itemView.getContext());
        }

        /**
         * Returns the enclosing adapter whose selection state the handler updates.
         */
        private SBSelectNonReceiptEmailAdapter getAdapter() {

            return SBSelectNonReceiptEmailAdapter.this;
        }
    }


    /**
     * Called after every selection change with no arguments. The new state is available in
     * mNumEmailSelected and mAllEmailSelected.
     */
    public interface NonReceiptEmailItemClickListener {
        void onNonReceiptEmailItemClicked();
    }
}
