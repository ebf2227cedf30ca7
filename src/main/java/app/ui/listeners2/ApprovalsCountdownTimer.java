/*
 * Countdown that keeps the approvals fragment's status header visible while it runs and hides it
 * when time runs out. Each tick sets VISIBLE again, and onFinish sets GONE.
 */
package app.ui.listeners2;

import android.os.CountDownTimer;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the status header while ticking and hides it when finished.
 */
public final class ApprovalsCountdownTimer extends CountDownTimer {
    public final ApprovalsFragment fragment;

    public ApprovalsCountdownTimer(ApprovalsFragment fragment, long ms, long interval) {
        // ms is the total duration and interval is the tick period, both in milliseconds, as
        // CountDownTimer takes them.
        super(ms, interval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        View view = ((ApprovalsFragment) fragment).statusHeaderView;
        // Fails at once with a NullPointerException if the fragment's header view has not been
        // set.
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long j) {
        View view = ((ApprovalsFragment) fragment).statusHeaderView;
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.VISIBLE);
    }
}
