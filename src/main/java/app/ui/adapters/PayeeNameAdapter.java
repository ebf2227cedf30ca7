/*
 * Shows each payee name in a billpay_common_payee_row layout, reusing the recycled row when there
 * is one and setting both the text and the content description from the same name.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import java.util.List;

/**
 * An adapter to handle displaying payee names.
 */

public class PayeeNameAdapter extends ArrayAdapter<CharSequence>{
    public final Context context;

    public PayeeNameAdapter(Context context, int textViewResourceId,
                                      List<CharSequence> payeeNames) {
        super(context, textViewResourceId, payeeNames);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CharSequence payeeName = getItem(position);

        // The row is inflated against the parent without attaching to it, so it gets the parent's
        // layout params and the list attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.billpay_common_payee_row,
                    parent, false);
        }

        TextView view = convertView.findViewById(R.id.payee_name);
        view.setText(payeeName);
        view.setContentDescription(payeeName);

        return convertView;
    }
}
