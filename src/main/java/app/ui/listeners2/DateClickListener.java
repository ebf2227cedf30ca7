/*
 * Click handler for the bill-pay date row that opens the fragment's date picker through
 * showDatePicker.
 */
package app.ui.listeners2;

import android.view.View;

public class DateClickListener implements View.OnClickListener {

    private final BillPayFragment fragment;

    public DateClickListener(BillPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDatePicker();
    }

}
