/*
 * Base fragment that gates its view on the SDK state. onCreateView and onViewCreated are final;
 * when the SDK is started they delegate to onSafeCreateView, onSafeViewCreated and
 * onAfterSafeViewCreated. Otherwise a library-not-available layout is inflated and neither view
 * hook runs. mIsShowingDefaultLayout carries this choice from onCreateView to onViewCreated and,
 * through isShowingDefaultLayout, to subclasses.
 */
package com.priverio.ui.utilities.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.priverio.core.CoreState;
import com.priverio.core.SensibillSDK;
import com.priverio.ui.R;
import com.priverio.ui.utilities.SBLog;

import org.greenrobot.eventbus.EventBus;

public abstract class SBBaseFragment extends Fragment {
    /**
     * Set on every onCreateView call, so it reflects the most recent view.
     */
    private boolean mIsShowingDefaultLayout = true;

    public boolean isShowingDefaultLayout(){
        return mIsShowingDefaultLayout;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SBLog.i("SDK STARTED? " + SensibillSDK.INSTANCE.getState() + " " + this.toString());
        if(SensibillSDK.INSTANCE.getState() == CoreState.STARTED){
            mIsShowingDefaultLayout = true;
            return onSafeCreateView(inflater, container, savedInstanceState);
        } else {
            // Stays false until the view is recreated after the SDK has started; it turns off
            // onSafeViewCreated and the network refresh.
            mIsShowingDefaultLayout = false;
            // Inflated with a null parent, so the fallback root gets no layout params from the
            // container.
            return View.inflate(inflater.getContext(), R.layout.sb__activity_library_not_available, null);
        }
    }

    public abstract View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIsShowingDefaultLayout) {
            onSafeViewCreated(view, savedInstanceState);
            onAfterSafeViewCreated(view, savedInstanceState);
        }
    }

    public abstract void onSafeViewCreated(View view, Bundle savedInstanceState);

    public void onAfterSafeViewCreated(View view, Bundle savedInstanceState) { }

    /**
     * Unregistering in onDestroy rather than onDestroyView keeps a subscriber registered while its
     * view is recreated.
     */
    @Override
    public void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        if(eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }
}
