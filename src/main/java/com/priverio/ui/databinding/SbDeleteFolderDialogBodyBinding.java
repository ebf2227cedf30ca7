/*
 * Binds the delete folder dialog body: two buttons inside a LinearLayout root. bind resolves both
 * buttons and throws with the first absent ID. inflate builds the body from its layout resource
 * and passes it through bind.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbDeleteFolderDialogBodyBinding implements ViewBinding {
    public final Button btnDeleteFolderContents;
    public final Button btnDeleteFolderOnly;
    private final LinearLayout rootView;

    private SbDeleteFolderDialogBodyBinding(LinearLayout linearLayout, Button button, Button button2) {
        this.rootView = linearLayout;
        this.btnDeleteFolderContents = button;
        this.btnDeleteFolderOnly = button2;
    }

    /**
     * btnDeleteFolderContents is checked before btnDeleteFolderOnly, so if both are missing, the
     * message names btnDeleteFolderContents.
     */
    public static SbDeleteFolderDialogBodyBinding bind(View view) {
        int id = R.id.btnDeleteFolderContents;
        Button button = (Button) view.findViewById(id);
        if (button != null) {
            id = R.id.btnDeleteFolderOnly;
            Button button2 = (Button) view.findViewById(id);
            if (button2 != null) {
                // The root is cast to LinearLayout only after both buttons are found; any other
                // root type throws ClassCastException here.
                return new SbDeleteFolderDialogBodyBinding((LinearLayout) view, button, button2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbDeleteFolderDialogBodyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbDeleteFolderDialogBodyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is attached through addView only when attachToParent is true; otherwise the
        // caller must place the returned root itself.
        View inflate = layoutInflater.inflate(R.layout.sb__delete_folder_dialog_body, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
