/*
 * Extends the location screen with a detail popup that floats over the map beside the selected
 * location, plus a list of locations kept in step with it. openLocationDetail places the popup via
 * positionDetail, swaps in a new LocationDetailFragment and highlights the matching row.
 * hideDetail undoes this by popping the back stack, hiding the layout and clearing the highlight;
 * outside touches, search, refresh and the default location all call it. Detail visibility and
 * position are saved in onSaveInstanceState, read back in handleLocationStatus, and reapplied in
 * onLoadingChanged once the activity and map are ready.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.fragment.LocationDetailFragment;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.tab.components.CustomSupportMapFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BankUtils;
import app.ui.adapter.LocationAdapter;

/**
 * Shows locations on a map together with a list and a detail popup.
 */
public class LocationTabFragment extends LocationFragment implements View.OnTouchListener {

    /**
     * Built once in bindViews, it scales the width from 0 to full size around a pivot at 1.2 of
     * the view's own width, leaves the height unchanged, and runs for 700 ms.
     */
    public ScaleAnimation zoomAnimation;

    /**
     * The three bundle keys come from string resources and are resolved once, when the fragment
     * object is created.
     */
    public final String keyListPosition = AppUtils.getString(
            R.string.key_list_loc_pos);
    public final String keyListVisibility = AppUtils.getString(
            R.string.key_list_visibility);
    public final String keyDetailVisibility = AppUtils.getString(
            R.string.key_list_detail_visibility);

    /**
     * Index into locations of the last opened detail; it is written to the saved state and reused
     * to restore the popup and the list highlight.
     */
    public int                savedPosition;
    public LocationDetailFragment detailFragment;
    /**
     * Set by handleLocationStatus when the saved state had the detail showing, and cleared by
     * onLoadingChanged only after the popup has been placed again.
     */
    public boolean                restoreDetail;
    /**
     * Stays null until openLocationDetail or onLoadingChanged looks it up, so onTouch, hideDetail
     * and onSaveInstanceState treat a null layout as no detail shown.
     */
    public FrameLayout            detailLayout;
    public LocationAdapter        listAdapter;

    @Override
    public void bindViews() {
        super.bindViews();

        if (zoomAnimation == null) {
            zoomAnimation = new ScaleAnimation(0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                    1.2f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        zoomAnimation.setDuration(700);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater fragmentInflater = getLayoutInflaterWithFactory(inflater);
        rootView = fragmentInflater.inflate(R.layout.map_common_layout, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getHostWindow().setSoftInputMode(241);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapFragment != null) {
            mapFragment.touchListener = this;
        }
    }

    @Override
    public void onRefreshed() {
        hideDetail();
        searchAreaActive = false;
        toggleListView();
        setSearchEnabled(true);
    }

    /**
     * Hides the details when the touch falls outside of them
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A touch counts as inside when it is right of the detail's left edge, below its top and
        // left of its right edge; the comparisons are strict, so a touch exactly on an edge counts
        // as outside.
        float x = event.getX();
        float y = event.getY();
        boolean clickedFromDetail = false;

        if (detailLayout != null) {
            float minX = detailLayout.getX();
            float minY = detailLayout.getY();
            int width = detailLayout.getWidth();
            int height = detailLayout.getMeasuredHeight();
            clickedFromDetail = (x > minX && y > minY && x < minX + width);
            if (clickedFromDetail) {
                // The bottom bound leaves out a strip of two icon heights plus 4px: with top 100,
                // height 300 and icon height 40, touches with y below 316 count as inside, and one
                // at 320 closes the popup.
                BankUtils.loadBankIconSize();
                clickedFromDetail = y < minY + height - (BankUtils.bankIconHeight * 2 + 4);
            }

            if (!clickedFromDetail && detailLayout.getVisibility() == View.VISIBLE) {
                hideDetail();
            }
        }

        /**
         * Always returns false so that the map below still receives the touch events
         */
        return false;
    }

    @Override
    public boolean handleKeyDown(KeyEvent event) {
        // Back while the popup is showing pops the detail fragment, hides the container directly
        // and consumes the event.
        if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            getActivity().getSupportFragmentManager()
                    .popBackStackImmediate();
            findViewSafe(
                    R.id.location_details).setVisibility(View.INVISIBLE);
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                (event.getAction() == KeyEvent.ACTION_DOWN ||
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
            // With no extras, or with the MoreOptionsActivity flag set to true, false is returned
            // so default back handling applies; otherwise back relaunches the app's launch intent
            // and finishes the host.
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null && !extras.getBoolean("MoreOptionsActivity")) {
                startActivity(getPackageManagerOrNull().getLaunchIntentForPackage(getHostContext().getPackageName()));
                finishHost();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent earlyEvent) {
        // The event is consumed after hideDetail only when the details container is visible; every
        // other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                (getActivity().findViewById(R.id.location_details)).getVisibility() ==
                        View.VISIBLE) {
            hideDetail();
            return true;
        }
        return super.handleKeyEvent(keyCode, earlyEvent);
    }

    @Override
    public void handleLocationStatus(Bundle savedInstanceState) {
        super.handleLocationStatus(savedInstanceState);
        if (savedInstanceState != null) {
            // A false or missing flag gives INVISIBLE rather than GONE, so the list keeps its
            // space in the layout.
            int visibility = savedInstanceState.getBoolean(keyListVisibility) ? View.VISIBLE :
                    View
                            .INVISIBLE;
            locationsList.setVisibility(visibility);

            boolean detailVisible = savedInstanceState.getBoolean(keyDetailVisibility);
            // Placement is deferred through restoreDetail to onLoadingChanged, which waits for the
            // activity and googleMap; savedPosition is read only when the detail was showing.
            if (detailVisible) {
                savedPosition = savedInstanceState.getInt(keyListPosition);
                restoreDetail = true;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (retrievingLocation) {
            showProgressLayout();
        }
    }

    /**
     * Shows the detail fragment for the location at the given position, replacing a
     * previously shown one
     */
    @Override
    public void openLocationDetail(int position) {

        // Returns without any change when the fragment is detached or when the map container or
        // location list is missing.
        if (getActivity() == null || mapContainer == null || locations == null) {
            return;
        }

        // Routes touches on the map container to onTouch, so a tap outside the popup closes it.
        mapContainer.setOnTouchListener(this);
        savedPosition = position;

        detailLayout = (FrameLayout) getActivity().findViewById(R.id.location_details);
        // The selection and current coordinates go into the host activity's intent extras,
        // overwriting earlier values, so anything that reads that intent sees the latest
        // selection.
        getActivity().getIntent().putExtra("position", position);
        getActivity().getIntent().putExtra("KEY_LATITUDE", this.latitudeText);
        getActivity().getIntent().putExtra("KEY_LONGITUDE", this.longitudeText);


        positionDetail(detailLayout, position);

        // When a detail is already showing, the back stack is popped and the old fragment is also
        // removed explicitly, along with its entry in the controller's fragments map, while
        // holding the controller's lock.
        if (detailLayout.getVisibility() == View.VISIBLE) {
            // removing already added fragments
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            IFSActivityController controller = (IFSActivityController) getActivity();
            LocationDetailFragment oldFragment = detailFragment;
            synchronized (controller) {
                if (oldFragment != null &&
                        controller.fragments.containsKey(R.id.location_details)) {
                    FragmentManager fragmentManager = controller.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(oldFragment);
                    transaction.commit();
                    controller.fragments.remove(Integer.valueOf(R.id.location_details));
                }
            }
        }

        // A fresh fragment is created for every opened location and registered with the controller
        // under the location_details container id.
        detailFragment = new LocationDetailFragment();
        ((IFSActivityController) getActivity()).addFragment(detailFragment,
                R.id.location_details);

        detailLayout.setVisibility(View.VISIBLE);

        if (listAdapter != null && locationsList != null) {
            listAdapter.selectedPosition = position;
            listAdapter.notifyDataSetChanged();
            locationsList.setSelection(position);
        }
    }

    /**
     * Moves the given detail layout next to the location at the given position and
     * centers the map on that location
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void positionDetail(FrameLayout layout, int position) {

        // Does nothing when no LocationDataContainer is stored in the session; position must be a
        // valid index into its list.
        BaseDataContainer dataContainer = (BaseDataContainer) AppSession.getInstance()
                .dataContainers.get(LocationDataContainer.class.getName());
        if (dataContainer != null) {

            List<Location> currentLoc = ((LocationDataContainer)
                    dataContainer).getList();
            Location loc = currentLoc.get(position);

            LatLng latlng = new LatLng(Double.parseDouble(loc.getLatitude()), Double.parseDouble
                    (loc.getLongitude

                            ()));
            // point is the screen position of the current camera centre, not of the location;
            // because the camera moves onto the location only at the end, the popup lands left of
            // and above the location. With centre (600, 400), layout width 300 and icon width 40,
            // xPos is 260.
            Point point = googleMap.getProjection().toScreenLocation(googleMap.getCameraPosition()
                    .target);
            // Records the camera target before the move; openDetailAt compares new locations
            // against it.
            previousPoint = googleMap.getCameraPosition().target;

            BankUtils.loadBankIconSize();
            int xPos = point.x - layout.getWidth() - BankUtils.bankIconWidth;

            BankUtils.loadBankIconSize();
            int yPos = point.y - BankUtils.bankIconHeight;

            // With an active session the popup moves up by half of Menu_height_portrait plus 20px
            // on extra-large screens, or plus 10px otherwise: a 100px menu height lifts it 70px or
            // 60px.
            if (isSessionActive()) {
                yPos -=
                        ((getHostContext().getResources().getConfiguration
                                ().screenLayout & Configuration
                                .SCREENLAYOUT_SIZE_MASK) ==
                                Configuration.SCREENLAYOUT_SIZE_XLARGE) ?
                                ((int) getResources().getDimension(
                                        R.dimen.Menu_height_portrait) /
                                        2) + 20 : ((int) getResources()
                                        .getDimension(
                                                R.dimen.Menu_height_portrait) / 2) + 10;
            }

            // setX and setY exist only from API 11, hence the TargetApi annotation.
            layout.setX(xPos);
            layout.setY(yPos);

            CameraUpdate cu = CameraUpdateFactory.newLatLng(latlng);
            googleMap.moveCamera(cu);

        }
    }


    @Override
    public void updateListAdapter() {
        ViewGroup.LayoutParams params = locationsList.getLayoutParams();
        if (null != locations) {
            listAdapter = new LocationAdapter(getHostContext(), 0, locations);
            locationsList.setAdapter(listAdapter);
        } else {
            super.updateListAdapter();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Overrides to hide details
     */
    @Override
    public void performSearch(String location) {
        hideDetail();
        hideList();
        // The progress layout is shown only for non-blank text; blank text still goes to the base
        // search.
        if (location != null && !location.trim().isEmpty()) {
            progressBarLayout.setVisibility(View.VISIBLE);
        }
        super.performSearch(location);
    }

    @Override
    public void showDefaultLocation() {
        hideDetail();
        hideList();
        locationsList.setVisibility(View.GONE);
        super.showDefaultLocation();
    }

    @Override
    public void resetSearch() {
        ((LocationActivity) getActivity()).clearSearchText();
        searchAreaButton.setVisibility(View.GONE);
    }

    /**
     * Hides the detail layout when it is shown
     */
    public final void hideDetail() {
        if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE) {
            // Cancels markerHandler messages whose what is 0 before the detail fragment is popped.
            if (markerHandler != null) {
                markerHandler.removeMessages(0);
            }
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            detailLayout.setVisibility(View.INVISIBLE);
            if (listAdapter != null) {
                listAdapter.selectedPosition = -1;
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves the map to the location at the given position, or opens its details when
     * the map is already there
     */
    @Override
    public void openDetailAt(final int position) {
        List<Location> currentLoc = locations;
        Location loc = currentLoc.get(position);

        float latDouble = Float.parseFloat(loc.getLatitude());
        float lngDouble = Float.parseFloat(loc.getLongitude());

        LatLng newLocation = new LatLng(latDouble, lngDouble);
        LatLng previous = previousPoint;
        double latDiff = Math.abs(previous.latitude - newLocation.latitude);
        double lngDiff = Math.abs(previous.longitude - newLocation.longitude);
        // Differences under 1e-5 degrees on both axes count as the same place: a previous latitude
        // of 40.000000 and a new one of 40.000005 differ by 0.000005, so the detail opens instead
        // of the map moving.
        if (!(latDiff < 1e-05 && lngDiff < 1e-05)) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(newLocation);
            // Both callbacks are empty, so nothing opens when the animation ends; the detail opens
            // only on a call where previousPoint already matches the location.
            googleMap.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {

                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });

        } else {
            openLocationDetail(position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(keyListPosition, savedPosition);
        boolean visibility = (detailLayout != null && detailLayout.getVisibility() ==
                View.VISIBLE);
        outState.putBoolean(keyDetailVisibility, visibility);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (restoreDetail) {
            if (getActivity() != null && googleMap != null) {
                detailLayout = (FrameLayout) getActivity().findViewById(
                        R.id.location_details);
                // A missing container returns early with restoreDetail still set, so the next call
                // retries. Without an activity or map, the touch listener and highlight below are
                // still applied and the restore stays pending.
                if (detailLayout == null) {
                    return;
                }
                positionDetail(detailLayout, savedPosition);
                findViewSafe(R.id.location_details).setVisibility(View.VISIBLE);
                restoreDetail = false;
            }

            if (mapContainer != null) {
                mapContainer.setOnTouchListener(this);
            }

            if (listAdapter != null) {
                int position = savedPosition;
                if (locationsList != null) {
                    listAdapter.selectedPosition = position;
                    listAdapter.notifyDataSetChanged();
                    locationsList.setSelection(position);
                }

            }
        }
    }

    /**
     * Toggles between list view and map view
     */
    @Override
    public void toggleListView() {

        int prvVis;
        // A shown list is hidden with GONE; otherwise the list flips between VISIBLE and
        // INVISIBLE, and a GONE list becomes VISIBLE.
        if (listShown) {
            hideList();
        } else {
            prvVis = locationsList.getVisibility();
            locationsList.setVisibility(prvVis == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            listShown = (locationsList.getVisibility() == View.VISIBLE);

            // With the detail open, the list highlight follows savedPosition without a
            // notifyDataSetChanged call; otherwise the highlight is cleared.
            if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE) {
                if (listAdapter != null) {
                    listAdapter.selectedPosition = savedPosition;
                }
            } else if (listAdapter != null) {
                listAdapter.selectedPosition = -1;
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void hideList() {
        locationsList.setVisibility(View.GONE);
        listShown = false;
    }
}
