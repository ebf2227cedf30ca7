// Stand-in for the Android part of EventBus 3 (org.greenrobot:eventbus, an Android library the build
// does not hold; the build has the plain-Java eventbus-java, which refuses to run on Android without
// it): logs through System.out and delivers MAIN-thread events on the main looper.
package org.greenrobot.eventbus.android;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

public class AndroidComponentsImpl extends AndroidComponents {
    public AndroidComponentsImpl() {
        super(new Logger.SystemOutLogger(), new MainThreadSupport() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper() == Looper.myLooper();
            }

            @Override
            public Poster createPoster(EventBus eventBus) {
                return new HandlerPoster(eventBus, Looper.getMainLooper());
            }
        });
    }
}
