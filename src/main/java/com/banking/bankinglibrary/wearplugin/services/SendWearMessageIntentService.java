/*
 * Answers requests sent to the watch from an intent queue: each intent is handled on the
 * IntentService worker thread, one at a time. A Wearable-enabled GoogleApiClient is built and
 * connected in onCreate, shared by every request, and torn down in onDestroy or stopService. A
 * permission query is answered with a numeric status sent to each connected node, other paths are
 * handed to SendMessageTask, and non-message types go to SendErrorTask.
 */
package com.banking.bankinglibrary.wearplugin.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import wear.messaging.task.SendErrorTask;
import wear.messaging.task.SendMessageTask;
import app.shared.core.wear.util.ByteUtils;

import java.util.List;

public class SendWearMessageIntentService extends IntentService
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public GoogleApiClient googleApiClient;
    public SendWearMessageIntentService() {
        super("SendWearMessageIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // connect() returns at once and the connection completes asynchronously, so the client is
        // created here, before any intent reaches onHandleIntent.
        googleApiClient = new GoogleApiClient.Builder( this )
                .addApi( Wearable.API )
                .addConnectionCallbacks( this )
                .build();
        googleApiClient.connect();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing message_type extra defaults to 1001, so an intent without it is treated as
            // a message request rather than an error.
            Integer messageType = intent.getIntExtra("message_type", 1001);
            if(messageType == 1001) {
                String messagePath = intent.getStringExtra("message_path");
                if(messagePath!=null && messagePath.equalsIgnoreCase("/setPermission")) {
                    // Wear being enabled is checked first, so the stored permission preference is
                    // consulted only when wear is enabled; a missing preference falls to status 9.
                    if(!QuickBalanceHelper.getInstance().isWearEnabled()) {
                        // Wear not enabled
                        sendMessageToNodes("/setPermission", 10);
                    }else if(PreferenceUtils.contains("isWearPermissionEnabled") && PreferenceUtils.getBoolean("isWearPermissionEnabled")) {
                        // Permission enabled
                        sendMessageToNodes("/setPermission", 11);
                    } else {
                        // permission not enabled
                        sendMessageToNodes("/setPermission", 9);
                    }
                }else if(googleApiClient != null) {
                    // Any other path, including a null one, goes to SendMessageTask with an empty
                    // string and runs synchronously on this worker thread.
                    new SendMessageTask(this, "", messagePath).run();
                }
            } else {
                // Every type other than 1001 sends an error; a missing error_type extra defaults
                // to 6.
                int errorType = intent.getIntExtra("error_type", 6);
                new SendErrorTask(this, errorType).run();
            }
        }
    }

    @Override
    public boolean stopService(Intent name) {
        // Disconnects and unregisters before delegating, so callbacks registered in onCreate are
        // not left attached after an explicit stop.
        if(googleApiClient!=null) {
            if(googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }

            if(googleApiClient!=null) {
                googleApiClient.unregisterConnectionCallbacks(this);
            }
        }
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        // IntentService stops itself once its queue is empty, which ends here and releases the
        // client connected in onCreate.
        if(googleApiClient!=null) {
            if(googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
            googleApiClient.unregisterConnectionCallbacks(this);
        }
        super.onDestroy();
    }

    /**
     * Connection events are ignored; nothing is queued or retried here.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Sends the int, serialized by ByteUtils.toBytes, to each connected node under the given
     * path. await() blocks, so this runs on the intent-handling thread, which also keeps the
     * client connected until onDestroy. With no connected nodes nothing is sent.
     */
    public void sendMessageToNodes(final String message, final int messageType) {
        if (googleApiClient != null) {
            NodeApi.GetConnectedNodesResult nodesResult =
                    Wearable.NodeApi.getConnectedNodes( googleApiClient).await();
            List<Node> nodes = nodesResult.getNodes();
            nodes.size();
            for (Node node : nodes) {
                MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(
                        googleApiClient, node.getId(), message, ByteUtils.toBytes(messageType)).await();
            }
        }
    }

}
