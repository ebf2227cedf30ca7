package wear.layout.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class CoordinatorRecyclerBinding implements ViewBinding {
    /**
     * Holds the coordinator root and its list; both are required non-null.
     */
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

    @NonNull public final RecyclerView recyclerView;
    @NonNull public final CoordinatorLayout coordinatorLayout;
}
