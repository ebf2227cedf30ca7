package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.LocationDetailActivity;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationStatusDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.services.LocationService;
import com.banking.bankinglibrary.tab.components.CustomSupportMapFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.ui.adapters.EmptyStateAdapter;
import app.ui.adapters.LocationAdapter;
import app.callbacks.Printable;
import app.callbacks.RefreshCallback;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.session.AppSession;
import app.p2p.ui.SessionFragment;
import app.p2p.ui.BaseHostFragment;
import app.ui.listeners2.LocationDialogDismissListener;
import app.ui.listeners2.LocationPermissionDialogListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows bank branches and ATMs in a map view and a list view. Lets the user
 * search for locations and get information on the branches and ATMs near
 * the current location. The map view is shown by default.
 */
public class LocationFragment extends SessionFragment implements AdapterView.OnItemClickListener, Printable, RefreshCallback {

	/** Interface for parent activity. */
    public interface ParentHost extends BaseHostFragment.FragmentHost {
    }

    /** class implementing marker click listener. */
    public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
        /**
         * Called when a marker is clicked.
         * <p>
         * Snippet of this marker is set as index of location record.
         *
         * @param marker the marker that was clicked
         * @return always true
         */
        @Override
        public boolean onMarkerClick(final Marker marker) {
            // Only location markers react; the current-location marker has title CURRENT_LOC and
            // is ignored.
            if (marker.getTitle().equalsIgnoreCase("ATM") || marker.getTitle().equalsIgnoreCase("Branch")
                    || marker.getTitle().equalsIgnoreCase("ATM & Branch")) {
                int markerIndex = -1;
                try {
                    // The snippet holds the marker's index in locations, set in displayMarkers; a
                    // missing or non-numeric snippet leaves -1 and nothing opens.
                    markerIndex = Integer.parseInt(marker.getSnippet());
                } catch (Exception ex) {
                    Log.e(TAG_CRASH_LOG, "onMarkerClick exception: " + ex.getMessage());
                }
                if (markerIndex >= 0) {
                    onMarkerTapped(markerIndex);
                }
            }
            // Returning true consumes the click, so the map does not show its own info window or
            // center on the marker.
            return true;
        }
    }

    /** implementation of onmap loaded listener. */
    public final class MapLoadedListener implements GoogleMap.OnMapLoadedCallback {
        /**
         * Called when the map is loaded
         */
        @Override
        public void onMapLoaded() {
        }
    }

    /** class implementing OnMapReadyCallback interface.
     * Called when the map is ready to be used
     * */
    public class MapReadyCallback implements OnMapReadyCallback {
        /**
         * Manipulates the map once available.
         * This callback is triggered when the map is ready to be used.
         */
        @Override
        public void onMapReady(final GoogleMap googleMap) {
            // The map reference is stored before loadLocation so the status handling and setupMap
            // it triggers can draw on it.
            LocationFragment.this.googleMap = googleMap;
            loadLocation();
            if (LocationFragment.this.googleMap != null && checkLocationPermission()) {
                // A fresh location search runs only when no pending target is waiting; a pending
                // target restores the previous view instead.
                if (pendingTarget == null) {
                    refreshLocations();
                }
            }
            if (pendingTarget != null) {
                if (LocationFragment.this.googleMap != null) {
                    // Display marker at the specified point
                    CameraUpdate cameraUpdate;
                    // Returns to the camera center saved when a detail screen was opened, at the
                    // fixed zoom of 14.
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(pendingTarget.latitude, pendingTarget.longitude), LOCATION_FRAGMENT_ZOOM_LEVEL);
                    zoomLevel = LOCATION_FRAGMENT_ZOOM_LEVEL;
                    animateCamera(cameraUpdate, 500, null);
                    LocationFragment.this.googleMap.setOnMarkerClickListener(new MarkerClickListener());
                    if (currentLocation != null) {
                        MarkerOptions currentLocationMarker =
                                new MarkerOptions().position(currentLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.currentloc))
                                        .anchor(0.5f, 1.0f).draggable(false).title("CURRENT_LOC").snippet("0");
                        if (LocationFragment.this.googleMap != null) {
                            LocationFragment.this.googleMap.addMarker(currentLocationMarker);
                        }
                    }

                    // Markers are redrawn from the session data already held, without a new
                    // request.
                    displayMarkers();
                } else {
                    // Falls back to a 0,0 center when the map is not available; animateCamera
                    // ignores the call while googleMap is null.
                    zoomLevel = LOCATION_FRAGMENT_ZOOM_LEVEL;
                    animateCamera(
                            CameraUpdateFactory.newLatLngZoom(new LatLng(0.0f, 0.0f), LOCATION_FRAGMENT_ZOOM_LEVEL), 200,
                            null);
                }
                // Reset pending target to null
                pendingTarget = null;
            }
        }
    }

    /** Observes the Google map and saves the zoom level when the camera changes. */
    public final class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(final CameraPosition position) {
            zoomLevel = position.zoom;
        }
    }

    /** implementation for  search edit term action listener. **/
    public final class SearchEditorActionListener implements EditText.OnEditorActionListener {

        @Override
        public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
            try {
                // Resetting the saved center makes refreshLocations treat the map as moved and
                // start a new request.
                mapCenter = new LatLng(0.0, 0.0);

                /* perform search operation and hide keyboard */
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    performSearch(textView.getText().toString());
                    BaseHostFragment.FragmentHost hostActivity = LocationFragment.this.hostActivity;
                    InputMethodManager im = (InputMethodManager) (hostActivity != null
                            ? hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
                    im.hideSoftInputFromWindow(getHostWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception ex) {
                // The search runs again in the catch block, for example when keyEvent is null on
                // an IME action, so the search still takes place.
                performSearch(textView.getText().toString());
                BaseHostFragment.FragmentHost hostActivity = LocationFragment.this.hostActivity;
                InputMethodManager im = (InputMethodManager) (hostActivity != null
                        ? hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
                im.hideSoftInputFromWindow(getHostWindow().getDecorView().getWindowToken(), 0);
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            return false;
        }
    }

    /** implementation for action click listener. **/
    public final class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            int viewId = view.getId();
            if (viewId == R.id.map_action_list_location || viewId == R.id.map_action_map_location) {
                /* toggle between list and map view, and adjust clicked icons based on the view */
                LocationFragment.this.searchAreaActive = false;
                toggleListView();
            } else if (viewId == R.id.search_this_area) {
                if (LocationFragment.this.googleMap != null) {

                    /* fetch current center of map and search around it */
                    LatLng latLng = googleMap.getCameraPosition().target;
                    // The area center is passed to the service as strings through searchBundle,
                    // keyed like the saved state.
                    searchAreaLatitude = String.valueOf(latLng.latitude);
                    searchAreaLongitude = String.valueOf(latLng.longitude);

                    searchBundle = new Bundle();

                    searchBundle.putString(KEY_SEARCH_THIS_AREA_LATITUDE, searchAreaLatitude);
                    searchBundle.putString(KEY_SEARCH_THIS_AREA_LONGITUDE, searchAreaLongitude);
                    // Marks the request as an area search so refreshLocations skips setupMap and
                    // keeps the user's camera.
                    LocationFragment.this.searchAreaActive = true;

                    resetSearch();
                    latitudeText = String.valueOf(latLng.latitude);
                    longitudeText = String.valueOf(latLng.longitude);
                    displayMarkers();

                    // resetSearch sets the search label to the current-location text while the
                    // request runs for the area center.
                    refreshLocations();
                }
            } else if (viewId == R.id.map_action_current_location) {
                /* clear search text and get current location on map view */
                if (searchEditText != null) {
                    searchEditText.getEditableText().clear();
                }
                onCurrentLocationClick();
            } else if (viewId == R.id.map_action_location_search) {
                /* hide the search this area button */
                if (searchAreaButton != null) {
                    searchAreaButton.setVisibility(View.GONE);
                }
            }
        }
    }


    /** class implementing handler class for messages. **/
    public static class ResumeHandler extends Handler {
        /** fragment reference. **/
        public WeakReference<LocationFragment> fragmentRef;

        /** parameterized constructor to initialize fragment reference.
         *
         * @param fragment LocationFragment instance
         * */
        public ResumeHandler(final LocationFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /*
         * Handles the location status with the bundle sent from checkStaleConfig()
         */
        @Override
        public void handleMessage(final Message msg) {
            // A weak reference lets the fragment be collected while messages are queued; messages
            // that arrive after that are dropped.
            LocationFragment fragment = fragmentRef.get();
            if (fragment != null) {
                try {
                    Bundle savedBundle = msg.getData();

                    if (savedBundle == null) {
                        // Without a saved bundle the status is handled only when the intent lacks
                        // KEY_DO_NOT_HITGPS, the same rule as in loadLocation.
                        if (!fragment.getHostIntent().hasExtra("KEY_DO_NOT_HITGPS")) {
                            fragment.handleLocationStatus(null);
                        }
                    } else {
                        fragment.handleLocationStatus(savedBundle);
                    }
                } catch (Exception ex) {
                    Log.e("on resume", ex + ":" + ex.getMessage());
                }
            }
        }
    }

    /** Handler class to handle message.
     * <p>
     * This is used when a list item is clicked.
     */
    public static class MarkerTapHandler extends Handler {
        /** Weak reference to the outer fragment. */
        public final WeakReference<LocationFragment> fragmentRef;

        /**
         * Create a new weak reference handler.
         *
         * @param fragment the fragment this will reference
         */
        public MarkerTapHandler(final LocationFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Processes the message containing the marker index and calls onMarkerTapped().
         * @param msg the message containing the marker index in arg1
         */
        @Override
        public void handleMessage(final Message msg) {
            // Only messages with what 0 are handled, matching onItemClick.
            if (msg.what == 0) {
                final LocationFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.onMarkerTapped(msg.arg1);
                }
            }
        }

    }

	/** private constants. */
	private static final String KEY_LATITUDE = "KEY_LATITUDE";
	private static final String KEY_LONGITUDE = "KEY_LONGITUDE";

	private static final String KEY_SEARCH = "search";

	private static final float LOCATION_FRAGMENT_ZOOM_LEVEL = 14.0f;

	/** names of various parameters. */
    private static final String KEY_SEARCH_THIS_AREA_LATITUDE = "SEARCH_THIS_AREA_LATITUDE";
    private static final String KEY_SEARCH_THIS_AREA_LONGITUDE = "SEARCH_THIS_AREA_LONGITUDE";
	private static final String KEY_LIST_SHOW = "LIST_SHOW";

	private static final String KEY_IS_RETRIEVING_LOCATION = "IS_RETRIEVING_LOCATION";
	private static final String KEY_MAP_CENTER = "MAP_CENTER";
	private static final String KEY_ZOOM_LEVEL = "ZOOM_LEVEL";
	private static final String KEY_CURRENT_LOCATION = "CURRENT_LOCATION";
	private static final String KEY_SEARCH_LINE = "SEARCH_LINE";
	private static final String KEY_CURRENT_LOC = "CURRENT_LOC";
	private static final String KEY_STR_LATITUDE = "STR_LATITUDE";
	private static final String KEY_STR_LONGITUDE = "STR_LONGITUDE";
	private static final String KEY_PREV_GEO_POINTS = "PREV_GEO_POINTS";

	private static final String KEY_IS_BUNDLE = "IS_BUNDLE";
	private static final String TAG_CRASH_LOG = "LocationFragment";

	private static final int LOCATION_PERMISSION_REQUEST = 3;

	/* static variable to save position when needed while navigating and orientation changes */
    public static LatLng pendingTarget;

	/* Layout showing progress. */
    public View progressBarLayout;
	public CustomSupportMapFragment mapFragment;
	public EditText searchEditText;
	public ImageButton mapActionButton;
	public ImageButton listActionButton;
	public View hintLayout;
	/* Activity instance of current context. **/
	public ParentHost host;
	/* Current map reference. */
    public GoogleMap googleMap;
	public MarkerTapHandler markerHandler;

	/* Saved instance state of the fragment. */
    public Bundle activityBundle;

	/* Search parameters passed to the location service. */
    public Bundle searchBundle;

	public List<Location> locations;

	/* Current search line. */
	public String searchLine;

	/** Current location latitude.*/
    public String latitudeText;

	/** Current location longitude. */
    public String longitudeText;

	/** search area latitude. */
    public String searchAreaLatitude;

	/** search area longitude. */
    public String searchAreaLongitude;

	public boolean retrievingLocation;

    public boolean searchAreaActive;

	/** true, once the markers were displayed. */
    public boolean locationsDisplayed;

    /* Previous google map camera center. */
    public LatLng previousPoint;

	/* Current location of the user. */
    public LatLng currentLocation;

	public ResumeHandler resumeHandler;

	public ListView locationsList;

	public ProgressBar progressBar;

	/* View containing the map container portion. */
    public View mapContainer;

	public Button searchAreaButton;

	/* Current search area location. */
	public String currentLocationText = "";

	public boolean listShown = false;

	/* The center point of map. */
    public LatLng mapCenter = new LatLng(0.0, 0.0);

	/* The zoom level of the Google map */
	public float zoomLevel = -1.0f;

	/**
	 * Handles an error of the location request.
	 *
	 * @param message the error message
	 * @param errorCode the error code
	 */
	public void handleLocationError(String message, String errorCode) {
		searchLine = currentLocationText;
		previousPoint = null;
		setSearchEnabled(true);
		ErrorDataContainer errorContainer = new ErrorDataContainer();
		errorContainer.setErrorCode(errorCode);
		errorContainer.setErrorMessage(message);
		// Two error codes open an update dialog, 1005 or 1006; any other code shows the message as
		// a warning.
		if (errorContainer.getErrorCode() != null
				&& errorCode.equals(getResources().getString(R.string.app_update_error_code))) {
			showDialogById(1005);
		} else if (errorContainer.getErrorCode() != null
				&& errorCode.equals(getResources().getString(R.string.os_update_error_code))) {
			showDialogById(1006);
		} else {
			showErrorMessage(message, R.string.AlertTitle_Warning);
		}
	}

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        if (googleMap == null) {
            if (mapFragment != null) {
                mapFragment.getMapAsync(new MapReadyCallback());
            }
        }

        resumeHandler = new ResumeHandler(this);
        mapContainer = findViewSafe(R.id.map_view_container);

        // Restores the fields written in onSaveInstanceState; the area-search coordinates are
        // saved there but not read back here.
        if (savedInstanceState != null) {
            // Restore the bundle and state of the activity if it was destroyed
            super.onSaveInstanceState(savedInstanceState);
            listShown = savedInstanceState.getBoolean(KEY_LIST_SHOW);
            retrievingLocation = savedInstanceState.getBoolean(KEY_IS_RETRIEVING_LOCATION);
            zoomLevel = savedInstanceState.getFloat(KEY_ZOOM_LEVEL);
            mapCenter = savedInstanceState.getParcelable(KEY_MAP_CENTER);
            searchLine = savedInstanceState.getString(KEY_SEARCH_LINE);
            currentLocationText = savedInstanceState.getString(KEY_CURRENT_LOCATION);
            currentLocation = savedInstanceState.getParcelable(KEY_CURRENT_LOC);
            latitudeText = savedInstanceState.getString(KEY_STR_LATITUDE);
            longitudeText = savedInstanceState.getString(KEY_STR_LONGITUDE);
            previousPoint = savedInstanceState.getParcelable(KEY_PREV_GEO_POINTS);
            searchBundle = savedInstanceState.getBundle(KEY_IS_BUNDLE);

        } else {
            if (getHostIntent().hasExtra(KEY_LIST_SHOW)) {
                listShown = getHostIntent().getBooleanExtra(KEY_LIST_SHOW, false);
            }
        }

        // Store the activity
        LocationActivity activity = (LocationActivity) getActivity();
        host = activity;
        activity.locationFragment = this;

        if (isSessionActive()) {
            showDialogById(0);
        }

        // The saved bundle decides whether loadLocation and refreshLocations start a new request
        // or reuse the stored state.
        this.activityBundle = savedInstanceState;
        markerHandler = new MarkerTapHandler(this);
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		/* Instantly inflate common map view */
		LayoutInflater myInflater = getLayoutInflaterWithFactory(inflater);
		rootView = myInflater.inflate(R.layout.map_common_layout, container, false);
		return rootView;
	}

	/** Handles list item click event here.
	 * <p>
	 * Performs a fake touch canceling the touch event of the map container,
	 * in case the previous click was on a Marker and the touch was not cleared.
	 * The index of the clicked item is then passed to the marker handler.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int index, final long id) {
		// A cancel event clears any touch the map still holds from a previous marker tap before
		// the list item opens.
		MotionEvent fakeTouchEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        if (mapContainer != null) {
            mapContainer.dispatchTouchEvent(fakeTouchEvent);
        }
		fakeTouchEvent.recycle();

		Message msg = new Message();
		msg.arg1 = index;
		msg.what = 0;
		// Delivered 50 ms later through markerHandler, so the canceled touch is handled before the
		// detail screen opens.
		markerHandler.sendMessageDelayed(msg, 50);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppSession session = AppSession.getInstance();
		session.currentRequest = null;

		// Store the center point on the activity pause to persist state
        if (googleMap != null) {
            mapCenter = googleMap.getCameraPosition().target;
        }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only results for the request code used in checkLocationPermission are handled here.
		if (requestCode == LOCATION_PERMISSION_REQUEST)  {
			PermissionHelper.permissionRequested = false;
			if (PermissionHelper.allGranted(grantResults)){
                // A pending target is set when a detail screen was opened; returning to it only
                // moves the camera back instead of starting a new search.
                if (pendingTarget != null) {
                    // googleMap is not null-checked here, so this relies on the map being ready
                    // when a pending target exists.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pendingTarget, zoomLevel));
                    pendingTarget = null;
				} else {
					setupMap();
					restoreListState();
					startLocationService();
                    showDefaultLocation();
				}
			} else {
				FragmentActivity activity = getActivity();
				int titleId = R.string.location_permission_explanation_title;
				int messageId = R.string.error_location_permission_denied;
				PermissionHelper.permissionRequested = false;
				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setTitle(titleId)
                        .setMessage(messageId)
						.setNegativeButton(R.string.Back, new LocationDialogDismissListener(this))
						.setPositiveButton(R.string.gotosetting_btn, new LocationPermissionDialogListener(this, activity))
						.create();
				// The denial dialog cannot be dismissed by back or outside touch, so the user must
				// pick one of its two buttons.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		AppSession session = AppSession.getInstance();
		session.currentRequest = this;
		if (!PlatformUtils.isTabletDevice()) {
            if (googleMap != null) {
                LatLng currentPoint = googleMap.getCameraPosition().target;
                // previousPoint is set when a marker is tapped, so returning from the detail
                // screen restores that view first.
                if (previousPoint != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(previousPoint, zoomLevel));
                } else if (mapCenter != null && mapCenter.latitude != currentPoint.latitude && mapCenter.longitude != currentPoint.longitude) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, zoomLevel));
                }
            }
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// Save the state of the fragment
		outState.putBoolean(KEY_LIST_SHOW, listShown);
		outState.putBoolean(KEY_IS_RETRIEVING_LOCATION, retrievingLocation);
		outState.putFloat(KEY_ZOOM_LEVEL, zoomLevel);
		outState.putParcelable(KEY_MAP_CENTER, mapCenter);
		outState.putString(KEY_SEARCH_LINE, searchLine);
		outState.putString(KEY_CURRENT_LOCATION, currentLocationText);
		outState.putParcelable(KEY_CURRENT_LOC, currentLocation);
		outState.putString(KEY_STR_LATITUDE, latitudeText);
		outState.putString(KEY_STR_LONGITUDE, longitudeText);
		outState.putParcelable(KEY_PREV_GEO_POINTS, previousPoint);
		outState.putString(KEY_SEARCH_THIS_AREA_LATITUDE, searchAreaLatitude);
		outState.putString(KEY_SEARCH_THIS_AREA_LONGITUDE, searchAreaLongitude);
		outState.putBundle(KEY_IS_BUNDLE, searchBundle);
		// Cleared after saving, so a later search starts without the old parameters unless they
		// are restored.
		searchBundle = null;
	}

	/* handle intent - called from base Activity */
	@Override
	public void handleNewIntent(final Intent intent) {
        // Dropping the saved bundle makes loadLocation treat the new intent as a fresh start.
        this.activityBundle = null;

		/* refresh locations */
		loadLocation();
	}

	/**
	 * Shows the list of locations in place of the map.
     */
	public final void showListView() {
		if (hintLayout != null) {
			hintLayout.setVisibility(View.GONE);
		}

		listShown = true;

		if (!PlatformUtils.isTabletDevice()) {
            if (mapContainer != null) {
                mapContainer.setVisibility(View.GONE);
            }
		}
        if (locationsList != null) {
			locationsList.setVisibility(View.VISIBLE);
		}

		if(searchAreaButton != null) {
			searchAreaButton.setVisibility(View.GONE);
		}

		if (listActionButton != null) {
			listActionButton.setVisibility(View.GONE);
		}

		if (mapActionButton != null) {
			mapActionButton.setVisibility(View.VISIBLE);
		}

	}

	/** Restore the current state of the list. */
    public void restoreListState() {
		if (listShown) {
            showListView();
			((LocationActivity) host).updateActionBarItems(true);
		}
	}

	/** Binds the views and handles the status of the location request. */
    public void loadLocation() {
		/* binds to Map view view elements */
		bindViews();

		restoreListState();

        if (activityBundle == null) {
            if (!getHostIntent().hasExtra("KEY_DO_NOT_HITGPS")) {
                handleLocationStatus(null);
            }
		} else {
			// if bundle has data
            handleLocationStatus(activityBundle);
		}
	}

	/**
	 * Wrapper around the animateCamera call on the map.
	 *
	 * @param update the camera update options
	 * @param duration the duration of the animation
	 * @param callback not used, the animation runs without a callback
	 */
	public final void animateCamera(CameraUpdate update, int duration, GoogleMap.CancelableCallback callback) {
		if (googleMap != null) {
            googleMap.animateCamera(update, duration, null);
		}
	}

	/**
	 * Clears the previous search and requests the locations around the current location,
	 * if the location permission is available.
	 */
	public void onCurrentLocationClick() {
        if (!checkLocationPermission()) {
            return;
        }
        /*
         * if current location button clicked, the previous search bundle must not be used
		 */
		searchBundle = null;
		searchAreaActive = false;
		mapCenter = new LatLng(0.0, 0.0);
		refreshLocations();
    }

    /**
	 * Called when a Marker or a list item is tapped by index. Shows the address of the location
	 * and opens its details.
	 * @param position the index of the location in the list
	 */
	public boolean onMarkerTapped(int position) {
		MotionEvent fakeTouchEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        if (mapContainer != null) {
            mapContainer.dispatchTouchEvent(fakeTouchEvent);
        }
		fakeTouchEvent.recycle();

		try {

			// Negative indexes and a null locations list throw and are logged by the catch;
			// indexes past the end open nothing.
			if (position < locations.size()) {
				final Location location = locations.get(position);
				Toast.makeText(getActivity(), location.getAddressLine(), Toast.LENGTH_SHORT).show();

                // The current camera center is kept so openDetailAt can restore it as
                // pendingTarget after returning.
                previousPoint = googleMap.getCameraPosition().target;
				openDetailAt(position);
			}

		} catch (Exception e) {
			AppUtils.logMessage("Exception in LocationFragment", "onTapPerformed::::" + position);
		}

		return true;
	}

	/** Shows an alert if there are no search results. */
    public void showNoResults() {
		AppSession session = AppSession.getInstance();
		String key = LocationDataContainer.class.getName();
		LocationDataContainer locationContainer = (LocationDataContainer) session.dataContainers.get(key);
        if (locationContainer == null || locationContainer.getList().isEmpty()) {
            showErrorResource(R.string.AlertMessage_Locator_NoResultsFound, R.string.AlertTitle_Warning);
		}
		previousPoint = null;
        setSearchEnabled(true);
	}

	/**
	 * Handles the result of the location request stored in the session.
	 */
	public void handleLocationStatus(final Bundle savedInstanceState) {

		AppSession session = AppSession.getInstance();
		String key = LocationStatusDataContainer.class.getName();
		LocationStatusDataContainer locationStatus = (LocationStatusDataContainer) session.dataContainers.get(key);

        // Returns early unless a request is running, so status data left in the session is only
        // consumed while retrievingLocation is true; otherwise it stays for a later call.
        if (!retrievingLocation) {

            /* retrievingLocation is true only while a location request is running. */

            return;
        }

		if (locationStatus != null) {
			latitudeText = Double.toString(locationStatus.getLatitude());
			longitudeText = Double.toString(locationStatus.getLongitude());

			switch (locationStatus.getLocationRetrivalStatus()) {
			case 1001:
				showErrorResource(R.string.AlertMessage_Locator_LocationNotAvailable, R.string.AlertTitle_Warning);
                searchLine = currentLocationText;
				break;

			case 1002:

				showErrorMessage(locationStatus.getLocationErrorMessage(), R.string.AlertTitle_Warning);
				searchLine = currentLocationText;
				break;

			case 1003:

                showNoResults();
				break;

			default:
				break;
			}

		} else {
            // With no status data yet the request is treated as still running, so search stays
            // disabled and the progress layout is shown.
            setSearchEnabled(false);
		}

		// Removing the status container after handling it makes each stored result show its alert
		// only once.
		if (locationStatus != null) {
            setSearchEnabled(true);
			String statusContainerName = LocationStatusDataContainer.class.getName();
			session.dataContainers.remove(statusContainerName);
		}
	}

	/**
	 * Posts the saved bundle to the resume handler.
	 */
	@Override
	public void checkStaleConfig() {
		super.checkStaleConfig();

		final Message resumeMessage = new Message();
		// The bundle may be null, and ResumeHandler then handles the status without it.
		resumeMessage.setData(activityBundle);
		resumeHandler.sendMessage(resumeMessage);
	}

	/**
	 * Handle key events.
     */
	@Override
	public boolean handleKeyEvent(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_S:

            /* Consume this event */

            return true;
        case KeyEvent.KEYCODE_Z:

            /* Consume this event */

            return true;
        case KeyEvent.KEYCODE_BACK:
            onBeforeDestroy();
            AppSession session = AppSession.getInstance();
            // When logged out, back closes the host directly instead of using the default
            // handling.
            if (!session.loggedIn) {
                finishHost();
                return true;
            }
            break;
        default:
                break;
        }
		return super.handleKeyEvent(keyCode, event);
	}

	@Override
	public void onBeforeDestroy() {
		// Releases map and list references and resets the zoom so the next setupMap starts from
		// the default camera.
		mapFragment = null;
		mapContainer = null;
		googleMap = null;
		zoomLevel = -1.0f;
		locations = null;
		locationsList = null;
	}

	@Override
	public View findViewSafe(final int id) {
        View view = super.findViewSafe(id);
        if (view == null) {
            // Falls back to the map container; this throws if the container is null after
            // onBeforeDestroy.
            view = mapContainer.findViewById(id);
        }
        return view;
	}


	/** Bind views with the current views instances. */
    public void bindViews() {
        /* create click listener */
        ActionClickListener actionClickListener = new ActionClickListener();

		searchAreaButton = (Button) rootView.findViewById(R.id.search_this_area);
        if (searchAreaButton != null) {
			searchAreaButton.setOnClickListener(actionClickListener);
        }

		progressBarLayout = rootView.findViewById(R.id.progress_bar_layout);
		progressBar = (ProgressBar) findViewSafe(R.id.location_progress_bar);
		locationsList = (ListView) findViewSafe(R.id.map_locations_list);

        View locationActionsLayout = findViewSafe(R.id.map_common_actions_layout);

        // Throws if the actions layout is missing from the layout.
        searchEditText = (EditText) locationActionsLayout.findViewById(R.id.map_action_location_search);
        if (searchEditText != null) {
            searchEditText.setEnabled(true);
            searchEditText.setOnEditorActionListener(new SearchEditorActionListener());
            searchEditText.setOnClickListener(actionClickListener);
        }

        mapActionButton = (ImageButton) locationActionsLayout.findViewById(R.id.map_action_map_location);
        if (mapActionButton != null) {
            mapActionButton.setOnClickListener(actionClickListener);
        }

        listActionButton = (ImageButton) locationActionsLayout.findViewById(R.id.map_action_list_location);
        if (listActionButton != null) {
            listActionButton.setOnClickListener(actionClickListener);
        }

        ImageButton currentLocationButton = (ImageButton) locationActionsLayout.findViewById(R.id.map_action_current_location);
        if (currentLocationButton != null) {
            currentLocationButton.setOnClickListener(actionClickListener);
        }

		hintLayout = findViewSafe(R.id.hint_layout);
	}

	/**
	 * Adds a marker for each location on the map and updates the list.
	 */
	public final void displayMarkers() {

		/* if location data is valid */
		AppSession session = AppSession.getInstance();
		String key = LocationDataContainer.class.getName();
		LocationDataContainer locationContainer = (LocationDataContainer) session.dataContainers.get(key);
		if (locationContainer != null) {
			/* Set the latitude */
            if (locationContainer.getStartLatitude() != null) {
                latitudeText = locationContainer.getStartLatitude();
			}

			/* Set the longitude */
            if (locationContainer.getStartLongitude() != null) {
                longitudeText = locationContainer.getStartLongitude();
			}
            locations = locationContainer.getList();
		}

		// Set before the loop, so it is true even when no locations are available.
		locationsDisplayed = true;
		if (locations != null) {
			Location location;

			for (int i = 0; i < locations.size(); i++) {
				location = locations.get(i);
				try {

					// Coordinates are parsed as float; a malformed value throws, and only that
					// location is skipped while the rest are still drawn.
					float lat = Float.parseFloat(location.getLatitude());
					float lon = Float.parseFloat(location.getLongitude());
					LatLng position = new LatLng(lat, lon);
					String name = location.getLocationType();
					// Tablet icons are the default; phones swap in the phone icon for each type
					// below.
					int iconResId = R.drawable.atm_tab;
					if (name == null) {

						// set default type as ATM
						if (!PlatformUtils.isTabletDevice()) {
							iconResId = R.drawable.atm;
						}
						name = "ATM";

					} else if ("ATM & Branch".equalsIgnoreCase(name)) {
						if (PlatformUtils.isTabletDevice()) {
							iconResId = R.drawable.bank_tab;
						} else {
							iconResId = R.drawable.bank;
						}
					} else if ("ATM".equalsIgnoreCase(name)) {
						if (!PlatformUtils.isTabletDevice()) {
							iconResId = R.drawable.atm;
						}
					} else if ("Branch".equalsIgnoreCase(name)) {
						if (PlatformUtils.isTabletDevice()) {
							iconResId = R.drawable.bank_tab;
						} else {
							iconResId = R.drawable.bank;
						}
					} else {
						// unknown types are shown as ATM
						name = "ATM";
					}
					// The index is stored as the snippet so a marker click can find the record; it
					// stays valid only while locations is unchanged.
					String identifier = "" + i;
                    MarkerOptions markerOptions = new MarkerOptions().position(position)
                            .icon(BitmapDescriptorFactory.fromResource(iconResId)).anchor(0.4f, 1.0f).draggable(false).title(name)
                            .visible(true).snippet(identifier);
                    // googleMap is not null-checked here; a null map makes each iteration throw
                    // and be logged, so no markers are added.
                    Marker marker = googleMap.addMarker(markerOptions);
					marker.setVisible(true);
				} catch (Exception ex) {
					Log.e(TAG_CRASH_LOG, "displayMarker exception: " + ex.getMessage());
				}
			}
		}

		// The click listener is removed when there is no data, so the empty-state row cannot open
		// a detail screen.
		if (locationsList != null) {
            if (locations != null) {
                locationsList.setOnItemClickListener(this);
            } else {
                locationsList.setOnItemClickListener(null);
            }
		}
		updateListAdapter();
	}

	/**
	 * Checks the location permission and requests it if needed.
	 *
	 * @return false if the permission was requested, true otherwise
	 */
	public final boolean checkLocationPermission() {
		// Once a request is pending, this returns true without asking again;
		// onRequestPermissionsResult clears the flag when the result arrives.
		if (!PermissionHelper.permissionRequested) {
			// A request is made only when PermissionHelper.isNotGranted returns true for the
			// permission, and false is then returned to the caller.
			if (PermissionHelper.isNotGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
				PermissionHelper.requestFragmentPermission(this, Manifest.permission.ACCESS_FINE_LOCATION,
						LOCATION_PERMISSION_REQUEST);
				return false;
			}
		}
		return true;
	}

	/** Calls up the service to retrieve the user's current location. */
    public final void startLocationService() {
        // A running request is not started twice; search is still disabled either way.
        if (!retrievingLocation) {
			final Intent intent = new Intent(getHostContext(), LocationService.class);

            if (searchBundle != null) {
                intent.putExtra("bundle", searchBundle);
			}
			// Set before the service starts so handleLocationStatus treats the next result as
			// belonging to this request.
			retrievingLocation = true;
            getActivity().startService(intent);
		}
        setSearchEnabled(false);
	}

	/**
	 * Sets up the map, moves the camera to the current position and displays the markers.
	 */
	public final void setupMap() {

        if (googleMap != null) {

            googleMap.getUiSettings().setZoomControlsEnabled(false);

            googleMap.setOnCameraChangeListener(new CameraChangeListener());

            googleMap.setOnMapLoadedCallback(new MapLoadedListener());
            // Clear map before loading
            googleMap.clear();
		}
		System.gc();
		/* if location data is valid */
		AppSession session = AppSession.getInstance();
		String key = LocationDataContainer.class.getName();
		LocationDataContainer locationContainer = (LocationDataContainer) session.dataContainers.get(key);
		if (locationContainer != null) {
			/* Set the latitude */
            if (locationContainer.getStartLatitude() != null) {
                latitudeText = locationContainer.getStartLatitude();
			}
			/* Set the longitude */
            if (locationContainer.getStartLongitude() != null) {
                longitudeText = locationContainer.getStartLongitude();
			}

            locations = locationContainer.getList();
        }

		// restore the zoom level, or start from the current position if none is set
		if (googleMap != null) {
            // A negative zoom means none was kept (initial value -1 or after onBeforeDestroy); a
            // saved zoom is reused without moving the center.
            if (zoomLevel < 0) {
				if (latitudeText != null && longitudeText != null) {
					zoomLevel = LOCATION_FRAGMENT_ZOOM_LEVEL;
					float lat = Float.parseFloat(latitudeText);
					float lon = Float.parseFloat(longitudeText);
					CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
							new LatLng(lat, lon), zoomLevel);
                    googleMap.moveCamera(cameraUpdate);
				} else {
					CameraUpdate cameraUpdate;
					// Without known coordinates the camera shows the whole world at zoom 1,
					// centered on 0,0.
					zoomLevel = 1.0f;
					cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(0.0, 0.0), zoomLevel);
                    googleMap.moveCamera(cameraUpdate);
				}
			} else {
                CameraUpdate cameraUpdate;
				cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel);
                googleMap.moveCamera(cameraUpdate);
			}
		}

		// put a maker at current position
		boolean notified = false;
		try {
			if (latitudeText != null && longitudeText != null) {
                float lat = Float.parseFloat(latitudeText);
                float lon = Float.parseFloat(longitudeText);

                LatLng centerPoint = new LatLng(lat, lon);

				// The first known position is kept as the user's location, so later starts from a
				// search do not move the current-location marker.
				if (currentLocation == null) {
                    currentLocation = centerPoint;
				}

                animateCamera(CameraUpdateFactory.newLatLng(centerPoint), 500, null);
                MarkerOptions currentLocationMarker =
                        new MarkerOptions().position(currentLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.currentloc))
                                .anchor(0.5f, 1.0f).draggable(false).title("CURRENT_LOC").snippet("0");
                if(googleMap != null) {
                    googleMap.addMarker(currentLocationMarker);
                }

				notified = true;
			} else {
				notified = false;
			}

		} catch (Exception ex) {
			notified = false;
			AppUtils.logMessage("createMapView", "setLocationFailed:" + ex.toString());
		}

		// When the coordinates are missing or cannot be parsed, the camera falls back to 0,0 at
		// zoom 14.
		if (!notified) {
            LatLng position = new LatLng((float) 0, (float) 0);
			zoomLevel = LOCATION_FRAGMENT_ZOOM_LEVEL;
			animateCamera(CameraUpdateFactory.newLatLngZoom(position, LOCATION_FRAGMENT_ZOOM_LEVEL), 200, null);
        }

        if (googleMap != null) {
            // Same behaviour as MarkerClickListener: only known location titles open a detail
            // screen, and the click is always consumed.
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(final Marker marker) {
                    if (marker.getTitle().equalsIgnoreCase("ATM") || marker.getTitle().equalsIgnoreCase("Branch")
                            || marker.getTitle().equalsIgnoreCase("ATM & Branch")) {
                        int markerIndex = -1;
                        try {
                            markerIndex = Integer.parseInt(marker.getSnippet());
                        } catch (Exception ex) {
                            Log.e(TAG_CRASH_LOG, "onMarkerClick exception: " + ex.getMessage());
                        }
                        if (markerIndex >= 0) {
                            onMarkerTapped(markerIndex);
                        }
                    }
					return true;
				}
			});
		}

		// setupMap cleared the map above, so markers must be added again at the end.
		displayMarkers();
	}

	/**
	 * Set the enabled state of the search field.
	 *
	 * @param enabled
	 *            true if the field is enabled, false otherwise
	 */
	public void setSearchEnabled(boolean enabled) {
		// On tablets the search field belongs to the activity; on phones it belongs to this
		// fragment.
		if (PlatformUtils.isTabletDevice()) {
            if (host != null) {
                LocationActivity locationActivity = (LocationActivity) host;
                if (locationActivity.searchField != null) {
                    locationActivity.searchField.setFocusable(enabled);
                    locationActivity.searchField.setEnabled(enabled);
                    locationActivity.searchField.setFocusableInTouchMode(enabled);
                }
            }
		} else {
            if (searchEditText != null) {
                searchEditText.setFocusable(enabled);
                searchEditText.setEnabled(enabled);
                searchEditText.setFocusableInTouchMode(enabled);
			}
		}

		if (host != null) {
			((LocationActivity) host).updateActionBarItems(enabled);
		}

        // Enabling search ends the request: retrievingLocation is cleared and setupMap redraws the
        // map from the session data, so every setSearchEnabled(true) also rebuilds the markers.
        if (enabled) {

			if (progressBarLayout != null) {
				progressBarLayout.setVisibility(View.GONE);
			}

            // Cleared before setupMap so that a later startLocationService can start a new
            // request.
            retrievingLocation = false;
            setupMap();

        } else {
            // The progress layout is shown only after views are bound, which is when progressBar
            // is set.
            if (progressBar != null) {
                showProgressLayout();
                if(searchAreaButton != null) {
                    searchAreaButton.setVisibility(View.GONE);
                }
			}
		}
	}

	/**
	 * Perform a search based on the search criteria.
     */
	public void performSearch(final String searchFor) {
		// Blank input is rejected before any request state changes.
		if (searchFor == null || searchFor.trim().isEmpty()) {
            this.showErrorResource(R.string.AlertMessage_Shouldbealphanumeric, R.string.AlertTitle_Error);
			return;
		}
		BaseHostFragment.FragmentHost hostActivity = this.hostActivity;
		InputMethodManager inputManager = (InputMethodManager) (hostActivity != null
				? hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
		inputManager.hideSoftInputFromWindow(getHostWindow().getDecorView().getWindowToken(), 0);

		searchBundle = new Bundle();

		searchLine = searchFor;

		currentLocationText = searchFor;
		// Commas and hyphens become spaces before the text is sent to the service; for example
		// "Main-St, 5" becomes "Main St  5".
		final String search = searchFor.replace(",", " ").replace("-", " ");

		searchBundle.putString(KEY_SEARCH, search);

		AppUtils.logMessage("Fire Search on location screen", "Search key==" + search);

		refreshLocations();
	}

	/** Show the progress layout. */
    public void showProgressLayout() {
		if (progressBarLayout != null) {
			progressBarLayout.setVisibility(View.VISIBLE);
		}
	}

	/** Reset all search criterias to original. */
    public void resetSearch() {
		if (searchEditText != null) {
			searchEditText.getEditableText().clear();
		}

		if(searchAreaButton != null) {
			searchAreaButton.setVisibility(View.GONE);
        }

        searchLine = AppUtils.getString(R.string.current_location);
        currentLocationText = AppUtils.getString(R.string.current_location);
    }
	/**
	 * Open details Activity when a marker is tapped or a list item clicked.
	 * Keeps the previous map center as pending target for returning to the map.
	 */
	public void openDetailAt(final int detailIndex) {
        // pendingTarget is static, so it survives this fragment being recreated while the detail
        // screen is shown.
        pendingTarget = previousPoint;
		openLocationDetail(detailIndex);
	}

	/** Opens the detailed views associated with locations. */
    public void openLocationDetail(final int index) {
        Intent detailIntent = new Intent(getHostContext(), LocationDetailActivity.class);
        detailIntent.putExtra("position", index);
        detailIntent.putExtra(KEY_LATITUDE, latitudeText);
        detailIntent.putExtra(KEY_LONGITUDE, longitudeText);
        detailIntent.putExtra(KEY_LIST_SHOW, listShown);
        startActivity(detailIntent);
	}

	/**
	 * Refresh the locations based on the current location.
	 */
	public void refreshLocations() {

		// A search-this-area request keeps the current camera instead of resetting it through
		// setupMap.
		if (!searchAreaActive) {
			setupMap();
		}

		restoreListState();

		// Without a saved bundle a new request always starts; with one, it starts only when the
		// map has moved away from the saved center.
		if (activityBundle == null) {
			startLocationService();
            showDefaultLocation();
		} else {
			// if bundle has data
			if (googleMap != null && mapCenter != null) {

				LatLng googleCenter = googleMap.getCameraPosition().target;

				// Both coordinates must differ; a move along only latitude or only longitude does
				// not start a new request.
				if (mapCenter.latitude != googleCenter.latitude && mapCenter.longitude != googleCenter.longitude) {
					startLocationService();
                    showDefaultLocation();
				}

			}
		}
	}

	public void onLoadingChanged(boolean state){

	}

    @Override
	public void onRefreshed() {
		searchAreaActive = false;
		toggleListView();
        setSearchEnabled(true);
	}

	/**
	 * Update the list based on the current Locations list.
	 */
	public void updateListAdapter() {
		if(locationsList != null) {
			if (locations != null) {
				// The footer is added only once, because the adapter is set again on every
				// refresh.
				if(locationsList.getFooterViewsCount() == 0) {
					BaseHostFragment.FragmentHost hostActivity = this.hostActivity;
					LayoutInflater footerInflater = (LayoutInflater) (hostActivity != null
							? hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null);
					View footerView = footerInflater.inflate(R.layout.empty_footer, locationsList, false);
					locationsList.addFooterView(footerView);
				}

				locationsList.setAdapter(new LocationAdapter(getHostContext(), 0, locations));

			} else {
				// With no locations a single "not found" row is shown instead of an empty list.
				ArrayList<String> emptyList = new ArrayList<String>();
				emptyList.add(AppUtils.getString(R.string.Location_not_found));
				locationsList.setAdapter(new EmptyStateAdapter(getHostContext(), 0, emptyList));
			}
		}
	}
	/**
	 * Shows the loading state only when the session holds no location data yet; resets the search
	 * text to the current-location label and drops the cached list so stale markers are not drawn.
	 */
	public void showDefaultLocation() {
        /* if there is no data yet, show the progress and reset the search text */
		AppSession session = AppSession.getInstance();
		String key = LocationDataContainer.class.getName();
		LocationDataContainer locationContainer = (LocationDataContainer) session.dataContainers.get(key);
		if (locationContainer == null) {
            showProgressLayout();
			if(searchAreaButton != null) {
				searchAreaButton.setVisibility(View.GONE);
            }

			searchLine = AppUtils.getString(R.string.current_location);
			currentLocationText = AppUtils.getString(R.string.current_location);
			locations = null;
		}
	}

	/**
	 * Toggle between list view and map view.
     */
	public void toggleListView() {
		if (listShown) {

			if (hintLayout != null) {
				hintLayout.setVisibility(View.VISIBLE);
			}
			listShown = false;

			/* Map actions should be changed to list actions */
			if (mapContainer != null) {
                mapContainer.setVisibility(View.VISIBLE);
            }

			if (locationsList != null) {
                locationsList.setVisibility(View.GONE);
			}

			if (mapActionButton != null) {
                mapActionButton.setVisibility(View.GONE);
			}

			if (listActionButton != null) {
                listActionButton.setVisibility(View.VISIBLE);
			}

            // Switching back to the map warns when the session holds no results.
            showNoResults();

		} else {
			showListView();
		}
	}
}
