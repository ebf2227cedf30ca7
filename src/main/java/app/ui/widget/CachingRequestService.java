/*
 * Base for services that fetch server data through a shared Volley queue and keep the parsed
 * results in a two-level cache. A RequestTask builds the HTTP request from a BaseRequestCreator in
 * the background and queues it. Its listener checks the transaction id header and the status, lets
 * the creator's response handler parse the body, and passes the handler to the subclass through
 * loadContainer. It reports back with onResult, onLoaded or onEmpty. Containers evicted from the
 * access-ordered recentCache move to the static softCache shared by every instance, and tasks
 * leave runningTasks when their response or error arrives.
 */
package app.ui.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.LruHashMap;
import app.callbacks.TextCallback;
import app.net.parser.ResponseHandler;
import app.net.response.HttpResponse;
import app.session.AppSession;
import app.sso.BankingUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.network.client.request.HttpMethod;

import com.network.client.request.RequestBuilder;
import com.network.client.request.ResponseCallback;

import java.lang.ref.SoftReference;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public abstract class CachingRequestService {

    /**
     * Static, so every instance shares the context set by the most recent constructor.
     */
    public static Context appContext;
    public TextCallback session;
    /**
     * Second cache level shared by all instances: entries pushed out of any recentCache stay here
     * only as long as the garbage collector keeps their soft references.
     */
    public static final ConcurrentHashMap<String, SoftReference<BaseDataContainer>> softCache = new ConcurrentHashMap<String, SoftReference<BaseDataContainer>>(20);
    /**
     * Created once by the first constructor and reused by every later instance.
     */
    public static RequestQueue requestQueue;
    /**
     * Overriding removeEntry cancels a task before its entry leaves the map, so a task dropped
     * that way does not keep running.
     */
    public final Map<String, AsyncTask<String, Void, BaseDataContainer>> runningTasks =
            Collections.synchronizedMap(new LruHashMap<String, AsyncTask<String, Void, BaseDataContainer>>(5) {
                @Override
                public void removeEntry(String key) {
                    AsyncTask<String, Void, BaseDataContainer> task = get(key);
                    task.cancel(true);
                    super.removeEntry(key);
                }

            });

    /**
     * The third constructor argument, true, makes iteration follow access order, so the eldest
     * entry is the least recently used one.
     */
    public final Map<String, BaseDataContainer> recentCache = new LinkedHashMap<String, BaseDataContainer>(20, 0.75f, true) {

        @Override
        public boolean removeEldestEntry(Map.Entry<String, BaseDataContainer> eldest) {
            // Past 40 entries the least recently used container is moved to softCache rather than
            // lost; the 20 above is only the initial capacity.
            if (size() > 40) {
                softCache.put(eldest.getKey(), new SoftReference<BaseDataContainer>(eldest.getValue()));
                return true;
            } else return false;
        }
    };

    public CachingRequestService() {
        AppSession appSession = AppSession.getInstance();
        List<CachingRequestService> listeners = appSession.listeners;
        if (listeners != null && !listeners.contains(this)) {
            appSession.listeners.add(this);
        }
        appContext = AppUtils.appContext;
        if (requestQueue == null)
            requestQueue = BankingUtils.newVolleyQueue(appContext, null);
        // start() is called on every construction, including when the queue already exists.
        requestQueue.start();
    }

    public synchronized void cancelAll() {
        // Iterating a synchronizedMap requires holding the map's own lock, which also stops the
        // listener from removing entries in the middle of the loop.
        synchronized (runningTasks) {
            for (String key : runningTasks.keySet()) {
                AppUtils.logMessage("CancelAllTask", "cancelingTask:" + key);
                AsyncTask task = runningTasks.get(key);
                task.cancel(true);
            }
            runningTasks.clear();
        }
    }

    public void clearCache() {
        recentCache.clear();
        // softCache is static, so this also empties the second level for every other instance.
        softCache.clear();
    }

    /**
     * One request per key: requestKey names the result in every callback, and headers are kept so
     * the response can be matched against them.
     */
    public class RequestTask extends AsyncTask<String, Void, BaseDataContainer> {
        public String requestKey;
        public Map<String, String> headers;
        public BaseRequestCreator requestCreator;

        public RequestTask(BaseRequestCreator requestCreator, String key) {
            requestKey = key;
            this.requestCreator = requestCreator;
        }

        /**
         * Only builds and queues the request and always returns null; results arrive later through
         * listener or, when building fails, through onResult here.
         */
        @Override
        public BaseDataContainer doInBackground(String... params) {
            Request.Priority priority = Request.Priority.NORMAL;

            final ErrorDataContainer errorContainer = new ErrorDataContainer();
            try {

                // The method passed here is only a default; the switch overwrites it when the
                // creator's code is 1 to 4.
                final RequestBuilder requestInfo = new RequestBuilder(requestCreator.getURL(), HttpMethod.GET, Request.Priority.IMMEDIATE);
                // method type codes of the request creator: 1 POST, 2 GET, 3 DELETE, 4 PUT
                switch (requestCreator.getMethodType()) {
                    case 1:
                        requestInfo.method = HttpMethod.POST;
                        break;
                    case 4:
                        requestInfo.method = HttpMethod.PUT;
                        break;
                    case 3:
                        requestInfo.method = HttpMethod.DELETE;
                        break;
                    case 2:
                        requestInfo.method = HttpMethod.GET;
                        break;
                }

                headers = requestCreator.getRequestHeaders();
                // Adds the user agent to the creator's header map directly, so the creator must
                // return a mutable map.
                headers.put(AppUtils.getString(R.string.user_agent), AppUtils.getUserAgent(1));
                String requestBody = requestCreator.getRequestBody();

                com.network.client.request.RequestTask request = null;
                // A request body is attached only for method codes 1 and 2, and only when it is
                // non-empty.
                switch (requestInfo.getMethod()) {
                    case 0:
                        request = new com.network.client.request.RequestTask(requestInfo, listener);
                        break;
                    case 1:
                    case 2:
                        request = new com.network.client.request.RequestTask(requestInfo, listener);
                        if (!TextUtils.isEmpty(requestBody)) {
                            request.body = requestBody;
                        }
                        break;
                    case 3:
                        request = new com.network.client.request.RequestTask(requestInfo, listener);
                        break;
                }

                request.tag = CachingRequestService.class.getSimpleName();
                request.priority = priority;
                request.headers = headers;
                // Volley retry policy: a 30-second timeout, no retries, and a backoff multiplier
                // of 1.
                request.retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);
                request.shouldCache = false;

                if (!TextUtils.isEmpty("application/xml; charset=UTF-8")) {
                    request.contentType = "application/xml; charset=UTF-8";
                }
                requestQueue.add(request);

            } catch (UnknownHostException e) {
                // An unresolvable host gets the network-error message; any other failure while
                // building gets the generic one.
                errorContainer.setErrorMessage(AppUtils.getString(R.string.AlertMessage_NetworkError));
                onResult(requestKey, errorContainer);
            } catch (Exception e) {
                errorContainer.setErrorMessage(AppUtils.getString(R.string.Network_Error));
                onResult(requestKey, errorContainer);
            }
            return null;
        }

        public final ResponseCallback<String> listener = new ResponseCallback<String>() {
            @Override
            public Object parseNetworkResponse(NetworkResponse response) {

                ErrorDataContainer errorContainer = new ErrorDataContainer();
                String locResponse = null;

                // A cancelled task ignores its response entirely and returns null.
                if (!isCancelled()) {

                    // only responses carrying the request's transaction id are handled
                    boolean headersMatched = false;
                    if (response != null) {
                        String headerTId = headers.get(AppUtils.getString(R.string.intuit_tid));
                        String respTId = response.headers.get(AppUtils.getString(R.string.intuit_tid));
                        // Both ids must be non-empty and equal; for example, request id abc with
                        // response id abc passes, while a missing response header drops the
                        // response with a null return.
                        headersMatched = !TextUtils.isEmpty(headerTId)
                                && !TextUtils.isEmpty(respTId)
                                && headerTId.equals(respTId);
                    }

                    if (headersMatched) {
                        ResponseHandler fileParser = requestCreator.getResponseHandler(null);
                        // An empty body is treated like a missing one, so a 200, 201 or 204 with
                        // no data reports Unable_to_download.
                        final byte[] fileBytes = response.data != null && response.data.length > 0 ? response.data : null;
                        final HttpResponse serverResponse = new HttpResponse(
                                requestCreator.getMethodType(),
                                response.statusCode,
                                null,
                                response.headers,
                                fileBytes);
                        try {
                            int statusCode = response.statusCode;
                            AppUtils.logMessage("NetworkService : checkHttpStatusCode()", "" + statusCode);
                            // Only 200, 201 and 204 count as success; any other status goes to
                            // parseErrorContainer, and an exception from it or from the handler
                            // lands in the catch below.
                            if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                                if (fileBytes != null) {
                                    fileParser.handleResponse(serverResponse);
                                    loadContainer(requestKey, fileParser);
                                    // locResponse stays null on every path except this successful
                                    // load.
                                    locResponse = response.toString();
                                } else {
                                    errorContainer.setErrorMessage(AppUtils.getString(R.string.Unable_to_download));
                                    onResult(requestKey, errorContainer);
                                }

                            } else
                                onResult(requestKey, parseErrorContainer(serverResponse));

                        } catch (Exception e) {
                            errorContainer.setErrorMessage(AppUtils.getString(R.string.Unable_to_download));
                            onResult(requestKey, errorContainer);
                        }
                    }
                }
                return locResponse;
            }

            @Override
            public void onError(VolleyError error) {
                ErrorDataContainer errorContainer = new ErrorDataContainer();
                errorContainer.setErrorMessage(AppUtils.getString(R.string.Network_Error));

                // Both callbacks do nothing once the task is cancelled or session is null;
                // otherwise the key leaves runningTasks before the subclass is told.
                if (!isCancelled() && session != null) {
                    synchronized (runningTasks) {
                        runningTasks.remove(requestKey);
                    }
                    onResult(requestKey, errorContainer);
                    // After the error container, onEmpty is also called for the same key.
                    onEmpty(requestKey);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!isCancelled() && session != null) {
                    synchronized (runningTasks) {
                        runningTasks.remove(requestKey);
                    }
                    // A non-empty response string means loaded; a null or empty one means empty.
                    if (!TextUtils.isEmpty(response))
                        onLoaded(requestKey);
                    else
                        onEmpty(requestKey);
                }
            }
        };

        /**
         * Reads the body as XML into an ErrorDataContainer with Simple's Persister and stamps the
         * HTTP status on it.
         */
        public ErrorDataContainer parseErrorContainer(HttpResponse serverResponse) throws Exception {
            ErrorDataContainer errorContainer = null;
            Serializer serializer = new Persister();
            String errors = serverResponse.body != null
                    ? new String(serverResponse.body)
                    : "";

            errorContainer = serializer.read(ErrorDataContainer.class, errors);
            if (errorContainer != null) {
                errorContainer.setHttpStatusCode(serverResponse.statusCode);
                // Errors whose code is neither a system error nor of type USER_ERROR get the
                // generic backend-error message in place of the server's text.
                if (errorContainer.getErrorCode() != null &&
                        !AppUtils.isSystemErrorMessage(errorContainer.getErrorCode()) &&
                        !errorContainer.getErrorType().equalsIgnoreCase("USER_ERROR")) {
                    errorContainer.setErrorMessage(AppUtils.getString(R.string.AlertMessage_BackendServerError));
                }
            }
            return errorContainer;
        }

    }

    /**
     * Subclass hook called with the handler once it has parsed a successful response; the return
     * value is ignored here.
     */
    public abstract BaseDataContainer loadContainer(String key, ResponseHandler parser);

    /**
     * Called when a non-empty response string reaches onSuccess.
     */
    public abstract void onLoaded(String key);

    /**
     * Called after a network error, or when onSuccess gets an empty response.
     */
    public abstract void onEmpty(String key);

    /**
     * Receives error containers for a key from request building, status checks, parsing failures
     * and network errors.
     */
    public abstract void onResult(String key, BaseDataContainer container);

}
