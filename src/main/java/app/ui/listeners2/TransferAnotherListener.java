/*
 * Click handler on the transfer detail screen that opens TransferActivity with the
 * MAKE_ANOTHER_TRANSFER_KEY extra set to true. It then asks the fragment to finish its host
 * activity, so the detail screen does not stay behind.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.activities.fragment.TransferDetailFragment;

public class TransferAnotherListener implements View.OnClickListener {
    public final TransferDetailFragment fragment;

    public TransferAnotherListener(TransferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.appContext, TransferActivity.class);
        intent.putExtra("MAKE_ANOTHER_TRANSFER_KEY", true);
        fragment.startActivity(intent);
        fragment.finishHost();
    }
}
