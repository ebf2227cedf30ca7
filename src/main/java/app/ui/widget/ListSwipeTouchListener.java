/*
 * Turns horizontal flings on a ListView into per-row swipe callbacks. onTouch passes each event to
 * a GestureDetector whose listener decides whether a fling is a swipe. The listener then finds the
 * row under the point where the fling began and asks the callback whether that row may be swiped
 * before reporting right or left.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class ListSwipeTouchListener implements View.OnTouchListener {

	
	public interface SwipeCallback {
		void onSwipeRight(ListView listView, View item);
		void onSwipeLeft(ListView listView, View item);
		/**
		 * Checked before either swipe method is called; returning false ignores the swipe for that
		 * row.
		 */
		boolean canSwipe(View item);
	}
	
	
	public final GestureDetector gestureDetector;
	public final ListView listView;
	public final SwipeCallback callback;
	
	public ListSwipeTouchListener(ListView listView, SwipeCallback callback) {
		gestureDetector = new GestureDetector(listView.getContext(), new FlingGestureListener(listView.getContext()));
		this.listView = listView;
		this.callback = callback;
	}
	
	/**
	 * x and y are raw screen coordinates. Subtracting the list's screen position puts them in list
	 * coordinates, the space getHitRect uses. Returns the first child containing the point, or
	 * null when the point falls between or outside the children.
	 */
	public final View findChildViewAt(float x, float y) {
		Rect rect = new Rect();
		int childCount = listView.getChildCount();
		int[] listViewCoords = new int[2];
		listView.getLocationOnScreen(listViewCoords);
		int xx = (int) x - listViewCoords[0];
		int yy = (int) y - listViewCoords[1];
		View child;
		for (int i = 0; i < childCount; i++) {
			child = listView.getChildAt(i);
			child.getHitRect(rect);
			if (rect.contains(xx, yy)) {
				return child;
			}
		}
		return null;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
		public final int minFlingVelocity;
		
		public FlingGestureListener(Context context) {
			this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			return true; // Must return true to receive the other gesture events.
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean swipeResult = false;
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();
			
			// A swipe needs horizontal travel more than four times the vertical, over 100 px, and
			// faster than the system's minimum fling speed: dx 200 with dy 40 passes (50 > 40),
			// while dy 60 does not.
			if (Math.abs(x) / 4 > Math.abs(y) && Math.abs(x) > 100 && Math.abs(velocityX) > minFlingVelocity) {
				if (x > 0) {
					//swipe right
					View view = findChildViewAt(e1.getRawX(), e1.getRawY());
					if (view != null && callback.canSwipe(view)) {
						callback.onSwipeRight(listView, view);
					}
				} else {
					//swipe left
					View view = findChildViewAt(e1.getRawX(), e1.getRawY());
					if (view != null && callback.canSwipe(view)) {
						callback.onSwipeLeft(listView, view);
					}
				}
				
				// The fling counts as handled once it qualifies, even if no row was found or
				// canSwipe refused it.
				swipeResult = true;
			}

			return swipeResult;
		}

	}
}
