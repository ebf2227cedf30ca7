/*
 * Shows a read-only RecyclerView list of non-receipt emails. Each row shows the sender, subject
 * and date. Rows flagged with an error also show a warning icon and an accent-coloured sender
 * name. The adapter keeps the caller's list and a click listener, and onCreateViewHolder copies
 * whichever listener is set at that moment into each new holder. Each bind wires a row click to
 * report that row's email, so the listener should be set before any rows are created.
 */
package com.priverio.ui.email;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.data.model.NonEmailReceiptPojo;
import com.priverio.ui.R;
import com.priverio.ui.utilities.ThemeUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SBNonReceiptEmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Overwritten in the constructor with the caller's list itself, which getItemCount and
     * onBindViewHolder then read directly.
     */
    private List<NonEmailReceiptPojo> mEmailReceiptList = new ArrayList<>();
    /**
     * Null until setNonEmailReceiptItemClickListener is called. Each holder takes its own copy
     * when it is created.
     */
    private NonEmailReceiptItemClickListener mNonEmailReceiptItemClickListener;

    public SBNonReceiptEmailAdapter(Context context, List<NonEmailReceiptPojo> nonEmailReceiptList) {

        mContext = context;
        mEmailReceiptList = nonEmailReceiptList;
    }

    @Override
    public int getItemCount() {
        return mEmailReceiptList.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds NonReceiptEmailViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

       ((NonReceiptEmailViewHolder)holder).bindItems(mContext, mEmailReceiptList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null root, so the row layout's root layout params are not resolved
        // against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.sb__view_non_receipt_email, null);

        return new NonReceiptEmailViewHolder(view, mNonEmailReceiptItemClickListener);
    }

    public static class NonReceiptEmailViewHolder extends RecyclerView.ViewHolder {

        private final TextView senderName;
        private final TextView emailSubject;
        private final TextView date;
        private final ImageView errorImage;

        private NonEmailReceiptItemClickListener mNonEmailReceiptItemClickListener;

        public NonReceiptEmailViewHolder(View itemView, NonEmailReceiptItemClickListener nonEmailReceiptItemClickListener) {
            super(itemView);

            senderName = (TextView) itemView.findViewById(R.id.senderName);
            emailSubject = (TextView) itemView.findViewById(R.id.emailSubject);
            date = (TextView) itemView.findViewById(R.id.date);
            errorImage = (ImageView) itemView.findViewById(R.id.exclamation_sign);
            mNonEmailReceiptItemClickListener = nonEmailReceiptItemClickListener;
        }

        /**
         * Obtains the sender-name style's attributes and reads the colour at the ReadableStyles
         * textColor index. If the style gives none, it falls back to the theme's
         * sb__primaryForeground colour.
         */
        private int getSenderNameColorFromStyles(Context context) {

            TypedArray nameStyle = context.obtainStyledAttributes(R.style.Widget_Sensibill_Other_NonReceiptEmail_ListScreen_ListItem_SenderName_TextView,
                    new int[]{android.R.attr.textColor, android.R.attr.background, android.R.attr.text});

            int themedResource = ThemeUtils.getThemedResource(context, R.attr.sb__primaryForeground);
            @ColorInt int textColor = nameStyle.getColor(R.styleable.ReadableStyles_android_textColor, context.getColor(themedResource));

            // The TypedArray must be recycled only after the colour has been read from it.
            nameStyle.recycle();

            return textColor;
        }

        public void bindItems(final Context context, final NonEmailReceiptPojo emailReceipt) {

            senderName.setText(emailReceipt.mSender);

            emailSubject.setText(emailReceipt.mSubject);

            date.setText(emailReceipt.mDate);

            // Both branches set the icon visibility and the name colour because holders are
            // reused. Without that, a row that once showed an error would keep its icon and colour
            // when rebound to a clean email.
            if (emailReceipt.mHasError) {
                errorImage.setVisibility(View.VISIBLE);
                int themedResource = ThemeUtils.getThemedResource(context, R.attr.sb__accentBackground);
                senderName.setTextColor(context.getColor(themedResource));
            }
            else {
                errorImage.setVisibility(View.GONE);
                senderName.setTextColor(getSenderNameColorFromStyles(context));
            }

            // A fresh listener is set on every bind so the click reports the email bound now, not
            // one from an earlier use of this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This is the listener captured when the holder was built. If none was set
                    // then, clicks do nothing.
                    if(mNonEmailReceiptItemClickListener != null) {
                        mNonEmailReceiptItemClickListener.onNonEmailReceiptItemClicked(emailReceipt);
                    }
                }
            });
        }
    }

    /**
     * Only holders created after this call receive the new listener.
     */
    public void setNonEmailReceiptItemClickListener(NonEmailReceiptItemClickListener nonEmailReceiptItemClickListener) {
        mNonEmailReceiptItemClickListener = nonEmailReceiptItemClickListener;
    }

    public interface NonEmailReceiptItemClickListener {
        void onNonEmailReceiptItemClicked(NonEmailReceiptPojo emailReceipt);
    }
}
