/*
 * Sends a text message on a given path to every connected wearable node, using the listener
 * service's API client.
 */
package wear.messaging.task;

import com.banking.bankinglibrary.wearplugin.services.MobileMessageListenerService;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class MobileMessageTask implements Runnable {

    public final MobileMessageListenerService service;
    public final String message;
    public final String path;

    public MobileMessageTask(MobileMessageListenerService service, String message, String path) {
        this.service = service;
        this.message = message;
        this.path = path;
    }

    @Override
    public void run() {
        // await blocks the calling thread until the node list arrives, so run has to execute off
        // the main thread.
        NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(this.service.apiClient).await();
        result.getNodes().size();
        for (Node node : result.getNodes()) {
            // Sends one node at a time, waiting for each send to finish. getBytes() encodes the
            // text with the platform default charset.
            Wearable.MessageApi.sendMessage(this.service.apiClient, node.getId(), this.path, this.message.getBytes()).await();
        }
    }
}
