package com.priverio.ui.classinjection;

import com.priverio.core.CoreComponent;
import com.priverio.core.CoreDaggerWrapper;
import com.priverio.core.CoreState;
import com.priverio.core.SensibillSDK;

/**
 * Static helper for setting/retrieving the static version of a dagger component.
 * The component is rebuilt whenever the core component changes.
 */
public class UiDaggerWrapper {
    /**
     * A single shared component for the process. It is null until built or set, and again after
     * release().
     */
    private static UiComponent mComponent = null;

    /**
     * Creates a default UiComponent
     */
    private static void createUiComponent() {
        // The SDK must be in STARTED state, or this throws before any graph is built.
        if (SensibillSDK.INSTANCE.getState() != CoreState.STARTED) {
            throw new IllegalStateException("SensibillSDK is not initialized or started");
        }

        // A missing core graph is an error, not a reason to build a partial UI graph.
        CoreComponent core = CoreDaggerWrapper.getComponent();
        if (core == null) {
            throw new IllegalStateException("Core graph not initialized.");
        }

        mComponent = DaggerUiComponent.builder()
                .coreComponent(core)
                .build();
    }

    /**
     * @return the uiComponent for consumers of the SDK
     */
    public static UiComponent getComponent() {
        // Builds the component on first use. It is rebuilt when the core component is no longer
        // the same instance, so UI bindings never outlive the core they depend on.
        if (mComponent == null) {
            createUiComponent();
        } else if (mComponent.getCoreComponent() != CoreDaggerWrapper.getComponent()) {
            createUiComponent();
        }
        return mComponent;
    }

    /**
     * @param component the uiComponent to use; may only be set while none is set
     */
    public static void initComponent(UiComponent component) throws IllegalStateException {
        // Set-once. Call release() first to replace an existing component.
        if (mComponent != null)
            throw new IllegalStateException("#initComponent() was already set.");

        mComponent = component;
    }

    /**
     * The next getComponent() call builds a new component from the current core.
     */
    public static void release() {
        mComponent = null;
    }

    /**
     * Not supported in this build; always throws.
     * @param component ignored
     */
    public static void setComponent(UiComponent component) throws IllegalStateException {
        // Always throws, whatever the argument.
        throw new IllegalStateException("#setComponent() is only for testing and in DEBUG Mode.");
    }
}
