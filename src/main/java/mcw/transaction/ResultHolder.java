/*
 * Stores the latest StepEvent in the AppSession singleton's cryptoHelper field.
 */
package mcw.transaction;

import app.session.AppSession;

public class ResultHolder {


    public void setResult(StepEvent cryptoHelper) {
        AppSession.getInstance().cryptoHelper = cryptoHelper;
    }
}
