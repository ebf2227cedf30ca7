/*
 * Supplies the two labels that CancelActionView's constructor chooses between: a bill-pay cancel
 * string in landscape and the generic cancel string in portrait.
 */
package com.banking.bankinglibrary.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.bankinglibrary.R;

/**
 * Action bar cancel action view
 */
public class BillPayCancelActionView extends CancelActionView {

    public BillPayCancelActionView(Context context) {
        super(context);
    }

    public BillPayCancelActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLandscapTextID() {
        return R.string.billpay_CancelPayment;
    }

    @Override
    public int getPortraitTextID() {
        return R.string.ActionSheetButton_Cancel;
    }
}
