package com.priverio.ui.utilities;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class ThemeUtils {

    private ThemeUtils() {

    }

    /**
     * Returns 0 when the attribute is missing or does not resolve to a resource.
     */
    private static int getResource(Context context,int resId){
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(resId, value, true);
        return value.resourceId;
    }

    /**
     * Returns a theme-aware resource from a given attribute id.
     *
     * @param context a {@link Context}, should be an Activity
     * @param attributeId attr id to retrieve
     * @return the resolved resource id
     * @throws IllegalArgumentException if context is neither an {@link Activity} nor a
     * {@link ContextThemeWrapper}, or if the attribute is not found in the theme.
     */
    public static int getThemedResource(Context context, int attributeId) {
        // Only a themed context is accepted, because an application context may lack the themed
        // attributes.
        if (context instanceof Activity || context instanceof ContextThemeWrapper){
            int resId = getResource(context,attributeId);
            // Zero means the attribute did not resolve to a resource, so it is treated as missing.
            if(resId!=0)
                return resId;
            throw new IllegalArgumentException("Theme attribute not found. Make sure Activity's theme is extending Theme.Sensibill");
        }
        throw new IllegalArgumentException("Must use activity context");
    }
}
