package app.mais.destinations;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.destination.event.ErrorEvent;
import app.destination.event.Event;
import app.destination.exception.ResponseException;
import ns.sender.DeleteDestinationSender;
import ns.sender.RemoveTrackingSender;
import app.vault2.VaultException;
import oauth.OAuthException;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * This class orchestrates the deletion process.
 *
 * This processor starts by deleting the destination. Once that succeeds, the
 * tracking for the destination is removed. A failure is recorded in the
 * coordinator's results under the DELETE event type.
 */
public class DeleteProcessor extends NsProcessor {

	/**
	 * State in which the destination is deleted.
	 */
	private static final int NS_DELETE_DESTINATION = 11;

	/**
	 * State in which the destination's tracking is removed.
	 */
	private static final int NS_REMOVE_TRACKING = 12;

	/**
	 * Destination ID of the destination to delete.
	 */
	public final String destinationId;

	/**
	 * Creates a new DeleteProcessor which can be scheduled out to the SerialExecutor.
	 * @param destinationId The ID of the destination to delete.
	 * @param owner The coordinator that owns this processor.
	 */
	public DeleteProcessor(String destinationId, NsCoordinator owner) {
		
		super(owner);
		this.destinationId = destinationId;
	}

	@Override
	public synchronized void onError(ErrorEvent event) {

		AppUtils.logMessage("NSDeleteProcessor", "State: " + this.state
				+ " Error Event: " + event.toString());
		this.storeResult(NsCoordinator.EventType.DELETE, event);
		this.state = TERMINUS;
		this.notifyAll();
	}

	@Override
	public synchronized void onEvent(Event event) {

		AppUtils.logMessage("NSDeleteProcessor", "Success Event: " + event.toString());
		// Only the delete success moves on to removing tracking; any other success event,
		// including the tracking removal, ends the run.
		if (event.type == RequestKind.DELETE_DESTINATION) {

			NsCoordinator instance = this.coordinator.get();
			if (null != instance) {

				// Drop the deleted destination from the local store and forget
				// the registration Id.
				DestinationList store = instance.store;
				if (null != store)
					store.removeById(this.destinationId);
				// Creates a fresh coordinator if shutdown cleared the static one, then clears its
				// registration Id.
				NsCoordinator.getInstance();
				NsCoordinator temp = NsCoordinator.instance;
				if (null != temp)
					temp.registrationId = null;
			}
			// Set before notifyAll so the thread waiting in processStep sees the next state on
			// waking.
			this.state = NS_REMOVE_TRACKING;
		}
		else
			this.state = TERMINUS;
		this.notifyAll();
	}

	@Override
	public NsCoordinator.EventType getEventType() {
		return NsCoordinator.EventType.DELETE;
	}

	/**
	 * Runs a single step of the delete flow: the destination is deleted first,
	 * then its tracking is removed.
	 *
	 * After dispatching a request this method waits until an event callback
	 * advances the state.
	 */
	@Override
	public synchronized void processStep() {

		switch (this.state) {
		case NS_REMOVE_TRACKING:
			this.dispatch(new RemoveTrackingSender(this));
			break;
		case NS_DELETE_DESTINATION:
			try {

				DeleteDestinationSender sender = this.createDeleteRequest(this.getFiId(),
						this.getCustomerId(), this.destinationId);

				this.dispatch(sender);
			} catch (OAuthException | UnknownHostException | VaultException | ResponseException e) {
				AppUtils.logError("NSDeleteProcessor", "Delete destination exception: ", e);
				ErrorEvent event = new ErrorEvent(RequestKind.DELETE_DESTINATION, e);
				this.storeResult(NsCoordinator.EventType.DELETE, event);
				this.state = TERMINUS;
			}
			break;
		default:
			// Any state other than the two steps ends the run.
			this.state = TERMINUS;
		}

		// Block until an event callback advances the state.
		if (TERMINUS != this.state && 0 != this.state) {

			try {
				this.wait();
			} catch (InterruptedException e) {
				AppUtils.logMessage("NSDeleteProcessor", "Thread interrupted.");
			}
		}
	}

	@Override
	public void prepareStep() {
		
		// Not going to bother running without a coordinator or a destination ID.
		if (null != this.coordinator.get() &&
				!TextUtils.isEmpty(this.destinationId)) {
			this.state = NS_DELETE_DESTINATION;
		}
		else {
			this.state = TERMINUS;
		}
	}

	/**
	 * Creates a request that will be used to delete the destination with the
	 * given ID.
	 *
	 * @param fiId
	 *            The FIID for this account.
	 * @param customerId
	 *            The associated customer ID for this account.
	 * @param destId
	 * 			The ID of the destination to delete.
	 * @return A delete request ready to send the notification destination delete call.
	 * @throws VaultException If the request cannot be built.
	 * @throws UnknownHostException If the request cannot be built.
	 * @throws OAuthException If the request cannot be built.
	 */
	public final DeleteDestinationSender createDeleteRequest(String fiId,
			String customerId, String destId) throws OAuthException, UnknownHostException, VaultException {

		DeleteDestinationSender result;

		String options = AppUtils.getFormattedString(R.string.delete_notification_destination, fiId, customerId, destId);

		String baseHttpUrl = CommonUtils.buildUrl(options);

		Map<String, String> headers = CommonUtils.buildRequestHeaders(options, 3);

		result = new DeleteDestinationSender(baseHttpUrl, headers, this, destId);

		return result;
	}

}
