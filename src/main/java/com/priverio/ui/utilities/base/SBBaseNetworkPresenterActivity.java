/*
 * Base activity that keeps its UI in step with connectivity. After SBBaseActivity's safe create,
 * it injects and initializes the network presenter and registers a listener. It then replays the
 * current state at once. Listener events call refreshNetworkUi and update the no-network text
 * view. onDestroy unregisters the listener and destroys the presenter before the parent's
 * teardown.
 */
package com.priverio.ui.utilities.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.NoNetworkUtility;

public abstract class SBBaseNetworkPresenterActivity extends SBBaseActivity {
    public NetworkPresenter mNetworkPresenter;

    /**
     * Runs only on the started-SDK branch of SBBaseActivity.onCreate, after onSafeCreate, so
     * subclass views exist when triggerEvent updates them.
     */
    @Override
    public void onAfterSafeCreate(Bundle savedInstanceState) {
        initNetworkPresenter();
        triggerEvent();
    }

    @Override
    public void onDestroy() {
        // The null check covers activities that finish without reaching onAfterSafeCreate, such as
        // the SDK-unavailable branch.
        if (mNetworkPresenter != null) {
            mNetworkPresenter.removeOnNetworkChangeListener(mNetworkChangeListener);
            mNetworkPresenter.onDestroy();
        }

        super.onDestroy();
    }

    private void initNetworkPresenter() {
        Context context = getApplicationContext();
        // mNetworkPresenter is used right after this call, so this injection must set it.
        UiDaggerWrapper.getComponent().injectBaseActivity(this);
        mNetworkPresenter.initialize(context);
        mNetworkPresenter.attach(this);
        mNetworkPresenter.addOnNetworkChangeListener(mNetworkChangeListener, false);
    }

    private void triggerEvent() {
        if(mNetworkPresenter.hasValidNetwork()) {
            mNetworkChangeListener.onNetworkRecovered();
        } else {
            mNetworkChangeListener.onNetworkLost();
        }
    }

    public abstract TextView getNoNetworkTextView();

    public abstract void refreshNetworkUi(boolean isConnected);

    private NetworkReachability.NetworkChangedListener mNetworkChangeListener = new NetworkReachability.NetworkChangedListener() {
        @Override
        public void onNetworkLost() {
            refreshNetworkUi(false);
            NoNetworkUtility.updateNoNetworkTextView(getNoNetworkTextView(), false);
        }

        @Override
        public void onNetworkRecovered() {
            // Unlike the fragment variant, recovery refreshes the UI without checking for a
            // default layout.
            refreshNetworkUi(true);
            NoNetworkUtility.updateNoNetworkTextView(getNoNetworkTextView(), true);
        }
    };
}
