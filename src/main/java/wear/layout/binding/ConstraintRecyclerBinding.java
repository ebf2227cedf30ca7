/*
 * Pairs a ConstraintLayout root with its RecyclerView, so callers can set the list's adapter and
 * layout manager through a field.
 */
package wear.layout.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ConstraintRecyclerBinding implements ViewBinding {
    public ConstraintRecyclerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rv) {
        // rootView is kept as rootLayout, which getRoot returns, and rv is kept as recyclerView.
        this.rootLayout = rootView;
        this.recyclerView = rv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ConstraintLayout rootLayout;
}
