/*
 * Shows a waiting screen with tinted phone and ATM icons and a row of dots in which one dot at a
 * time is lit, moving back and forth. DotAnimationHandler drives the row with message 100 every
 * 500 ms: each message lights the dot at dotIndex, advances the index and schedules the next, but
 * only while isActive is true. onPause and hideWaitView stop it, and dotIndex is kept across
 * recreation in the saved state.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.banking.bankinglibrary.R;

import app.sso.BankingUtils;
import app.p2p.ui.BaseHostFragment;

import java.lang.ref.WeakReference;

public class MCWWaitFragment extends BaseHostFragment {
    public static final int BASE_INDEX = 0;
    public int dotIndex;
    public DotAnimationHandler dotHandler;
    /**
     * Five dots walked out and back, 0,1,2,3,4,3,2,1, so one full sweep is eight steps, or 4 s at
     * 500 ms each.
     */
    public int [] dotIds;

    public static class DotAnimationHandler extends Handler {
        /**
         * Weak so that queued messages do not keep a destroyed fragment alive; once the reference
         * is cleared, messages do nothing.
         */
        public WeakReference<MCWWaitFragment> fragmentRef;
        public boolean isActive = false;

        @Override
        public void handleMessage(Message message) {
            MCWWaitFragment fragment = fragmentRef.get();
            if (null != fragment && isActive) {
                int msg = message.what;
                if (100 == msg) {
                    fragment.disableAllDots();
                    View dot = fragment.findViewSafe(fragment.dotIds[fragment.dotIndex]);
                    if (null != dot) {
                        dot.setEnabled(true);
                    }
                    // Wraps after the last slot: at index 7 the handler lights dot1 and resets to
                    // 0, so the next tick lights dot0.
                    if (fragment.dotIndex < fragment.dotIds.length - 1) {
                        fragment.dotIndex++;
                    } else {
                        fragment.dotIndex = BASE_INDEX;
                    }
                    fragment.dotHandler.sendEmptyMessageDelayed(100, 500L);
                }
            }
        }
    }

    @Override
    public boolean usesSharedToolbar() {
        return false;
    }

    @Override
    public Dialog createDialog(int id) {
        return null;
    }

    /**
     * Runs before each step lights its dot, so only that dot is on afterwards; ids listed twice
     * are just disabled twice.
     */
    public final void disableAllDots() {
        for (int dotId : dotIds) {
            View dot = findViewSafe(dotId);
            dot.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.mcw_wait_layout, container, false);

        dotIds = new int[]{R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot3, R.id.dot2, R.id.dot1};
        dotIndex = 0;

        if (null != savedInstanceState) {
            // A restored index resumes the sweep where it stopped; it is used directly as an array
            // index, so it must be within 0..7.
            dotIndex = savedInstanceState.getInt("LOCAL_INDEX", BASE_INDEX);
        }

        inflater.getContext();
        int accentColor = BankingUtils.getButtonColor();
        ImageView phoneIcon = (ImageView) findViewSafe(R.id.icon_phone);
        if (null != phoneIcon) {
            phoneIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }

        ImageView atmIcon = (ImageView) findViewSafe(R.id.icon_atm);
        if (null != atmIcon) {
            atmIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }

        disableAllDots();

        dotHandler = new DotAnimationHandler();
        dotHandler.fragmentRef = new WeakReference<>(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (null != dotHandler) {
            dotHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isActive turns any message still delivered into a no-op, and removing message
        // 100 drops the pending tick.
        if (null != dotHandler) {
            dotHandler.isActive = false;
            dotHandler.removeMessages(100);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LOCAL_INDEX", dotIndex);
    }

    /**
     * Stops the animation the same way onPause does, then removes the whole view from the layout.
     */
    public void hideWaitView() {
        if (null != dotHandler) {
            dotHandler.isActive = false;
            dotHandler.removeMessages(100);
        }
        if (null != rootView) {
            rootView.setVisibility(View.GONE);
        }
    }
}
