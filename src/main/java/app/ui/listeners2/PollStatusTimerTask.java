/*
 * Ends MFA status polling: when it fires, it tells the fragment polling is done, then cancels and
 * clears the static poll timer shared through MFAPollStatusFragment.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.MFAPollStatusFragment;

import java.util.Timer;
import java.util.TimerTask;

public class PollStatusTimerTask extends TimerTask {

    /** The fragment. */
    public final MFAPollStatusFragment fragment;

    /**
     * Instantiates a new poll status timer task.
     *
     * @param fragment the fragment
     */
    public PollStatusTimerTask(MFAPollStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onDone();
        Timer timer = MFAPollStatusFragment.pollTimer;
        // The null check skips the cancel when the shared timer was already cleared.
        if (timer != null) {
            timer.cancel();
            MFAPollStatusFragment.pollTimer = null;
        }
    }
}
