/*
 * Mutable holder of an int message and a ResponseStatus; the constructor takes the message first
 * and the status second.
 */
package model;

import app.callbacks.ServiceCallback;

public class ResultBase {
    public ServiceCallback.ResponseStatus requestObj;

    public int message;


    public ResultBase(int message2, ServiceCallback.ResponseStatus requestObj2) {
        this.requestObj = requestObj2;
        this.message = message2;
    }
}
