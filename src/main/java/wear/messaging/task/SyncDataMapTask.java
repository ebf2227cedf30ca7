/*
 * Publishes a DataMap as a data item at the given path through the Wearable Data API, using the
 * listener service's client. The put happens inside the loop over connected nodes, so it repeats
 * once per node. It is skipped entirely when no node is connected or the map is null.
 */
package wear.messaging.task;

import com.banking.bankinglibrary.wearplugin.services.MobileMessageListenerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import app.util.EditTextUtils;

public class SyncDataMapTask implements Runnable {
    public final MobileMessageListenerService service;
    public final DataMap dataMap;
    public final String path;

    public SyncDataMapTask(MobileMessageListenerService service, DataMap dataMap, String path) {
        this.service = service;
        this.dataMap = dataMap;
        this.path = path;
    }

    @Override
    public void run() {
        for (Node node : Wearable.NodeApi.getConnectedNodes(this.service.apiClient).await().getNodes()) {
            node.getId();
            if (this.dataMap != null) {
                // A fresh request is created for each put, and every entry of dataMap is copied
                // into it.
                PutDataMapRequest create = PutDataMapRequest.create(this.path);
                create.getDataMap().putAll(this.dataMap);
                // Blocks until the put completes; only a successful status reaches the next line.
                if (Wearable.DataApi.putDataItem(this.service.apiClient, create.asPutDataRequest()).await().getStatus().isSuccess()) {
                    EditTextUtils.newBuilder("DataMap: ").append(this.dataMap).append(" sent to: ").append(node.getDisplayName()).toString();
                }
            }
        }
    }
}
