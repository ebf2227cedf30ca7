/*
 * View binding that holds a ConstraintLayout root and a LandingPageView.
 */
package landing.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.landingpage.views.LandingPageView;

public final class LandingBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LandingPageView landingView;

    public LandingBinding(ConstraintLayout root, LandingPageView landingView) {
        this.root = root;
        this.landingView = landingView;
    }

    /**
     * Returns the root passed to the constructor, as the ViewBinding contract requires.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
