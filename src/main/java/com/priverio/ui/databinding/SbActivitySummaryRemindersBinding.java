/*
 * Binds the reminders summary screen: a fragment container, a title text and a toolbar under a
 * RelativeLayout root. bind resolves the three children in that order and returns the binding.
 * inflate creates the tree from the layout resource and binds it, attaching it to a parent only on
 * request.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivitySummaryRemindersBinding implements ViewBinding {
    public final FrameLayout fragmentContainer;
    private final RelativeLayout rootView;
    public final TextView title;
    public final Toolbar toolbar;

    private SbActivitySummaryRemindersBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, TextView textView, Toolbar toolbar2) {
        this.rootView = relativeLayout;
        this.fragmentContainer = frameLayout;
        this.title = textView;
        this.toolbar = toolbar2;
    }

    /**
     * id is updated before each lookup. If the title is missing, the exception reports the
     * resource name for R.id.title, and the toolbar is never searched.
     */
    public static SbActivitySummaryRemindersBinding bind(View view) {
        int id = R.id.fragmentContainer;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(id);
        if (frameLayout != null) {
            id = R.id.title;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
                id = R.id.toolbar;
                Toolbar toolbar2 = (Toolbar) view.findViewById(id);
                if (toolbar2 != null) {
                    // The RelativeLayout cast runs only after all three children are found; any
                    // other root type throws ClassCastException here.
                    return new SbActivitySummaryRemindersBinding((RelativeLayout) view, frameLayout, textView, toolbar2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivitySummaryRemindersBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbActivitySummaryRemindersBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given only for its layout parameters. When attachToParent is true, a null
        // viewGroup throws NullPointerException at addView, after inflation has already run.
        View inflate = layoutInflater.inflate(R.layout.sb__activity_summary_reminders, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
