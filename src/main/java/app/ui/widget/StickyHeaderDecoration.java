/*
 * Draws a copy of the current section header pinned over the top of a RecyclerView. On each frame
 * onDrawOver asks the listener which header owns the top row, inflates and binds a fresh header
 * view, and measures it to the list width. It then draws the header at the top, or pushed up by
 * the next header as that one scrolls into place. The constructor also registers a touch listener
 * on the list.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.banking.helpers2.PlatformUtils;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public final StickyHeaderListener listener;

    public interface StickyHeaderListener {
        void bindHeader(View view, int position);

        boolean isHeaderPosition(int position);

        int getHeaderLayoutId(int position);

        int getHeaderPosition(int position);
    }

    public StickyHeaderDecoration(RecyclerView recyclerView, StickyHeaderListener mListener) {
        super();
        this.listener = mListener;
        final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Intercepts only touches at or above the list's top edge; onTouchEvent is empty,
                // so those events are swallowed.
                return motionEvent.getY() <= 0;
            }
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        };
        recyclerView.addOnItemTouchListener(touchListener);
    }

    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        RecyclerView.ViewHolder topItemVH = parent.getChildViewHolder(topChild);

        // An adapter position of -1 means the top row cannot be mapped to a header, so nothing is
        // drawn this frame.
        int topChildAdapterPosition = topItemVH != null ? topItemVH.getAdapterPosition() : -1;
        if (topChildAdapterPosition == -1) {
            return;
        }
        int headerPosition = listener.getHeaderPosition(topChildAdapterPosition);
        int layoutId = listener.getHeaderLayoutId(headerPosition);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against parent without attaching gives the view layout params, which the
        // measure step below reads.
        View headerView = inflater.inflate(layoutId, parent, false);
        listener.bindHeader(headerView, headerPosition);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        // Width is the list width less horizontal padding, per the header's own layout params.
        // Height is unconstrained, so the header takes its natural height.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);
        headerView.measure(childWidth, childHeight);
        // Laid out at the origin, so its bottom equals its measured height.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        int bottom = headerView.getBottom();
        int childCount = parent.getChildCount();
        View view = null;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Finds the first child straddling the header's bottom edge, with a 2 dp allowance:
            // for a 48 px header at 3x density, a child from 40 to 47 px qualifies since 47 + 6 >
            // 48.
            if (child.getBottom() + PlatformUtils.dpToPx(parent.getContext(), 2) > bottom && child.getTop() <= bottom) {
                view = child;
                break;
            }
        }
        View v = view;
        // If no child touches that line, no header is drawn.
        if (v != null) {
            RecyclerView.ViewHolder containingViewHolder = parent.getChildViewHolder(view);

            // The child touching the header is itself a header: push the sticky header up
            if (listener.isHeaderPosition(containingViewHolder != null ? containingViewHolder.getAdapterPosition() : -1)) {
                canvas.save();
                // Shifts the header so its bottom meets the incoming header's top: a 48 px header
                // with the next header's top at 30 is drawn at -18, sliding out as the new one
                // arrives.
                canvas.translate(0.0F, (float)(view.getTop() - headerView.getHeight()));
                headerView.draw(canvas);
                canvas.restore();

            } else {
                canvas.save();
                canvas.translate(0, 0);
                headerView.draw(canvas);
                canvas.restore();
            }
        }

    }
}
