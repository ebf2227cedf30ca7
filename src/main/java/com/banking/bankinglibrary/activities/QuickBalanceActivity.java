/*
 * Hosts QuickBalanceFragment in a container with the action bar hidden. It picks a dark or light
 * theme from the primary text colour before any view is inflated.
 */
package com.banking.bankinglibrary.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.controller.BaseActivity;

import app.ui.listeners2.QuickBalanceFragment;

/**
 *
 * This activity hosts the quick balance fragment.
 */


public class QuickBalanceActivity extends BaseActivity{

    public FrameLayout quickBalanceContainer;
    public ActionBarWrapper actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int backgroundColor = getResources().getColor(R.color.FI_Primary_Text);
        // A white primary text colour selects qbDarkTheme and any other colour selects
        // qbLightTheme. setTheme has to run before setContentView for the theme to reach the
        // inflated layout.
        if ( backgroundColor == Color.WHITE)
            setTheme(R.style.qbDarkTheme);
        else
            setTheme(R.style.qbLightTheme);

        setContentView(R.layout.activity_quick_balance);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.quick_balance_activity);

        // setup action bar
        actionBar = new ActionBarWrapper(QuickBalanceActivity.this);
        actionBar.setActionBarShown(false);

        // add main content view
        quickBalanceContainer = (FrameLayout) findViewById(R.id.quick_balance_container);
        quickBalanceContainer.setVisibility(View.VISIBLE);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        final androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // explicitly add
        transaction.replace(R.id.quick_balance_container, new QuickBalanceFragment(), "QuickBalanceFragment");
        transaction.commit();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The slide-down transition is applied on every resume, not only on the first launch.
        overridePendingTransition( R.anim.slide_down_in, R.anim.slide_down_out );
    }

}
