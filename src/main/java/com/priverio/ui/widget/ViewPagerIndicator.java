package com.priverio.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * View pager indicator that draws one round dot per page.
 * <p>
 * The dot of the selected page is drawn larger and in the selected color,
 * all other dots are smaller and drawn in a translucent version of that color.
 * <p>
 * Use bind(ViewPager) to take the page count from the pager's adapter and follow page changes.
 */
public class ViewPagerIndicator extends View {
    /**
     * min dot radius, 1 dp
     */
    private static final int MIN_RADIUS_DP = 1;
    /**
     * MIN_RADIUS_DP in pixels
     */
    private final float mMinRadius;
    /**
     * twice the min radius
     */
    private final float mMinHeight;
    /**
     * How many pens to show
     */
    private int mCount;
    /**
     * currently selected position, can equal mCount if going off edge
     */
    private int mSelected;
    /**
     * Per-dot arrays, all sized to mCount by setCount and filled by reCalculateSizes.
     */
    private float[] mXpos;
    private float mYpos;
    private float[] mRadius;
    private int[] mColor;
    private Paint mPaint;
    private int mNormalColor;
    private int mSelectedColor;


    public ViewPagerIndicator(Context context) {
        super(context);
        this.mMinRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_RADIUS_DP, getResources().getDisplayMetrics());
        this.mMinHeight = this.mMinRadius * 2;
        init();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMinRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_RADIUS_DP, getResources().getDisplayMetrics());
        this.mMinHeight = this.mMinRadius * 2;
        init();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mMinRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_RADIUS_DP, getResources().getDisplayMetrics());
        this.mMinHeight = this.mMinRadius * 2;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mMinRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_RADIUS_DP, getResources().getDisplayMetrics());
        this.mMinHeight = this.mMinRadius * 2;
        init();
    }

    /**
     * setup defaults
     */
    private void init() {
        //init paint object
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        // These calls run before the colors below are set, so the sizes computed here use color 0;
        // onSizeChanged recomputes everything with the real colors.
        setCount(7);
        setSelected(3);
        this.mSelectedColor = 0xFFFFFFFF;
        // Normal dots use the selected color at alpha 191 of 255, about 75% opaque.
        this.mNormalColor = Color.argb(191, Color.red(mSelectedColor), Color.green(mSelectedColor), Color.blue(mSelectedColor));
    }

    /**
     * call whenever something about our pen width or layout changes
     */
    private void reCalculateSizes() {
        // Before layout, width and height are 0, so every position and radius comes out 0 until
        // onSizeChanged runs this again.
        float totalWidth = getWidth();

        float totalHeight = getHeight();
        //pen diameter = totalheight, unless the pens would not fit horizontally
        float diameter = totalWidth / mCount;
        if (diameter >= totalHeight)
            diameter = totalHeight;
        float normalRadius = (diameter * 0.75F) / 2;
        float selectedRadius = diameter / 2;
        //get the rest of the width where selected and non-selected pens must fit
        float restWidth = totalWidth - (diameter * mCount);


        //we have N-1 empty spaces between the pens
        float space = restWidth / (mCount - 1);


        // Every dot is centred vertically in the view.
        mYpos = totalHeight / 2;
        float x = diameter / 2;
        for (int i = 0; i < mCount; i++) {
            if (i == mSelected) {
                mRadius[i] = selectedRadius;
                mColor[i] = mSelectedColor;
            } else {

                mRadius[i] = normalRadius;
                mColor[i] = mNormalColor;
            }
            mXpos[i] = x;
            // Each step moves one full diameter plus the shared gap, so the last dot ends exactly
            // at the right edge.
            x += diameter + space;
        }
        this.invalidate();
    }


    private void setCount(int count) {
        this.mCount = count;
        mXpos = new float[count];
        mRadius = new float[count];
        mColor = new int[count];
        // Clamps the selection so it can equal mCount but never exceed it; a selection at mCount
        // matches no dot, so none is highlighted.
        if (mSelected > count)
            mSelected = count;
        // Arrays are replaced before recalculating, so their length always matches mCount when
        // onDraw loops.
        reCalculateSizes();
    }

    private void setSelected(int selected) {
        this.mSelected = selected;
        reCalculateSizes();
    }

    /**
     * binds the viewPager to this object: takes its page count and current page, and follows page selection
     */
    public void bind(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalArgumentException("viewPager has no adapter");
        }
        setCount(adapter.getCount());
        // Runs after setCount so the selection is compared against the new page count.
        setSelected(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only completed page selections move the highlight; scrolling offsets are
                // ignored.
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws in array order; radii and colors come precomputed from reCalculateSizes.
        super.onDraw(canvas);
        for (int i = 0; i < mCount; i++) {
            float xpos = mXpos[i];
            float radius = mRadius[i];
            //get pen color and radius
            mPaint.setColor(mColor[i]);
            canvas.drawCircle(xpos, mYpos, radius, mPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reCalculateSizes();
    }
}
