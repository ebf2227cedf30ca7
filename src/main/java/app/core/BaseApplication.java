package app.core;

import android.app.Application;

import com.banking.IFSApplication;

/**
 * Application base that lazily owns the component graph through holder.
 */
public abstract class BaseApplication extends Application implements k.b.b.b {
    public final k.b.a.c.c.d holder = new k.b.a.c.c.d(new k.b.a.c.c.e() {});

    @Override
    public  final Object c() {
        return holder.c();
    }

    @Override public void onCreate() {
        ((AppInitializer) holder.c()).initialize((IFSApplication) this);
        super.onCreate();
    }
}
