/*
 * An action view whose only customisation is the ab_view_scheduled_actionview layout it returns to
 * BaseSelectableActionView; both constructors pass straight through to the base class.
 */
package com.banking.bankinglibrary.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.actionview.BaseSelectableActionView;

public class ViewScheduledActionView extends BaseSelectableActionView {

    public ViewScheduledActionView(Context context) {
        super(context);
    }

    public ViewScheduledActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ab_view_scheduled_actionview;
    }
}
