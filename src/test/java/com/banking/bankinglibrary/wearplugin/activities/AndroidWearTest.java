/*
 * Drives the signed-in app through the settings screens to switch on the wear quick-balance
 * option, then checks that a "/getBalance" message from the watch makes the phone put one data
 * item holding the balances. The listener service's API client is swapped for Watch, a
 * GoogleApiClient subclass that answers each enqueued call at once with a proxy result. Watch also
 * copies any PutDataRequest held by the call into the shared received list. The test sets the
 * switch and confirms its stored preference first, then delivers the message, then polls received
 * and decodes the item's DataMap bytes.
 */
package com.banking.bankinglibrary.wearplugin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.QuickAccessActivity;
import com.banking.bankinglibrary.wearplugin.services.MobileMessageListenerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The watch asks the phone for balances once the wear plugin is turned on in settings. */
@RunWith(RobolectricTestRunner.class)
public class AndroidWearTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    /** What the watch received through the data API. */
    private final List<PutDataRequest> received = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void watchGetsBalancesAfterWearIsTurnedOn() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation more");
        app.tapRow("Navigation settings");
        app.tap("quick_balance_row");
        // Each screen is asserted before the next tap, so a failure points at the navigation step
        // that went wrong.
        assertEquals(QuickAccessActivity.class, app.current().getClass());
        app.tap("qb_android_wear_row");
        assertEquals(AndroidWearSettingsActivity.class, app.current().getClass());
        app.tap("btn_qb_switch");
        // Gives the switch change time to settle before its checked state and the stored
        // preference are read.
        app.waitFor(2000);
        assertTrue(((Checkable) app.current().findViewById(R.id.btn_qb_switch)).isChecked());
        // The default of false means a missing key fails this assertion just as a stored false
        // does.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app.current()).getBoolean("isWearPermissionEnabled", false));

        // The watch asks for balances as the Wearable API hands its message to the listener service.
        MobileMessageListenerService phone = Robolectric.buildService(MobileMessageListenerService.class).create().get();
        // Replaced before onMessageReceived so every Wearable call the service makes goes through
        // Watch instead of Play services.
        phone.apiClient = new Watch();
        phone.onMessageReceived(message("/getBalance"));
        // Polls at most 50 times at 100 ms, about 5 seconds, and stops as soon as anything has
        // been put.
        for (int i = 0; i < 50 && received.isEmpty(); i++) {
            app.waitFor(100);
        }
        // Exactly one item: a second put for the same request would also fail here.
        assertEquals(1, received.size());
        assertEquals("/sendBalance", received.get(0).getUri().getPath());
        // The item's bytes are turned back into a DataMap; "balanceDataMap" holds a list and only
        // its first entry is checked.
        ArrayList<DataMap> balances = DataMap.fromByteArray(received.get(0).getData()).getDataMapArrayList("balanceDataMap");
        assertEquals("Everyday Checking", balances.get(0).getString("displayName"));
        assertEquals("2490.12", balances.get(0).getString("availableBalance"));
    }

    /**
     * Dynamic proxy for MessageEvent: getPath returns the given path, getData an empty array, and
     * every other method null, so a method with a primitive return type would throw
     * NullPointerException on unboxing.
     */
    private static MessageEvent message(String path) {
        return (MessageEvent) Proxy.newProxyInstance(MessageEvent.class.getClassLoader(), new Class<?>[] {MessageEvent.class},
                (proxy, method, args) -> method.getName().equals("getPath") ? path : method.getName().equals("getData") ? new byte[0] : null);
    }

    /**
     * The other end of the Wearable API: one connected watch node. Each call the phone enqueues
     * is answered at once, and data items put for the watch are kept.
     */
    private class Watch extends GoogleApiClient {
        @Override
        public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(@NonNull T call) {
            try {
                // Only fields declared on the call's own class are scanned, so a PutDataRequest
                // kept in an inherited field would not be captured.
                for (Field field : call.getClass().getDeclaredFields()) {
                    // Needed because the call's fields are not public to this class.
                    field.setAccessible(true);
                    if (field.get(call) instanceof PutDataRequest) {
                        received.add((PutDataRequest) field.get(call));
                    }
                }
            } catch (IllegalAccessException e) {
                // enqueue cannot declare the checked reflection exception, so it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            // Every Node method other than isNearby returns the string "watch", so getId and
            // getDisplayName both give "watch".
            Node node = (Node) Proxy.newProxyInstance(Node.class.getClassLoader(), new Class<?>[] {Node.class},
                    (proxy, method, args) -> method.getName().equals("isNearby") ? true : "watch");
            // One proxy implements all three result interfaces, so it fits whichever request was
            // enqueued: getNodes gives the single node, getStatus success, getRequestId 1, and
            // anything else null.
            call.setResult((R) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {NodeApi.GetConnectedNodesResult.class, DataApi.DataItemResult.class, MessageApi.SendMessageResult.class},
                    (proxy, method, args) -> method.getName().equals("getNodes") ? Collections.singletonList(node)
                            : method.getName().equals("getStatus") ? Status.RESULT_SUCCESS : method.getName().equals("getRequestId") ? 1 : null));
            // The call is returned already holding its result, so the service sees the outcome
            // without waiting.
            return call;
        }

        @NonNull @Override public Looper getLooper() { return Looper.getMainLooper(); }
        /**
         * Connection attempts always report success, matching isConnected returning true below.
         */
        @NonNull @Override public ConnectionResult blockingConnect() { return ConnectionResult.RESULT_SUCCESS; }
        @NonNull @Override public ConnectionResult blockingConnect(long time, @NonNull TimeUnit unit) { return ConnectionResult.RESULT_SUCCESS; }
        /**
         * The only method that throws; nothing here expects an account reset.
         */
        @NonNull @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void connect() {}
        @Override public void disconnect() {}
        @Override public void dump(@NonNull String prefix, FileDescriptor fd, @NonNull PrintWriter writer, String[] args) {}
        @NonNull @Override public ConnectionResult getConnectionResult(@NonNull Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public boolean hasConnectedApi(@NonNull Api<?> api) { return true; }
        @Override public boolean isConnected() { return true; }
        @Override public boolean isConnecting() { return false; }
        @Override public boolean isConnectionCallbacksRegistered(@NonNull ConnectionCallbacks listener) { return false; }
        @Override public boolean isConnectionFailedListenerRegistered(@NonNull OnConnectionFailedListener listener) { return false; }
        @Override public void reconnect() {}
        @Override public void registerConnectionCallbacks(@NonNull ConnectionCallbacks listener) {}
        @Override public void registerConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {}
        @Override public void stopAutoManage(@NonNull FragmentActivity activity) {}
        @Override public void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks listener) {}
        @Override public void unregisterConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {}
    }
}
