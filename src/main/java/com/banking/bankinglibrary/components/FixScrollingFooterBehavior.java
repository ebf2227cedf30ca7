/*
 * A ScrollingViewBehavior that also sets the child's bottom padding to the part of the app bar's
 * scroll range not yet used. With a range of 200 and an app bar top of -50, the padding is 150. It
 * shrinks to 0 when the bar is fully collapsed.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

// for footer below scrolling view
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
	public AppBarLayout appBarLayout;

	public FixScrollingFooterBehavior() {
	}

	public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		// The first dependency is cast and cached; every later call uses that cached bar, not the
		// dependency it is passed.
		if (appBarLayout == null) {
			appBarLayout = (AppBarLayout) dependency;
		}

		super.onDependentViewChanged(parent, child, dependency);

		// The bar's top moves from 0 when expanded to -totalScrollRange when collapsed, which is
		// what makes this sum shrink.
		int padding = appBarLayout.getTotalScrollRange() + appBarLayout.getTop();

		boolean paddingChanged = padding != child.getPaddingBottom();

		if (paddingChanged) {
			child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), padding);
			child.requestLayout();
		}

		// Returns true only when the padding changed, which tells CoordinatorLayout that the child
		// was changed.
		return paddingChanged;
	}
}
