/*
 * On a click, offers the user a bottom-sheet choice among the active TIN accounts for remote
 * deposit, read from the shared session. The sheet opens with the current selection marked, and
 * hands the user's pick to a DepositTinSelectionListener bound to the same deposit activity.
 */
package app.ui.listeners;

import android.view.View;

import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

import app.dialog.TinChoiceSheet;
import app.session.AppSession;

import java.util.List;

public final class DepositCheckTinClickListener implements View.OnClickListener {
    public final DepositCheckActivity activity;

    public DepositCheckTinClickListener(DepositCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TINAccountsDataContainer tinAccountsDataContainer = AppSession.getInstance().tinAccounts;
        List<TINAccount> activeTINAccountsForRDC = tinAccountsDataContainer.getActiveTINAccountsForRDC();
        // With no active accounts no sheet is shown, so the click has no effect.
        if (!activeTINAccountsForRDC.isEmpty()) {
            TinChoiceSheet.Companion.newInstance(activeTINAccountsForRDC, tinAccountsDataContainer.getSelectedTINAccountForRDC(), new DepositTinSelectionListener(this.activity)).show(this.activity.getSupportFragmentManager(), "TIN_CHOICE_DIALOG");
        }
    }
}
