/*
 * Shows one location's details: sets the title, inflates location_detail_activity with a single
 * fragment container, and shows the bottom navigation bar only for logged-in users, and only when
 * that view exists.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.session.AppSession;

public class LocationDetailActivity extends IFSActivityController {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.locations_detail_screen_title);

        int layoutId = R.layout.location_detail_activity;
        int[] fragmentResIds = new int[]{R.id.fragment_location_detail}; // set the id of the container fragment.
        setUpContentView(layoutId, fragmentResIds, false);

        // For logged-out users the bar keeps whatever visibility the layout or superclass gave it.
        if (AppSession.getInstance().loggedIn) {
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(View.VISIBLE);
            }
        }
    }
}
