/*
 * Runtime-retained javax.inject scope marking bindings kept once per UiComponent instance.
 */
package com.priverio.ui.classinjection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MainComponentScope {
}
