/*
 * Hosts the Zelle screen. onCreate inflates the layout and uses the bottom-navigation extra to set
 * home-up and the pending transition. It then finds the Zelle fragment in its container, gives it
 * ZelleFragmentCallbacks bound to this activity and starts its loading request. The request uses a
 * token info object carrying the FIID resource string and the session user id. showDialog opens an
 * ErrorDialogFragment whose actions go to a ZelleActionListener for this activity.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.JackHenryZelleFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.JHATokenInfoObj;

import auth.FingerprintHolder;
import app.banking.helpers2.AppUtils;
import app.ui.listeners.ZelleActionListener;
import app.ui.listeners.ZelleFragmentCallbacks;
import app.session.AppSession;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.sso.BankingUtils;

public class JackHenryZelleActivity extends IFSActivityController {

	public static final int DEFAULT_INDEX = 0;

	/**
	 * This is set in onCreate from the fragment container and stays null if no fragment is found
	 * there.
	 */
	public JackHenryZelleFragment jackHenryZelleFragment;

	/**
	 * This is fetched through BankingUtils.getSingleton when the activity object is constructed,
	 * before onCreate runs.
	 */
	public final FingerprintHolder zelleService = BankingUtils.getSingleton(FingerprintHolder.class);

    /**
     * The dialog is added to the support fragment manager, tagged with the ErrorDialogFragment
     * simple name.
     */
    public final void showDialog(final ErrorResult errorResult) {
	    ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(errorResult, new ZelleActionListener(JackHenryZelleActivity.this));
		fragment.show(getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setUpContentView(R.layout.activity_jack_henry_zelle, new int[]{R.id.jha_zelle_fragment}, false);

        boolean isBottomNav = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        isTransitionPending = isBottomNav;
        actionBarWrapper.homeUpEnabled = !isBottomNav;
        actionBarWrapper.applyHomeOptions();

        // The lookup comes after setUpContentView has inflated the container. When no fragment is
        // found, the callback and the loading request are both skipped.
        jackHenryZelleFragment = (JackHenryZelleFragment) getSupportFragmentManager().findFragmentById(R.id.jha_zelle_fragment);
        if(jackHenryZelleFragment != null) {
			// The callback is set before the request starts, so it is already in place when the
			// fragment reports back.
			jackHenryZelleFragment.callback = new ZelleFragmentCallbacks(JackHenryZelleActivity.this);

			// This is declared as the AccountDetailsInfoObj base type but built as a
			// JHATokenInfoObj. It carries the FIID string resource and the session userId as the
			// customer id.
			AccountDetailsInfoObj infoObj = new JHATokenInfoObj();
			infoObj.setFIID(AppUtils.getString(R.string.fiid));
			infoObj.setFICustomerId(AppSession.getInstance().userId);

			jackHenryZelleFragment.startLoadingRequest(infoObj);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
	}
}
