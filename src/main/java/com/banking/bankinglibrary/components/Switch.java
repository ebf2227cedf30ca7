package com.banking.bankinglibrary.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.banking.bankinglibrary.R;

/**
 * Draws a track with a sliding thumb at the right end of its label. The thumb is toggled by tap,
 * drag or fling, and shows textOn or textOff.
 */
public class Switch extends CompoundButton
{
    /**
     * Merged into the drawable state while checked, so the thumb and track can style the checked
     * state.
     */
    public static final int[]    CHECKED_STATE_SET = { android.R.attr.state_checked };

    public int                   thumbTextPadding;
    public Drawable              thumbDrawable;
    public CharSequence          textOn;
    public CharSequence          textOff;
    public int                   switchMinWidth;
    public int                   switchPadding;
    public ColorStateList        textColors;
    public Layout                textOnLayout;
    public Layout                textOffLayout;
    public Drawable              trackDrawable;

    // Layout values (valid after layout)
    public int                   switchBottom;
    public int                   switchLeft;
    public int                   switchRight;
    public int                   switchTop;
    public int                   switchWidth;
    public int                   switchHeight;

    // Width can change depending on the text for the thumb
    public int                   thumbWidth;

    public final Rect            padding                   = new Rect();
    /**
     * 0 = idle, 1 = pressed on the thumb but not yet beyond the slop, 2 = dragging.
     */
    public int                   touchMode;
    public int                   touchSlop;
    public float                 touchX;
    public float                 touchY;
    public VelocityTracker       velocityTracker           = VelocityTracker.obtain();
    public int                   minFlingVelocity;
    /**
     * Ranges from 0 (off, left end) to getThumbScrollRange() (on, right end).
     */
    public float                 thumbOffset;

    public TextPaint             textPaint                 = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context)
    {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.switchStyle_di);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        Resources res = getResources();
        textPaint.density = res.getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch_di, defStyle, 0);
        thumbDrawable = a.getDrawable(R.styleable.Switch_di_thumb_di);
        trackDrawable = a.getDrawable(R.styleable.Switch_di_track_di);

        textOn = a.getText(R.styleable.Switch_di_textOn_di);
        textOff = a.getText(R.styleable.Switch_di_textOff_di);

        thumbTextPadding = a.getDimensionPixelSize(R.styleable.Switch_di_thumbTextPadding_di, 0);
        switchMinWidth = a.getDimensionPixelSize(R.styleable.Switch_di_switchMinWidth_di, 0);
        switchPadding = a.getDimensionPixelSize(R.styleable.Switch_di_switchPadding_di, 0);

        int appearance = a.getResourceId(R.styleable.Switch_di_switchTextAppearance_di, 0);
        if (appearance != 0) {
            setSwitchTextAppearance(context, appearance);
        }
        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Refresh display with current params
        refreshDrawableState();
        setChecked(isChecked());

        // An empty listener keeps the view clickable
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Sets the switch text color, size and style from the specified TextAppearance resource.
     */
    public void setSwitchTextAppearance(Context context, int resid) {
        TypedArray appearance = context.obtainStyledAttributes(resid, R.styleable.SwitchTextAppearance);

        ColorStateList colors;
        int ts;

        colors = appearance.getColorStateList(R.styleable.SwitchTextAppearance_textColor);
        if (colors != null) {
            textColors = colors;
        } else {
            // If no color set, use the view's own text colors
            textColors = getTextColors();
        }

        ts = appearance.getDimensionPixelSize(R.styleable.SwitchTextAppearance_textSize, 0);
        if (ts != 0) {
            // The pixel size is an int and the paint size a float; layout is requested only when
            // the size actually changes.
            if (ts != textPaint.getTextSize()) {
                textPaint.setTextSize(ts);
                requestLayout();
            }
        }

        int typefaceIndex = appearance.getInt(R.styleable.SwitchTextAppearance_typeface, -1);
        int styleIndex = appearance.getInt(R.styleable.SwitchTextAppearance_textStyle, -1);

        Typeface tf = null;

        // Values 1 to 3 select a family. Any other value leaves tf null, which falls back to the
        // default typeface.
        switch (typefaceIndex) {
            case 1:
                tf = Typeface.SANS_SERIF;
                break;
            case 2:
                tf = Typeface.SERIF;
                break;
            case 3:
                tf = Typeface.MONOSPACE;
                break;
        }
        setSwitchTypeface(tf, styleIndex);

        appearance.recycle();
    }

    /**
     * Sets the typeface and style in which the text should be displayed. Styles the typeface
     * does not provide are emulated with fake bold text and text skew.
     */
    public void setSwitchTypeface(Typeface tf, int style) {
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setSwitchTypeface(tf);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            // Style bits that were asked for but that the typeface lacks. Example: style 3 (bold
            // italic) on a typeface whose style is 1 (bold) gives need = 2, so only the skew is
            // faked.
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            // A negative horizontal skew leans the glyphs right, which imitates italic.
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(tf);
        }
    }

    /**
     * Sets the typeface in which the text should be displayed on the switch.
     */
    public void setSwitchTypeface(Typeface tf) {
        // Compared by reference, so passing the current object again does no relayout.
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);

            requestLayout();
            invalidate();
        }
    }

    /**
     * Returns the minimum width of the switch.
     *
     * @return minimum width of the switch
     */
    public int getSwitchMinWidth() {
        return switchMinWidth;
    }

    /**
     * Sets the minimum width of the switch.
     *
     * @param pixels minimum width of the switch in pixels
     */
    public void setSwitchMinWidth(int pixels) {
        switchMinWidth = pixels;
        requestLayout();
    }

    /**
     * Gets the horizontal padding around the switch drawable.
     *
     * @return horizontal padding around the switch drawable
     */
    public int getSwitchPadding() {
        return switchPadding;
    }

    /**
     * Sets the horizontal padding around the switch drawable.
     *
     * @param pixels horizontal padding around the switch drawable in pixels
     */
    public void setSwitchPadding(int pixels) {
        switchPadding = pixels;
        requestLayout();
    }

    /**
     * Returns the off text displayed on the switch thumb
     *
     * @return the off text displayed on the switch thumb
     *
     * @see #setTextOff(CharSequence)
     */
    public CharSequence getTextOff() {
        return textOff;
    }

    /**
     * Sets the off text displayed on the switch thumb
     *
     * @param textOff off text to display
     *
     * @see #getTextOff()
     */
    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        textOffLayout = null;
        requestLayout();
    }

    /**
     * Returns the on text displayed on the switch thumb
     *
     * @return the on text displayed on the switch thumb
     *
     * @see #setTextOn(CharSequence)
     */
    public CharSequence getTextOn() {
        return textOn;
    }

    /**
     * Sets the on text displayed on the switch thumb
     *
     * @param textOn on text to display
     *
     * @see #getTextOn()
     */
    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        textOnLayout = null;
        requestLayout();
    }

    /**
     * Returns the thumb drawable displayed in both states of the switch
     *
     * @return the thumb drawable displayed in both states of the switch
     *
     * @see #setThumbDrawable(Drawable)
     */
    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    /**
     * Sets the thumb drawable displayed in both states of the switch
     *
     * @param thumb thumb to display in both states
     *
     * @see #getThumbDrawable()
     *
     */
    public void setThumbDrawable(Drawable thumb) {
        thumbDrawable = thumb;
        requestLayout();
    }

    /**
     * Sets the thumb drawable resource displayed in both states of the switch
     *
     * @param res resource identifier of the thumb drawable in both states
     *
     * @see #getThumbDrawable()
     *
     */
    public void setThumbResource(int res) {
        setThumbDrawable(getContext().getResources().getDrawable(res));
    }

    /**
     * Sets the size of the padding of the on off text on the thumb; the thumb width adapts to
     * the padding size
     *
     * @param pixels padding in pixels
     *
     * @see #getThumbTextPadding()
     */
    public void setThumbTextPadding(int pixels) {
        thumbTextPadding = pixels;
        requestLayout();
    }

    /**
     * Returns the size of the padding of the on off text on the thumb
     *
     * @return size of the padding of the on off text on the thumb
     * @see #setThumbTextPadding(int)
     */
    public int getThumbTextPadding() {
        return thumbTextPadding;
    }

    /**
     * Sets the drawable displayed as the background of both states of the switch
     *
     * @param track drawable to display as the background of both states of the switch
     *
     * @see #getTrackDrawable()
     */
    public void setTrackDrawable(Drawable track) {
        trackDrawable = track;
        requestLayout();
    }

    /**
     * Sets the drawable resource displayed as the background of both states of the switch
     *
     * @param res resource identifier of the track drawable
     *
     * @see #getTrackDrawable()
     */
    public void setTrackResource(int res) {
        setTrackDrawable(getContext().getResources().getDrawable(res));
    }

    /**
     * Returns the drawable used as background of both states of the switch
     *
     * @return drawable used as the background of both states of the switch
     * @see #setTrackDrawable(Drawable)
     */
    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves the switch width on the right so the label ends left of it. The gap is added
        // only when there is label text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the checked state merged in below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            CompoundButton.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Without this, invalidations from the thumb or track drawables would not redraw this
        // view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        int[] myDrawableState = getDrawableState();

        // Set the state of the Drawable

        // Drawable may be null when checked state is set from XML, from super
        // constructor
        if (thumbDrawable != null)
            thumbDrawable.setState(myDrawableState);

        if (trackDrawable != null)
            trackDrawable.setState(myDrawableState);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int switchLeft = this.switchLeft;
        int switchTop = this.switchTop;
        int switchRight = this.switchRight;
        int switchBottom = this.switchBottom;

        // Draw the switch
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas);

        canvas.save();

        trackDrawable.getPadding(padding);
        int innerLeft = switchLeft + padding.left;
        int innerTop = padding.top + switchTop;
        int innerRight = switchRight - padding.right;
        int innerBottom = switchBottom - padding.bottom;
        // Clips horizontally to the track's inner area so the thumb never paints over the track's
        // side padding. It is clipped by the full switch height vertically.
        canvas.clipRect(innerLeft, switchTop, innerRight, switchBottom);

        thumbDrawable.getPadding(padding);
        // Rounds the fractional offset to the nearest pixel.
        final int thumbPosition = (int) (thumbOffset + 0.5f);
        // The thumb is widened by its own padding on both sides, so its visible body is thumbWidth
        // wide.
        int thumbLeft = innerLeft - padding.left + thumbPosition;
        int thumbRight = innerLeft + thumbPosition + thumbWidth + padding.right;
        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);

        thumbDrawable.draw(canvas);

        // textColors should not be null, but just in case
        if (textColors != null)
            textPaint.setColor(textColors.getColorForState(getDrawableState(),
                    textColors.getDefaultColor()));

        textPaint.drawableState = getDrawableState();

        // Uses the thumb position rather than isChecked(), so during a drag the label flips when
        // the thumb crosses the midpoint.
        Layout switchText = getTargetCheckedState() ? textOnLayout : textOffLayout;
        if (switchText != null)
        {
            // Centres the label on the thumb horizontally and on the track's inner area
            // vertically.
            final int textLeft = (thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2;
            final int textTop = (innerTop + innerBottom) / 2 - switchText.getHeight() / 2;

            canvas.translate(textLeft, textTop);
            switchText.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // The scroll range depends on widths set in onMeasure, so the thumb is re-placed after
        // every layout.
        thumbOffset = isChecked() ? getThumbScrollRange() : 0;

        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        int switchTop;
        int switchBottom;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK)
        {
            case Gravity.CENTER_VERTICAL:
                // Centred within the padded height. Example: height 100, paddingTop 10,
                // paddingBottom 0, switchHeight 40 gives (110 / 2) - 20 = 35.
                switchTop = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2 - switchHeight / 2;
                switchBottom = switchHeight + switchTop;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;

            default:
                switchTop = getPaddingTop();
                switchBottom = switchHeight + switchTop;
                break;
        }

        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
    }

    public final Layout makeLayout(CharSequence text) {
        // The width is the ceiling of the text's desired width, so each label lays out on a single
        // line.
        return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text,
                textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The label layouts are built when missing and then reused; setTextOn and setTextOff
        // clear theirs so the new label is laid out.
        if (textOnLayout == null)
            textOnLayout = makeLayout(textOn);

        if (textOffLayout == null)
            textOffLayout = makeLayout(textOff);

        trackDrawable.getPadding(padding);

        int maxTextWidth = Math.max(textOnLayout.getWidth(), textOffLayout.getWidth());
        // Room for two labels, each with padding on both sides, plus the track padding. Example:
        // widest label 30, thumbTextPadding 5, padding 4 + 4 gives 60 + 20 + 8 = 88, unless
        // switchMinWidth is larger.
        final int switchWidth = Math.max(
                switchMinWidth,
                maxTextWidth * 2 + thumbTextPadding * 4 + padding.left + padding.right);

        int switchHeight = trackDrawable.getIntrinsicHeight();

        // Set thumb size based on text size if text has been set
        int thumbWidth = maxTextWidth + thumbTextPadding * 2;

        this.thumbWidth = thumbWidth;
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // Must come after the fields are set, because super's measurement reads
        // getCompoundPaddingRight(), which uses switchWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Never measure shorter than the track's intrinsic height.
        if (getMeasuredHeight() < switchHeight)
        {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Every event is recorded so the velocity is available when a drag ends.
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                final float x = ev.getX();
                final float y = ev.getY();
                if (isEnabled())
                {
                    // Thumb bounds, widened by the touch slop
                    thumbDrawable.getPadding(padding);
                    // The hit area is the thumb rectangle widened by the touch slop.
                    final int thumbLeft = switchLeft + (int) (thumbOffset + 0.5f) - touchSlop;
                    final int thumbRight = thumbLeft + thumbWidth + padding.left + padding.right + touchSlop;

                    final int thumbTop = switchTop - touchSlop;
                    final int thumbBottom = switchBottom + touchSlop;
                    if (x > thumbLeft
                            && x < thumbRight
                            && y > thumbTop
                            && y < thumbBottom)
                    {
                        // Only marks a candidate drag. The event still reaches super below, so
                        // pressed state and click handling proceed normally.
                        touchMode = 1;
                        touchX = x;
                        touchY = y;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchMode) {
                    case 0:
                        break;
                    case 1: {
                        final float x = ev.getX();
                        final float y = ev.getY();
                        if (Math.abs(x - touchX) > touchSlop
                                || Math.abs(y - touchY) > touchSlop) {
                            touchMode = 2;
                            // From now on the gesture is a drag, and the parent (for example a
                            // scroll container) may no longer steal it.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchX = x;
                            touchY = y;
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        final float x = ev.getX();
                        final int thumbScrollRange = getThumbScrollRange();
                        final float thumbScrollOffset = x - touchX;
                        // Clamped to [0, range]. touchX moves only when the offset changes, so
                        // movement past either end is measured from where the thumb stopped.
                        float thumbOffset = thumbScrollOffset + this.thumbOffset;
                        thumbOffset = Math.min(thumbScrollRange, thumbOffset);
                        thumbOffset = Math.max(0, thumbOffset);
                        if (thumbOffset != this.thumbOffset) {
                            this.thumbOffset = thumbOffset;
                            touchX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchMode == 2) {
                    touchMode = 0;

                    // A cancel, or a release while disabled, restores the previous state.
                    final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
                    final boolean oldState = isChecked();
                    boolean newState;
                    if (commitChange) {
                        // 1000 makes the velocity pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float xvel = velocityTracker.getXVelocity();
                        if (Math.abs(xvel) > minFlingVelocity) {
                            // A fast enough fling decides by direction: rightward turns the switch
                            // on.
                            newState = xvel > 0;
                        } else {
                            // A slow release snaps to the nearer end.
                            newState = getTargetCheckedState();
                        }
                    } else {
                        newState = oldState;
                    }

                    // Cancel the touch to avoid triggering the click listener
                    final MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();

                    // Also snaps thumbOffset to 0 or to the full range.
                    setChecked(newState);
                    return true;
                }
                // Without a drag, super handles the event, so a tap toggles through the normal
                // click path.
                touchMode = 0;
                velocityTracker.clear();
                break;
            }
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    private boolean getTargetCheckedState() {
        // Example: range 48 means an offset of 24 or more counts as on. With integer division, a
        // range of 49 gives a threshold of 24.
        return thumbOffset >= getThumbScrollRange() / 2;
    }

    private int getThumbScrollRange()
    {
        // With no track there is no room to slide, so the range is 0.
        if (trackDrawable == null)
            return 0;

        trackDrawable.getPadding(padding);

        // Example: 88 - 40 - 4 - 4 = 40 pixels of travel.
        return switchWidth - thumbWidth - padding.left - padding.right;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        thumbOffset = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

}
