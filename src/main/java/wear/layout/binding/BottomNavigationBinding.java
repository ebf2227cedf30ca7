/*
 * Wraps a single BottomNavigationView as a view binding whose root is that view itself, with no
 * child views exposed.
 */
package wear.layout.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

@SuppressWarnings("ALL")
public final class BottomNavigationBinding implements ViewBinding {
    public BottomNavigationBinding(@NonNull BottomNavigationView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public BottomNavigationView getRoot() {
        return rootView;
    }

    /**
     * Private, so callers reach the view only through getRoot.
     */
    @NonNull private final BottomNavigationView rootView;
}
