/*
 * LinearLayoutManager that sizes its RecyclerView from its attached children. For each child,
 * measureScrapChild obtains and binds the view for that position, measures it with padding and
 * margins, writes the size into the shared two-slot array and recycles it; onMeasure sums sizes
 * along the orientation and takes the cross size from the first child. A dimension whose mode is
 * EXACTLY is replaced by the given size.
 */
package com.priverio.ui.utilities.helperclasses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SBLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch output for measureScrapChild: [0] is width, [1] height, both including margins;
     * overwritten for every child.
     */
    private int[] mMeasuredDimension = new int[2];

    public SBLinearLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        final View view = recycler.getViewForPosition(position);
        recycler.bindViewToPosition(view, position);

        if (view == null) {
            return;
        }

        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Child specs subtract the manager's padding and honour the view's own layout width and
        // height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
            getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop()
            + getPaddingBottom(), p.height);

        view.measure(childWidthSpec, childHeightSpec);

        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        // The view goes back to the recycler so measuring does not keep extra views.
        recycler.recycleView(view);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int measuredWidth = 0;
        int measuredHeight = 0;

        // Iterates currently attached children, not every adapter item.
        for (int i = 0; i < getChildCount(); i++) {

            if (getOrientation() == RecyclerView.HORIZONTAL) {

                measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    heightSpec, mMeasuredDimension);

                measuredWidth = measuredWidth + mMeasuredDimension[0];
                // Height comes from the first child only; with children 30, 45 and 20 px wide the
                // width becomes 95.
                if (i == 0) {
                    measuredHeight = mMeasuredDimension[1];
                }

            } else {

                measureScrapChild(recycler, i, widthSpec,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

                measuredHeight = measuredHeight + mMeasuredDimension[1];
                if (i == 0) {
                    measuredWidth = mMeasuredDimension[0];
                }
            }
        }
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
                break;

            // AT_MOST and UNSPECIFIED keep the summed size, which is not clamped to widthSize.
            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
                break;

            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        // With no children and no EXACTLY mode, both dimensions are 0.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
