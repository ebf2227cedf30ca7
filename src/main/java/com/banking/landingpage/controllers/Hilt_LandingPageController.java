package com.banking.landingpage.controllers;

import android.os.Bundle;

import com.banking.bankinglibrary.controller.IFSActivityController;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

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
  public final Object c() {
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
    return componentManager.c();
  }

  /**
   * Wraps the default view model factory (or a new one bound to the intent extras) in the Hilt view model
   * factory.
   */
  @Override
  public ViewModelProvider.b getDefaultViewModelProviderFactory() {
    // This may be null, and the fallback below only applies in that case.
    ViewModelProvider.b superFactory = super.getDefaultViewModelProviderFactory();
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory entryPoint =
        dagger.hilt.EntryPoints.get(this, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint.class).a();
    // Stops here if the entry point lookup returned null, before any factory is built from its
    // fields.
    Objects.requireNonNull(entryPoint);
    final Bundle bundle;
    // An activity can have no intent. The extras can then be null, and the factories below must
    // accept a null bundle.
    if (getIntent() != null) {
      bundle = getIntent().getExtras();
    } else {
      bundle = null;
    }
    final ViewModelProvider.b defaultVmFactory;
    // Only when the parent supplies no factory is one created from the entry point and the intent
    // extras.
    if (superFactory == null) {
      defaultVmFactory =
          new SavedStateViewModelFactory(entryPoint.a, this, bundle);
    } else {
      defaultVmFactory = superFactory;
    }
    return new dagger.hilt.android.internal.lifecycle.HiltViewModelFactory(
        this, bundle, entryPoint.b, defaultVmFactory, entryPoint.c);
  }
}
