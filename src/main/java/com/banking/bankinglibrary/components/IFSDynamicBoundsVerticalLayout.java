/*
 * Stacks its children in one column, in child order, each child measured against the height left
 * by the children after it. onMeasure measures visible children from last to first against a
 * shrinking remaining height. It then walks from first to last, storing each child's y offset in
 * LayoutParams.top, which onLayout reads. The generateLayoutParams overrides supply the
 * LayoutParams type that both passes cast each child's params to.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dynamic bound layout
 */
public class IFSDynamicBoundsVerticalLayout extends ViewGroup {
    public IFSDynamicBoundsVerticalLayout(Context context) {
        super(context);
    }

    public IFSDynamicBoundsVerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFSDynamicBoundsVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only width and height from p; top stays 0 until the next measure pass sets it.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int n1, int n2, int n3, int n4) {
        int visibleChildCount = getChildCount();
        for (int i = 0; i < visibleChildCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int top = lp.top;
            child.layout(0, top, 0 + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Top padding is subtracted here and the bottom padding below.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int childState = 0;
        heightSize -= getPaddingBottom();
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        int visibleChildCount = getChildCount();
        // children are measured from last to first, each one getting the height the later ones left over
        for (int i = visibleChildCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, childHeightMeasureSpec);
            // Example with no padding and an exact 400 spec: if the last child measures 150, the
            // child above it is offered 250, and so on up the list.
            heightSize = MeasureSpec.getSize(childHeightMeasureSpec) - child.getMeasuredHeight();
            // childState tracks the widest child, which sets the content width.
            childState = Math.max(childState, child.getMeasuredWidth());
            top += child.getMeasuredHeight();
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        }
        // Offsets run from the top padding downward in child order, skipping GONE children, so the
        // first visible child ends up at the top.
        int n3 = getPaddingTop();
        for (int i = 0; i < visibleChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.top = n3;
            n3 += child.getMeasuredHeight();
        }

        top = Math.max(0, top - 0);
        // Width is left padding plus the widest child plus right padding, and height is top
        // padding plus the summed child heights plus bottom padding. For example, padding 8,
        // children 40 and 60 tall, widest 100 gives 116 by 116 before resolveSize.
        left = left + childState + getPaddingRight();
        top += getPaddingBottom();
        setMeasuredDimension(resolveSize(left, widthMeasureSpec), resolveSize(top, heightMeasureSpec));
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * The y offset written during measure and read during layout.
         */
        public int top;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
