/*
 * A FrameLayout whose last child, the surface, is shifted sideways by mSurfaceOffset to uncover a
 * menu registered for a DragEdge. A positive offset moves the surface right and uncovers the Left
 * menu; a negative offset uncovers the Right menu. ViewDragHelper tracks touches and runs the
 * settle animations: the touch methods use checkCanDrag to decide when a horizontal drag starts,
 * the callback clamps positions, and onViewPositionChanged updates the offset and passes each move
 * to listeners through dispatchSwipeEvent. layoutChildren places every child from mSurfaceOffset,
 * so status, layout and events all read that one value. mDragDistance, the current menu's width,
 * is known only after measuring, so an earlier open() waits in mPendingOpen for onLayout.
 */
package com.priverio.ui.utilities.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Row container whose top (surface) view can be dragged sideways to reveal a menu view under or
 * beside it. The surface is the last child; each menu is added for an edge with addDrag. Dragging
 * toward the right reveals the Left menu, dragging toward the left reveals the Right menu.
 */
public class SBSwipeLayout extends FrameLayout {

    /**
     * Names the side the menu sits on, not the direction the finger moves.
     */
    public enum DragEdge {
        Left,
        Right
    }

    /**
     * PullOut: the menu slides in next to the surface. LayDown: the menu stays in place and the
     * surface slides off it.
     */
    public enum ShowMode {
        LayDown,
        PullOut
    }

    public enum Status {
        Middle,
        Open,
        Close
    }

    public interface SwipeListener {
        void onStartOpen(SBSwipeLayout layout);

        void onOpen(SBSwipeLayout layout);

        void onStartClose(SBSwipeLayout layout);

        void onClose(SBSwipeLayout layout);

        void onUpdate(SBSwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SBSwipeLayout layout, float xVelocity, float yVelocity);
    }

    /**
     * Uses the callback at the end of the class for capture, clamping, movement and release.
     */
    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    /**
     * One view per edge; putting an edge again replaces its view. The iteration order follows
     * insertion.
     */
    private final LinkedHashMap<DragEdge, View> mDragEdges = new LinkedHashMap<>();
    /**
     * Every dispatch loops over a copy, so a listener may add or remove listeners while being
     * called.
     */
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();

    /**
     * Only one menu is in play at a time; offsets, clamping and the open direction all follow this
     * edge.
     */
    private DragEdge mCurrentDragEdge = DragEdge.Right;
    private ShowMode mShowMode = ShowMode.PullOut;
    private boolean mSwipeEnabled = true;
    /**
     * Width in pixels of the current menu, 0 while it is unmeasured or GONE; the surface offset is
     * kept within plus or minus this value.
     */
    private int mDragDistance = 0;

    /** Current horizontal offset of the surface from its closed position. */
    private int mSurfaceOffset = 0;
    /** Open state asked for before the menu width was known; applied at the next layout. */
    private Boolean mPendingOpen = null;
    /**
     * True once the current gesture has been claimed as a swipe of this row.
     */
    private boolean mIsBeingDragged = false;
    /**
     * Raw screen coordinates, which stay fixed while the row itself moves, so the distance from
     * the down point is measured against the screen.
     */
    private float mDownX = -1;
    private float mDownY = -1;
    /** Events sent since the last full open or close; the first one is the start event. */
    private int mEventCounter = 0;

    public SBSwipeLayout(Context context) {
        this(context, null);
    }

    public SBSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SBSwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mDragHelperCallback is declared further down but is already assigned here, because field
        // initializers run before the rest of the constructor body.
        mDragHelper = ViewDragHelper.create(this, mDragHelperCallback);
        // The system's distance a finger must move before a move counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** A menu that the layout gives with a layout_gravity of left or right is the menu for that edge. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stops before the last child, so the surface never becomes a menu; children with any
        // other horizontal gravity get no edge.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            // Resolves start and end gravities against the layout direction, so they map to Left
            // or Right on screen.
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) addDrag(DragEdge.Left, child);
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) addDrag(DragEdge.Right, child);
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        // No duplicate check, so the same listener added twice is called twice.
        mSwipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mSwipeListeners.remove(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    public void setShowMode(ShowMode mode) {
        // Menus are placed differently in each mode, so a new layout pass is needed.
        mShowMode = mode;
        requestLayout();
    }

    /**
     * Forgets every menu; the views stay children of this layout.
     */
    public void clearDragEdge() {
        mDragEdges.clear();
    }

    /**
     * Makes the view the menu for the edge, adding it under the surface when it is not a child yet.
     */
    public void addDrag(DragEdge dragEdge, View child) {
        if (child == null) return;
        // Any view that was registered for this edge before stays a child but is no longer a menu.
        mDragEdges.put(dragEdge, child);
        if (child.getParent() != this) {
            ViewParent oldParent = child.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(child);
            }
            // Index 0 puts the menu at the back, so the surface stays the last child and is drawn
            // on top; the view's old layout params are replaced by defaults.
            addView(child, 0, generateDefaultLayoutParams());
        }
        // The first menu becomes current, and so does any new menu when the current edge has none.
        if (mDragEdges.size() == 1 || !mDragEdges.containsKey(mCurrentDragEdge)) {
            mCurrentDragEdge = dragEdge;
        }
        requestLayout();
    }

    public View getSurfaceView() {
        if (getChildCount() == 0) return null;
        return getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return mDragEdges.get(mCurrentDragEdge);
    }

    public Status getOpenStatus() {
        // Decided from the offset alone: 0 is Close, exactly the menu width is Open, anything else
        // is Middle; while the width is 0, any nonzero offset is Middle.
        if (mSurfaceOffset == 0) return Status.Close;
        if (mDragDistance > 0 && Math.abs(mSurfaceOffset) == mDragDistance) return Status.Open;
        return Status.Middle;
    }

    public void open() {
        open(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null || getCurrentBottomView() == null) return;
        // The menu has no width yet, so the request is stored and onLayout applies it once the
        // width is known.
        if (mDragDistance <= 0) {
            mPendingOpen = Boolean.TRUE;
            requestLayout();
            return;
        }
        int target = openOffset();
        if (smooth) {
            // Animated moves step through onViewPositionChanged, which always dispatches events,
            // so notify has no effect when smooth is true.
            mDragHelper.smoothSlideViewTo(surface, getPaddingLeft() + target, getPaddingTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Example: with a 200 px Right menu and the row closed, target is -200 and dx is -200;
            // the dispatch counts that as opening and, with status Open, sends onStartOpen,
            // onUpdate and onOpen.
            int dx = target - mSurfaceOffset;
            mSurfaceOffset = target;
            layoutChildren();
            if (notify) dispatchSwipeEvent(dx);
        }
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) return;
        // Drops a stored open request so a later layout pass does not reopen the row.
        mPendingOpen = null;
        if (smooth) {
            mDragHelper.smoothSlideViewTo(surface, getPaddingLeft(), getPaddingTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            int dx = -mSurfaceOffset;
            mSurfaceOffset = 0;
            layoutChildren();
            if (notify) dispatchSwipeEvent(dx);
        }
    }

    /** Offset of the surface when the current menu is fully shown. */
    private int openOffset() {
        return mCurrentDragEdge == DragEdge.Left ? mDragDistance : -mDragDistance;
    }

    private void setCurrentDragEdge(DragEdge edge) {
        // An edge without a menu cannot become current.
        if (mCurrentDragEdge == edge || !mDragEdges.containsKey(edge)) return;
        mCurrentDragEdge = edge;
        // The width is recomputed for the new menu before children are placed.
        updateBottomViews();
        layoutChildren();
    }

    private void updateBottomViews() {
        View current = getCurrentBottomView();
        for (Map.Entry<DragEdge, View> entry : mDragEdges.entrySet()) {
            View bottom = entry.getValue();
            // GONE menus stay GONE; of the rest, only the current menu is VISIBLE.
            if (bottom != null && bottom.getVisibility() != GONE) {
                bottom.setVisibility(bottom == current ? VISIBLE : INVISIBLE);
            }
        }
        // Example: a 180 px wide current menu gives 180, and a GONE menu gives 0, which blocks
        // opening.
        mDragDistance = current == null || current.getVisibility() == GONE ? 0 : current.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateBottomViews();
        // Applied only once the width is known; otherwise the request waits for the next layout
        // pass.
        if (mPendingOpen != null && mDragDistance > 0) {
            mSurfaceOffset = mPendingOpen ? openOffset() : 0;
            mPendingOpen = null;
        }
        layoutChildren();
    }

    /**
     * Places the surface at its current offset and every menu at its edge, next to the surface in
     * PullOut mode or fixed under it in LayDown mode.
     */
    private void layoutChildren() {
        View surface = getSurfaceView();
        if (surface == null) return;
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int r = getWidth() - getPaddingRight();
        int b = getHeight() - getPaddingBottom();
        int width = r - l;
        if (mDragDistance > 0) {
            // Keeps the offset in range if the menu shrank; for example, a Right menu going from
            // 200 to 150 px turns an offset of -200 into -150.
            mSurfaceOffset = Math.max(-mDragDistance, Math.min(mDragDistance, mSurfaceOffset));
        }
        // An offset on the side away from the current menu is reset; with the Left menu current,
        // -30 becomes 0.
        if (mCurrentDragEdge == DragEdge.Left && mSurfaceOffset < 0
                || mCurrentDragEdge == DragEdge.Right && mSurfaceOffset > 0) {
            mSurfaceOffset = 0;
        }
        // The surface keeps the full inner width and is only shifted.
        int surfaceLeft = l + mSurfaceOffset;
        surface.layout(surfaceLeft, t, surfaceLeft + width, b);

        for (Map.Entry<DragEdge, View> entry : mDragEdges.entrySet()) {
            View menu = entry.getValue();
            // A view registered both as the surface and as a menu is placed only once, as the
            // surface.
            if (menu == null || menu == surface) continue;
            int menuWidth = menu.getMeasuredWidth();
            int menuLeft;
            if (entry.getKey() == DragEdge.Left) {
                // PullOut: the Left menu's right edge touches the surface's left edge. With l at
                // 0, a 200 px menu and an offset of 120, the menu spans -80 to 120.
                menuLeft = mShowMode == ShowMode.PullOut ? surfaceLeft - menuWidth : l;
            } else {
                // In LayDown the Right menu stays pinned to the right inner edge while the surface
                // slides off it.
                menuLeft = mShowMode == ShowMode.PullOut ? surfaceLeft + width : r - menuWidth;
            }
            menu.layout(menuLeft, t, menuLeft + menuWidth, b);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves the settling view one step, and frames keep being posted until the
        // helper reports it is done.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled row, or one with no menu, never takes a gesture from its children.
        if (!mSwipeEnabled || mDragEdges.isEmpty()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The helper must see the down event to be able to capture a view later in the
                // gesture.
                mDragHelper.processTouchEvent(ev);
                mIsBeingDragged = false;
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // A half-open row is caught at once, so the finger picks it up where it is.
                if (getOpenStatus() == Status.Middle) mIsBeingDragged = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Saved so the move that starts the drag can be told apart from later moves.
                boolean wasDragged = mIsBeingDragged;
                checkCanDrag(ev);
                if (mIsBeingDragged) {
                    ViewParent parent = getParent();
                    // Keeps a scrolling parent such as a list from taking over the rest of the
                    // gesture.
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (!wasDragged && mIsBeingDragged) {
                    // The helper saw the down event; from here it tracks the drag.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                mDragHelper.processTouchEvent(ev);
                break;
            default:
                mDragHelper.processTouchEvent(ev);
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to plain FrameLayout touch handling.
        if (!mSwipeEnabled || mDragEdges.isEmpty()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down that no child consumed arrives here instead; it falls through so
                // checkCanDrag can claim a half-open row at once, because dx is still 0.
                mDragHelper.processTouchEvent(event);
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // fall through
            case MotionEvent.ACTION_MOVE:
                checkCanDrag(event);
                if (mIsBeingDragged) {
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    // Moves reach the helper only after a drag has started, so small or mostly
                    // vertical moves leave the surface where it is.
                    mDragHelper.processTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mDragHelper.processTouchEvent(event);
                break;
            default:
                mDragHelper.processTouchEvent(event);
        }
        // Claiming the down keeps the rest of the gesture coming to this view.
        return super.onTouchEvent(event) || mIsBeingDragged || action == MotionEvent.ACTION_DOWN;
    }

    /**
     * Starts a drag once the finger has moved sideways past the touch slop, more than it moved up
     * or down; a closed row picks the menu on the side the finger moves away from.
     */
    private void checkCanDrag(MotionEvent ev) {
        if (mIsBeingDragged) return;
        // A half-open row is always draggable, with no slop check.
        if (getOpenStatus() == Status.Middle) {
            mIsBeingDragged = true;
            return;
        }
        float dx = ev.getRawX() - mDownX;
        float dy = ev.getRawY() - mDownY;
        // Example with a slop of 24: dx 30 and dy 10 starts a drag; dx 30 and dy 40 does not; dx
        // 20 does not.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) return;
        Status status = getOpenStatus();
        if (status == Status.Close) {
            // A finger moving right pushes the surface right, which uncovers the Left menu.
            DragEdge edge = dx > 0 ? DragEdge.Left : DragEdge.Right;
            // No usable menu on that side, so this is not a swipe; later moves are checked again.
            if (!mDragEdges.containsKey(edge) || mDragEdges.get(edge).getVisibility() == GONE) return;
            setCurrentDragEdge(edge);
            mIsBeingDragged = true;
        } else if (status == Status.Open) {
            // An open row only drags back toward closed.
            boolean towardClose = mCurrentDragEdge == DragEdge.Left ? dx < 0 : dx > 0;
            mIsBeingDragged = towardClose;
        }
    }

    private void dispatchSwipeEvent(int dx) {
        // Opening means moving toward the current menu's open offset: rightward for Left, leftward
        // for Right.
        boolean opening = mCurrentDragEdge == DragEdge.Left ? dx > 0 : dx < 0;
        if (dx != 0) {
            // A count of 1 marks the first movement since the last full open or close, which
            // triggers the start callback.
            mEventCounter++;
            for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
                if (mEventCounter == 1) {
                    if (opening) listener.onStartOpen(this);
                    else listener.onStartClose(this);
                }
                // Listeners get the absolute surface offset, not dx; the vertical value is always
                // 0.
                listener.onUpdate(this, mSurfaceOffset, 0);
            }
        }
        // Checked even when dx is 0, so a non-animated open that is already at its target still
        // reports onOpen.
        Status status = getOpenStatus();
        if (status == Status.Close) {
            for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) listener.onClose(this);
            // Reset so the next movement sends a new start event.
            mEventCounter = 0;
        } else if (status == Status.Open) {
            for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) listener.onOpen(this);
            mEventCounter = 0;
        }
    }

    private final ViewDragHelper.Callback mDragHelperCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child == getSurfaceView()) return true;
            // A LayDown menu is fixed in place, so only a PullOut menu can be grabbed.
            return mShowMode == ShowMode.PullOut && child == getCurrentBottomView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Reports how far a child can move sideways, which is 0 until the menu has been
            // measured.
            return mDragDistance;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int l = getPaddingLeft();
            if (child == getSurfaceView()) {
                int offset = left - l;
                if (mCurrentDragEdge == DragEdge.Left) {
                    // Example with a 200 px Right menu: a requested left of -250 clamps to an
                    // offset of -200.
                    offset = Math.max(0, Math.min(mDragDistance, offset));
                } else {
                    offset = Math.max(-mDragDistance, Math.min(0, offset));
                }
                return l + offset;
            }
            // A pulled-out menu is dragged within its own range, which moves the surface with it.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            if (mCurrentDragEdge == DragEdge.Left) {
                // A pulled-out Left menu of 200 px moves between l - 200, when closed, and l, when
                // fully open.
                return Math.max(l - mDragDistance, Math.min(l, left));
            }
            return Math.max(l + width - mDragDistance, Math.min(l + width, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Every view stays pinned to the top padding, so there is no vertical movement.
            return getPaddingTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View surface = getSurfaceView();
            if (changedView == surface) {
                mSurfaceOffset = left - getPaddingLeft();
            } else {
                // When a menu is dragged, the surface offset follows by the same dx, and
                // layoutChildren then places both views from that offset.
                mSurfaceOffset += dx;
            }
            layoutChildren();
            // Every step, whether from a finger or from settling, reaches the listeners.
            dispatchSwipeEvent(dx);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
                listener.onHandRelease(SBSwipeLayout.this, xvel, yvel);
            }
            float minVelocity = mDragHelper.getMinVelocity();
            // Velocity toward the open side is positive.
            float openVelocity = mCurrentDragEdge == DragEdge.Left ? xvel : -xvel;
            boolean open;
            if (openVelocity > minVelocity) {
                open = true;
            } else if (openVelocity < -minVelocity) {
                open = false;
            } else {
                // A slow release opens the row once more than half of the menu is uncovered; with
                // a 200 px menu, -101 opens and -100 closes.
                open = Math.abs(mSurfaceOffset) > mDragDistance / 2;
            }
            View surface = getSurfaceView();
            int target = getPaddingLeft() + (open ? openOffset() : 0);
            // A captured surface settles directly; when a menu was captured, the surface is
            // animated instead and the menu follows it through layoutChildren.
            if (releasedChild == surface) {
                mDragHelper.settleCapturedViewAt(target, getPaddingTop());
            } else {
                mDragHelper.smoothSlideViewTo(surface, target, getPaddingTop());
            }
            ViewCompat.postInvalidateOnAnimation(SBSwipeLayout.this);
        }
    };
}
