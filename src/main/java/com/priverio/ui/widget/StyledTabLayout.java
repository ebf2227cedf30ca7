/*
 * Tab layout that, once bound to a ViewPager, replaces each tab's view with an inflated text view.
 * That text view uses a normal or sub-header layout, optionally gets a text color selector from
 * attributes, and gets a content description ending in a tab label. The constructor with
 * attributes reads the sub-header flag and selector that addStyledCustomView later uses, and
 * setupWithViewPager runs the styling. It also describes the layout to accessibility services as a
 * one-row list with a column per page.
 */
package com.priverio.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

import com.priverio.ui.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A custom TabLayout that applies styled title views to its tabs
 */
public class StyledTabLayout extends TabLayout {


    /**
     * Context kept for inflating the tab views and reading the tab label string.
     */
    private Context mContext;
    /**
     * Null unless the attribute is present; when null, the color set in the inflated layout is
     * kept.
     */
    private ColorStateList mTextColorSelector;
    private boolean mIsViewPageSet = false;
    private boolean mIsSubHeader = false;

    public StyledTabLayout(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Delegates with defStyleAttr 0, so the attributes are read only in the three-argument
     * constructor; the one-argument constructor leaves both styling fields at their defaults.
     */
    public StyledTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("PrivateResource")
    public StyledTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledTabLayout);

        mIsSubHeader = a.getBoolean(R.styleable.StyledTabLayout_isSubHeader, false);

        if (a.hasValue(R.styleable.StyledTabLayout_textColorSelector)) {
            mTextColorSelector = a.getColorStateList(R.styleable.StyledTabLayout_textColorSelector);
        }

        a.recycle();
    }

    @Override
    public Tab newTab() {
        return super.newTab();
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // The superclass creates the tabs from the adapter here, so styling must come after this
        // call to find them.
        super.setupWithViewPager(viewPager);

        /*  Style the tabs that were created while setting up the pager.
         */
        addStyledCustomView();

        /* Describe the tab layout to accessibility services as a list
            with one column per page. */
        if (viewPager != null && viewPager.getAdapter() != null) {
            // The page count is read once, so later changes to the adapter do not update the
            // reported collection size.
            final int numberOfPages = viewPager.getAdapter().getCount();
            ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(ListView.class.getName());
                    // Arguments are rows, columns and hierarchical: one row, one column per page,
                    // flat.
                    info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                            1, numberOfPages, false));
                }
            });
        }
    }

    /**
     * Add a custom view to each tab
     */
    private void addStyledCustomView() {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                // The default layout is always inflated, and it is replaced when mIsSubHeader is
                // set.
                TextView tabTitle = (TextView) LayoutInflater.from(mContext).inflate(R.layout.sb__tab_title_text, null, false);

               /*
                    If flagged isSubHeader in attrs.xml use different styling
                 */
                if(mIsSubHeader){
                    tabTitle = (TextView) LayoutInflater.from(mContext).inflate(R.layout.sb__tab_sub_header_text, null, false);
                }

               /* TO note If textColorSelector has been provided via the styledTabLayout it'll be
                   applied here and will override the default xml selector */
                if (mTextColorSelector != null) {
                    tabTitle.setTextColor(mTextColorSelector);
                }

                tab.setCustomView(tabTitle);
                // Content description is the title text followed by a comma and the tab label
                // string.
                tab.setContentDescription(tabTitle.getText() + ", " + mContext.getString(R.string.sb__tab));
            }
        }
        mIsViewPageSet = true;
    }
}
