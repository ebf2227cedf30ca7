/*
 * Base class for cancel action views that set the txt_cancelHeader text once, in the constructor.
 * It picks the subclass's landscape or portrait string resource by the orientation AppUtils
 * reports at that moment, so the text is not updated after the view is built.
 */
package com.banking.bankinglibrary.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.actionview.BaseSelectableActionView;

import app.banking.helpers2.AppUtils;

public abstract class CancelActionView extends BaseSelectableActionView {

    public CancelActionView(Context context) {
        this(context, null);
    }

    public CancelActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both getters are called from the constructor before subclass fields are initialised, so
        // overrides must return constants and not rely on instance state.
        int lndResId = getLandscapTextID();
        int prtResId = getPortraitTextID();
        TextView cancelText = (TextView) findViewById(R.id.txt_cancelHeader);
        if (AppUtils.isLandscape()) {
            cancelText.setText(lndResId);
        } else {
            cancelText.setText(prtResId);
        }
    }

    public abstract int getLandscapTextID();

    public abstract int getPortraitTextID();

    @Override
    public int getLayoutId() {
        return R.layout.ab_cancel_actionview;
    }
}
