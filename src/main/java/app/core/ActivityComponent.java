package app.core;

import landingpage.injection.LandingPageComponent;

/**
 * Activity-level component also exposing the landing page injector.
 */
public abstract class ActivityComponent implements LandingPageComponent, k.b.a.c.b.a, k.b.b.a {
}
