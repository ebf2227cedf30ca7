/*
 * Shows the details of one location, taken from the list in the session's LocationDataContainer at
 * the index given by the host intent's "position" extra. onActivityCreated fills in the type,
 * name, address, a contact number, the services and the weekly hours, then wires a directions
 * button. The chosen contact number is also kept in contactPhone, so a call can still be placed
 * once the permission result comes back. Pressing back reopens LocationActivity rather than
 * returning through the fragment stack. Directions combine the coordinates from the host intent
 * with the location's own.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.model.datacontainer.location.WeekDay;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BankUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;

import java.util.List;

public class LocationDetailFragment extends SessionFragment {
    /**
     * Request code for the CALL_PHONE permission; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int PERMISSIONS_REQUEST_PHONECALL = 5;
    /**
     * The selected location's coordinates, copied in onActivityCreated and used as the last two
     * arguments of the directions URL.
     */
    public String latitude;
    public String longitude;
    /**
     * Read from the host intent's KEY_LATITUDE and KEY_LONGITUDE extras; they stay null when
     * KEY_LATITUDE is absent.
     */
    public String intentLatitude;
    public String intentLongitude;
    public FrameLayout detailsLayout;
    /**
     * Set only on phones with telephony, when a contact number is shown; it is dialed after the
     * permission is granted.
     */
    public String contactPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = getLayoutInflaterWithFactory(inflater);
        // The inflated view is also stored in rootView as it is returned.
        return rootView = li.inflate(R.layout.location_detail_layout, container, false);
    }

    @Override
    public boolean handleKeyEvent(int keycode, KeyEvent event) {
        // The check uses the event's own key code, not the keycode argument.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The host finishes first, then LocationActivity is started with LIST_SHOW passed
            // through (false if absent) and KEY_DO_NOT_HITGPS false. Returning true consumes the
            // key.
            finishHost();
            Intent i = new Intent(appContext, LocationActivity.class);
            i.putExtra("KEY_DO_NOT_HITGPS", false);
            i.putExtra("LIST_SHOW", getHostIntent().getBooleanExtra("LIST_SHOW", false));
            startActivity(i);
            return true;
        } else {
            return super.handleKeyEvent(keycode, event);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(SessionFragment.isSessionActive()) {
            showDialogById(0);
        }
        AppSession appsession = AppSession.getInstance();
        LocationDataContainer container = (LocationDataContainer)appsession.dataContainers.get(LocationDataContainer.class.getName());
        // Without a container, the inflated layout is left as it is.
        if (container != null) {
            // Get the selected location from the container
            Location location = container.getList().get(getHostIntent().getIntExtra("position", 0));

            detailsLayout = getActivity().findViewById(R.id.location_details);
            // Location Type
            String locationType = location.getLocationType();

            TextView tv = (TextView)findViewSafe(R.id.location_type_text);
            if (tv != null) {
                tv.setText(locationType);
                // On tablets, any type other than ATM (compared case-insensitively) gets the
                // branch header background.
                if (PlatformUtils.isTabletDevice() && !"ATM".equalsIgnoreCase(location.getLocationType())) {
                    tv.setBackground(getActivity().getDrawable(R.drawable.loc_branch_header));
                }
            }

            // Location Name
            tv = (TextView)findViewSafe(R.id.location_name_text);
            if (tv != null) {
                tv.setText(location.getLocationName());
            }

            // Location Address
            tv = (TextView)findViewSafe(R.id.location_address_text);
            if (tv != null) {
                tv.setText(location.getAddressLine());
            }

            // Location City, State, Zip
            tv = (TextView)findViewSafe(R.id.location_city_text);
            if (tv != null) {
                // For example, city "Springfield", state "IL" and zip "62701" display as
                // "Springfield, IL 62701".
                tv.setText(location.getCityName() + ", " + location.getStateCode() + " " + location.getPostalCode());
            }

            longitude = location.getLongitude();
            latitude = location.getLatitude();

            // Contact Information
            boolean showMobileFirst = !PlatformUtils.isTabletDevice(); // show mobile first on phones
            String phone = location.getPhone();
            String mobileValue = location.getMobileValue();
            String contactNumber = null;
            // When only one of phone or mobile is present, it fills in for the other. For example,
            // an empty phone with mobile "5551234567" gives both values the same formatted number.
            if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(mobileValue)) {
                if (TextUtils.isEmpty(phone)) {
                    phone = mobileValue;
                }
                if (TextUtils.isEmpty(mobileValue)) {
                    mobileValue = phone;
                }

                // Format the phone numbers for display
                phone = AppUtils.formatPhoneNumber(phone);
                mobileValue = AppUtils.formatPhoneNumber(mobileValue);

                AppUtils.logMessage("LocationUtils", "phone="+phone);
                AppUtils.logMessage("LocationUtils", "mobileValue="+mobileValue);

                // Phones use the first of mobile, then phone, that passes isValidFormattedId. If
                // neither passes, contactNumber stays null and the contact section stays hidden.
                // Tablets take phone without validation.
                if (showMobileFirst) {
                    if (BankUtils.isValidFormattedId(mobileValue)) {
                        contactNumber = mobileValue;
                    } else if(BankUtils.isValidFormattedId(phone)) {
                        contactNumber = phone;
                    }
                }
                else {
                    contactNumber = phone;
                }
            }

            // Only show contact details when not empty
            if (!TextUtils.isEmpty(contactNumber)) {
                View innerLayout = findViewSafe(R.id.contact_header);
                if (innerLayout != null) {
                    innerLayout.setVisibility(View.VISIBLE);
                }

                TextView phoneNumberText = (TextView) findViewSafe(R.id.phone_text);
                if (phoneNumberText != null) {
                    phoneNumberText.setVisibility(View.VISIBLE);
                    phoneNumberText.setTypeface(BankingHelper.loadRobotoTypeface(appContext, 2));
                    phoneNumberText.setText(contactNumber);
                }

                // Tap-to-call is wired only on phones that have telephony, but the label typeface
                // is set on every phone.
                if(PlatformUtils.isTabletDevice() == false) {
                    if (PlatformUtils.hasTelephonyFeature()) {
                        innerLayout = findViewSafe(R.id.contact_layout);
                        if (innerLayout != null) {
                            innerLayout.setClickable(true);
                            contactPhone = contactNumber;
                            innerLayout.setOnClickListener(new PhoneCallClickListener(contactNumber));
                        }
                    }
                    TextView contactLabel = (TextView)findViewSafe(R.id.phone_label);
                    if (contactLabel != null) {
                        contactLabel.setTypeface(BankingHelper.loadRobotoTypeface(appContext, 13));
                    }
                }
            }

            // Services Provided
            LayoutInflater m_inflater = LayoutInflater.from(appContext);


            List<String> servicesList = location.getServices();
            // getServices must not return null, since isEmpty is called on it directly. Each
            // service becomes one inflated row in the table.
            if (!servicesList.isEmpty()) {
                View innerLayout = findViewSafe(R.id.services_header);
                if (innerLayout != null) {
                    innerLayout.setVisibility(View.VISIBLE);
                }
                final TableLayout list = (TableLayout)findViewSafe(R.id.services_list_table);
                if (list != null) {
                    list.setShrinkAllColumns(true);
                    list.setVisibility(View.VISIBLE);
                    int servicesListLength = servicesList.size();
                    for (int i = 0; i < servicesListLength; i++) {
                        View row = m_inflater.inflate(R.layout.servicetext, list, false);
                        TextView rowtext = (TextView)row.findViewById(R.id.rowtext);
                        if (rowtext != null) {
                            rowtext.setText(servicesList.get(i));
                        }
                        list.setBackgroundColor(Color.WHITE);
                        list.addView(row);
                    }
                }
            }

            // Location daily timings
            List<WeekDay> weekTimeList = location.getWeekTimings();
            if (weekTimeList != null && !weekTimeList.isEmpty()) {
                // Add missing closed days
                boolean addSat = true;
                boolean addSun = true;
                for (final WeekDay week : weekTimeList) {
                    if (WeekDay.DAY_NAMES.SUNDAY == week.getDayName()) {
                        addSun = false;
                    }
                    if (WeekDay.DAY_NAMES.SATURDAY == week.getDayName()) {
                        addSat = false;
                    }
                }
                if (addSat) {
                    weekTimeList.add(new WeekDay(WeekDay.DAY_NAMES.SATURDAY, "closed"));
                }
                if (addSun) {
                    weekTimeList.add(new WeekDay(WeekDay.DAY_NAMES.SUNDAY, "closed"));
                }
            }

            if (weekTimeList != null && !weekTimeList.isEmpty()) {
                View innerLayout = findViewSafe(R.id.hours_header);
                if (innerLayout != null) {
                    innerLayout.setVisibility(View.VISIBLE);
                }
                final TableLayout list = (TableLayout)findViewSafe(R.id.hours_list_table);
                if (list != null) {
                    list.setVisibility(View.VISIBLE);
                    // Each row gets id 200 plus its index, so the third day row has id 202.
                    int dayRowIdStart = 200;
                    for (int i = 0; i < weekTimeList.size(); i++) {

                        TableRow tableRow = new TableRow(getActivity());
                        tableRow.setId(i + dayRowIdStart);
                        TableLayout.LayoutParams tableLayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                        tableRow.setLayoutParams(tableLayout);

                        View row = m_inflater.inflate(R.layout.daytiming, tableRow, false);
                        TextView rowdayName = (TextView)row.findViewById(R.id.dayName);
                        if (rowdayName != null) {
                            rowdayName.setGravity(Gravity.START);
                            rowdayName.setText(AppUtils.getString(weekTimeList.get(i).getDayName().getStringId()));
                        }

                        TextView rowdayTime = (TextView)row.findViewById(R.id.timing);
                        if (rowdayTime != null) {
                            String timing = weekTimeList.get(i).getTiming();
                            // The "closed" placeholder, including the ones added above, is matched
                            // case-insensitively and shown as the localized closed text. Other
                            // timings are shown as they are.
                            if ("closed".equalsIgnoreCase(timing)) {
                                timing = AppUtils.getString(R.string.location_hours_closed);
                            }
                            rowdayTime.setText(timing);
                        }

                        tableRow.addView(row);
                        list.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }

            // Get directions
            Button iv = (Button)findViewSafe(R.id.get_directions_button);
            if (iv != null) {
                iv.setOnClickListener(directionsClickListener);
            }

            // Both extras are read only when KEY_LATITUDE is present; the longitude extra is not
            // checked on its own.
            if (getHostIntent().hasExtra("KEY_LATITUDE")) {
                intentLatitude = getHostIntent().getStringExtra("KEY_LATITUDE");
                intentLongitude = getHostIntent().getStringExtra("KEY_LONGITUDE");

            }


        }
    }

    public View.OnClickListener directionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fills the maps URL template with the intent coordinates first, then the location's
            // coordinates. Any of them may be null if they were never set.
            String uri = AppUtils.getFormattedString(R.string.google_maps_url, intentLatitude, intentLongitude, latitude, longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(mapIntent);

            // After maps opens, a visible details panel is popped off the back stack at once and
            // then hidden.
            if(detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                detailsLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Click listener that dials the location's contact number,
     * asking for the call permission first when needed.
     */
    public class PhoneCallClickListener implements View.OnClickListener {
        public String phoneNumber;

        public PhoneCallClickListener(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View view) {
            // The permission is requested only when no request is pending and CALL_PHONE is not
            // granted. In every other case the number is dialed at once.
            if (!PermissionHelper.permissionRequested && PermissionHelper.isNotGranted(getContext(),Manifest.permission.CALL_PHONE)) {
                PermissionHelper.requestFragmentPermission(LocationDetailFragment.this, Manifest.permission.CALL_PHONE, PERMISSIONS_REQUEST_PHONECALL);
            } else {
                AppUtils.dialPhone(phoneNumber);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_PHONECALL) {
            // Clearing the flag lets a later click ask for the permission again.
            PermissionHelper.permissionRequested = false;
            boolean allGranted = PermissionHelper.allGranted(grantResults);

            if (allGranted) {
                // Dials contactPhone, which is assigned together with the listener's number when
                // the listener is created, so both hold the same value.
                AppUtils.dialPhone(contactPhone);
            } else { // also handled when the permission was not granted
                // On denial, a dialog explains why the call permission is needed.
                PermissionHelper.showPermissionDeniedDialog(getActivity(),  R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
            }
        }
    }
}
