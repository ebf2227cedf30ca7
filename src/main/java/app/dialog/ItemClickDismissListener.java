/*
 * Item-click wrapper for OverpaymentSheet: it forwards the click to an optional delegate, then
 * closes the sheet.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickDismissListener implements AdapterView.OnItemClickListener {
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdapterView.OnItemClickListener listener = this.listener;
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }

        // Dismissal comes after the delegate, so the delegate runs while the sheet is still
        // showing; with a null delegate the click only closes the sheet.
        this.dialog.dismiss();
    }

    public final OverpaymentSheet dialog;
    public final AdapterView.OnItemClickListener listener;

    public ItemClickDismissListener(OverpaymentSheet dialog, AdapterView.OnItemClickListener listener) {
        super();
        this.dialog = dialog;
        this.listener = listener;
    }
}
