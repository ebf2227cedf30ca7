package com.priverio.core

import javax.inject.Scope

/** Scope of the objects that live as long as one core component. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreScope
