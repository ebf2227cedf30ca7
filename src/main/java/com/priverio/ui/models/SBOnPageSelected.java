/*
 * Page-change listener base with empty scroll handlers, leaving only onPageSelected for
 * subclasses.
 */
package com.priverio.ui.models;

import androidx.viewpager.widget.ViewPager;

public abstract class SBOnPageSelected implements ViewPager.OnPageChangeListener {
    /**
     * Kept abstract so subclasses must handle selection.
     */
    @Override
    public abstract void onPageSelected(int position);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
