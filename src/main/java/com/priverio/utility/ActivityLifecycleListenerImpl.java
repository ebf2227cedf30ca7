/*
 * Fan-out hub for activity events: it is itself an ActivityLifecycleListener, and each callback it
 * receives is forwarded with the same arguments to every listener registered through addListener,
 * in registration order. The listeners sit in a ConcurrentLinkedQueue, so they may be added or
 * removed during a dispatch loop, from a callback or another thread, without a
 * ConcurrentModificationException. A listener that throws stops delivery of that event to the
 * listeners after it.
 */
package com.priverio.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

import com.priverio.core.ActivityLifecycleListener;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ActivityLifecycleListenerImpl implements ActivityLifecycleCore, ActivityLifecycleListener {
    /**
     * Keeps insertion order; its iterator is weakly consistent, so a listener added or removed
     * mid-dispatch may or may not see the current event.
     */
    private Queue<ActivityLifecycleListener> mListeners = new ConcurrentLinkedQueue<>();
    @Override
    public void addListener(final ActivityLifecycleListener listener) {
        // Duplicates are rejected by equals, so a listener registered twice still gets each event
        // once.
        if(!mListeners.contains(listener)) mListeners.add(listener);
    }
    @Override
    public void checkSelfPermission(Activity activity, String permission) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.checkSelfPermission(activity, permission);
        }
    }

    @Override
    public void finish(Activity activity) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.finish(activity);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onCreateThumbnail(Activity activity, Bitmap outBitmap, Canvas canvas) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onCreateThumbnail(activity, outBitmap, canvas);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onDestroy(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onPause(activity);
        }
    }


    @Override
    public void onRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The same array reference goes to every listener, so one that modifies permissions
        // changes what later listeners see.
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onRequestPermissions(activity, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onResume(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onStop(activity);
        }
    }

    @Override
    public void onUserInteraction(Activity activity) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.onUserInteraction(activity);
        }
    }
    @Override
    public void removeListener(ActivityLifecycleListener listener) {
        // remove deletes only the first equal element, and addListener keeps at most one.
        if(mListeners.contains(listener)) mListeners.remove(listener);
    }
    @Override
    public void startActivity(Activity activity, Intent intent) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.startActivity(activity, intent);
        }
    }

    @Override
    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.startActivityForResult(activity, intent, requestCode);
        }
    }

    /**
     * Overload carrying launch options; it is dispatched separately, and the two-argument
     * startActivity does not route through it.
     */
    @Override
    public void startActivity(Activity activity, Intent intent, Bundle options) {
        for (ActivityLifecycleListener listener : mListeners) {
            listener.startActivity(activity, intent, options);
        }
    }
}
