/*
 * Subclass of ResultBase that adds nothing; it forwards both constructor arguments unchanged.
 */
package model;

import app.callbacks.ServiceCallback;

public class ResultEvent extends ResultBase {
    public ResultEvent(int message2, ServiceCallback.ResponseStatus requestObj2) {
        super(message2, requestObj2);
    }
}
