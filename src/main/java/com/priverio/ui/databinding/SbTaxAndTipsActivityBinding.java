package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBPhotoViewPager;
import com.priverio.ui.widget.StyledTabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding which represents an activity with three unique views or {@code R.id} values:
 * <ul>
 *     <li>{@code container} {@code SBPhotoViewPager}</li>
 *     <li>{@code tabs} {@code StyledTabLayout}</li>
 *     <li>{@code toolbar} {@code Toolbar}</li>
 * </ul>
 */
public final class SbTaxAndTipsActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The visual representation of the {@code <com.priverio.ui.widget.SBPhotoViewPager>} 
     * with the id {@code container} in the source.
     */
    public final SBPhotoViewPager container;

    /**
     * The visual representation of the {@code <com.priverio.ui.widget.StyledTabLayout>} 
     * with the id {@code tabs} in the source.
     */
    public final StyledTabLayout tabs;

    /**
     * The visual representation of the {@code <androidx.appcompat.widget.Toolbar>} 
     * with the id {@code toolbar} in the source.
     */
    public final Toolbar toolbar;

    private SbTaxAndTipsActivityBinding(RelativeLayout rootView, SBPhotoViewPager container, StyledTabLayout tabs, Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbTaxAndTipsActivityBinding} a binding representation of this layout resource
     */
    public static SbTaxAndTipsActivityBinding bind(View view) {
        // id always holds the id being looked up. On failure, the exception below therefore names
        // the first missing view in the order container, tabs, toolbar.
        int id = R.id.container;
        // findViewById searches the view and its descendants, so a view with this id anywhere in
        // the tree is accepted.
        SBPhotoViewPager photoViewPager = (SBPhotoViewPager) view.findViewById(id);
        if (photoViewPager != null) {
            id = R.id.tabs;
            StyledTabLayout styledTabLayout = (StyledTabLayout) view.findViewById(id);
            if (styledTabLayout != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) view.findViewById(id);
                if (toolbar != null) {
                    // The root cast comes only after all three children are found. A missing child
                    // is therefore reported before a wrong root type causes a ClassCastException.
                    return new SbTaxAndTipsActivityBinding((RelativeLayout) view, photoViewPager, styledTabLayout, toolbar);
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout of this {@link a}
     * 
     * @param layoutInflater The {@link LayoutInflater} which will be used to inflate this layout
     * @return {@link SbTaxAndTipsActivityBinding} a binding representation of this layout resource
     */
    public static SbTaxAndTipsActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // i.g0.a
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates the layout of this {@link a}
     * 
     * @param layoutInflater The {@link LayoutInflater} which will be used to inflate this layout
     * @param layout A {@link ViewGroup} to provide any {@link LayoutParams} for this layout resource
     * @param attachToParent A boolean which will attach our layout to the provided parent
     * @return {@link SbTaxAndTipsActivityBinding} a binding representation of this layout resource
     */
    public static SbTaxAndTipsActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__tax_and_tips_activity, layout, false);
        if (attachToParent) {
            // When attachToParent is true, layout must be non-null, or this throws
            // NullPointerException.
            layout.addView(view);
        }
        return bind(view);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
