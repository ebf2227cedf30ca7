/*
 * Timer task that, on each run, sends an empty message with code 0 to the owning
 * FusedLocationHelper's timeout handler.
 */
package app.banking.helpers2;

import java.util.TimerTask;

public class PollTask extends TimerTask
{
    public final FusedLocationHelper owner;
    
    public PollTask(final FusedLocationHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.timeoutHandler.sendEmptyMessage(0);
    }
}
