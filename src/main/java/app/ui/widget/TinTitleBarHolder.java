/*
 * Fills and shows a title bar for one TIN account, with the account's location name as title and,
 * when its list position is known, a position-of-total subtitle. The bar is hidden when there is
 * no name.
 */
package app.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import app.banking.helpers2.IndexedContainerPosition;

/**
 * A helper class for the tin screen title bar
 */
public final class TinTitleBarHolder {

    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;

    public TinTitleBarHolder(View rootView) {
        this.rootView = rootView;
        this.titleView = this.rootView.findViewById(R.id.tin_title_bar_name);
        this.subtitleView = this.rootView.findViewById(R.id.tin_title_bar_subtitle);
    }

    /**
     * Does nothing when the wrapped account is null, leaving the bar as it was.
     */
    public final void bindTin(IndexedContainerPosition<TINAccount> indexedTin) {
        TINAccount tin = indexedTin.indexedValue.getValue();
        if (tin != null) {
            String tinName = tin.getLocationName();
            int zeroBasedIndex = indexedTin.indexedValue.getIndex();
            String msg;
            // Position text needs both a valid index and a non-empty container. The index is shown
            // one-based, so index 0 of 3 is formatted with 1 and 3.
            if (zeroBasedIndex > -1 && indexedTin.containerSize > 0) {
                msg = this.rootView.getContext().getString(R.string.tin_position_in_list, (Object) (zeroBasedIndex + 1), (Object) indexedTin.containerSize);
                // A missing name hides the whole bar, subtitle included.
                if (null == tinName) {
                    this.rootView.setVisibility(View.GONE);
                } else {
                    this.rootView.setVisibility(View.VISIBLE);

                    TextView title = this.titleView;
                    title.setText((CharSequence) tinName);

                    TextView subtitle = this.subtitleView;
                    subtitle.setText((CharSequence) msg);
                }
            } else {
                // Without a known position the subtitle is cleared, so no stale position from an
                // earlier account remains.
                msg = "";
                if (null == tinName) {
                    this.rootView.setVisibility(View.GONE);
                } else {
                    this.rootView.setVisibility(View.VISIBLE);
                    TextView title = this.titleView;
                    title.setText((CharSequence) tinName);

                    TextView subtitle = this.subtitleView;
                    subtitle.setText((CharSequence) msg);
                }
            }
        }
    }

    /**
     * GONE, not INVISIBLE, so the hidden bar takes no layout space; the listener is set in both
     * cases.
     */
    public final void setVisibilityAndClick(boolean visible, View.OnClickListener listener) {

        this.rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.rootView.setOnClickListener(listener);
    }
}
