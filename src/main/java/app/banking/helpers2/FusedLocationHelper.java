/*
 * Obtains one high-accuracy location fix from Google Play services' fused provider and passes it
 * to a location service. The constructor builds a GoogleApiClient and registers this object for
 * its connection events. Once the client reports it is connected, the device's location settings
 * are checked. The asynchronous settings callback then does one of three things: it requests the
 * update and arms a 30-second timer, it opens the settings resolution dialog, or it reports that
 * location is unavailable. The nested callbacks share the timer, handler and service fields, and
 * cancelTimeout stops the pending timer task once a fix arrives.
 */
package app.banking.helpers2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callbacks.Printable;
import app.callbacks.Savable;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.services.LocationService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class FusedLocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public final Context context;
    public GoogleApiClient apiClient;
    /**
     * Each callback casts this to LocationService, so any non-null value assigned here must be one
     * or the cast throws. While it is null, every result and failure is silently dropped.
     */
    public Savable service;
    /**
     * Set only after a settings check succeeds and the update is requested. Null means no timeout
     * is currently armed.
     */
    public Timer timeoutTimer;
    /**
     * Created lazily on the first successful request and reused for later ones.
     */
    public TimeoutHandler timeoutHandler;


    public FusedLocationHelper(Context context) {
      this.context = context;

      synchronized (this) {
         apiClient = new GoogleApiClient.Builder(context)
               .addConnectionCallbacks(this)
               .addOnConnectionFailedListener(this)
               .addApi(LocationServices.API)
               .build();
      }
   }


    /**
     * Needs a connected apiClient, which is why onConnected calls it. The request asks for exactly
     * one fix and expires after 30000 ms. The same request object is handed to
     * SettingsResultCallback, so the request that passes the settings check is the one issued.
     */
    public void requestSingleLocationUpdate() {
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setNumUpdates(1);
        request.setExpirationDuration(30000 /* 30 sec */);

        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .build();

        PendingResult<LocationSettingsResult> settingsResult = LocationServices.SettingsApi.checkLocationSettings(apiClient, locationSettingsRequest);

        settingsResult.setResultCallback(new SettingsResultCallback(this, request));
    }

    /**
     * Safe to call repeatedly or before any request, because the field is nulled after cancelling.
     * A cancelled Timer cannot schedule again, which is why each successful request builds a new
     * one.
     */
    public final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // The ready flag is set before the update is requested, so the service sees the client as
        // usable while the settings check is pending.
        if (service != null) {
            ((LocationService)service).clientReady = true;
        }
        requestSingleLocationUpdate();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is reported to the user as location not available. Nothing here
        // retries the connection.
        if (service != null) {
            ((LocationService)service).showResult(AppUtils.getString(R.string.AlertMessage_Locator_LocationNotAvailable), null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Suspension only clears the readiness flag and leaves any armed timer running.
        if (service != null) {
            ((LocationService)service).clientReady = false;
        }
    }

    /**
     * With setNumUpdates(1) this is expected once per request. The timeout is cancelled before the
     * search starts so the pending timer task cannot fire after a fix has already been delivered.
     */
    @Override
    public void onLocationChanged(Location location) {
        //Disable timeout right now
        cancelTimeout();

        //Location received!!
        if (service != null) {
            ((LocationService)service).searchAt(location.getLatitude(), location.getLongitude());
        }
    }








    /**
     * Holds the helper weakly so a queued message does not keep it alive. If the helper has been
     * collected, the message is ignored.
     */
    public static class TimeoutHandler extends Handler {
        public final WeakReference<FusedLocationHelper> helper;

        public TimeoutHandler(FusedLocationHelper helper) {
            this.helper = new WeakReference<>(helper);
        }
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Only what == 0 is handled, and any other message code falls through and does
                // nothing. The timer is cancelled before the failure is shown so that later code
                // sees no armed timeout.
                case 0: //Timeout
                    //Disable timeout
                    FusedLocationHelper helper = this.helper.get();

                    if (helper != null) {
                        helper.cancelTimeout();

                        if (helper.service != null) {
                            LocationService service = (LocationService) helper.service;
                            AppUtils.logMessage("LocationService", "Location Provider timed out.");
                            service.showResult(AppUtils.getString(R.string.AlertMessage_Locator_LocationNotAvailable), null);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Receives the answer to checkLocationSettings. Every branch does nothing if the helper has
     * been garbage-collected in the meantime.
     */
    public class SettingsResultCallback implements ResultCallback<LocationSettingsResult> {
        public final WeakReference<FusedLocationHelper> helper;
        public final LocationRequest request;

        public SettingsResultCallback(FusedLocationHelper helper, LocationRequest request) {
            this.helper = new WeakReference<>(helper);
            this.request = request;
        }

        @Override
        public void onResult(LocationSettingsResult locationSettingsResult) {
            FusedLocationHelper helper = this.helper.get();

            if (helper != null) {
                final Status status = locationSettingsResult.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        LocationRequest request = this.request;

                        try {
                            // The helper itself is the listener, so the fix arrives in
                            // onLocationChanged. If this throws SecurityException, no timer is
                            // armed and the failure is only logged, so the service receives no
                            // result.
                            LocationServices.FusedLocationApi.requestLocationUpdates(helper.apiClient, request, helper);
                            //Set timeout for this request
                            if (helper.timeoutHandler == null) helper.timeoutHandler = new TimeoutHandler(helper);
                            helper.timeoutTimer = new Timer();
                            helper.timeoutTimer.schedule(new PollTask(helper), 30000 /* 30 seconds */);
                        }
                        catch (SecurityException ex) {
                            AppUtils.logMessage("FusedLocationProviderHelper", "Permission has not be given for Location Services: " + ex.getMessage());
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Settings can be fixed by the user, but only a present resolution intent
                        // can open the dialog. Without one, the same not-available message is
                        // shown instead.
                        if (status.hasResolution()) {
                            //Location not enabled and the GPS needs to be turned on
                            //Report to user that location is not enabled
                            PendingIntent resolution = status.getResolution();
                            if (helper.service != null) {
                                LocationService service = (LocationService) helper.service;
                                Printable printable = service.getLocationFragment();

                                if (printable != null) {
                                    // The fragment's coordinates are refreshed before the dialog
                                    // is launched.
                                    service.updateFragmentCoords();

                                    LocationFragment fragment = (LocationFragment) printable;

                                    try {
                                        // The dialog's outcome returns to the fragment's activity
                                        // under request code 11111. Search is re-enabled only if
                                        // launching does not throw.
                                        fragment.getActivity().startIntentSenderForResult(resolution.getIntentSender(), 11111, null, 0, 0, 0);
                                        fragment.setSearchEnabled(true);
                                    }
                                    catch (IntentSender.SendIntentException ex) {
                                        AppUtils.logMessage("LocationFragment", "Exception handling location status intent: " + ex.getMessage());
                                        fragment.handleLocationError(AppUtils.getString(R.string.AlertMessage_Locator_LocationNotAvailable), null);
                                    }
                                }
                                else {
                                    // Without a fragment, the failure goes out as status 1002
                                    // through the service.
                                    service.reportStatus(1002, AppUtils.getString(R.string.AlertMessage_Locator_LocationNotAvailable));
                                }

                                // The service stops whichever way the resolution was handled, so
                                // no location update is requested on this path.
                                service.stopSelf();
                            }
                        }
                        else {
                            if (helper.service != null) {
                                ((LocationService) helper.service).showResult(AppUtils.getString(R.string.AlertMessage_Locator_LocationNotAvailable), null);
                            }
                        }
                        break;
                    // The settings cannot be changed through a dialog, so the user just gets the
                    // not-available message.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        if (helper.service != null) {
                            ((LocationService) helper.service).showResult(AppUtils.getString(R.string.AlertMessage_Locator_LocationNotAvailable), null);
                        }
                        break;
                    // Any other status code gets the same message as an unavailable setting.
                    default:
                        if (helper.service != null) {
                            ((LocationService) helper.service).showResult(AppUtils.getString(R.string.AlertMessage_Locator_LocationNotAvailable), null);
                        }
                        break;
                }
            }
        }
    }
}
