package com.priverio.ui.classinjection;

/**
 * Scope for bindings that live as long as one UiComponent instance.
 */
public @interface MainComponentScope {
}
