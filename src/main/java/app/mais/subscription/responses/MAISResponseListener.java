/*
 * Callback pair that response listeners use to deliver each request's single outcome.
 */
package app.mais.subscription.responses;

import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISEvent;

public interface MAISResponseListener {

    void onSuccess(MAISEvent event);

    void onError(MAISErrorEvent errorEvent);
}
