/*
 * Callback through which a fragment reports a new title and its accompanying paragraph text.
 */
package com.priverio.ui.models;

public interface TitleFragmentCallback {
    void onFragmentTitleChanged(String title, CharSequence paragraph);
}
