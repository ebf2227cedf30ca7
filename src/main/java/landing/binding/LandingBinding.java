package landing.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.landingpage.views.LandingPageView;

/**
 * View binding for the landing screen: the root layout plus its landing page view.
 */
public final class LandingBinding implements i.g0.a {
    public final ConstraintLayout root;
    public final LandingPageView landingView;

    public LandingBinding(ConstraintLayout root, LandingPageView landingView) {
        this.root = root;
        this.landingView = landingView;
    }
}
