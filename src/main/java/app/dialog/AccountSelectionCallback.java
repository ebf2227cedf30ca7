/*
 * Wraps a one-argument function as an AccountSelectionListener, so each selected account goes
 * straight to that function. Equality and hashing follow the wrapped function, not this wrapper.
 */
package app.dialog;

import app.transfer.recipients.AccountSelectionListener;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSelectionCallback implements AccountSelectionListener, FunctionAdapter {
    public final Function1 function;

    public AccountSelectionCallback(Function1 function) {
        this.function = function;
    }

    @Override
    public Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onAccountSelected(TINAccount account) {
        // The function's return value is thrown away, but a null return fails the not-null check
        // and throws.
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(account), "invoke(...)");
    }

    @Override
    public boolean equals(Object obj) {
        // Two listeners are equal when both are function adapters wrapping equal functions, which
        // matches hashCode using the same function.
        return (obj instanceof AccountSelectionListener) && (obj instanceof FunctionAdapter) && Intrinsics.areEqual(this.function, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public int hashCode() {
        return this.function.hashCode();
    }
}
