package com.priverio.core.utility;

import android.app.Activity;
import android.content.Context;

import com.priverio.core.network.NetworkReachability;

/** Connects a screen to the {@link NetworkReachability}, forwarding changes while attached. */
public interface NetworkPresenter {
    void initialize(Context context);

    void attach(Activity activity);

    boolean hasValidNetwork();

    /** Adds a listener; with notifyNow it is told the current state at once. */
    void addOnNetworkChangeListener(NetworkReachability.NetworkChangedListener listener, boolean notifyNow);

    void removeOnNetworkChangeListener(NetworkReachability.NetworkChangedListener listener);

    void onDestroy();
}
