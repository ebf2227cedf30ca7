/*
 * Source-only marker annotation with no members; it is discarded at compile time.
 */
package com.priverio.ui.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Visibility {
}
