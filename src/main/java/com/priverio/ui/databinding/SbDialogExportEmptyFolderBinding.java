package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * The type Sb dialog export empty folder binding.
 */
public final class SbDialogExportEmptyFolderBinding implements ViewBinding {
    /**
     * The root given to bind, held as a RelativeLayout and returned unchanged by getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * The Alert title.
     */
    public final TextView alertTitle;

    /**
     * The Cancel export.
     */
    public final Button cancelExport;

    /**
     * The Continue export.
     */
    public final Button continueExport;

    /**
     * This is private, so every instance comes from bind after the title and both export buttons
     * were found.
     */
    private SbDialogExportEmptyFolderBinding(final RelativeLayout rootView, final TextView alertTitle, final Button cancelExport,
            final Button continueExport) {
        this.rootView = rootView;
        this.alertTitle = alertTitle;
        this.cancelExport = cancelExport;
        this.continueExport = continueExport;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Bind sb dialog export empty folder binding.
     *
     * @param rootView the root view
     * @return the sb dialog export empty folder binding
     */
    public static SbDialogExportEmptyFolderBinding bind(View rootView) {
        // This is set before each lookup, so on failure it still holds the ID that was not found.
        int id;
        // The block returns only when alert_title, cancel_export and continue_export are all
        // found. The first null falls through to the throw.
        missingId:
        {
            id = R.id.alert_title;
            TextView alertTitle = rootView.findViewById(id);
            if (alertTitle != null) {
                id = R.id.cancel_export;
                Button cancelExport = rootView.findViewById(id);
                if (cancelExport != null) {
                    id = R.id.continue_export;
                    Button continueExport = rootView.findViewById(id);
                    if (continueExport != null) {
                        // The cast throws ClassCastException if the root is not a RelativeLayout.
                        return new SbDialogExportEmptyFolderBinding((RelativeLayout) rootView, alertTitle, cancelExport, continueExport);
                    }
                }
            }
        }
        // Only the first missing view is named, in the order alert_title, cancel_export,
        // continue_export.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate sb dialog export empty folder binding.
     *
     * @param inflater the inflater
     * @return the sb dialog export empty folder binding
     */
    public static SbDialogExportEmptyFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog export empty folder binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog export empty folder binding
     */
    public static SbDialogExportEmptyFolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching. parent only supplies layout params, so bind
        // gets the layout's root.
        View root = inflater.inflate(R.layout.sb__dialog_export_empty_folder, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }
}
