/*
 * Text view that, when drawType is 3, paints a tab shape behind its text: a 150 by 30 dp rectangle
 * with rounded top corners and a notch at one bottom corner, filled in the FI color. The path and
 * paint are built on first draw and cached. Clearing fillPaint, as onSizeChanged and onTouchEvent
 * do, forces a rebuild. setPosition, setRatio and setFiColor only change fields, so they take
 * effect at the next rebuild. While pressed, the shape is painted over in the pressed color before
 * the text. Any other drawType draws nothing, not even the text.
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
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.banking.bankinglibrary.R;

public class MyFullAccountView extends TextView {

	public int drawType = 3;

	/**
	 * Cached shape and paint of this instance, built on first draw from its own color and geometry.
	 */
	public Paint fillPaint;
	public Path fillPath;
	public final Paint textPaint;
	public final Rect textBounds;

	public final float density;

	public int fiColor;

	// fraction of the height cut off at the bottom
	public float						ratioX			= 0.2413793f;
	// fraction of the width used for the side notch
	public float						ratioY			= 0.0738255f;
	/**
	 * 0 puts the notch at the bottom right and 1 at the bottom left; any other value leaves the
	 * path empty.
	 */
	public int							pos				= 0;

	/**
	 * setFiColor gives both ends the same color, so the gradient shader yields a flat fill.
	 */
	public int 		gradientStart, gradientEnd;
	public int bottomInset, sideInset;
	/**
	 * These are set to points 3 px inside the two ends of the tab's lower edge, recomputed with
	 * the shape.
	 */
	public Point 		bubbleStart, bubbleEnd;

	public MyFullAccountView(Context context) {
		super(context);

		density = getResources().getDisplayMetrics().density;
		bubbleStart = new Point();
		bubbleEnd = new Point();
		textPaint = new Paint();
		textBounds = new Rect();
		fiColor = getResources().getColor(R.color.FI_Color);
		// OR-ing in 0xff000000 forces the resource color to full opacity.
		setFiColor(fiColor | 0xff000000);
	}

	public MyFullAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;

		bubbleStart = new Point();
		bubbleEnd = new Point();
		textPaint = new Paint();
		textBounds = new Rect();
		fiColor = getResources().getColor(R.color.FI_Color);
		setFiColor(fiColor | 0xff000000);
	}

	public MyFullAccountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		density = getResources().getDisplayMetrics().density;
		bubbleStart = new Point();
		bubbleEnd = new Point();
		textPaint = new Paint();
		textBounds = new Rect();
		fiColor = getResources().getColor(R.color.FI_Color);
		setFiColor(fiColor | 0xff000000);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (drawType == 3) {
			
				if (fillPaint == null || fillPath == null) {
					
	    			// The size is fixed in dp, not taken from the view, and the padding is
	    			// multiplied by density as well. At density 2 the tab is 300 by 60 px.
	    			int rectWidth = (int) (density * 150);
	    			int rectHeight = (int) (density * 30);
	    			int curStartY = (int) (density * getPaddingTop());
	    			int curStartX = (int) (density * getPaddingLeft());
	    			
					// With the default ratios at density 2, bottomInset = (int)(60 * 0.2413793) =
					// 14 and sideInset = (int)(300 * 0.0738255) = 22.
					bottomInset = (int) (rectHeight * ratioX);
					sideInset = (int) (rectWidth * ratioY);
					fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					fillPaint.setStrokeWidth(1);
					fillPaint.setColor(fiColor);
					fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
					fillPaint.setAntiAlias(true);
					Point a = new Point();//left vertex on top
					Point b = new Point();//right vertex on top
					Point c = new Point();//right vertex on bottom
					Point d = new Point();
					Point e = new Point();
					Point f = new Point();//left vertex on bottom
					fillPath = new Path();
					fillPath.setFillType(Path.FillType.EVEN_ODD);
					switch (pos) {
					case 0:
						a.set(curStartX, curStartY);
						b.set(curStartX + rectWidth, curStartY);
						c.set(curStartX + rectWidth, curStartY + rectHeight - bottomInset);
						d.set(curStartX + rectWidth - sideInset, curStartY + rectHeight);
						e.set(curStartX + rectWidth - sideInset, curStartY + rectHeight - bottomInset);
						f.set(curStartX, curStartY + rectHeight - bottomInset);
						fillPaint.setShader(new LinearGradient(curStartX, curStartY, curStartX + rectWidth, curStartY + rectHeight, 
												gradientStart, gradientEnd, Shader.TileMode.MIRROR));
						// Each rounded corner is a 3 px cubic: the path starts 3 px below a and
						// curves through a to 3 px right of it.
						fillPath.moveTo(a.x, a.y + 3);
						fillPath.cubicTo(a.x, a.y + 3, a.x, a.y, a.x + 3, a.y);
						fillPath.lineTo(b.x - 3, b.y);
						fillPath.cubicTo(b.x - 3, b.y, b.x, b.y, b.x, b.y + 3);
						fillPath.lineTo(c.x, c.y);
						fillPath.lineTo(d.x, d.y);
						fillPath.lineTo(e.x, e.y);
						fillPath.lineTo(f.x + 3, f.y);
						fillPath.cubicTo(f.x + 3, f.y, f.x, f.y, f.x, f.y - 3);
						fillPath.lineTo(a.x, a.y + 3);
						fillPath.close();
						bubbleStart.set((int)(f.x + 3), (int)(f.y - 3));
						bubbleEnd.set((int)(c.x - 3), (int)(c.y - 3));
						break;
					case 1:
						a.set(curStartX, curStartY);
						b.set(curStartX + rectWidth, curStartY);
						c.set(curStartX + rectWidth, curStartY + rectHeight - bottomInset);
						d.set(curStartX + sideInset, curStartY + rectHeight - bottomInset);
						e.set(curStartX + sideInset, curStartY + rectHeight);
						f.set(curStartX, curStartY + rectHeight - bottomInset);
						fillPaint.setShader(new LinearGradient(curStartX, curStartY, curStartX + rectWidth, curStartY + rectHeight, 
												gradientStart, gradientEnd, Shader.TileMode.MIRROR));
						fillPath.moveTo(a.x, a.y + 3);
						fillPath.cubicTo(a.x, a.y + 3, a.x, a.y, a.x + 3, a.y);
						fillPath.lineTo(b.x - 3, b.y);
						fillPath.cubicTo(b.x - 3, b.y, b.x, b.y, b.x, b.y + 3);
						fillPath.lineTo(c.x, c.y - 3);
						fillPath.cubicTo(c.x, c.y - 3, c.x, c.y, c.x - 3, c.y);
						fillPath.lineTo(d.x, d.y);
						fillPath.lineTo(e.x, e.y);
						fillPath.lineTo(f.x, f.y);
						fillPath.lineTo(a.x, a.y + 3);
						fillPath.close();
						bubbleStart.set((int)(f.x + 3), (int)(f.y - 3));
						bubbleEnd.set((int)(c.x - 3), (int)(c.y - 3));
						break;		
					}
				}
			
			canvas.drawPath(fillPath, fillPaint);

			float textSize = super.getTextSize();
			String text = super.getText().toString();
			
			// This paint is transparent, so its drawText leaves no visible mark; the visible text
			// comes from super.onDraw below.
			textPaint.setColor(Color.TRANSPARENT);
			textPaint.setStrokeWidth(.1f * textSize);
			textPaint.setTextSize(textSize);
			textPaint.setFlags(super.getPaintFlags());
			textPaint.setTypeface(super.getTypeface());
			super.getPaint().getTextBounds(text, 0, text.length(), textBounds);
			
			// The pressed overlay is drawn with a new plain paint on every pass; it covers the
			// fill but sits under the text.
			if (isPressed()) {
				Paint paint = new Paint();
				paint.setColor(getResources().getColor(R.color.header_pressed_color));  //background color fo button
				canvas.drawPath(fillPath, paint); //draw button background
			}

			// The view's center is scaled by density, so at density 1 it is the exact center.
			float textX = density * .5f * super.getWidth();
			float textY = density * .5f * (super.getHeight() + textBounds.height());
			canvas.drawText(text, textX, textY, textPaint);
			canvas.save();
			// The inherited text is drawn 1 px lower, and save/restore keeps that shift from
			// affecting later drawing.
			canvas.translate(0, 1.0f);
			super.onDraw(canvas);
			canvas.restore();
		} 
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Clearing fillPaint alone is enough, because the rebuild check tests it before fillPath.
		fillPaint = null;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}
	
	public void setFiColor(int fiColor) {
		this.fiColor = fiColor;
		// The alpha byte is replaced with full opacity; for example, 0x80336699 becomes
		// 0xff336699.
		gradientEnd = gradientStart = (fiColor & 0x00ffffff) | 0xff000000;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Clearing the paint forces the shape of this instance to be rebuilt on its next
		// draw.
		fillPaint = null;// invalidate the background,to use the proper color
							// based on the
							// pressed/unpressed state
		this.invalidate();
		// The inherited result is returned, so touch handling itself stays with the parent class.
		return super.onTouchEvent(event);
	}

	public void setPosition(int pos) {
		this.pos = pos;
	}

	// ratio here represents the ratio of the total height/width to be chopped
	// off bottomInset, sideInset resp.
	public void setRatio(float ratioX, float ratioY) {
		this.ratioX = ratioX;
		this.ratioY = ratioY;
	}

}
