/*
 * Sends the message text to every connected node on the given path, using the intent service's API
 * client.
 */
package wear.messaging.task;

import com.banking.bankinglibrary.wearplugin.services.SendWearMessageIntentService;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class SendMessageTask implements Runnable {
    public final SendWearMessageIntentService service;
    public final String message;
    public final String path;

    public SendMessageTask(SendWearMessageIntentService sendWearMessageIntentService, String message, String path) {
        this.service = sendWearMessageIntentService;
        this.message = message;
        this.path = path;
    }

    @Override
    public void run() {
        // Blocks until the connected-node list is returned; an empty list ends run without sending
        // anything.
        NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(this.service.googleApiClient).await();
        result.getNodes().size();
        for (Node node : result.getNodes()) {
            // Each send is awaited before the next starts, so the nodes receive the message one
            // after another.
            Wearable.MessageApi.sendMessage(this.service.googleApiClient, node.getId(), this.path, this.message.getBytes()).await();
        }
    }
}
