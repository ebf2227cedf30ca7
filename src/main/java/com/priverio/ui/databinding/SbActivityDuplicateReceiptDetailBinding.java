/*
 * Binds the duplicate receipt detail screen, whose RelativeLayout root holds an action button, a
 * RecyclerView list, a title and a toolbar. inflate creates the view unattached and passes it to
 * bind. bind confirms the four children in order and returns a binding with every field set, or
 * throws naming the first absent one.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityDuplicateReceiptDetailBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final Button bActionButton;
    /**
     * A plain RecyclerView rather than a custom subclass, so any RecyclerView under this ID
     * satisfies the cast.
     */
    public final RecyclerView rvDuplicateReceiptList;
    public final TextView title;
    public final Toolbar toolbar;

    private SbActivityDuplicateReceiptDetailBinding(RelativeLayout rootView, Button bActionButton, RecyclerView rvDuplicateReceiptList, TextView title, Toolbar toolbar) {
        this.rootView = rootView;
        this.bActionButton = bActionButton;
        this.rvDuplicateReceiptList = rvDuplicateReceiptList;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run bActionButton, rvDuplicateReceiptList, title, toolbar, each nested in the
     * previous null check. Example: with the button and list present but no view under R.id.title,
     * id is R.id.title when the lookup returns null, and the throw reports that name. The root is
     * cast only after all four are found.
     */
    public static SbActivityDuplicateReceiptDetailBinding bind(View view) {
        int id = R.id.bActionButton;
        Button bActionButton = (Button) view.findViewById(id);
        if (bActionButton != null) {
            id = R.id.rvDuplicateReceiptList;
            RecyclerView rvDuplicateReceiptList = (RecyclerView) view.findViewById(id);
            if (rvDuplicateReceiptList != null) {
                id = R.id.title;
                TextView title = (TextView) view.findViewById(id);
                if (title != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) view.findViewById(id);
                    if (toolbar != null) {
                        return new SbActivityDuplicateReceiptDetailBinding((RelativeLayout) view, bActionButton, rvDuplicateReceiptList, title, toolbar);
                    }
                }
            }
        }
        // getResourceName converts the last-tried ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivityDuplicateReceiptDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the returned view the layout root for bind. The
     * optional addView afterward needs a non-null viewGroup.
     */
    public static SbActivityDuplicateReceiptDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.sb__activity_duplicate_receipt_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // i.g0.a
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
