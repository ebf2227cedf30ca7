package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;
import com.priverio.ui.utilities.swipe.SBSwipeLayout;
import com.priverio.ui.widget.SBImageSubSamplingView;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding which represents the layout resource {@code sb__view_error_processing_receipt_list_item}. Here we find 11 views:
 * <ul>
 *     <li>{@code ivHorizontalDivider}</li>
 *     <li>{@code ivReceiptThumbnail}</li>
 *     <li>{@code rl}</li>
 *     <li>{@code rlReceiptItem}</li>
 *     <li>{@code swipe_menu}</li>
 *     <li>{@code swipe_menu_right}</li>
 *     <li>{@code topBorder}</li>
 *     <li>{@code tvDelete}</li>
 *     <li>{@code tvMerchantName}</li>
 *     <li>{@code tvReceiptDate}</li>
 *     <li>{@code tvRetry}</li>
 * </ul>
 */
public final class SbViewErrorProcessingReceiptListItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The visual representation of the {@code <ImageView>} with the id {@code ivHorizontalDivider} 
     * in the source.
     */
    public final ImageView ivHorizontalDivider;

    /**
     * The visual representation of the {@code <com.priverio.ui.widget.SBImageSubSamplingView>} 
     * with the id {@code ivReceiptThumbnail} in the source.
     */
    public final SBImageSubSamplingView ivReceiptThumbnail;

    /**
     * The visual representation of the {@code <RelativeLayout>} with the id {@code rl} 
     * in the source.
     */
    public final RelativeLayout rl;

    /**
     * The visual representation of the {@code <RelativeLayout>} with the id {@code rlReceiptItem} 
     * in the source.
     */
    public final RelativeLayout rlReceiptItem;

    /**
     * The visual representation of the {@code <com.priverio.ui.utilities.swipe.SBSwipeLayout>} 
     * with the id {@code swipe_menu} in the source.
     */
    public final SBSwipeLayout swipeMenu;

    /**
     * The visual representation of the {@code <LinearLayout>} with the id {@code swipe_menu_right} 
     * in the source.
     */
    public final LinearLayout swipeMenuRight;

    /**
     * The visual representation of the {@code <ImageView>} with the id {@code topBorder} 
     * in the source.
     */
    public final ImageView topBorder;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvDelete} 
     * in the source.
     */
    public final TextView tvDelete;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvMerchantName} 
     * in the source.
     */
    public final TextView tvMerchantName;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvReceiptDate} 
     * in the source.
     */
    public final TextView tvReceiptDate;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvRetry} 
     * in the source.
     */
    public final TextView tvRetry;

    private SbViewErrorProcessingReceiptListItemBinding(RelativeLayout rootView, ImageView ivHorizontalDivider, SBImageSubSamplingView ivReceiptThumbnail, RelativeLayout rl, RelativeLayout rlReceiptItem, SBSwipeLayout swipeMenu, LinearLayout swipeMenuRight, ImageView topBorder, TextView tvDelete, TextView tvMerchantName, TextView tvReceiptDate, TextView tvRetry) {
        this.rootView = rootView;
        this.ivHorizontalDivider = ivHorizontalDivider;
        this.ivReceiptThumbnail = ivReceiptThumbnail;
        this.rl = rl;
        this.rlReceiptItem = rlReceiptItem;
        this.swipeMenu = swipeMenu;
        this.swipeMenuRight = swipeMenuRight;
        this.topBorder = topBorder;
        this.tvDelete = tvDelete;
        this.tvMerchantName = tvMerchantName;
        this.tvReceiptDate = tvReceiptDate;
        this.tvRetry = tvRetry;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbViewErrorProcessingReceiptListItemBinding} a binding representation of this layout resource
     */
    public static SbViewErrorProcessingReceiptListItemBinding bind(View view) {
        // id always holds the id being looked up, so the exception below names the first missing
        // view. The checks run in a fixed order: ivHorizontalDivider, ivReceiptThumbnail, rl,
        // rlReceiptItem, swipe_menu, swipe_menu_right, topBorder, tvDelete, tvMerchantName,
        // tvReceiptDate, tvRetry. If both topBorder and tvRetry are absent, only topBorder is
        // reported.
        int id = R.id.ivHorizontalDivider;
        // findViewById searches the whole subtree under view, so these views may sit at any depth,
        // including inside the swipe layout.
        ImageView ivHorizontalDivider = (ImageView) view.findViewById(id);
        if (ivHorizontalDivider != null) {
            id = R.id.ivReceiptThumbnail;
            // A view found with this id but of another type throws ClassCastException rather than
            // the missing-view exception.
            SBImageSubSamplingView ivReceiptThumbnail = (SBImageSubSamplingView) view.findViewById(id);
            if (ivReceiptThumbnail != null) {
                id = R.id.rl;
                RelativeLayout rl = (RelativeLayout) view.findViewById(id);
                if (rl != null) {
                    id = R.id.rlReceiptItem;
                    RelativeLayout rlReceiptItem = (RelativeLayout) view.findViewById(id);
                    if (rlReceiptItem != null) {
                        // The resource id uses an underscore, swipe_menu, while the field is
                        // camel-cased as swipeMenu. Renaming the id in the layout breaks this
                        // lookup.
                        id = R.id.swipe_menu;
                        SBSwipeLayout swipeMenu = (SBSwipeLayout) view.findViewById(id);
                        if (swipeMenu != null) {
                            // The id is swipe_menu_right in the layout and swipeMenuRight in the
                            // field.
                            id = R.id.swipe_menu_right;
                            LinearLayout swipeMenuRight = (LinearLayout) view.findViewById(id);
                            if (swipeMenuRight != null) {
                                id = R.id.topBorder;
                                ImageView topBorder = (ImageView) view.findViewById(id);
                                if (topBorder != null) {
                                    id = R.id.tvDelete;
                                    TextView tvDelete = (TextView) view.findViewById(id);
                                    if (tvDelete != null) {
                                        id = R.id.tvMerchantName;
                                        TextView tvMerchantName = (TextView) view.findViewById(id);
                                        if (tvMerchantName != null) {
                                            id = R.id.tvReceiptDate;
                                            TextView tvReceiptDate = (TextView) view.findViewById(id);
                                            if (tvReceiptDate != null) {
                                                id = R.id.tvRetry;
                                                TextView tvRetry = (TextView) view.findViewById(id);
                                                if (tvRetry != null) {
                                                    // The root cast comes only after all eleven children
                                                    // are found. A missing child is therefore reported
                                                    // before a wrong root type causes a
                                                    // ClassCastException.
                                                    return new SbViewErrorProcessingReceiptListItemBinding((RelativeLayout) view, ivHorizontalDivider, ivReceiptThumbnail, rl, rlReceiptItem, swipeMenu, swipeMenuRight, topBorder, tvDelete, tvMerchantName, tvReceiptDate, tvRetry);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives a readable name for
        // whichever id failed last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates this layout for use in this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @return {@link SbViewErrorProcessingReceiptListItemBinding} a binding representation of this layout resource
     */
    public static SbViewErrorProcessingReceiptListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // i.g0.a
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates this layout for use in this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @param layout A {@link ViewGroup} to provide any {@link LayoutParams} for this layout
     * @param attach Whether the inflated view should be added to the provided parent
     * @return {@link SbViewErrorProcessingReceiptListItemBinding} a binding representation of this layout resource
     */
    public static SbViewErrorProcessingReceiptListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attach) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__view_error_processing_receipt_list_item, layout, false);
        if (attach) {
            // When attach is true, layout must be non-null, or this throws NullPointerException.
            layout.addView(view);
        }
        return bind(view);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
