package app.dialog;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import f.Unit;
import f.z.b.Function1;
import f.z.c.Intrinsics;
import f.z.c.Lambda;

public final class AccountSelectedLambda extends Lambda implements Function1 {
    public final TinChoiceSheet fragment;

    /**
     * Wraps the sheet so a picked account reaches its selection listener.
     */
    public AccountSelectedLambda(TinChoiceSheet tinChoiceSheet) {
        super(1);
        this.fragment = tinChoiceSheet;
    }

    @Override
    public Object invoke(Object o) {
        TINAccount account = (TINAccount) o;
        Intrinsics.f(account, "it");
        TinChoiceSheet.TinSelectionListener tinSelectionListener = this.fragment.selectionListener;
        if (tinSelectionListener != null) {
            tinSelectionListener.onTinSelected(account);
            this.fragment.dismiss();
            return Unit.a;
        }
        Intrinsics.n("listener");
        throw null;
    }
}
