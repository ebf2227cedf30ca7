/*
 * Application base that owns the component manager and runs initialization at start-up. The first
 * generatedComponent() call builds the ApplicationComponent through the supplier. onCreate runs
 * initialize on this application before the platform's onCreate.
 */
package app.core;

import android.app.Application;

import com.banking.IFSApplication;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager holder = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            // Called once by the manager, on the first request for the component.
            return new ApplicationComponent(
                    new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this),
                    new AppModule());
        }
    });

    @Override
    public  final Object generatedComponent() {
        return holder.generatedComponent();
    }

    /**
     * The cast to IFSApplication means this works only in a subclass that is an IFSApplication;
     * any other subclass throws ClassCastException here.
     */
    @Override public void onCreate() {
        ((AppInitializer) holder.generatedComponent()).initialize((IFSApplication) this);
        super.onCreate();
    }
}
