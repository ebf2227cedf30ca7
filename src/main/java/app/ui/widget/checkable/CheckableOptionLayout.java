/*
 * Lets an option row take part in checking as a Checkable view. setChecked stores the flag, shows
 * or hides the icon child and asks for a drawable refresh, which calls onCreateDrawableState to
 * add the checked state.
 */
package app.ui.widget.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;

/**
 * Row of an option list that can be checked: the check icon (checkable_option_icon) is shown only
 * while the row is checked, and the row's drawables get the checked state.
 */
public class CheckableOptionLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Setting this field directly skips the icon and drawable updates that setChecked makes.
     */
    public boolean checked;

    public CheckableOptionLayout(Context context) {
        super(context);
    }

    public CheckableOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Looked up on each call; without that child only the flag and drawables change. INVISIBLE
        // keeps the icon's space, so the row layout does not shift.
        View icon = findViewById(R.id.checkable_option_icon);
        if (icon != null) {
            icon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
        // Without this the drawables keep showing the old state until another refresh.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
