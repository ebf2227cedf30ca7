package com.banking.landingpage.controllers;

import android.os.Bundle;

import com.banking.bankinglibrary.controller.IFSActivityController;

import i.s.a0;
import i.s.g0;

import java.util.Objects;

import k.b.b.b;
import landingpage.injection.LandingPageInjector;

/**
 * Hilt base class for the landing page activity: creates its component on demand and supplies the view model
 * factory.
 */
public abstract class Hilt_LandingPageController extends IFSActivityController implements b {
  /** Lazily created component manager of this activity. */
  public volatile k.b.a.c.c.a componentManager;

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
          componentManager = new k.b.a.c.c.a(this);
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
  public g0.b getDefaultViewModelProviderFactory() {
    // This may be null, and the fallback below only applies in that case.
    g0.b superFactory = super.getDefaultViewModelProviderFactory();
    k.b.a.c.b.b entryPoint =
        j.n.a.w.l.c.C0(this, k.b.a.c.b.a.class).a();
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
    final g0.b defaultVmFactory;
    // Only when the parent supplies no factory is one created from the entry point and the intent
    // extras.
    if (superFactory == null) {
      defaultVmFactory =
          new a0(entryPoint.a, this, bundle);
    } else {
      defaultVmFactory = superFactory;
    }
    return new k.b.a.c.b.c(
        this, bundle, entryPoint.b, defaultVmFactory, entryPoint.c);
  }
}
