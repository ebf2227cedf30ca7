package app.ui.listeners;

import com.banking.bankinglibrary.activities.JackHenryZelleActivity;

import j.e.j.h.errorhandler.ErrorDialogFragment.OnActionListener;
import j.e.j.h.errorhandler.ErrorResult.ErrorAction;

public final class ZelleActionListener implements OnActionListener {
    public final JackHenryZelleActivity activity;

    public ZelleActionListener(JackHenryZelleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(ErrorAction errorAction) {
        // Only BACK or DISMISS close the screen, and only while no transition is pending; every
        // other action is ignored.
        if ((ErrorAction.BACK.equals(errorAction) || ErrorAction.DISMISS.equals(errorAction)) && !this.activity.isTransitionPending) {
            this.activity.finish();
        }
    }
}
