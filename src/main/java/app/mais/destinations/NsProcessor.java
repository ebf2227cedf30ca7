package app.mais.destinations;

import android.os.AsyncTask;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.destination.event.ErrorEvent;
import app.destination.exception.ResponseException;
import app.destination.listener.CreateResponseListener;
import app.destination.listener.DeleteResponseListener;
import app.destination.listener.DestinationEventListener;
import app.destination.listener.GetDestinationsResponseListener;
import app.destination.listener.UpdateResponseListener;
import ns.sender.ConvertGcmTrackingSender;
import ns.sender.CreateDestinationSender;
import ns.sender.DeleteDestinationSender;
import ns.sender.FindDestinationSender;
import ns.sender.FindGcmDestinationSender;
import ns.sender.GetDestinationsSender;
import ns.sender.NSSender;
import ns.sender.RemoveTrackingSender;
import ns.sender.SyncTrackingSender;
import ns.sender.UpdateDestinationSender;
import j.e.j.x.errors.StringOutputStream;
import app.session.AppSession;
import app.vault2.VaultException;
import oauth.OAuthException;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.Map;

import org.simpleframework.xml.core.Persister;

/**
 * The abstract base of the notification service processors. A processor runs
 * a state machine, one step at a time, dispatching each request through a
 * {@link RequestHandler} and receiving the outcome through its event
 * listener methods.
 */
public abstract class NsProcessor implements Runnable, DestinationEventListener {

	/**
	 * The initial state of a processor.
	 */
	static final int NS_INITIALIZED = 0;

	/**
	 * The final state of a processor.
	 */
	static final int TERMINUS = 99;
	
	/**
	 * A weak reference to the owning coordinator.
	 */
	public final WeakReference<NsCoordinator> coordinator;

	/**
	 * The cached FI customer Id, used in every web service call.
	 *
	 * <b>CAUTION:</b> Accessing this member should be accomplished
	 * through the {@link #getCustomerId()} method instead.
	 */
	public String customerId;

	/**
	 * The cached FI ID of this installation, or {@code null} if it has not yet
	 * been resolved.
	 */
	public String fiId;

	/**
	 * The request handler of the request currently being run by this processor.
	 */
	public RequestHandler currentTask = null;

	/**
	 * The processor's current operational state. The run ends when it is
	 * {@link #TERMINUS} or {@link #NS_INITIALIZED}.
	 */
	public int state;
	
    /**
     * Creates a new processor owned by the passed-in coordinator.
     */
    public NsProcessor(NsCoordinator owner) {
    	
    	// Held weakly so a queued or running processor does not keep a shut-down coordinator
    	// alive.
    	this.coordinator = new WeakReference<>(owner);
        this.state = NS_INITIALIZED;
    }

    /**
     * Dispatches an async request sender, stopping any request that is still running.
     */
    public void dispatch(NSSender sender) {

        RequestHandler handler = new RequestHandler(sender, this);

        // Any earlier request is cancelled first, so a processor has at most one request in flight
        // and stale callbacks are cut off.
        this.cancelTasks();

        this.currentTask = handler;

        switch (handler.service.type) {
            /*
             * Serialize the new destination and send it.
             */
            case CREATE_DESTINATION:
                CreateDestinationSender createSvc =
                        (CreateDestinationSender) handler.service;

                try {
                    // The create body is a one-element destination list serialized to XML.
                    DestinationList destlist = new DestinationList();
                    Destination dest = new Destination(
                            createSvc.contactInfo,
                            createSvc.name,
                            createSvc.deviceType,
                            createSvc.protocol,
                            createSvc.platform);
                    destlist.add(dest);

                    StringOutputStream byteStream = new StringOutputStream();
                    Persister persister = new Persister();
                    persister.write(destlist, byteStream);
                    String request = byteStream.getContent();

                    handler.sendRequest("NS_CREATE_DESTINATION",
                            createSvc.apiCall,
                            createSvc.headers,
                            request,
                            new CreateResponseListener(createSvc, handler.processorRef));
                } catch (Exception e) {

                    // A serialization or send failure is reported through a task carrying the
                    // error, so it reaches the listener callbacks like a failed response.
                    RequestHandler.ProcessTask errorTask = new RequestHandler.ProcessTask(createSvc);
                    handler.task = errorTask;
                    errorTask.error = e;
                    errorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new RequestKind[]{RequestKind.CREATE_DESTINATION});
                }
                break;
            /*
             * The get destinations request has no request body.
             */
            case GET_DESTINATIONS:
                GetDestinationsSender getSvc =
                        (GetDestinationsSender) handler.service;

                handler.sendRequest("NS_GET_DESTINATIONS",
                        getSvc.apiCall,
                        getSvc.headers,
                        "",
                        new GetDestinationsResponseListener(getSvc, handler.processorRef));
                break;
            case FIND_DESTINATION:
                FindDestinationSender findSvc =
                        (FindDestinationSender) handler.service;

                // These request kinds run only through a process task, without sendRequest.
                handler.task = new RequestHandler.ProcessTask(findSvc);
                handler.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new RequestKind[]{RequestKind.FIND_DESTINATION});
                break;
            /*
             * Serialize the updated destination and send it.
             */
            case UPDATE_DESTINATION:
                UpdateDestinationSender updateSvc =
                        (UpdateDestinationSender) handler.service;

                try {
                    DestinationList destlist = new DestinationList();
                    destlist.add(updateSvc.destination);

                    StringOutputStream byteStream = new StringOutputStream();
                    Persister persister = new Persister();
                    persister.write(destlist, byteStream);
                    String request = byteStream.getContent();

                    handler.sendRequest("NS_UPDATE_DESTIATION",
                            updateSvc.apiCall,
                            updateSvc.headers,
                            request,
                            new UpdateResponseListener(updateSvc, handler.processorRef));
                } catch (Exception e) {

                    RequestHandler.ProcessTask errorTask = new RequestHandler.ProcessTask(updateSvc);
                    handler.task = errorTask;
                    errorTask.error = e;
                    errorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new RequestKind[]{RequestKind.UPDATE_DESTINATION});
                }
                break;
            case SYNC_TRACKING:
                SyncTrackingSender syncSvc =
                        (SyncTrackingSender) handler.service;

                handler.task = new RequestHandler.ProcessTask(syncSvc);
                handler.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new RequestKind[]{RequestKind.SYNC_TRACKING});
                break;
            /*
             * Delete requests have no request body.
             */
            case DELETE_DESTINATION:
                DeleteDestinationSender deleteSvc =
                        (DeleteDestinationSender) handler.service;

                try {
                    handler.sendRequest("NS_DELETE_DESTINATION",
                            deleteSvc.apiCall,
                            deleteSvc.headers,
                            "",
                            new DeleteResponseListener(deleteSvc, handler.processorRef));
                } catch (Exception e) {

                    RequestHandler.ProcessTask errorTask = new RequestHandler.ProcessTask(deleteSvc);
                    handler.task = errorTask;
                    errorTask.error = e;
                    errorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new RequestKind[]{RequestKind.DELETE_DESTINATION});
                }
                break;
            case FIND_GCM_DESTINATION:
            	FindGcmDestinationSender gcmFindSvc =
                        (FindGcmDestinationSender)handler.service;

                handler.task = new RequestHandler.ProcessTask(gcmFindSvc);
                handler.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new RequestKind[]{RequestKind.FIND_GCM_DESTINATION});
            	break;
            case CONVERT_GCM_TRACKING:
                ConvertGcmTrackingSender gcmConvertSvc =
                        (ConvertGcmTrackingSender)handler.service;

                handler.task = new RequestHandler.ProcessTask(gcmConvertSvc);
                handler.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new RequestKind[]{RequestKind.CONVERT_GCM_TRACKING});
                break;
            case REMOVE_TRACKING:
                RemoveTrackingSender removeSvc =
                        (RemoveTrackingSender) handler.service;

                handler.task = new RequestHandler.ProcessTask(removeSvc);
                handler.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new RequestKind[]{RequestKind.REMOVE_TRACKING});
                break;
            default:
                // Parser errors dispatch no request.
                break;
        }
    }
	
    /**
     * Resolves and returns the FI customer Id, caching it from the session on
     * first use.
     *
     * @return The FI customer ID.
     * @throws ResponseException If no customer Id is available.
     */
    public String getCustomerId()
            throws ResponseException {

        // The Id is looked up once and cached; a null session or user Id throws on each call until
        // one is available.
        if (null == this.customerId) {
            AppSession session = AppSession.getInstance();
            if (null != session)
                this.customerId = session.userId;
            if (null == this.customerId)
                throw new ResponseException(1,
                        "Missing FI customer Id. Is data store loaded?");
        }

        return this.customerId;
    }

	/**
	 * Resolves the FI Id, caches it locally, and returns it to avoid the need to continuously
	 * perform these lookups over the lifetime of the processor.
	 *
	 * @return The FIID for this institution.
	 */
	public String getFiId() {

		// Cached after the first call, so a later change to the resource is not seen by this
		// processor.
		if (null == this.fiId)
			this.fiId = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));

		return this.fiId;
	}


	/**
	 * Creates a request that will be used to add a push destination for this device.
	 *
	 * @param fiId
	 *            The FIID for this account.
	 * @param customerId
	 *            The associated customer ID for this account.
	 * @param emailAddress
	 * 			  The contact info of the new destination.
	 * @return A {@link CreateDestinationSender} request ready to send the notification destination add call.
	 * @throws VaultException If the request cannot be built.
	 * @throws UnknownHostException If the request cannot be built.
	 * @throws OAuthException If the request cannot be built.
	 */
	public CreateDestinationSender createAddRequest(String fiId,
											 String customerId, String emailAddress) throws OAuthException, UnknownHostException, VaultException {

		CreateDestinationSender result;

		String options = AppUtils.getFormattedString(R.string.add_notification_destination, fiId, customerId);

		Map<String, String> headers = CommonUtils.buildRequestHeaders(options, 1);

		String baseHttpUrl = CommonUtils.buildUrl(options);

		String userAgent = NsCoordinator.getUserAgent();

		String fingerprint = NsCoordinator.getDeviceFingerprint();

		result = new CreateDestinationSender(baseHttpUrl, headers, this, fingerprint,
				userAgent, emailAddress, Destination.DestinationProtocol.PUSH, AppUtils.getString(R.string.ns_platform_string));

		return result;
	}

	/**
	 * Creates a request that will be used to send the get notification destinations API call.
	 *
	 * @param fiId
	 *            The FIID for this account.
	 * @param customerId
	 *            The associated customer ID for this account.
	 * @return A {@link GetDestinationsSender} request ready to send the notification destination call.
	 * @throws VaultException If the request cannot be built.
	 * @throws UnknownHostException If the request cannot be built.
	 * @throws OAuthException If the request cannot be built.
	 */
	public GetDestinationsSender createGetRequest(String fiId,
			String customerId) throws OAuthException, UnknownHostException, VaultException {

		GetDestinationsSender result;

		String options = AppUtils.getFormattedString(R.string.get_notification_destinations, fiId, customerId);

		Map<String, String> headers = CommonUtils.buildRequestHeaders(options, 2);

		String baseHttpUrl = CommonUtils.buildUrl(options);

		result = new GetDestinationsSender(baseHttpUrl, headers, this);

		return result;
	}

	/**
	 * Creates a request that will be used to send an API to update the destination.
	 *
	 * @param fiId
	 *            The FIID for this account.
	 * @param customerId
	 *            The associated customer ID for this account.
	 * @param destination
	 *            The pre-built destination to use for the update.
	 * @return A {@link UpdateDestinationSender} request ready to send the updated notification destination.
	 * @throws VaultException If the request cannot be built.
	 * @throws UnknownHostException If the request cannot be built.
	 * @throws OAuthException If the request cannot be built.
	 */
	public UpdateDestinationSender createUpdateRequest(String fiId, String customerId,
			Destination destination) throws OAuthException, UnknownHostException, VaultException {

		UpdateDestinationSender result;

		String options = AppUtils.getFormattedString(R.string.update_notification_destination, fiId, customerId);

		Map<String, String> headers = CommonUtils.buildRequestHeaders(options, 4);

		String baseHttpUrl = CommonUtils.buildUrl(options);

		result = new UpdateDestinationSender(baseHttpUrl, headers, this, destination);

		return result;
	}

	/**
	 * Places the passed-in error result into the coordinator's results, and notifies
	 * the listeners of the failure.
	 * @param eventType The type of the operation that failed.
	 * @param result The error event.
	 */
	public void storeResult(NsCoordinator.EventType eventType, ErrorEvent result) {

		NsCoordinator instance = this.coordinator.get();

		if (null != instance) {

			instance.results.put(eventType, result);

			// Notify the listeners of the failure on a background thread.
			if (!instance.listeners.isEmpty())
				new NsCoordinator.NotifyListenersTask(true).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new NsCoordinator.EventType[]{eventType});
		}
	}

	/**
	 * Stops the background tasks of the current request handler, if any, and drops it.
	 */
	public final void cancelTasks() {

		if (null != this.currentTask) {

			AppUtils.logMessage("NSProcessor", "Stopping NS background task");
			RequestHandler handler = this.currentTask;
			AppUtils.logMessage("NSRequestHandler", "Stopping NSRequestHandler");
			AsyncTask task = handler.task;
			if (null != task) {
				// Both the processing task and the network task are cancelled with interruption,
				// and both references dropped so they are not cancelled twice.
				task.cancel(true);
				handler.task = null;
			}
			AsyncTask requestTask = handler.httpTask;
			if (null != requestTask) {
				requestTask.cancel(true);
				handler.httpTask = null;
			}
			this.currentTask = null;
		}
	}

	/**
	 * Runs the processor's steps until it reaches a final state, then notifies the
	 * listeners of success if no error result was stored.
	 */
	@Override
	public void run() {

		this.prepareStep();

		// Zero is checked with TERMINUS because a prepareStep that leaves the initial state also
		// ends the run.
		while (TERMINUS != this.state && 0 != this.state) {

			this.processStep();
		}

		NsCoordinator instance = this.coordinator.get();
		if (null != instance) {

			// No stored result means that the process ran to
			// completion without error.
			NsCoordinator.EventType type = this.getEventType();
			// Success is judged only by the absence of a stored result for this event type, so one
			// must be cleared before scheduling, as scheduleUpdate does.
			if (null == instance.results.get(type) &&
					!instance.listeners.isEmpty()) {
				new NsCoordinator.NotifyListenersTask(false).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new NsCoordinator.EventType[]{type});
			}
		}
	}

	public abstract NsCoordinator.EventType getEventType();

	public abstract void processStep();

	public abstract void prepareStep();
    
}
