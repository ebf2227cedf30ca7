/*
 * Runs dependency injection on a Hilt_LandingPageController at most once, when a context becomes
 * available. The controller's generated component is cast to LandingPageComponent and asked to
 * inject the controller, which is cast to LandingPageController.
 */
package landingpage.injection;

import android.content.Context;

import com.banking.landingpage.controllers.Hilt_LandingPageController;
import com.banking.landingpage.controllers.LandingPageController;

public class LandingPageInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_LandingPageController controller;

    public LandingPageInjector(Hilt_LandingPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onContextAvailable(Context context) {
        Hilt_LandingPageController controller = this.controller;
        // inject only once
        if (!controller.injected) {
            // The flag is set before injecting, so any later context callback skips the injection.
            controller.injected = true;
            ((LandingPageComponent) controller.generatedComponent()).injectController((LandingPageController) controller);
        }
    }
}
