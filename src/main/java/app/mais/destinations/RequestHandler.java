/*
 * Runs destination operations, either as HTTP requests or as background work selected by a
 * RequestKind. sendRequest chooses between two HTTP paths. When AppUtils.languageChanged is set,
 * an HttpRequestTask gets the response from Parser on a thread-pool thread and wraps it in a
 * Volley NetworkResponse. Otherwise a RequestTask is configured and added to the RequestQueue
 * returned by FcmUtils.getPinnedClient. ProcessTask instead runs one NSSender operation and
 * reports the outcome to that sender's listener. The handler holds the service, a weak reference
 * to its processor and the last HttpRequestTask it started.
 */
package app.mais.destinations;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.banking.bankinglibrary.R;
import com.di.httpsim.Parser;
import com.di.httpsim.Response;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceStore;
import app.destination.event.DestinationInfoEvent;
import app.destination.event.ErrorEvent;
import app.destination.event.GenericEvent;
import app.destination.event.ParseErrorEvent;
import app.destination.event.SimpleEvent;
import app.destination.exception.DestinationException;
import app.destination.exception.ResponseException;
import com.network.client.request.RequestBuilder;
import com.network.client.request.RequestTask;
import com.network.client.request.ResponseCallback;
import app.push.FcmUtils;
import j.e.j.x.errors.ResponseErrorType;
import ns.sender.ConvertGcmTrackingSender;
import ns.sender.FindDestinationSender;
import ns.sender.FindGcmDestinationSender;
import ns.sender.NSSender;
import ns.sender.RemoveTrackingSender;
import ns.sender.SyncTrackingSender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static app.mais.destinations.RequestKind.*;

public class RequestHandler
{
    /**
     * Builds an HTTP request line from the RequestBuilder and gets a response from Parser instead
     * of the network. It converts that response to Volley types and hands it to the listener, all
     * on the AsyncTask worker thread, not the main thread.
     */
    public static class HttpRequestTask extends AsyncTask<Void, Void, Void>
    {
        public final RequestBuilder request;
        public final Map<String, String> headers;
        public final String body;
        public final ResponseCallback<String> listener;

        public HttpRequestTask(final RequestBuilder request, final Map<String, String> headers, final String body,
                               final ResponseCallback<String> listener)
        {
            this.request = request;
            this.headers = headers;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public Void doInBackground(final Void... params)
        {
            try {
                String baseURL = AppUtils.getString(R.string.base_url);
                // String.replace removes every occurrence of the base URL, not just a leading one.
                // For example, with base B and URL Bdest/1 the path is dest/1, and the line reads
                // "<method> /dest/1 HTTP/1.1".
                String relativeURL = request.getUrl().replace(baseURL, "");
                String method = request.method + " /" + relativeURL + " HTTP/1.1";

                Response response = Parser.getInstance().getResponse(method, headers, this.body);
                // A null or empty body becomes a null byte array rather than an empty one.
                // Non-empty bodies are encoded with the platform default charset.
                byte[] responseBody = TextUtils.isEmpty(response.getBody()) ? null : response.getBody().getBytes();

                Map<String, String> responseHeaders = response.getHeaders();

                // Copies each response header into a Volley Header; the list is presized to the
                // header count.
                List<Header> headerEntries = new ArrayList<>(responseHeaders.size());
                for (Map.Entry<String, String> header : responseHeaders.entrySet()) {
                    headerEntries.add(new Header(header.getKey(), header.getValue()));
                }

                // notModified is false and the network time is the current wall-clock time.
                NetworkResponse resp = new NetworkResponse(
                        response.getStatusCode(),
                        responseBody,
                        false,
                        System.currentTimeMillis(),
                        headerEntries
                );

                listener.onResponse(resp);
            } catch (Exception e) {
                AppUtils.logError("NSRequestHandler", "Failed to execute httpsim request", e);
                listener.onError(null);
            }

            return null;
        }
    }

    /**
     * Only params[0] is read. Each case casts operation to the sender class for that kind, so the
     * kind passed to execute must match the NSSender the task was built with, or a
     * ClassCastException follows. Kinds with no case do nothing.
     */
    public static class ProcessTask extends AsyncTask<RequestKind, Void, Void>
    {
        public final NSSender operation;
        /**
         * Passed as the cause of the DestinationException in the UPDATE, CREATE and DELETE cases;
         * nothing in this class assigns it.
         */
        public Exception error;

        public ProcessTask(final NSSender operation)
        {
            this.operation = operation;
        }

        @Override
        public Void doInBackground(final RequestKind... params)
        {
            switch (params[0]) {
                case SYNC_TRACKING:
                    SyncTrackingSender sync = (SyncTrackingSender) operation;
                    // The boolean result of trackDestinationNew alone decides between a
                    // GenericEvent and an ErrorEvent.
                    if (FcmUtils.trackDestinationNew(sync.getTrackingId(), sync.getTimestamp(), sync.isEnabled())) {
                        sync.getListener().onEvent(new GenericEvent(SYNC_TRACKING));
                    } else {
                        sync.getListener().onError(new ErrorEvent(SYNC_TRACKING));
                    }
                    break;
                case FIND_DESTINATION:
                    FindDestinationSender find = (FindDestinationSender) operation;
                    try {
                        // Only ResponseException is turned into an ErrorEvent; any other exception
                        // escapes doInBackground.
                        Destination destination = NsCoordinator.getInstance().findOrCreateDestination(find.getDestinationId(), find.getFCMToken());
                        find.getListener().onEvent(new DestinationInfoEvent(FIND_DESTINATION, destination));

                    } catch (ResponseException e) {
                        find.getListener().onError(new ErrorEvent(FIND_DESTINATION));
                    }
                    break;
                case UPDATE_DESTINATION:
                    // This kind does no work here; it always reports a PARSE_ERROR wrapping error.
                    operation.getListener().onError(new ParseErrorEvent(UPDATE_DESTINATION,
                            ResponseErrorType.PARSE_ERROR, new DestinationException(UPDATE_DESTINATION, error)));
                    break;
                case FIND_GCM_DESTINATION:
                    FindGcmDestinationSender findGcm = (FindGcmDestinationSender) operation;
                    try {
                        Destination destination = NsCoordinator.getInstance().createDestination(findGcm.getFCMToken());
                        findGcm.getListener().onEvent(new DestinationInfoEvent(FIND_GCM_DESTINATION, destination));

                    } catch (ResponseException e) {
                        findGcm.getListener().onError(new ErrorEvent(FIND_DESTINATION));
                    }
                    break;
                case CONVERT_GCM_TRACKING:
                    ConvertGcmTrackingSender convert = (ConvertGcmTrackingSender) operation;
                    String newTrackingId = convert.getTrackingId();
                    long timestamp = convert.getTimestamp();
                    // The stored alert id is removed before the new id is tracked. If getUserPrefs
                    // returns null, only the removal is skipped and tracking still runs.
                    PreferenceStore store = FcmUtils.getUserPrefs();
                    if (store != null) {
                        store.remove("KEY_USER_ALERT_ID");
                        AppUtils.logMessage("FCMUtils", "Removed user GCM tracking data.");
                    }
                    // Tracking is registered with the enabled flag false, and both outcomes are
                    // reported under the SYNC_TRACKING kind.
                    if (FcmUtils.trackDestinationNew(newTrackingId, timestamp, false)) {
                        convert.getListener().onEvent(new GenericEvent(SYNC_TRACKING));
                    } else {
                        convert.getListener().onError(new ErrorEvent(SYNC_TRACKING));
                    }
                    break;
                case CREATE_DESTINATION:
                    operation.getListener().onError(new ParseErrorEvent(CREATE_DESTINATION,
                            ResponseErrorType.PARSE_ERROR, new DestinationException(CREATE_DESTINATION, error)));
                    break;
                case DELETE_DESTINATION:
                    operation.getListener().onError(new ParseErrorEvent(DELETE_DESTINATION,
                            ResponseErrorType.PARSE_ERROR, new DestinationException(DELETE_DESTINATION, error)));
                    break;
                case REMOVE_TRACKING:
                    RemoveTrackingSender remove = (RemoveTrackingSender) operation;
                    // The listener's result depends only on whether clearTokenTracking returns
                    // true.
                    if (FcmUtils.clearTokenTracking()) {
                        remove.getListener().onEvent(new SimpleEvent(REMOVE_TRACKING));
                    } else {
                        remove.getListener().onError(new ErrorEvent(REMOVE_TRACKING));
                    }
                    break;
            }

            return null;
        }
    }

    private static final String TAG = "NSRequestHandler";
    public ProcessTask task;
    public HttpRequestTask httpTask;
    /**
     * Held weakly so this handler does not keep the processor reachable.
     */
    public final WeakReference<NsProcessor> processorRef;
    public NSSender service;

    public RequestHandler(final NSSender service, final NsProcessor processor)
    {
        this.service = service;
        processorRef = new WeakReference<>(processor);
        task = null;
        httpTask = null;
    }

    /**
     * tag is attached to the queued request so it can be cancelled through the queue by tag.
     * Callbacks go to listener on whichever path is taken.
     */
    public final void sendRequest(final String tag, final RequestBuilder request, final Map<String, String> headers,
                                  final String body, final ResponseCallback<String> listener)
    {
        // While this flag is set, Volley is bypassed entirely. The method returns right after
        // starting the task, without waiting for a response.
        if (AppUtils.languageChanged) {
            httpTask = new HttpRequestTask(request, headers, body, listener);
            httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }

        // The queue needs an application context. Without one, nothing is sent and the listener
        // gets onError(null) on the calling thread.
        if (AppUtils.appContext != null) {
            RequestQueue queue = FcmUtils.getPinnedClient(AppUtils.appContext);
            String contentType = "application/xml; charset=UTF-8";
            // An empty body is treated as none, so only POST and PUT with real content get a body
            // set.
            String reqBody = TextUtils.isEmpty(body) ? null : body;
            final Request.Priority priority = Request.Priority.NORMAL;

            RequestTask requestTask = null;
            // GET and DELETE build the same task; POST and PUT differ only in attaching the body.
            switch (request.getMethod()) {
                case Request.Method.GET:
                    requestTask = new RequestTask(request, listener);
                    break;
                case Request.Method.POST:
                case Request.Method.PUT:
                    requestTask = new RequestTask(request, listener);
                    if (!TextUtils.isEmpty(reqBody)) {
                        requestTask.setBody(body);
                    }
                    break;
                case Request.Method.DELETE:
                    requestTask = new RequestTask(request, listener);
                    break;
            }

            requestTask.setTag(tag);
            requestTask.setPriority(priority);
            requestTask.setHeaders(headers);

            // set a retry policy for this task, 30 seconds for timeout
            DefaultRetryPolicy retry = new DefaultRetryPolicy(30 * 1000, 0, 1.0f);
            // Zero retries means a single attempt of up to 30000 ms. The 1.0 backoff multiplier
            // therefore never comes into play.
            requestTask.setRetryPolicy(retry);
            // disable cache for these tasks
            requestTask.setShouldCache(false);
            // contentType is a non-empty constant, so every queued task gets the XML content type.
            if (!TextUtils.isEmpty(contentType)) {
                requestTask.setContentType(contentType);
            }

            queue.add(requestTask);
        } else {
            AppUtils.logMessage(TAG, "Canceling task with no context.");
            listener.onError(null);
        }
    }

}
