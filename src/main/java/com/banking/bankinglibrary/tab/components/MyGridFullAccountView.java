/*
 * Paints the notched shape, and a pressed tint while the view is pressed, then has the base
 * TextView draw its text on top. The ratio fields, density and padding size the notch when onDraw
 * rebuilds the path. The constructors pick ratios for the current orientation and derive both
 * gradient colors from fiColor through setFiColor. position picks which of two notch layouts the
 * path traces.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.banking.bankinglibrary.R;

import app.ui.inflate.InvalidateRunnable;
import app.banking.helpers2.AppUtils;

/**
 * Draws a gradient-filled notched shape behind the text, built once and cached in fields of
 * each instance until a size change, touch or setter clears fillPaint.
 */
public class MyGridFullAccountView extends TextView {

	/**
	 * This is the only drawType that onDraw acts on; with any other value onDraw draws nothing,
	 * text included.
	 */
	private static final int	FLIPPED_TRAPEZOID				= 3;

	/**
	 * Values for position, read by the switch in onDraw; any other value leaves the new path
	 * empty, so no shape is drawn.
	 */
	public static final int		BELOW_HORIZONTAL				= 0;

	public static final int		ABOVE_HORIZONTAL				= 1;

	private static final int	DEFAULT_DRAW_TYPE				= FLIPPED_TRAPEZOID;

	public int					drawType						= DEFAULT_DRAW_TYPE;

	/**
	 * Multiplies the shape height, not the width, to give notchHeight in onDraw; updateRatios
	 * replaces this default.
	 */
	public float				ratioWidth						= 0.23333333f;

	/**
	 * Multiplies the shape width to give notchWidth in onDraw.
	 */
	public float				ratioHeight						= 0.08888889f;

	/**
	 * Recomputed each time onDraw rebuilds the shape, so values written here from outside are
	 * overwritten.
	 */
	public int					notchWidth;

	public int					notchHeight;

	/**
	 * Gradient colors, set together by setFiColor.
	 */
	public int					startColor, endColor;

	public int					position						= ABOVE_HORIZONTAL;

	/**
	 * Set on each shape rebuild to a spot 3 px inside the left end of the shape's lower edge;
	 * badgePoint gets a spot 3 px inside the right notch corner.
	 */
	public Point				iconPoint;

	public Point				badgePoint;

	/**
	 * Cached per instance, so each view draws the path built from its own geometry.
	 */
	public Path			shapePath;

	public Paint			fillPaint, textPaint;

	/**
	 * Scale from dp to pixels, read once when the view is constructed.
	 */
	public final float			density						= getResources().getDisplayMetrics().density;

	public int					fiColor;

	/**
	 * Created on the first pressed draw and reused for later delayed posts.
	 */
	public Handler				handler;

	/**
	 * Reused by every draw as the output of getTextBounds.
	 */
	public final Rect			textBounds						= new Rect();

	public MyGridFullAccountView(Context context, AttributeSet attrs, int defStyle)
	{
		// fiColor comes from the FI_Color resource, and setFiColor then derives the opaque
		// gradient colors. setClickable(true) lets the view take press states and touch events.
		super(context, attrs, defStyle);
		iconPoint = new Point();
		badgePoint = new Point();
		fiColor = getResources().getColor(R.color.FI_Color);
		updateRatios();
		setClickable(true);
		setFiColor(fiColor);
	}

	/**
	 * Same setup as the three-argument constructor.
	 */
	public MyGridFullAccountView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		iconPoint = new Point();
		badgePoint = new Point();
		fiColor = getResources().getColor(R.color.FI_Color);
		updateRatios();
		setClickable(true);
		setFiColor(fiColor);
	}

	/**
	 * Same setup as the three-argument constructor.
	 */
	public MyGridFullAccountView(Context context)
	{
		super(context);
		iconPoint = new Point();
		badgePoint = new Point();
		fiColor = getResources().getColor(R.color.FI_Color);
		updateRatios();
		setClickable(true);
		setFiColor(fiColor);
	}

	/**
	 * Chooses notch ratios by AppUtils.isLandscape. Each constructor calls this, so a view keeps
	 * the ratios of the orientation it was built in unless setRatio or another call changes them.
	 */
	public final void updateRatios() {
		if (AppUtils.isLandscape()){
			ratioWidth = 0.2413793f;
			ratioHeight = 0.0738255f;
		}
		else{
			ratioWidth = 0.23333333f;
			ratioHeight = 0.08888889f;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (drawType == FLIPPED_TRAPEZOID) {
			// Both cached objects are replaced together whenever either is missing.
			if (fillPaint == null || shapePath == null) {
				int shapeWidth, shapeHeight, y, x;
				// The box is a fixed 140 by 30 dp. For example, in landscape at density 1,
				// notchHeight = (int)(30 × 0.2413793) = 7 and notchWidth = (int)(140 × 0.0738255)
				// = 10.
				shapeWidth = (int) (140 * density);
				shapeHeight = (int) (30 * density);
				// Padding is also multiplied by density, so the origin of the shape scales with
				// both.
				y = (int) (super.getPaddingTop() * density);
				x = (int) (super.getPaddingLeft() * density);

				notchHeight = (int) (shapeHeight * ratioWidth);
				notchWidth = (int) (shapeWidth * ratioHeight);

				fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				fillPaint.setStrokeWidth(1);
				fillPaint.setColor(fiColor);
				fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				fillPaint.setAntiAlias(true);

				final Point topLeft = new Point();
				final Point topRight = new Point();
				final Point notchHorizontalBend = new Point();
				final Point notchVerticalBend = new Point();
				final Point bottomRight = new Point();
				final Point bottomLeft = new Point();

				shapePath = new Path();

				// Even-odd fill decides which regions of the path count as inside.
				shapePath.setFillType(Path.FillType.EVEN_ODD);

				switch (position) {
					case ABOVE_HORIZONTAL:{
						// The right part ends at y+H−nh. A strip notchWidth wide on the left
						// reaches the full height, and its bottom edge slants back up to the left
						// side at y+H−nh.
						topLeft.set(x, y);

						topRight.set(x + shapeWidth, y);

						notchHorizontalBend.set(x + shapeWidth, y + shapeHeight - notchHeight);
						notchVerticalBend.set(x + notchWidth, y + shapeHeight - notchHeight);

						bottomRight.set(x + notchWidth, y + shapeHeight);
						bottomLeft.set(x, y + shapeHeight - notchHeight);

						// With the colors that setFiColor sets, both gradient stops are equal, so
						// the fill shows as one solid color.
						fillPaint.setShader(new LinearGradient(x, y, x + shapeWidth,
								y + shapeHeight, startColor, endColor,
								Shader.TileMode.MIRROR));

						// Each rounded corner starts 3 px short of the corner and curves through
						// the corner point with cubicTo. These 3 px are raw pixels and are not
						// scaled by density.
						shapePath.moveTo(topLeft.x, topLeft.y + 3);
						shapePath.cubicTo(topLeft.x, topLeft.y + 3, topLeft.x, topLeft.y, topLeft.x + 3,
								topLeft.y);
						shapePath.lineTo(topRight.x - 3, topRight.y);
						shapePath.cubicTo(topRight.x - 3, topRight.y, topRight.x, topRight.y, topRight.x,
								topRight.y + 3);
						shapePath.lineTo(notchHorizontalBend.x, notchHorizontalBend.y - 3);
						shapePath.cubicTo(notchHorizontalBend.x, notchHorizontalBend.y - 3,
								notchHorizontalBend.x, notchHorizontalBend.y, notchHorizontalBend.x - 3,
								notchHorizontalBend.y);
						shapePath.lineTo(notchVerticalBend.x, notchVerticalBend.y);
						shapePath.lineTo(bottomRight.x, bottomRight.y);
						shapePath.lineTo(bottomLeft.x, bottomLeft.y);
						shapePath.lineTo(topLeft.x, topLeft.y + 3);
						shapePath.close();

						// The icon and badge anchors are recomputed whenever the shape is rebuilt.
						iconPoint.set(bottomLeft.x + 3, bottomLeft.y - 3);
						badgePoint.set(notchHorizontalBend.x - 3, notchHorizontalBend.y - 3);
						break;
					}
					case BELOW_HORIZONTAL:{
						// Mirrored layout with the strip at the right, notchWidth wide. It drops
						// to y+H with a slanted edge from (x+W, y+H−nh). The notch corners are
						// sharp and the bottom-left corner is rounded.
						topLeft.set(x, y);
						topRight.set(x + shapeWidth, y);
						notchHorizontalBend.set(x + shapeWidth, y + shapeHeight - notchHeight);
						notchVerticalBend.set(x + shapeWidth - notchWidth, y + shapeHeight);
						bottomRight.set(x + shapeWidth - notchWidth, y + shapeHeight - notchHeight);
						bottomLeft.set(x, y + shapeHeight - notchHeight);

						fillPaint.setShader(new LinearGradient(x, y, x + shapeWidth,
								y + shapeHeight, startColor, endColor,
								Shader.TileMode.MIRROR));

						shapePath.moveTo(topLeft.x, topLeft.y + 3);
						shapePath.cubicTo(topLeft.x, topLeft.y + 3, topLeft.x, topLeft.y, topLeft.x + 3,
								topLeft.y);
						shapePath.lineTo(topRight.x - 3, topRight.y);
						shapePath.cubicTo(topRight.x - 3, topRight.y, topRight.x, topRight.y, topRight.x,
								topRight.y + 3);
						shapePath.lineTo(notchHorizontalBend.x, notchHorizontalBend.y);
						shapePath.lineTo(notchVerticalBend.x, notchVerticalBend.y);
						shapePath.lineTo(bottomRight.x, bottomRight.y);
						shapePath.lineTo(bottomLeft.x + 3, bottomLeft.y);
						shapePath.cubicTo(bottomLeft.x + 3, bottomLeft.y,
								bottomLeft.x, bottomLeft.y, bottomLeft.x,
								bottomLeft.y - 3);
						shapePath.lineTo(topLeft.x, topLeft.y + 3);
						shapePath.close();

						iconPoint.set(bottomLeft.x + 3, bottomLeft.y - 3);
						badgePoint.set(notchHorizontalBend.x - 3, notchHorizontalBend.y - 3);
						break;
					}
				}
			}

			// The shape is drawn first so the pressed tint and the text land on top of it.
			canvas.drawPath(shapePath, fillPaint);

			
			final float textSize = super.getTextSize();
			final String textText = super.getText().toString();
		
			// Made once per view, so text size, flags and typeface come from its first draw.
			if (textPaint == null) {
				textPaint = new Paint();
				textPaint.setColor(Color.TRANSPARENT);
				textPaint.setStrokeWidth(textSize * 0.10f);
				textPaint.setTextSize(textSize);
				textPaint.setFlags(super.getPaintFlags());
				textPaint.setTypeface(super.getTypeface());
			}

			// Text is measured with the view's own paint, not textPaint; textBounds.height() feeds
			// the vertical position passed to drawText.
			final Paint textMeter = super.getPaint();
			textMeter.getTextBounds(textText, 0, textText.length(), textBounds);
			// While pressed, the same path is painted again in the pressed color, and an
			// InvalidateRunnable for this view is posted 30 ms later.
			if (isPressed()) {
				 final Paint paint = new Paint();
	             paint.setColor(getResources().getColor(R.color.hololight_pressed_color));
	             canvas.drawPath(shapePath, paint);
				 if (handler == null) {
                     handler = new Handler();
                }

                handler.postDelayed(new InvalidateRunnable(this), 30);
			}
			canvas.drawText(textText, (super.getWidth() * 0.5f) * density,
					(((super.getHeight() + textBounds.height()) * 0.5f)) * density,
					textPaint);
			// The standard TextView drawing is shifted 1 px down over the shape; save and restore
			// keep that shift from reaching later drawing.
			canvas.save();
			canvas.translate(0, 1);
			super.onDraw(canvas);
			canvas.restore();
			
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Clearing fillPaint alone is enough to force a rebuild, because onDraw checks for either
		// field being null.
		fillPaint = null;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each touch event clears the cached paint and requests a redraw, so the shape is rebuilt
		// for every press, move and release.
		fillPaint = null;
		invalidate();
		return super.onTouchEvent(event);
	}

	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}

	/**
	 * Both gradient colors keep fiColor's RGB with alpha forced to 0xFF; for example, 0x80336699
	 * becomes 0xFF336699.
	 */
	public void setFiColor(int fiColor) {
		this.fiColor = fiColor;
		startColor = this.fiColor & 0x00FFFFFF;
		startColor = startColor | 0xFF000000;
		endColor = this.fiColor & 0x00FFFFFF;
		endColor = endColor | 0xFF000000;
		fillPaint = null;
		invalidate();
	}

	/**
	 * Clearing fillPaint makes the next draw rebuild the path in the new layout.
	 */
	public void setPosition(int position) {
		this.position = position;
		fillPaint = null;
		invalidate();
	}

	public void setRatio(float ratio, float ratioHorizontal) {
		this.ratioWidth = ratio;
		this.ratioHeight = ratioHorizontal;
	}
}
