/*
 * Sends location searches, either around the device's position or around a search term or map
 * point from the start intent. Each search becomes a LocationDetailInfoObj registered in the
 * session, with this service as its network listener, and is sent by NetworkService.
 * handleServiceResponse turns error codes into messages for the current location fragment, or into
 * a status container when none is current. On success it merges co-located ATM and Branch entries
 * and stops the service. latitude and longitude keep the last point passed to searchAt.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationStatusDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.LocationDetailInfoObj;

import app.callbacks.Printable;
import app.callbacks.Savable;
import app.callbacks.ServiceCallback;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BankUtils;
import app.banking.helpers2.FusedLocationHelper;
import app.banking.helpers2.SessionTimeoutManager;

import java.util.ArrayList;
import java.util.List;

public class LocationService extends Service implements ServiceCallback, Savable
{
    public FusedLocationHelper locationHelper;
    /**
     * Checked on each start without the bundle extra. When true, a single location update is
     * requested; otherwise the helper's API client is connected. Nothing in this class sets it.
     */
    public boolean clientReady;

    /**
     * These stay at 0.0 until searchAt runs.
     */
    public double latitude;
    public double longitude;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent, which a sticky restart can deliver, takes the device-location path.
        if (intent == null || !intent.hasExtra("bundle"))
        {
            if (locationHelper == null)
            {
                locationHelper = new FusedLocationHelper(this);
                locationHelper.service = this;
            }

            if (clientReady)
            {
                locationHelper.requestSingleLocationUpdate();
            }
            else
            {
                if (locationHelper.apiClient != null)
                {
                    locationHelper.apiClient.connect();
                }
            }
        }
        else
        {
            Bundle bundle = intent.getBundleExtra("bundle");

            LocationDetailInfoObj locationDetailInfoObj = new LocationDetailInfoObj();
            // Every search carries the fiid string resource.
            locationDetailInfoObj.setFiid(AppUtils.getString((R.string.fiid)));
            String searchKey = bundle.getString("search");
            if (searchKey != null)
            {
                locationDetailInfoObj.setAddressLine(searchKey);
            }
            String lat = bundle.getString("SEARCH_THIS_AREA_LATITUDE");
            String lon = bundle.getString("SEARCH_THIS_AREA_LONGITUDE");
            // Coordinates are sent only as a pair. With just one of them present, neither is set.
            if (lat != null && lon != null)
            {
                locationDetailInfoObj.setLatitude(lat);
                locationDetailInfoObj.setLongitude(lon);
            }

            requestLocations(locationDetailInfoObj);
        }
        // START_STICKY_COMPATIBILITY asks for a restart after the process is killed, without
        // guaranteeing that onStartCommand runs again.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent intent)
    { return null; }

    /**
     * Coordinates are sent as text built by concatenation, so 43.65 becomes "43.65". They are also
     * kept in the fields for reportStatus and updateFragmentCoords.
     */
    public final void searchAt(double latitude, double longitude)
    {
        LocationDetailInfoObj locationDetailInfoObj = new LocationDetailInfoObj();
        locationDetailInfoObj.setLatitude("" + latitude);
        locationDetailInfoObj.setLongitude("" + longitude);
        locationDetailInfoObj.setFiid(AppUtils.getString((R.string.fiid)));

        this.latitude = latitude;
        this.longitude = longitude;

        requestLocations(locationDetailInfoObj);
    }

    @Override
    public void onDestroy()
    {
        if (locationHelper != null)
        {
            locationHelper.cancelTimeout();

            if (locationHelper.apiClient != null)
            {
                locationHelper.apiClient.disconnect();
            }

            // The helper's back-reference is cleared and the field set to null, so a later start
            // builds a new helper.
            locationHelper.service = null;
            locationHelper = null;
        }
    }

    public final Printable getLocationFragment()
    {
        AppSession appSession = AppSession.getInstance();

        // Callers cast a non-null result to LocationFragment, so currentRequest must hold one
        // while this service runs.
        return appSession.currentRequest;
    }

    /**
     * With a fragment current, the map is moved to the last coordinates and the error is shown
     * there. Without one, the error goes into a status container with code 1002. The service stops
     * in both cases.
     */
    public final void showResult(String message, String errorCode)
    {
        Printable printable = getLocationFragment();

        if (printable != null)
        {
            updateFragmentCoords();
            ((LocationFragment)printable).handleLocationError(message, errorCode);
        }
        else
        {
            reportStatus(1002, message);
        }

        stopSelf();
    }

    public final void requestLocations(BaseInfoObj baseInfoObj)
    {
        AppSession appSession = AppSession.getInstance();

        appSession.activeIndex = baseInfoObj.getRequestType();
        appSession.baseInfoObjects.put(baseInfoObj.getRequestId(), baseInfoObj);
        appSession.setNetworkListener(baseInfoObj.getRequestId(), this);

        // Each search restarts the session timeout from zero.
        SessionTimeoutManager manager = SessionTimeoutManager.getInstance();
        manager.resetElapsed();
        manager.restartTimer();

        Intent intent = new Intent(getApplicationContext(), NetworkService.class);
        intent.putExtra("requestId", baseInfoObj.getRequestId());

        startService(intent);
    }

    /**
     * The stored coordinates are those of the last searchAt, or 0.0 if none ran.
     */
    public final void reportStatus(int retrivalStatus, String messageString)
    {
        LocationStatusDataContainer locationStatusDataContainer = new LocationStatusDataContainer();

        locationStatusDataContainer.setLocationErrorMessage(messageString);
        locationStatusDataContainer.setLocationRetrivalStatus(retrivalStatus);
        locationStatusDataContainer.setLatitude(latitude);
        locationStatusDataContainer.setLongitude(longitude);

        AppSession.getInstance().putDataContainer(locationStatusDataContainer);
    }

    public final void updateFragmentCoords()
    {
        Printable printable = getLocationFragment();

        // Skips the map update while either coordinate is still 0.0, as before any searchAt.
        if (printable != null && latitude != 0 && longitude != 0)
        {
            String latitudeText = Double.toString(this.latitude);
            String longitudeText = Double.toString(this.longitude);

            LocationFragment locationFragment = (LocationFragment) printable;
            locationFragment.latitudeText = latitudeText;
            locationFragment.longitudeText = longitudeText;

            locationFragment.setupMap();
        }
    }

    @Override
    public void handleServiceResponse(Message message)
    {
        // An arg1 with no case here does nothing and leaves the service running.
        switch (message.arg1)
        {
            case 2004:
            case 2016:
                showResult(AppUtils.getString(R.string.Network_Error), null);
                break;
            case 2007:
                showResult(AppUtils.getString(R.string.AlertMessage_NetworkError), null);
                break;
            case 2008:
                // arg2 carries the key used to look up the error container.
                ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(message.arg2);
                if (errorDataContainer != null && errorDataContainer.getErrorCode() != null)
                {
                    String ERROR_TYPE_USER_ERROR = "USER_ERROR";

                    // The type match ignores case.
                    if (errorDataContainer.getErrorType().equalsIgnoreCase(ERROR_TYPE_USER_ERROR))
                    {
                        // Only the app-update and OS-update codes pass the error code along with
                        // the message. Other user errors pass just the message.
                        if (errorDataContainer.getErrorCode().equals(getResources().getString(R.string.app_update_error_code)) ||
                                errorDataContainer.getErrorCode().equals(getResources().getString(R.string.os_update_error_code)))
                        {
                            showResult(AppSession.getInstance().getErrorContainer(message.arg2).getErrorMessage(),
                                    errorDataContainer.getErrorCode());
                            return;
                        }
                        else
                        {
                            showResult(AppSession.getInstance().getErrorContainer(message.arg2).getErrorMessage(), null);
                            return;
                        }
                    }
                    else if (AppUtils.isSystemErrorMessage(errorDataContainer.getErrorCode()))
                    {
                        showResult(errorDataContainer.getErrorMessage(), null);
                        return;
                    }
                }

                // A 2008 error with no container or code, or one that is neither a user error nor
                // a recognised system error, ends with the generic backend message.
                showResult(AppUtils.getString(R.string.AlertMessage_BackendServerError), null);
                break;
            case 2002:
                LocationDataContainer locationContainer = (LocationDataContainer) AppSession.getInstance()
                        .dataContainers.get(LocationDataContainer.class.getName());
                ArrayList<Location> mergedLocations = new ArrayList<>();
                if (locationContainer != null && locationContainer.getList() != null)
                {
                    List<Location> list = locationContainer.getList();
                    int count = list.size();
                    // Only neighbouring entries with the same coordinates are merged. An ATM and a
                    // Branch pair becomes one "ATM & Branch" entry carrying both sets of services,
                    // and i is bumped so the partner is skipped. Duplicates of any other type
                    // pairing are both dropped, because the continue skips adding currentLocation and the
                    // next pass sees nextLocation again. Example: [ATM@A, Branch@A, ATM@B] becomes [ATM
                    // & Branch@A, ATM@B].
                    for (int i = 0; i < count; i++)
                    {
                        Location currentLocation = list.get(i);
                        // nextLocation is null for the last entry, so that entry is never a
                        // duplicate.
                        Location nextLocation = (i < count - 1) ? list.get(i + 1) : null;
                        // Coordinates are compared as strings, ignoring case, so "43.6" and
                        // "43.60" count as different places.
                        boolean isDuplicate = (nextLocation != null && currentLocation.getLatitude().equalsIgnoreCase(nextLocation.getLatitude())
                                && currentLocation.getLongitude().equalsIgnoreCase(nextLocation.getLongitude()));
                        if (isDuplicate)
                        {
                            if ("ATM".equalsIgnoreCase(currentLocation.getLocationType())
                                    && "Branch".equalsIgnoreCase(nextLocation.getLocationType()))
                            {
                                // In either order the Branch object is kept, with its type changed
                                // and the ATM's services added to it.
                                nextLocation.setLocationType("ATM & Branch");

                                BankUtils.addAllMissing(nextLocation.getServices(), currentLocation.getServices());
                                mergedLocations.add(nextLocation);
                            }
                            else if ("Branch".equalsIgnoreCase(currentLocation.getLocationType())
                                    && "ATM".equalsIgnoreCase(nextLocation.getLocationType()))
                            {
                                currentLocation.setLocationType("ATM & Branch");

                                BankUtils.addAllMissing(currentLocation.getServices(), nextLocation.getServices());
                                mergedLocations.add(currentLocation);

                            }
                            else
                            {
                                continue;
                            }
                            // Skips the partner that was just merged.
                            i++;
                        }
                        else
                        {
                            mergedLocations.add(currentLocation);
                        }

                    }
                    // The merged list replaces the container's list, so later readers see the
                    // merged entries.
                    locationContainer.setListLocationList(mergedLocations);
                }

                // With a fragment current, search is enabled on it. Without one, a status
                // container with code 1003 and no message is stored.
                Printable printable = getLocationFragment();

                if (printable != null)
                {
                    ((LocationFragment)printable).setSearchEnabled(true);
                }
                else
                {
                    // Update data container
                    reportStatus(1003, null);
                }

                stopSelf();
                break;
        }
    }
}
