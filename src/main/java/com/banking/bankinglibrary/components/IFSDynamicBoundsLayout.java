/*
 * Lays out its children side by side in one row, in child order, each child measured against the
 * width left by the children after it. onMeasure measures visible children from last to first
 * against a shrinking remaining width. It then walks from first to last, writing each child's x
 * offset into LayoutParams.left, which onLayout only reads. The generateLayoutParams overrides
 * supply the LayoutParams type that both passes cast each child's params to.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Custom Dynamic bounds layout
 */
public class IFSDynamicBoundsLayout extends ViewGroup {
    public IFSDynamicBoundsLayout(Context context) {
        super(context);
    }

    public IFSDynamicBoundsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFSDynamicBoundsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only width and height from p; left stays 0 until the next measure pass sets it.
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
            int left = lp.left;
            child.layout(left, 0, left + child.getMeasuredWidth(), 0 + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available row width is the spec size minus right and left padding: for example, 320
        // with 10 padding on each side offers 300.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = 0;
        int width = getPaddingTop();
        int left = getPaddingLeft();
        int childState = 0;
        widthSize -= getPaddingLeft();
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        int visibleChildCount = getChildCount();
        // children are measured from last to first, each one getting the width the later ones left over
        for (int i = visibleChildCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, childWidthMeasureSpec, heightMeasureSpec);
            // Example with no padding and an exact 300 spec: if the last child measures 120, the
            // child before it is offered 180; once the children use up the space, later offers are
            // clamped to 0 rather than going negative.
            widthSize = Math.max(0, MeasureSpec.getSize(childWidthMeasureSpec) - child.getMeasuredWidth());
            // childState holds the tallest measured child height, which becomes the content
            // height.
            childState = Math.max(childState, child.getMeasuredHeight());
            left += child.getMeasuredWidth();
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        }
        // The second pass assigns x offsets from the left padding in child order, so the first
        // visible child sits leftmost even though it was measured last; GONE children get no new
        // offset.
        int n4 = getPaddingLeft();
        for (int i = 0; i < visibleChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.left = n4;
            n4 += child.getMeasuredWidth();
        }

        // Height is top padding plus the tallest child plus bottom padding; width is left padding
        // plus the sum of child widths plus right padding; each is then clamped by resolveSize
        // against the parent spec.
        width += childState;
        left = Math.max(0, left - 0);
        height = width + getPaddingBottom();
        left += getPaddingRight();
        setMeasuredDimension(resolveSize(left, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * The x offset written during measure and read during layout.
         */
        public int left;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
