/*
 * Adapts a one-argument callback so that picking a tax ID account in a TinChoiceSheet hands it to
 * the sheet's selection listener and then closes the sheet.
 */
package app.dialog;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountSelectedLambda extends Lambda implements Function1 {
    public final TinChoiceSheet fragment;

    public AccountSelectedLambda(TinChoiceSheet tinChoiceSheet) {
        super(1);
        this.fragment = tinChoiceSheet;
    }

    @Override
    public Object invoke(Object o) {
        TINAccount account = (TINAccount) o;
        // A null argument throws here, before the listener is read.
        Intrinsics.checkNotNullParameter(account, "it");
        TinChoiceSheet.TinSelectionListener tinSelectionListener = this.fragment.selectionListener;
        if (tinSelectionListener != null) {
            tinSelectionListener.onTinSelected(account);
            this.fragment.dismiss();
            return Unit.INSTANCE;
        }
        // If the sheet's listener was never set, this throws and the sheet stays open.
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
    }
}
