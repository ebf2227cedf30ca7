/*
 * Gives a network command a BankingApi, fetched through ServiceProvider from the application's
 * Hilt component when the command is constructed; subclasses call dataService in execute().
 */
package app.network.command;

import android.content.Context;

import app.network.ServiceProvider;
import app.network2.BankingApi;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextCommand<T> extends BaseNetworkCommand<T> {

    public BankingApi dataService;

    public ContextCommand(CommandListener commandListener, Context context) {
        super(commandListener);
        Intrinsics.checkNotNullParameter(commandListener, "commandListener");
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing the application context makes the lookup use the application's component, so the
        // caller may pass any Context, such as an Activity.
        dataService = dagger.hilt.EntryPoints.get(context.getApplicationContext(), ServiceProvider.class).getDataSource();
    }
}
