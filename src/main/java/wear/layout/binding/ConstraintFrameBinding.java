/*
 * Binds a ConstraintLayout root and the FrameLayout inside it, giving callers the FrameLayout as a
 * container field.
 */
package wear.layout.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ConstraintFrameBinding implements ViewBinding {
    public ConstraintFrameBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationBinding bottomNavigation,
            @NonNull FrameLayout frameLayout) {
        // The root is stored as rootLayout and returned by getRoot, so rootLayout and getRoot()
        // are the same view.
        this.rootLayout = rootView;
        this.frameLayout = frameLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull public final FrameLayout frameLayout;
    @NonNull public final ConstraintLayout rootLayout;
}
