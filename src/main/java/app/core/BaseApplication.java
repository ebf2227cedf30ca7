package app.core;

import android.app.Application;

import com.banking.IFSApplication;

/**
 * Application base that lazily owns the component graph through holder.
 */
public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager holder = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {});

    @Override
    public  final Object c() {
        return holder.c();
    }

    @Override public void onCreate() {
        ((AppInitializer) holder.c()).initialize((IFSApplication) this);
        super.onCreate();
    }
}
