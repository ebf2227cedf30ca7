/*
 * Kotlin function object for TinAccountListAdapter rows: given a row position as a Number, it
 * looks up that TINAccount in the adapter's list, passes it to onItemClicked and returns Unit.
 */
package app.ui.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TinAccountSelectLambda extends Lambda implements Function1 {

    public TinAccountSelectLambda(TinAccountListAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    public Object invoke(Object position) {
        int it = ((Number)position).intValue();
        TinAccountListAdapter owner = this.adapter;
        owner.onItemClicked.invoke(owner.tinAccounts.get(it));
        return Unit.INSTANCE;
    }

    public final TinAccountListAdapter adapter;
}
