/*
 * Drives a state machine that ties this device's push token and tracking time to its server-side
 * destination. prepareStep picks the first state from the coordinator reference inherited from
 * NsProcessor: 99 if it is gone, 1 to fetch the destination list when it is not active, otherwise
 * 2 to look up this device's destination. Each processStep call dispatches the request for the
 * current state and then waits on this object's monitor; onEvent and onError run under the same
 * monitor, record the next state and call notifyAll. A found destination gets the new token (state
 * 5), is sent as an update, replaces its entry in the coordinator's stored list and is then used
 * for tracking conversion (state 6); when none is found, state 4 hands the token to
 * scheduleUpdate. State 99 ends the run, and failures are stored as ErrorEvent results under the
 * CONVERT event type.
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
import ns.sender.ConvertGcmTrackingSender;
import ns.sender.FindGcmDestinationSender;
import app.vault2.VaultException;
import oauth.OAuthException;

import java.net.UnknownHostException;

public class DestinationUpdateProcessor extends NsProcessor {
    private static final String TAG = "NSUpdateProcessor";
    public final String deviceToken;
    public final String notificationId;
    public final long trackingTime;
    /**
     * Null until a lookup finds this device's destination; states 5 and 6 read it.
     */
    public Destination destination;

    public DestinationUpdateProcessor(String notificationId, String deviceToken, long trackingTimeStamp, NsCoordinator repository) {
        super(repository);
        this.notificationId = notificationId;
        this.deviceToken = deviceToken;
        this.trackingTime = trackingTimeStamp;
        this.destination = null;
    }

    @Override
    public NsCoordinator.EventType getEventType() {
        return NsCoordinator.EventType.CONVERT;
    }

    @Override
    public void prepareStep() {
        NsCoordinator repository = coordinator.get();
        if (repository != null) {
            if (!repository.isActive()) {
                this.state = 1;
            } else {
                this.state = 2;
            }
        } else {
            this.state = 99;
        }
    }

    @Override
    public void processStep() {
        Exception e;
        // Holding this object's monitor lets wait() below release it, and because the callbacks
        // synchronize on the same object, none of them can change state while a request is being
        // chosen.
        synchronized (this) {
            int currentState = this.state;
            if (currentState == 1) {
                try {
                    // Any of the four checked failures stores an ErrorEvent tagged
                    // GET_DESTINATIONS and sets 99, so no wait follows.
                    dispatch(createGetRequest(getFiId(), getCustomerId()));
                } catch (VaultException | UnknownHostException | OAuthException | ResponseException ex) {
                    e = ex;
                    AppUtils.logError(TAG, "Get destinations exception: " , e);
                    storeResult(NsCoordinator.EventType.CONVERT, new ErrorEvent(RequestKind.GET_DESTINATIONS, e));
                    this.state = 99;
                }
            } else if (currentState == 2) {
                dispatch(new FindGcmDestinationSender(this.notificationId, this));
            } else if (currentState != 4) {
                if (currentState != 5) {
                    if (currentState != 6) {
                        this.state = 99;
                    } else {
                        Destination trackedDestination = this.destination;
                        if (trackedDestination != null) {
                            dispatch(new ConvertGcmTrackingSender(trackedDestination.getId(), this.trackingTime, this));
                        } else {
                            // Without a destination there is no id to convert, so the run fails
                            // with code 4 instead of dispatching.
                            e = new ResponseException(4, "Destination is null.");
                            AppUtils.logError(TAG, "Convert tracking data with a null destination cannot be done!", e);
                            storeResult(NsCoordinator.EventType.CONVERT, new ErrorEvent(RequestKind.CONVERT_GCM_TRACKING, e));
                            this.state = 99;
                        }
                    }
                } else {
                    try {
                        // this.destination already carries the new token, platform, name and
                        // device type written by updateDestination in onEvent.
                        dispatch(createUpdateRequest(getFiId(), getCustomerId(), this.destination));
                    } catch (VaultException | UnknownHostException | OAuthException | ResponseException ex) {
                        e = ex;
                        AppUtils.logError(TAG, "Update destination exception: ", e);
                        storeResult(NsCoordinator.EventType.CONVERT, new ErrorEvent(RequestKind.UPDATE_DESTINATION, e));
                        this.state = 99;
                    }
                }
            } else {
                NsCoordinator repository = coordinator.get();
                if (repository != null) {
                    // No server destination exists for this device, so the token and tracking time
                    // go to scheduleUpdate with the ID_NOT_SET marker, and the run ends.
                    repository.scheduleUpdate(this.deviceToken, this.trackingTime, "ID_NOT_SET");
                }
                this.state = 99;
            }
            int nextState = this.state;
            // Only a state that still expects a callback waits; after an interrupt, the method
            // returns with the state unchanged.
            if (99 != nextState && nextState != 0) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                    AppUtils.logMessage(TAG, "Thread interrupted.");
                }
            }
        }
    }

    @Override
    public synchronized void onError(ErrorEvent event) {
        AppUtils.logMessage(TAG, "State: " + this.state + " Error Event: " + event.toString());
        // Any error callback ends the run: the event becomes the CONVERT result, and notifyAll
        // wakes the waiting processStep.
        storeResult(NsCoordinator.EventType.CONVERT, event);
        this.state = 99;
        notifyAll();
    }

    @Override
    public synchronized void onEvent(Event event) {
        AppUtils.logMessage(TAG, "Success Event: " + event.toString());
        // ordinals of the event type: 1 = destinations received, 3 = destination updated, 6 = destination lookup done
        switch (event.type.ordinal()) {
            case 1: {
                NsCoordinator repository = coordinator.get();
                if (repository != null) {
                    DestinationList destinations = ((GetDestinationsSuccessEvent) event).destinations;
                    // The whole list is swapped under the coordinator's monitor; later changes to
                    // its entries go through the list's own lock.
                    synchronized (repository) {
                        repository.store = destinations;
                    }
                    this.state = 2;
                } else {
                    this.state = 99;
                }
                break;
            }
            case 3:
                if (this.destination != null) {
                    NsCoordinator repository = coordinator.get();
                    if (repository != null) {
                        Destination updated = this.destination;
                        DestinationList destinations = repository.store;
                        if (destinations != null) {
                            // Removing by id and then adding puts the updated destination at the
                            // end of the cached list. With no cached list, nothing is replaced,
                            // yet the run still moves to state 6.
                            destinations.removeById(updated.getId());
                            repository.store.add(updated);
                        }
                    }
                    this.state = 6;
                }
                break;
            case 6:
                Destination foundDestination = ((DestinationInfoEvent) event).destinationInfo;
                if (foundDestination == null) {
                    AppUtils.logMessage(TAG, "No GCM destination found for this device.");
                    // State 4 makes the next processStep pass the token to scheduleUpdate instead
                    // of updating a server destination.
                    this.state = 4;
                    break;
                } else {
                    AppUtils.logMessage(TAG, "GCM destination found for this device.");
                    try {
                        // Throws only for an empty token; the found object is changed in place and
                        // kept for states 5 and 6.
                        foundDestination = updateDestination(foundDestination, this.deviceToken);
                        this.destination = foundDestination;
                        this.state = 5;
                        break;
                    } catch (ResponseException e) {
                        AppUtils.logError(TAG, "Update destination failed. The FCM token was an empty string.", e);
                        storeResult(NsCoordinator.EventType.CONVERT, new ErrorEvent(RequestKind.FIND_GCM_DESTINATION, e));
                        this.state = 99;
                        break;
                    }
                }
            // Every case 6 branch breaks, so only other ordinals land here, ending the run without
            // storing a result.
            default:
                this.state = 99;
                break;
        }
        // Runs for every event, so the waiting processStep always wakes to act on the new state.
        notifyAll();
    }

    /**
     * updateDestination
     * Update the FCM Token (contactInfo), the platform, the name and the device type of the current destination.
     *
     * @param destinationToBeModified Current destination to be updated with new information from the device.
     * @param deviceToken             Current device token to be written to the Destination contact info.
     * @return Destination with updated information.
     */
    public final Destination updateDestination(Destination destinationToBeModified, String deviceToken) throws ResponseException {
        // A null or empty token fails with code 3 before any field is written, so the destination
        // is left unchanged.
        if (TextUtils.isEmpty(deviceToken)) {
            throw new ResponseException(3, "Can not update a destination without a device token");
        }

        destinationToBeModified.setContactInfo(deviceToken);
        destinationToBeModified.setPlatform(AppUtils.getString(R.string.ns_platform_string));
        destinationToBeModified.setName(NsCoordinator.getDeviceFingerprint());

        destinationToBeModified.setDeviceType(NsCoordinator.getUserAgent());

        return destinationToBeModified;
    }
}
