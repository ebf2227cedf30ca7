/*
 * Binds a barcode list item layout with a ConstraintLayout root, holding two image views and a
 * text view. bind finds all three children and throws with the first absent ID. inflate builds the
 * item from its layout resource and binds it.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbBarcodeListItemBinding implements ViewBinding {
    public final ImageView ivBarcode;
    public final ImageView ivRotate;
    private final ConstraintLayout rootView;
    public final TextView tvBarcode;

    private SbBarcodeListItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        this.rootView = constraintLayout;
        this.ivBarcode = imageView;
        this.ivRotate = imageView2;
        this.tvBarcode = textView;
    }

    /**
     * Searches in the order ivBarcode, ivRotate, tvBarcode. If ivRotate is missing, id still holds
     * R.id.ivRotate, tvBarcode is never looked up, and the message names ivRotate.
     */
    public static SbBarcodeListItemBinding bind(View view) {
        int id = R.id.ivBarcode;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = R.id.ivRotate;
            ImageView imageView2 = (ImageView) view.findViewById(id);
            if (imageView2 != null) {
                id = R.id.tvBarcode;
                TextView textView = (TextView) view.findViewById(id);
                if (textView != null) {
                    return new SbBarcodeListItemBinding((ConstraintLayout) view, imageView, imageView2, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbBarcodeListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbBarcodeListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing a parent with attachToParent false gives the item the parent's layout parameters
        // without adding it to the parent. The binding's root is always the inflated item itself,
        // never the parent.
        View inflate = layoutInflater.inflate(R.layout.sb__barcode_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
