/*
 * Returns the fragment with the given tag only if it is visible, else null, including for an empty
 * tag; T is cast unchecked, so a wrong type fails at the caller.
 */
package com.priverio.ui.utilities.helperclasses;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.apache.commons.lang3.StringUtils;

public class SBFragmentHelper {
    @SuppressWarnings({"TypeParameterUnusedInFormals", "unchecked"})
    public static <T> T getFragByTag(String tag, FragmentManager fragmentManager) {
        if (StringUtils.isEmpty(tag)) {
            return null;
        }
        T fragment = (T) fragmentManager.findFragmentByTag(tag);
        if (fragment != null && ((Fragment) fragment).isVisible()) {
            return fragment;
        }
        return null;
    }
}
