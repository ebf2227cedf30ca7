/*
 * Draws a camera overlay that shades everything outside a crop rectangle taken from the shared
 * scan state and outlines that rectangle. When guides are on, each onDraw checks the detected
 * document corners held in public fields, which it only reads. If the four corners lie outside an
 * inner target box and form near-right angles, they are copied into the stable corners, and the
 * shape is filled, outlined and held for 400 ms. In auto mode a run of good frames drives a 3-2-1
 * countdown that ends by asking the listener, as a CameraFragment, to focus with a null event. In
 * manual mode a short tap inside the crop area does the same with the tap event. setCameraMode
 * picks the mode, the message and whether touch is accepted.
 */
package com.banking.bankinglibrary.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;

import app.scan.state.ScanSession;
import app.scan.state.ScanState;
import app.banking.helpers.BankingHelper;

public class CameraViewOverlay extends View implements View.OnTouchListener {
	/**
	 * Cast to CameraFragment wherever it is used, so whatever is set here has to be one.
	 */
	public TakePictureListener pictureListener;

	public Context viewContext;
	public int viewWidth;
	public int viewHeight;
	public float strokeWidth;
	public float borderWidth;

	/**
	 * Shared scan state; its scale sizes strokes and offsets, and its bounds fix the view size and
	 * the crop area.
	 */
	public ScanState metrics;
	public String actionText;
	public String countdownText;
	public boolean actionTextVisible;

	/**
	 * Position of the last ACTION_DOWN; ACTION_UP is measured against it to tell a tap from a
	 * drag.
	 */
	public Point downPoint;
	public int actionTextSize;
	public int actionTextColor;
	public int countdownTextSize;
	public int countdownOffset;
	/**
	 * Baseline of the action text: the view centre plus the action text size plus countdownOffset,
	 * so the message sits below the countdown digit drawn above the centre.
	 */
	public int countdownY;
	public int countdownColor;
	public int cornerFillColor;
	public int cornerStrokeColor;
	public int shadowColor;
	public int backgroundColor;
	public int borderColor;
	public boolean guidesActive;
	public boolean touchEnabled;
	public int mode; //0=auto, 1=manual, 2=plain
	/**
	 * Time in ms until which the last good corners stay drawn, or -1 when nothing is held; each
	 * good frame pushes it to now + 400.
	 */
	public long holdUntil;
	/**
	 * Start of the auto countdown, or -1 when none runs; it is set from the first holdUntil of a
	 * run, so counting starts 400 ms after the first good frame.
	 */
	public long countdownStart;

	/**
	 * Latest detected corners in view pixels; a coordinate of 0 or less counts as not found.
	 */
	public Point detectedTopLeft;
	public Point detectedTopRight;
	public Point detectedBottomLeft;
	public Point detectedBottomRight;
	/**
	 * Corners of the last good frame; a nonzero stableTopLeft is what tells onDraw there is a
	 * shape to draw.
	 */
	public Point stableTopLeft;
	public Point stableTopRight;
	public Point stableBottomLeft;
	public Point stableBottomRight;
	/**
	 * Target box inset 20% from the crop's sides and 30% from its top and bottom; every detected
	 * corner must reach at least its matching edge.
	 */
	public Rect innerRect;

	/**
	 * Shaded bands around the crop; each stays null when the crop touches that edge of the view.
	 */
	public Rect topRect;
	public Rect bottomRect;
	public Rect leftRect;
	public Rect rightRect;

	/**
	 * Reused for both the document outline and the crop border, and reset before each use.
	 */
	public Path cornerPath;
	public Path cropPath;
	public int cropLeft;
	public int cropTop;
	public int cropRight;
	public int cropBottom;

	public Paint paint;
	public Typeface typeface;

	public CameraViewOverlay(Context context) {
		super(context);
		init(context);
	}

	public CameraViewOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CameraViewOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Called by every constructor. Fixes the view size from the shared bounds rectangle, which
	 * onMeasure reports as is, and scales both stroke widths by metrics.scale. It starts in manual
	 * mode with guides off until setCameraMode is called.
	 */
	public final void init(Context context) {
		viewContext = context;
		metrics = ScanSession.getInstance(1);
		this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		this.setOnTouchListener(this);
		//Defaults
		actionText = "";
		guidesActive = false;
		mode = 1;
		downPoint = new Point(0, 0);
		touchEnabled = true;
		holdUntil = -1;
		countdownStart = -1L;
		actionTextSize = (int) context.getResources().getDimension(R.dimen.rdc_font_action);
		countdownTextSize = (int) context.getResources().getDimension(R.dimen.rdc_font_countdown);
		borderWidth = (2 * metrics.scale);
		strokeWidth = (1 * metrics.scale);
		viewWidth = metrics.boundsRect.width();
		viewHeight = metrics.boundsRect.height();

		//Dynamic coordinates
		detectedTopLeft = new Point();
		detectedTopRight = new Point();
		detectedBottomLeft = new Point();
		detectedBottomRight = new Point();
		stableTopLeft = new Point();
		stableTopRight = new Point();
		stableBottomLeft = new Point();
		stableBottomRight = new Point();
		//set default colors
		actionTextColor = viewContext.getColor(R.color.overlaytext);
		countdownColor = viewContext.getColor(R.color.overlayCountdown);
		backgroundColor = viewContext.getColor(R.color.overlaybackground);
		borderColor = viewContext.getColor(R.color.overlayborder);
		cornerFillColor = viewContext.getColor(R.color.overlaycornerfill);
		cornerStrokeColor = viewContext.getColor(R.color.overlaycornerstroke);
		shadowColor = viewContext.getColor(R.color.overlayshadow);
		typeface = BankingHelper.loadRobotoTypeface(viewContext, 13);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		float scale = metrics.scale;

		// Geometry is built once, on the first draw, with paint == null as the flag; later changes
		// to the view size or the bounds do not move the crop or the bands.
		if (paint == null) {
			paint = new Paint();
			RectF boundF = metrics.boundsRectF;

			// boundsRectF holds fractions of the view size: a width of 1000 with left 0.1 and
			// right 0.9 gives cropLeft 100 and cropRight 900.
			cropLeft = (int) (viewWidth * boundF.left);
			cropRight = (int) (viewWidth * boundF.right);
			cropTop = (int) (viewHeight * boundF.top);
			cropBottom = (int) (viewHeight * boundF.bottom);

			innerRect = new Rect();
			// With that crop, the inner box runs from 100 + 160 = 260 to 900 - 160 = 740 across.
			innerRect.left = cropLeft + (int) ((cropRight - cropLeft) * .2);
			innerRect.top = cropTop + (int) ((cropBottom - cropTop) * .3);
			innerRect.bottom = cropBottom - (int) ((cropBottom - cropTop) * .3);
			innerRect.right = cropRight - (int) ((cropRight - cropLeft) * .2);

			cornerPath = new Path();

			cropPath = new Path();
			cropPath.addRect(new RectF(cropLeft, cropTop, cropRight, cropBottom), Path.Direction.CW);

			// Top and bottom bands span the full width, while the side bands span only the crop
			// height, so no area is shaded twice.
			if (cropTop > 0) {
				topRect = new Rect(0, 0, viewWidth, cropTop);
			}
			if (cropBottom < viewHeight) {
				bottomRect = new Rect(0, cropBottom, viewWidth, viewHeight);
			}
			if (cropLeft > 0) {
				leftRect = new Rect(0, cropTop, cropLeft, cropBottom);
			}
			if (cropRight < viewWidth) {
				rightRect = new Rect(cropRight, cropTop, viewWidth, cropBottom);
			}
			countdownOffset = (int) (scale * 8.0);
			countdownY = (viewHeight / 2) + actionTextSize + countdownOffset;
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backgroundColor);

		if (topRect != null) {
			canvas.drawRect(topRect, paint);
		}
		if (bottomRect != null) {
			canvas.drawRect(bottomRect, paint);
		}
		if (leftRect != null) {
			canvas.drawRect(leftRect, paint);
		}
		if (rightRect != null) {
			canvas.drawRect(rightRect, paint);
		}

		long now = System.currentTimeMillis();

		if (this.guidesActive) {
			Point topLeft = this.detectedTopLeft;
			Point topRight = this.detectedTopRight;
			Point bottomLeft = this.detectedBottomLeft;
			Point bottomRight = this.detectedBottomRight;
			Rect inner = this.innerRect;
			int corners = 0;
			boolean goodFrame = false;
			// A corner counts only if both coordinates are positive and it lies on or beyond the
			// inner box toward its own corner, so the document must cover the whole inner box.
			if (topLeft.x > 0 && topLeft.y > 0 && topLeft.x <= inner.left && topLeft.y <= inner.top) {
				corners++;
			}
			if (bottomLeft.x > 0 && bottomLeft.y > 0 && bottomLeft.x <= inner.left && bottomLeft.y >= inner.bottom) {
				corners++;
			}
			if (topRight.x > 0 && topRight.y > 0 && topRight.x >= inner.right && topRight.y <= inner.top) {
				corners++;
			}
			if (bottomRight.x > 0 && bottomRight.y > 0 && bottomRight.x >= inner.right && bottomRight.y >= inner.bottom) {
				corners++;
			}
			if (corners == 4) {
				// Each angle is measured at one corner between its two neighbours; all four must
				// fall within 85 to 95 degrees, which rejects skewed or trapezoid shapes.
				double topLeftAngle = angleAt(topLeft, topRight, bottomLeft);
				double topRightAngle = angleAt(topRight, topLeft, bottomRight);
				double bottomLeftAngle = angleAt(bottomLeft, topLeft, bottomRight);
				double bottomRightAngle = angleAt(bottomRight, topRight, bottomLeft);
				boolean goodAngles = (topLeftAngle >= 85 && topLeftAngle <= 95) && (topRightAngle >= 85 && topRightAngle <= 95) && (bottomRightAngle >= 85 && bottomRightAngle <= 95) && (bottomLeftAngle >= 85 && bottomLeftAngle <= 95);
				if (goodAngles) {
					goodFrame = true;
					holdUntil = now + 400L;
					// Only the first good frame of a run sets countdownStart; later good frames
					// leave it alone so the count keeps going.
					if (mode == 0 && countdownStart == -1L) {
						countdownStart = holdUntil;
					}
					stableTopLeft.x = topLeft.x;
					stableTopLeft.y = topLeft.y;
					stableTopRight.x = topRight.x;
					stableTopRight.y = topRight.y;
					stableBottomLeft.x = bottomLeft.x;
					stableBottomLeft.y = bottomLeft.y;
					stableBottomRight.x = bottomRight.x;
					stableBottomRight.y = bottomRight.y;
				}
			}

			// Once the hold runs out without a good frame, all corner and countdown state is
			// cleared and the method returns early, so the crop border below is not drawn on this
			// frame.
			if (now >= holdUntil && !goodFrame) {
				//clear stable corners
				stableTopLeft.x = 0;
				stableTopLeft.y = 0;
				stableTopRight.x = 0;
				stableTopRight.y = 0;
				stableBottomLeft.x = 0;
				stableBottomLeft.y = 0;
				stableBottomRight.x = 0;
				stableBottomRight.y = 0;
				holdUntil = -1;
				countdownStart = -1;
				countdownText = null;
				return;
			}

			// Steps of 500 ms: at 700 ms past countdownStart the text is "2". From 1500 ms the
			// text is "0" and countdownStart goes back to -1, so the next good frame in auto mode
			// starts a new count.
			if (countdownStart > 0L && now > countdownStart && goodFrame && mode == 0) {
				if (now - countdownStart < 500L) {
					countdownText = "3";
				} else if (now - countdownStart < 1000L) {
					countdownText = "2";
				} else if (now - countdownStart < 1500L) {
					countdownText = "1";
				} else {
					countdownText = "0";
					countdownStart = -1L;

					((CameraFragment) pictureListener).focusOnTouch(null);
				}
			}
			if (stableTopLeft.x != 0 && stableTopLeft.y != 0) {
				paint.setColor(cornerFillColor);
				paint.setStyle(Paint.Style.FILL);

				cornerPath.reset();
				cornerPath.moveTo(stableTopLeft.x, stableTopLeft.y);
				cornerPath.lineTo(stableTopRight.x, stableTopRight.y);
				cornerPath.lineTo(stableBottomRight.x, stableBottomRight.y);
				cornerPath.lineTo(stableBottomLeft.x, stableBottomLeft.y);
				cornerPath.lineTo(stableTopLeft.x, stableTopLeft.y);

				// From API 28 the fill is clipped to the inside of the shape. Below it, DIFFERENCE
				// fills the crop area outside the shape, and REPLACE then sets the clip to the
				// crop rectangle. The clip stays in effect for the rest of this draw.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					canvas.clipPath(cornerPath);
					canvas.drawPath(cropPath, paint);
					canvas.clipPath(cropPath);
				} else {
					canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
					canvas.drawPath(cropPath, paint);
					canvas.clipPath(cropPath, Region.Op.REPLACE);
				}
				// A second pass strokes the outline over the fill, using the same path rebuilt
				// after the reset.
				paint.setColor(cornerStrokeColor);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);

				cornerPath.reset();
				cornerPath.moveTo(stableTopLeft.x, stableTopLeft.y);
				cornerPath.lineTo(stableTopRight.x, stableTopRight.y);
				cornerPath.lineTo(stableBottomRight.x, stableBottomRight.y);
				cornerPath.lineTo(stableBottomLeft.x, stableBottomLeft.y);
				cornerPath.lineTo(stableTopLeft.x, stableTopLeft.y);

				canvas.drawPath(cornerPath, paint);

				// Text is drawn only when the mode set a message and setActionTextVisibility(true)
				// was called.
				if (actionText.length() > 0 && this.actionTextVisible) {
					paint.setAlpha(224);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(actionTextColor);
					paint.setAntiAlias(true);
					paint.setTypeface(typeface);
					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(actionTextSize);
					// Shadow radius grows with screen density; the shadow is cleared before the
					// border because the paint is reused across frames.
					paint.setShadowLayer(4.0f * scale, 1.0f, -1.0f, shadowColor);

					canvas.drawText(actionText, viewWidth / 2, countdownY, paint);
					if (mode == 0 && countdownText != null) {
						paint.setColor(countdownColor);
						paint.setTextSize(countdownTextSize);
						canvas.drawText(countdownText, viewWidth / 2, viewHeight / 2 - countdownOffset, paint);
					}
				}
			}
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		// Runs whenever the early return above was not taken, so the border is drawn whether or
		// not guides are on.
		paint.clearShadowLayer();

		cornerPath.reset();
		cornerPath.moveTo(cropLeft, cropTop);
		cornerPath.lineTo(cropRight, cropTop);
		cornerPath.lineTo(cropRight, cropBottom);
		cornerPath.lineTo(cropLeft, cropBottom);
		cornerPath.lineTo(cropLeft, cropTop);

		canvas.drawPath(cornerPath, paint);
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's size specs are ignored; the size always comes from the scan state's bounds.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * Returns the angle at a between the rays to b and c in degrees, using acos of the dot product
	 * over the two lengths. For a(0,0), b(10,0) and c(0,10) the dot product is 0, giving 90. If b
	 * or c equals a, the result is NaN, which fails every range check.
	 */
	public static double angleAt(Point a, Point b, Point c) {
		double abX = b.x - a.x;
		double abY = b.y - a.y;
		double acX = c.x - a.x;
		double acY = c.y - a.y;
		return Math.acos((abX * acX + abY * acY) / (Math.hypot(abX, abY) * Math.hypot(acX, acY))) * 180.0 / Math.PI;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are still consumed while disabled, so views beneath never receive them.
		if (!touchEnabled) {
			return true;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downPoint.x = (int) event.getX();
				downPoint.y = (int) event.getY();
				break;
			case MotionEvent.ACTION_UP:
				Point lastDown = downPoint;
				// A tap counts only if it went down strictly inside the crop and came up within 12
				// * scale px on each axis, which is 36 px at scale 3. Touch is then disabled until
				// setEnableTouch or setCameraMode(1), so each accepted tap requests focus once.
				if (lastDown.x > cropLeft && lastDown.x < cropRight && lastDown.y > cropTop && lastDown.y < cropBottom) {
					float scale = metrics.scale;
					float threshold = 12.0f * scale;
					int distanceX = Math.abs(lastDown.x - (int) event.getX());
					int distanceY = Math.abs(downPoint.y - (int) event.getY());
					if (distanceX <= threshold && distanceY <= threshold) {
						touchEnabled = false;

						((CameraFragment) pictureListener).focusOnTouch(event);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Resetting to (0,0) makes a later ACTION_UP without a new down fail the strict
				// inside-crop test whenever the crop starts at or after the view's origin.
				downPoint.x = 0;
				downPoint.y = 0;
				break;
			default:
		}
		return true;
	}

	/**
	 * Values other than 0 to 2 leave the guides, message and touch as they were but are still
	 * stored as the mode. Every call cancels any countdown and redraws.
	 */
	public void setCameraMode(int mode) {
		switch (mode) {
			case 0: //auto
				guidesActive = true;
				actionText = viewContext.getResources().getString(R.string.camera_auto_message);
				touchEnabled = false;
				break;
			case 1: //manual
				guidesActive = true;
				actionText = viewContext.getResources().getString(R.string.camera_manual_message);
				touchEnabled = true;
				break;
			case 2: //plain
				guidesActive = false;
				actionText = "";
				touchEnabled = false;
				break;
		}
		this.mode = mode;
		countdownText = null;
		countdownStart = -1;

		invalidate();
	}

	public void setOnTakePictureListener(TakePictureListener listener) {
		this.pictureListener = listener;
	}

	/**
	 * Only sets the flag; it takes effect at the next redraw.
	 */
	public void setActionTextVisibility(boolean visible) {
		this.actionTextVisible = visible;
	}

	/**
	 * Re-arms tap-to-focus after onTouch disabled it.
	 */
	public void setEnableTouch() {
		this.touchEnabled = true;
	}

	/**
	 * Empty; its only use is as the type that gets cast to CameraFragment.
	 */
	public interface TakePictureListener {
	}
}
