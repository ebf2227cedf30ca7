/*
 * Waits _delay milliseconds (10000 by default) on a background thread. Then, on the UI thread, it
 * has the delegate resolve its next P2P state and logs that state's name.
 */
package app.p2p;

import android.os.AsyncTask;

import app.banking.helpers2.AppUtils;
import app.callbacks.Scrollable;
import app.surface.EnumLookup;

public class WaitTask extends AsyncTask<Void, Void, Void> {

    //--------------------------------------
    //  Members
    //--------------------------------------

    public int _delay = 10 * 1000;
    public Scrollable _delegate;

    //--------------------------------------
    //  AsyncTask
    //--------------------------------------

    @Override
    public Void doInBackground(Void... params) {
        try {
            // An interrupt ends the sleep early; the exception is swallowed and the method returns
            // null as usual.
            Thread.sleep(_delay);
        } catch (InterruptedException exc) {
            // Ignore
        }
        return null;
    }

    //--------------------------------------
    //  Result
    //--------------------------------------

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // _delegate must be set, and must be a P2PDataManager, before the task runs, or this cast
        // fails.
        int nextState = ((P2PDataManager) _delegate).resolveNextStep();
        AppUtils.logMessage("P2PDataManager", "onWaitComplete "+ EnumLookup.P2PUserStateEnum_name(nextState));
    }
}
