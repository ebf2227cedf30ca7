/*
 * Brings the remote destination record for this device in line with the current token, then syncs
 * the local tracking data, as a state machine driven by the base class. prepareStep picks the
 * starting state from the coordinator. processStep dispatches the request for the current state
 * and waits on this object's monitor. The synchronized onEvent and onError callbacks record
 * results, move state and call notifyAll to wake it. A typical run goes 1 (fetch list), 3 (find by
 * id), then 9 (update) or 4 (create, then 7 refetch, 8 find the new one), and finally 10 (sync
 * tracking). State 99 ends the run, with errors saved through storeResult.
 */
package app.mais.destinations;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.destination.event.DestinationInfoEvent;
import app.destination.event.ErrorEvent;
import app.destination.event.Event;
import app.destination.event.GetDestinationsSuccessEvent;
import app.destination.exception.ResponseException;
import app.mais.destinations.NsCoordinator.EventType;
import app.vault2.VaultException;
import ns.sender.FindDestinationSender;
import ns.sender.SyncTrackingSender;
import oauth.OAuthException;

import java.net.UnknownHostException;

public class UpdateProcessor extends NsProcessor
{
    private static final String TAG = "NSUpdateProcessor";
    /**
     * Compared with the id of the found destination; the value ID_NOT_SET marks tracking data that
     * was never set up.
     */
    public final String destinationId;
    /**
     * The device token that must become the destination's contact info.
     */
    public final String token;
    public final long timestamp;
    /**
     * Set to true after a create and to false after an update, then passed to SyncTrackingSender
     * in state 10.
     */
    public boolean syncNeeded;
    /**
     * The destination being worked on; it must be non-null by state 10, or the run fails.
     */
    public Destination destination;

    public UpdateProcessor(final String token, final long timestamp, final String destinationId,
                           final NsCoordinator coordinator)
    {
        super(coordinator);
        this.token = token;
        this.timestamp = timestamp;
        this.destinationId = destinationId;
        destination = null;
        syncNeeded = false;
    }

    @Override
    public NsCoordinator.EventType getEventType()
    {
        return NsCoordinator.EventType.UPDATE;
    }

    @Override
    public synchronized void onError(final ErrorEvent e)
    {
        AppUtils.logMessage(TAG, "State: " + state + " " + "Error Event: " + e.toString());
        storeResult(NsCoordinator.EventType.UPDATE, e);
        state = 99;
        notifyAll();
    }

    @Override
    public synchronized void onEvent(final Event e)
    {
        AppUtils.logMessage(TAG, "Success Event: " + e.toString());
        DestinationList list;
        Destination found;
        NsCoordinator coordinator = null;

        // Each event moves state for the next processStep call. The local coordinator shadows the
        // weak-reference field and is null if the coordinator has been collected.
        switch (e.type) {
            case GET_DESTINATIONS:
                coordinator = this.coordinator.get();
                if (coordinator != null) {
                    list = ((GetDestinationsSuccessEvent) e).destinations;
                    // store is written under the coordinator's lock because the coordinator
                    // object is shared with other processors.
                    synchronized (coordinator) {
                        coordinator.store = list;
                    }
                    // State 1 means this is the first fetch, so the next step finds the
                    // destination by id (3). Otherwise the fetch followed a create (7), so the
                    // next step looks up the new destination (8).
                    if (1 == state) {
                        state = 3;
                    } else {
                        state = 8;
                    }
                } else {
                    state = 99;
                }
                break;
            case FIND_DESTINATION:
                found = ((DestinationInfoEvent) e).destinationInfo;
                // In every non-null branch below, the outcome depends only on whether token equals
                // the found contact info: a mismatch updates (9) and a match syncs (10). The
                // branches differ only in their log messages.
                if (3 == state) {
                    AppUtils.logMessage(TAG, "Confirming token tracking data:");
                    if (found == null) {
                        AppUtils.logMessage(TAG, "No destination found for this device creating a new destination.");
                        state = 4;
                    } else if (destinationId.equals(found.getId())) {
                        if (!token.equals(found.getContactInfo())) {
                            AppUtils.logMessage(TAG, "NS destination is out of sync so updating destination.");
                            try {
                                // updateDestination throws only for a null or empty token, with
                                // code 3; that error is stored and the run stops.
                                destination = updateDestination(found, token);
                                state = 9;
                            } catch (ResponseException updateException) {
                                // Invalid token passed; cannot update destination w/o valid token
                                AppUtils.logError(TAG, "Update destination failed. The FCM token was an empty string.", updateException);
                                storeResult(EventType.UPDATE,
                                        new ErrorEvent(RequestKind.FIND_DESTINATION, updateException));
                                state = 99;
                            }
                        } else {
                            AppUtils.logMessage(TAG, "Local token tracking data is out of sync so updating that data.");
                            destination = found;
                            state = 10;
                        }
                    } else if (!"ID_NOT_SET".equals(destinationId)) {
                        if (!token.equals(found.getContactInfo())) {
                            try {
                                destination = updateDestination(found, token);
                                state = 9;
                            } catch (ResponseException updateException) {
                                AppUtils.logError(TAG, "Update destination failed. The FCM token was an empty string.", updateException);
                                storeResult(EventType.UPDATE,
                                        new ErrorEvent(RequestKind.FIND_DESTINATION, updateException));
                                state = 99;
                            }
                        } else {
                            destination = found;
                            state = 10;
                        }
                    } else {
                        // device token tracking data does not appear to be setup
                        if (token.equals(found.getContactInfo())) {
                            AppUtils.logMessage(TAG, "Local token tracking data is not setup, executing setup of that data.");
                            destination = found;
                            state = 10;
                        } else {
                            AppUtils.logMessage(TAG, "NS destination exists, but is out of sync so updating destination.");
                            try {
                                destination = updateDestination(found, token);
                                state = 9;
                            } catch (ResponseException updateException) {
                                // Invalid token passed; cannot update destination w/o valid token
                                AppUtils.logError(TAG, "Update destination failed. The FCM token was an empty string.", updateException);
                                storeResult(EventType.UPDATE,
                                        new ErrorEvent(RequestKind.FIND_DESTINATION, updateException));
                                state = 99;
                            }
                        }
                    }
                } else {
                    if (found != null) {
                        AppUtils.logMessage(TAG, "Located newly created destination with id " + found.getId());
                        destination = found;
                        state = 10;
                    } else {
                        ResponseException notFoundException = new ResponseException(4,
                                "Could not find newly created destination in NS destination list.");
                        AppUtils.logError(TAG, "Failed trying to locate newly created NS destination!!!", notFoundException);
                        storeResult(EventType.UPDATE,
                                new ErrorEvent(RequestKind.FIND_DESTINATION, notFoundException));
                        state = 99;
                    }
                }
                break;
            case CREATE_DESTINATION:
                // a new destination was created: fetch the list again and sync the tracking data afterwards
                syncNeeded = true;
                state = 7;
                break;
            case UPDATE_DESTINATION:
                // replace the cached copy of the updated destination
                if (destination != null) {
                    coordinator = this.coordinator.get();
                    if (coordinator != null) {
                        Destination updated = destination;
                        list = coordinator.store;
                        if (list != null) {
                            // Removing by id before adding keeps a single cached entry for that
                            // id. With no cached list, nothing is cached, but the run still moves
                            // on to 10.
                            list.removeById(updated.getId());
                            coordinator.store.add(updated);
                        }
                    }
                    syncNeeded = false;
                    state = 10;
                } else {
                    state = 99;
                }
                break;
            // Any other event type, such as the reply to the tracking sync, ends the run with 99.
            default:
                state = 99;
                break;
        }

        notifyAll();
    }

    @Override
    public synchronized void processStep()
    {
        final EventType event = EventType.UPDATE;
        ResponseException ex;

        switch (state) {
            case 1:
            case 7:
                // fetch the destination list
                try {
                    dispatch(createGetRequest(getFiId(), getCustomerId()));
                } catch (VaultException | UnknownHostException | OAuthException
                        | ResponseException e) {
                    AppUtils.logError(TAG, "Get destinations exception: ", e);
                    storeResult(event, new ErrorEvent(RequestKind.GET_DESTINATIONS, e));
                    state = 99;
                }
                break;
            case 8:
                // After a create, the lookup uses ID_NOT_SET instead of destinationId.
                dispatch(new FindDestinationSender("ID_NOT_SET", token, this));
                break;
            case 3:
                dispatch(new FindDestinationSender(destinationId, token, this));
                break;
            case 4:
                try {
                    dispatch(createAddRequest(getFiId(), getCustomerId(), token));
                } catch (VaultException | UnknownHostException | OAuthException
                        | ResponseException e) {
                    AppUtils.logError(TAG, "Create destination exception. ", e);
                    storeResult(event, new ErrorEvent(RequestKind.CREATE_DESTINATION, e));
                    state = 99;
                }
                break;
            case 9:
                try {
                    dispatch(createUpdateRequest(getFiId(), getCustomerId(), destination));
                } catch (VaultException | UnknownHostException | OAuthException
                        | ResponseException e) {
                    AppUtils.logError(TAG, "Update destination exception: ", e);
                    storeResult(event, new ErrorEvent(RequestKind.UPDATE_DESTINATION, e));
                    state = 99;
                }
                break;
            case 10:
                if (destination != null) {
                    // syncNeeded is true after a create path and false after an update.
                    dispatch(new SyncTrackingSender(destination.getId(), timestamp, syncNeeded, this));
                } else {
                    ex = new ResponseException(4, "Destination is null.");
                    AppUtils.logError(TAG, "Syncing tracking data with a null destination cannot be done!", ex);
                    storeResult(event, new ErrorEvent(RequestKind.SYNC_TRACKING, ex));
                    state = 99;
                }
                break;
        }

        // wait for the dispatched step to report back unless processing has ended
        if (99 != state && 0 != state) {
            try {
                wait();
            } catch (InterruptedException e) {
                AppUtils.logMessage(TAG, "Thread interrupted.");
            }
        }
    }

    @Override
    public void prepareStep()
    {
        NsCoordinator coordinator = this.coordinator.get();
        if (coordinator != null) {
            if (!coordinator.isActive()) {
                // no active session: fetch the destination list first
                state = 1;
            } else {
                state = 3;
            }
        } else {
            state = 99;
        }
    }

    /**
     * Changes the passed destination in place and returns that same object. The token check runs
     * before any field is touched, so a rejected call leaves the destination unchanged.
     */
    public final Destination updateDestination(final Destination destination, final String token)
            throws ResponseException
    {
        if (TextUtils.isEmpty(token)) {
            throw new ResponseException(3,
                    "Can not update a destination without a device token");
        }

        destination.setContactInfo(token);

        // The platform is compared case-insensitively with the configured platform string. Only on
        // a mismatch are the platform, name and device type overwritten; a matching destination
        // only gets the new contact info.
        if (!destination.getPlatform().equalsIgnoreCase(AppUtils.getString(R.string.ns_platform_string))) {
            destination.setPlatform(AppUtils.getString(R.string.ns_platform_string));
            // Affirm the device info when there's a platform mismatch
            destination.setName(NsCoordinator.getDeviceFingerprint());
            destination.setDeviceType(NsCoordinator.getUserAgent());
        }

        return destination;
    }

}
