/*
 * Binds the barcode screen layout, whose LinearLayout root holds a logo, a pager indicator row, a
 * toolbar with its title text and a ViewPager. Either inflate overload produces the unattached
 * root and passes it to bind. bind looks up the five children in turn and either returns a full
 * binding or throws, naming the first absent view.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityBarcodeBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ImageView ivLogo;
    /**
     * A LinearLayout found by ID inside the root, distinct from rootView.
     */
    public final LinearLayout llPagerIndicator;
    public final Toolbar toolbar;
    public final TextView tvToolBarTitle;
    public final ViewPager vpPager;

    private SbActivityBarcodeBinding(LinearLayout rootView, ImageView ivLogo, LinearLayout llPagerIndicator, Toolbar toolbar, TextView tvToolBarTitle, ViewPager vpPager) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llPagerIndicator = llPagerIndicator;
        this.toolbar = toolbar;
        this.tvToolBarTitle = tvToolBarTitle;
        this.vpPager = vpPager;
    }

    /**
     * Five nested lookups. The only way to the return is through every non-null check, so each
     * field of a returned binding is non-null. Example: if tvToolBarTitle is missing, the three
     * earlier lookups succeed, id is set to R.id.tvToolBarTitle, the lookup returns null, and the
     * throw reports that name.
     */
    public static SbActivityBarcodeBinding bind(View view) {
        int id = R.id.ivLogo;
        ImageView ivLogo = (ImageView) view.findViewById(id);
        if (ivLogo != null) {
            id = R.id.llPagerIndicator;
            LinearLayout llPagerIndicator = (LinearLayout) view.findViewById(id);
            if (llPagerIndicator != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) view.findViewById(id);
                if (toolbar != null) {
                    id = R.id.tvToolBarTitle;
                    TextView tvToolBarTitle = (TextView) view.findViewById(id);
                    if (tvToolBarTitle != null) {
                        id = R.id.vpPager;
                        ViewPager vpPager = (ViewPager) view.findViewById(id);
                        if (vpPager != null) {
                            return new SbActivityBarcodeBinding((LinearLayout) view, ivLogo, llPagerIndicator, toolbar, tvToolBarTitle, vpPager);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivityBarcodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation leaves attachToRoot false so bind receives the layout root, and attaching is done
     * afterward only on request.
     */
    public static SbActivityBarcodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.sb__activity_barcode, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // i.g0.a
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
