/*
 * Binds the reminder-list screen layout to typed fields. inflate builds the view tree from the
 * layout resource, and bind then looks up the six required children under the root; the resulting
 * object holds those references for the caller. A caller can either inflate through this class or
 * pass an already inflated root to bind, and getRoot returns that root for use as the content
 * view.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbActivityReminderListBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final SBProgressBar progressBar;
    public final ViewFlipper reminderListViewFlipper;
    public final RecyclerView rv;
    public final Toolbar toolbar;
    public final TextView tvEmptyReminders;
    public final TextView tvErrorText;

    private SbActivityReminderListBinding(RelativeLayout relativeLayout, SBProgressBar sBProgressBar, ViewFlipper viewFlipper, RecyclerView recyclerView, Toolbar toolbar, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.progressBar = sBProgressBar;
        this.reminderListViewFlipper = viewFlipper;
        this.rv = recyclerView;
        this.toolbar = toolbar;
        this.tvEmptyReminders = textView;
        this.tvErrorText = textView2;
    }

    /**
     * Looks up each child in a fixed order, nesting the checks so that the first missing child
     * ends the search. Every lookup first assigns id, so the exception names exactly the view that
     * was absent. For example, if progressBar and reminderListViewFlipper are found but rv is not,
     * id still holds R.id.rv and the message reports its resource name. The root is cast to
     * RelativeLayout only after all six children are found.
     */
    public static SbActivityReminderListBinding bind(View view) {
        int id = R.id.progressBar;
        SBProgressBar sBProgressBar = (SBProgressBar) view.findViewById(id);
        if (sBProgressBar != null) {
            id = R.id.reminderListViewFlipper;
            ViewFlipper viewFlipper = (ViewFlipper) view.findViewById(id);
            if (viewFlipper != null) {
                id = R.id.rv;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
                if (recyclerView != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) view.findViewById(id);
                    if (toolbar != null) {
                        id = R.id.tvEmptyReminders;
                        TextView textView = (TextView) view.findViewById(id);
                        if (textView != null) {
                            id = R.id.tvErrorText;
                            TextView textView2 = (TextView) view.findViewById(id);
                            if (textView2 != null) {
                                // A root of any other type than RelativeLayout fails here with
                                // ClassCastException rather than the missing-view exception.
                                return new SbActivityReminderListBinding((RelativeLayout) view, sBProgressBar, viewFlipper, recyclerView, toolbar, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivityReminderListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbActivityReminderListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for its layout parameters, and attach is false here.
        // Attachment happens below through addView, so when attachToParent is true, viewGroup must
        // be non-null or addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.sb__activity_reminder_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
