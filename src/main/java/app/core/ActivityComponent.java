/*
 * Abstract activity-level Hilt component that also carries landing-page controller injection;
 * FragmentComponentImpl implements it.
 */
package app.core;

import landingpage.injection.LandingPageComponent;

public abstract class ActivityComponent implements LandingPageComponent, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
