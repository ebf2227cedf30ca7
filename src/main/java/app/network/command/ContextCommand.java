package app.network.command;

import android.content.Context;

import app.network.ServiceProvider;
import app.network2.BankingApi;

import f.z.c.Intrinsics;

/**
 * Binds a command to the BankingApi found from the application context at construction time.
 */
public abstract class ContextCommand<T> extends BaseNetworkCommand<T> {

    public BankingApi dataService;

    public ContextCommand(CommandListener commandListener, Context context) {
        super(commandListener);
        Intrinsics.f(commandListener, "commandListener");
        Intrinsics.f(context, "context");
        // Uses the application context so the command holds no Activity; the lookup must yield a
        // ServiceProvider.
        dataService = j.n.a.w.l.c.C0(context.getApplicationContext(), ServiceProvider.class).getDataSource();
    }
}
