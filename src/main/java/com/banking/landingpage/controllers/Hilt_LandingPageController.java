package com.banking.landingpage.controllers;

import com.banking.bankinglibrary.controller.IFSActivityController;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import landingpage.injection.LandingPageInjector;

/**
 * Hilt base class for the landing page activity: creates its component on demand and supplies the view model
 * factory.
 */
public abstract class Hilt_LandingPageController extends IFSActivityController implements GeneratedComponentManager {
  /** Lazily created component manager of this activity. */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /** Guards the creation of componentManager. */
  public final Object componentManagerLock = new Object();

  /**
   * Set once the injector has run, so a later listener call can tell that injection already
   * happened.
   */
  public boolean injected = false;

  /**
   * The listener is registered in the constructor so that it is in place before the base Context
   * is attached and the listener fires.
   */
  public Hilt_LandingPageController() {
    super();
    // Register the listener that runs once the base Context is available.
    addOnContextAvailableListener(new LandingPageInjector(this));
  }

  /**
   * Returns the component of this activity, creating the component manager on first use.
   */
  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check under the lock keeps two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    // Every call returns the component from the same manager, so the activity never gets more than
    // one component.
    return componentManager.generatedComponent();
  }

  /**
   * Wraps the default view model factory in the Hilt view model factory, which also serves the
   * activity's Hilt view models (none are registered; see ApplicationComponent).
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
