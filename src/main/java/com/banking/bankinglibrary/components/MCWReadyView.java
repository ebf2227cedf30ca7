/*
 * Shows a waiting message with the withdrawal amount inserted into the mcw_money_waiting string.
 * setAmountText formats the amount through McwUtils and stores the resulting text. That text is
 * saved with the view state, so a restore can rebuild the message without the original float.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;

public class MCWReadyView extends LinearLayout {

    public McwUtils formatter = new McwUtils();
    public TextView waitingText;
    /**
     * The formatted amount last shown, and the only value this view saves beyond its superclass
     * state.
     */
    public String amountText;

    public MCWReadyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mcw_ready_layout, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        waitingText = findViewById(R.id.waiting_text);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("SuperclassState");
            super.onRestoreInstanceState(superState);
            amountText = bundle.getString("AmountText");
            // Rebuilds the message from the saved text using the same format string as
            // setAmountText.
            waitingText.setText(AppUtils.getFormattedString(R.string.mcw_money_waiting, amountText));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SuperclassState", super.onSaveInstanceState());
        bundle.putString("AmountText", amountText);
        return bundle;
    }

    /**
     * Needs onFinishInflate to have run first, because it writes to waitingText.
     */
    public void setAmountText(float amt) {
        amountText = formatter.formatAmount(amt);
        waitingText.setText(AppUtils.getFormattedString(R.string.mcw_money_waiting, amountText));
    }
}
