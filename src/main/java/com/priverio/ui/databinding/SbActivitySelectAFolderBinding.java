/*
 * Binds the folder picker layout: three buttons, three frame layouts named for empty, error and
 * loading views, a folder list, an error text and two divider views. bind resolves all ten
 * children under a RelativeLayout root and stops at the first absent one. inflate creates the tree
 * from the layout resource and routes it through bind. The object keeps the references for its
 * caller and exposes the root through getRoot.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivitySelectAFolderBinding implements ViewBinding {
    public final Button bAdd;
    public final Button bCancel;
    public final Button bNewFolder;
    public final FrameLayout flEmptyView;
    public final FrameLayout flErrorView;
    public final FrameLayout flLoadingView;
    private final RelativeLayout rootView;
    public final RecyclerView rvFolderList;
    public final TextView tvErrorText;
    /**
     * The divider views are typed as plain View, so any view class carrying these IDs in the
     * layout satisfies the lookup.
     */
    public final View vDividerLineBottom;
    public final View vDividerLineTop;

    private SbActivitySelectAFolderBinding(RelativeLayout relativeLayout, Button button, Button button2, Button button3, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, RecyclerView recyclerView, TextView textView, View view, View view2) {
        this.rootView = relativeLayout;
        this.bAdd = button;
        this.bCancel = button2;
        this.bNewFolder = button3;
        this.flEmptyView = frameLayout;
        this.flErrorView = frameLayout2;
        this.flLoadingView = frameLayout3;
        this.rvFolderList = recyclerView;
        this.tvErrorText = textView;
        this.vDividerLineBottom = view;
        this.vDividerLineTop = view2;
    }

    /**
     * Each of the ten lookups assigns id before calling findViewById, and each nested check stops
     * at the first null. The thrown message therefore reports the first missing ID in this order:
     * bAdd, bCancel, bNewFolder, flEmptyView, flErrorView, flLoadingView, rvFolderList,
     * tvErrorText, vDividerLineBottom, vDividerLineTop. For example, a layout lacking both
     * flErrorView and tvErrorText reports only flErrorView.
     */
    public static SbActivitySelectAFolderBinding bind(View view) {
        int id = R.id.bAdd;
        Button button = (Button) view.findViewById(id);
        if (button != null) {
            id = R.id.bCancel;
            Button button2 = (Button) view.findViewById(id);
            if (button2 != null) {
                id = R.id.bNewFolder;
                Button button3 = (Button) view.findViewById(id);
                if (button3 != null) {
                    id = R.id.flEmptyView;
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(id);
                    if (frameLayout != null) {
                        id = R.id.flErrorView;
                        FrameLayout frameLayout2 = (FrameLayout) view.findViewById(id);
                        if (frameLayout2 != null) {
                            id = R.id.flLoadingView;
                            FrameLayout frameLayout3 = (FrameLayout) view.findViewById(id);
                            if (frameLayout3 != null) {
                                id = R.id.rvFolderList;
                                RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
                                if (recyclerView != null) {
                                    id = R.id.tvErrorText;
                                    TextView textView = (TextView) view.findViewById(id);
                                    if (textView != null) {
                                        id = R.id.vDividerLineBottom;
                                        View findViewById = view.findViewById(id);
                                        if (findViewById != null) {
                                            id = R.id.vDividerLineTop;
                                            View findViewById2 = view.findViewById(id);
                                            if (findViewById2 != null) {
                                                // Reached only when all ten views exist. The root is
                                                // then cast to RelativeLayout, which throws
                                                // ClassCastException for any other root type.
                                                return new SbActivitySelectAFolderBinding((RelativeLayout) view, button, button2, button3, frameLayout, frameLayout2, frameLayout3, recyclerView, textView, findViewById, findViewById2);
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
        // getResourceName converts the integer id that was last tried into its full resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivitySelectAFolderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbActivitySelectAFolderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that LayoutInflater returns the layout root itself rather
        // than the parent. The explicit addView then attaches the root when requested, and bind
        // receives the view it expects.
        View inflate = layoutInflater.inflate(R.layout.sb__activity_select_a_folder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
