package app.dialog;

import app.transfer.recipients.AccountSelectionListener;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import f.Function;
import f.z.b.Function1;
import f.z.c.FunctionAdapter;
import f.z.c.Intrinsics;

/**
 * Adapts a function to AccountSelectionListener; equality and hash follow the wrapped function.
 */
public final class AccountSelectionCallback implements AccountSelectionListener, FunctionAdapter {
    public final Function1 function;

    public AccountSelectionCallback(Function1 function) {
        this.function = function;
    }

    @Override
    public Function a() {
        return this.function;
    }

    @Override
    public final void onAccountSelected(TINAccount account) {
        Intrinsics.e(this.function.invoke(account), "invoke(...)");
    }

    @Override
    public boolean equals(Object obj) {
        // Two adapters are equal when both are AccountSelectionListener function adapters wrapping
        // equal functions.
        return (obj instanceof AccountSelectionListener) && (obj instanceof FunctionAdapter) && Intrinsics.b(this.function, ((FunctionAdapter) obj).a());
    }

    @Override
    public int hashCode() {
        return this.function.hashCode();
    }
}
