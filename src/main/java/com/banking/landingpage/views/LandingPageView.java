package com.banking.landingpage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Content view of the landing screen, referenced by its view binding (landing.binding.LandingBinding).
 */
public class LandingPageView extends FrameLayout {

    public LandingPageView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public LandingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
