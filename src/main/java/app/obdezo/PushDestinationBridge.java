/*
 * Connects a page in a WebView to native push-destination registration. The page calls
 * registerPushDestination, deletePushDestination and syncDestinations, and the bridge answers by
 * running global functions in the page. Register and delete work is done by the NsCoordinator
 * singleton, which this bridge joins as a listener in its constructor, so outcomes arrive later
 * through onSuccess and onFailure. Every reply goes through evaluateScript, which hops onto the
 * WebView's thread. The device's current destination ID from FcmUtils is the shared key that the
 * delete, sync and success paths compare against or look up.
 */
package app.obdezo;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import app.banking.helpers2.AppUtils;
import app.push.FcmUtils;
import app.mais.destinations.DeleteProcessor;
import app.mais.destinations.Destination;
import app.mais.destinations.DestinationList;
import app.mais.destinations.NsCoordinator;
import app.mais.destinations.NsListener;
import app.account.viewmodel.PushSettingsViewModel;
import org.apache.commons.lang3.ArrayUtils;

public final class PushDestinationBridge implements NsListener {
    public final PushSettingsViewModel cardDataStore;
    public final Context context;
    public final NsCoordinator pushManager;
    public final WebView webView;

    public PushDestinationBridge(Context context, WebView webView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.context = context;
        this.webView = webView;
        this.cardDataStore = new PushSettingsViewModel();
        NsCoordinator nsCoordinator = NsCoordinator.getInstance();
        this.pushManager = nsCoordinator;
        // Registering here routes coordinator outcomes, including DELETE ones, to onSuccess and
        // onFailure on this instance.
        nsCoordinator.addListener(this);
    }

    /**
     * With a token present, the page gets an EXISTING result with null in place of destination
     * details. Without one, the token is repaired through fixUpToken, and only a false return is
     * reported, as an UPDATE error; a true return sends nothing from here.
     */
    public final void checkRegistrationState() {
        if (FcmUtils.hasFcmToken()) {
            FcmUtils.getDestinationId();
            notifyRegisterResult(NsCoordinator.EventType.EXISTING, null);
        } else if (!FcmUtils.fixUpToken()) {
            notifyRegisterError(NsCoordinator.EventType.UPDATE);
        }
    }

    public final void evaluateScript(final String script) {
        // JavascriptInterface methods and coordinator callbacks do not run on the WebView's
        // thread, and WebView methods must be called on it, so the script is posted to run there.
        this.webView.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                WebView webView;
                webView = PushDestinationBridge.this.webView;
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public final void notifyDeleteResult(boolean success) {
        evaluateScript("deletePushDestinationComplete(" + success + ')');
    }

    public final void notifyRegisterError(NsCoordinator.EventType eventType) {
        String message = "NS Failure with tag " + eventType;
        // For UPDATE the page receives registerPushDestinationError('NS Failure with tag UPDATE').
        evaluateScript("registerPushDestinationError('" + message + "')");
    }

    public final void notifyRegisterResult(NsCoordinator.EventType eventType, String destinationJson) {
        String message = "registerPushDestination completed successfully: " + eventType;
        // The event name is quoted as a string and the destination JSON is inserted as a raw
        // object literal, so EXISTING with null details yields
        // registerPushDestinationResult('EXISTING', null).
        evaluateScript("registerPushDestinationResult('" + (eventType != null ? eventType.name() : null) + "', " + destinationJson + ')');
    }

    @JavascriptInterface
    public final void deletePushDestination(String destinationId) {
        Intrinsics.checkNotNullParameter(destinationId, "destinationId");
        // Only the device's own destination can be deleted, and any other ID is answered with
        // false at once. A matching ID without a token returns with no reply to the page.
        if (Intrinsics.areEqual(destinationId, FcmUtils.getDestinationId())) {
            if (FcmUtils.hasFcmToken()) {
                String userDestinationId = FcmUtils.getDestinationId();
                NsCoordinator nsCoordinator = NsCoordinator.getInstance();
                if (nsCoordinator == null) {
                    throw null;
                }
                DeleteProcessor deleteProcessor = new DeleteProcessor(userDestinationId, nsCoordinator);
                // Clearing any stored DELETE result before queueing the processor keeps an earlier
                // outcome from standing in for this one. The result reaches the page later through
                // onSuccess or onFailure.
                nsCoordinator.results.remove(NsCoordinator.EventType.DELETE);
                nsCoordinator.executor.execute(deleteProcessor);
                return;
            }
            return;
        }
        notifyDeleteResult(false);
    }

    @JavascriptInterface
    public final void registerPushDestination() {
        // A stored registration ID lets the token step be skipped. Otherwise a token is requested
        // first, and the state is checked only once that task succeeds, so a failed task sends
        // nothing to the page.
        if (!AppUtils.isEmptyString(NsCoordinator.getRegistrationId())) {
            checkRegistrationState();
            return;
        }
        FcmUtils.registerFcmToken(this.context, new OnCompleteListener<String>() {
            @Override // com.google.android.gms.tasks.OnCompleteListener
            public final void onComplete(Task<String> task) {
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    PushDestinationBridge.this.checkRegistrationState();
                }
            }
        });
    }

    @JavascriptInterface
    public final void syncDestinations(String[] destinations) {
        Intrinsics.checkNotNullParameter(destinations, "destinations");
        // If the page's list lacks this device's ID, including when the list is empty, the local
        // entry is dropped from the coordinator's store (only while the coordinator is active) and
        // token tracking is cleared. For example, with the list {a, b} and a local ID c, c is
        // removed.
        if (FcmUtils.hasFcmToken() && !ArrayUtils.contains(destinations, FcmUtils.getDestinationId())) {
            String destinationId = FcmUtils.getDestinationId();
            Intrinsics.checkNotNullExpressionValue(destinationId, "FCMUtils.getUserFCMDestinationId()");
            Intrinsics.checkNotNullParameter(destinationId, "destinationId");
            if (NsCoordinator.getInstance().isActive()) {
                DestinationList destinationList = NsCoordinator.getInstance().store;
                if (destinationList != null) {
                    destinationList.removeById(destinationId);
                }
            }
            FcmUtils.clearTokenTracking();
        }
    }

    @Override // app.mais.destinations.NsListener
    public void onSuccess(NsCoordinator.EventType eventType) {
        try {
            // A finished register reports the destination; a finished DELETE reports success.
            if (eventType != NsCoordinator.EventType.DELETE) {
                String destinationId = FcmUtils.getDestinationId();
                Intrinsics.checkNotNullExpressionValue(destinationId, "FCMUtils.getUserFCMDestinationId()");
                Intrinsics.checkNotNullParameter(destinationId, "destinationId");
                // Looks up the destination for the device ID and registration ID, then renders it
                // as a JavaScript object literal, for example {contactId: 'x',contactInfo:
                // 'y',protocol: 'z'}. If no destination comes back, null is sent as the details.
                Destination destination = NsCoordinator.getInstance().findOrCreateDestination(destinationId, NsCoordinator.getRegistrationId());
                notifyRegisterResult(eventType, destination != null
                        ? new StringBuilder("{").append("contactId: '").append(destination.getId()).append("',").append("contactInfo: '")
                        .append(destination.getName()).append("',").append("protocol: '").append(destination.getProtocol().value).append('\'').append("}")
                        .toString() : null);
                return;
            }
            notifyDeleteResult(true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // app.mais.destinations.NsListener
    public void onFailure(NsCoordinator.EventType eventType) {
        // A failed register reports its error; a failed DELETE reports false.
        if (eventType != NsCoordinator.EventType.DELETE) {
            notifyRegisterError(eventType);
        } else {
            notifyDeleteResult(false);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so the compiler asks for no throws
        // clause. The erased cast lets the original throwable propagate unchanged, and the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
