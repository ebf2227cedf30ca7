/*
 * Passes a request's outcome to onSafeSuccess or onSafeFailure only if the owner given at
 * construction still counts as alive when the outcome arrives. The owner is held weakly, and the
 * liveness test in isOwnerAlive is shared with UiSafeSimpleDataProviderCallback.
 */
package com.priverio.core.data.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.rest.SBError;

import java.lang.ref.WeakReference;

/**
 * A callback tied to a screen (Activity, Fragment, View context): the outcome is delivered only
 * while that screen is still alive, so late answers do not touch destroyed views.
 */
public abstract class UiSafeDataProviderCallback<T> implements DataProviderCallback<T> {
    /**
     * A weak reference lets a closed screen be collected while a request is pending; once it is
     * collected, get() returns null and both outcomes are dropped.
     */
    private final WeakReference<Object> mOwner;

    public UiSafeDataProviderCallback(Object owner) {
        this.mOwner = new WeakReference<>(owner);
    }

    public abstract void onSafeSuccess(T result);

    /**
     * Failures are ignored unless a subclass overrides this.
     */
    public void onSafeFailure(SBError error) {
    }

    @Override
    public final void onRetrieved(T retrievedObject) {
        if (isOwnerAlive(mOwner.get())) {
            onSafeSuccess(retrievedObject);
        }
    }

    @Override
    public final void onFailed(SBError error) {
        if (isOwnerAlive(mOwner.get())) {
            onSafeFailure(error);
        }
    }

    /**
     * An owner of no listed type, or a Context whose wrapper chain reaches no Activity (such as an
     * application context), counts as alive.
     */
    static boolean isOwnerAlive(Object owner) {
        if (owner == null) {
            return false;
        }
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            return fragment.isAdded() && !fragment.isRemoving() && fragment.getActivity() != null;
        }
        if (owner instanceof android.app.Fragment) {
            return ((android.app.Fragment) owner).isAdded();
        }
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (owner instanceof Context) {
            Context context = (Context) owner;
            // Unwraps ContextWrapper layers until an Activity appears; the self-check stops a
            // wrapper that returns itself as its base from looping forever.
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                Context base = ((android.content.ContextWrapper) context).getBaseContext();
                if (base == context) break;
                context = base;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
        }
        return true;
    }
}
