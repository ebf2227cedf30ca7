/*
 * Declares one injection method, which LandingPageInjector calls after casting the controller's
 * generated component to this type.
 */
package landingpage.injection;

import com.banking.landingpage.controllers.LandingPageController;

public interface LandingPageComponent {

    /**
     * Injects LandingPageController.
     */
    void injectController(LandingPageController session);

}
