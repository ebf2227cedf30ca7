/*
 * Click handler on the transfer detail screen that returns to AccountDetailActivity and asks the
 * fragment to finish its host. REORDER_TO_FRONT brings an existing account detail activity forward
 * instead of stacking another, and SINGLE_TOP reuses it when it is already on top.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.fragment.TransferDetailFragment;

public class TransferAccountListener implements View.OnClickListener {
    public final TransferDetailFragment fragment;

    public TransferAccountListener(TransferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.appContext, AccountDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
        fragment.finishHost();
    }
}
