/*
 * Broadcasts an integer error code on the /sendError path to every connected wearable node,
 * turning it into bytes with ByteUtils.
 */
package wear.messaging.task;

import com.banking.bankinglibrary.wearplugin.services.SendWearMessageIntentService;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import app.shared.core.wear.util.ByteUtils;

public class SendErrorTask implements Runnable {
    public final SendWearMessageIntentService service;
    public final int errorCode;

    public SendErrorTask(SendWearMessageIntentService sendWearMessageIntentService, int errorCode) {
        this.service = sendWearMessageIntentService;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Blocks on the node query and on each send, so this belongs on a background thread. With
        // no connected nodes, nothing is sent.
        for (Node node : Wearable.NodeApi.getConnectedNodes(this.service.googleApiClient).await().getNodes()) {
            node.getId();
            Wearable.MessageApi.sendMessage(this.service.googleApiClient, node.getId(), "/sendError", ByteUtils.toBytes(this.errorCode)).await();
        }
    }
}
