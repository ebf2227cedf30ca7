/*
 * Inflates or wraps the mobile_cash_faq_fragment layout and exposes its CoordinatorLayout root and
 * FAQ RecyclerView. inflate builds the hierarchy and then hands it to bind. bind looks the list up
 * by id and throws if it is absent, so both entry points end in the same check.
 */
package wear.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.banking.bankinglibrary.R;

@SuppressWarnings("ALL")
public final class CoordinatorRecyclerBinding implements ViewBinding {
    public CoordinatorRecyclerBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.coordinatorLayout = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return coordinatorLayout;
    }

    /**
     * Inflates mobile_cash_faq_fragment; attaching needs a non-null parent.
     */
    @NonNull
    public static CoordinatorRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater take layout params from
        // it. Attaching is then done by hand when attachToParent is true.
        View root = inflater.inflate(R.layout.mobile_cash_faq_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorRecyclerBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.pelnoViaFaqList);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view in " + rootView);
        }
        // The cast requires the layout's root to be a CoordinatorLayout; any other root type
        // throws ClassCastException here.
        return new CoordinatorRecyclerBinding((CoordinatorLayout) rootView, recyclerView);
    }

    @NonNull public final RecyclerView recyclerView;
    @NonNull public final CoordinatorLayout coordinatorLayout;
}
