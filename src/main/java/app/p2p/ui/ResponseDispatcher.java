/*
 * Turns service responses into bus events. ResponseHandler receives a Message and builds a
 * ResultEvent for code 2002 or a MessageEvent otherwise. It posts the event through AppUtils and
 * records it as the dispatcher's pendingEvent. Being an inner class, a handler must be created
 * from a dispatcher, such as the shared one from getInstance.
 */
package app.p2p.ui;

import android.os.Message;

import app.banking.helpers2.AppUtils;
import app.callbacks.ServiceCallback;
import model.MessageEvent;
import model.ResultBase;
import model.ResultEvent;

public class ResponseDispatcher {
    public ResultBase pendingEvent = null;
    public static ResponseDispatcher instance;
    public static ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    public class ResponseHandler implements ServiceCallback {
        @Override
        public void handleServiceResponse(Message msg) {
            // Code 2002 posts a result event (reporting 1001 as 1000); any other code posts a message event
            if (msg.arg1 == 2002) {

                if (msg.arg2 == 1001) {
                    // Example: arg1 2002 with arg2 1001 posts ResultEvent(1000, fromCode(2002));
                    // the incoming Message is changed in place.
                    msg.arg2 = 1000;
                }
                postResult(new ResultEvent(msg.arg2, ServiceCallback.ResponseStatus.fromCode(msg.arg1)));
            } else {
                postMessageEvent(new MessageEvent(msg.arg2, ServiceCallback.ResponseStatus.fromCode(msg.arg1), msg));
            }
        }
    }


    private void postResult(ResultEvent resultEvent)
    {
        AppUtils.getInstance().post(resultEvent);
        pendingEvent = resultEvent;
    }

    private void postMessageEvent(MessageEvent messageEvent)
    {
        AppUtils.getInstance().post(messageEvent);
        pendingEvent = messageEvent;
    }
}
