/*
 * Shows the SSO error fragment in a themed toolbar whose close icon exits through
 * SSOErrorBackListener, using a tablet layout on tablets. On phones the title comes from the
 * intent's title extra. Tablets and empty titles use the standard header string instead. The
 * screen is held in portrait, following the sensor.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.PlatformUtils;
import app.ui.listeners.SSOErrorBackListener;
import app.sso.BankingUtils;

/**
 * The SSOErrorActivity represents the activity
 * that manages the SSO Error Handling View functionality.
 *
 * SSO stands for Single Sign On.
 */
public class SSOErrorActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(PlatformUtils.isTabletDevice()){
            setUpContentView(R.layout.sso_error_activity_tab,
                    new int[] { R.id.fragment_sso_error }, true);
        }
        else{
            setUpContentView(R.layout.sso_error_activity,
                    new int[] { R.id.fragment_sso_error }, true);
        }


        // The toolbar, its overflow icon and the close icon all share the theme's action bar text
        // color.
        int themeActionBarColor = BankingUtils.getActionBarColor();
        int themeActionBarTextColor = BankingUtils.getActionBarTextColor();

        Toolbar myToolbar = findViewById(R.id.sso_toolbar);
        myToolbar.setBackgroundColor( themeActionBarColor );
        myToolbar.setTitleTextColor(themeActionBarTextColor);
        myToolbar.getOverflowIcon().setTint(themeActionBarTextColor);
        ImageView closeIV = findViewById(R.id.close_icon);
        closeIV.setColorFilter(themeActionBarTextColor);
        closeIV.setOnClickListener(new SSOErrorBackListener(this));

        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        String title = extras.getString("KEY_SSO_WEBVIEW_TITLE");

        TextView tv = findViewById(R.id.toolbar_title);
        // On tablets the title extra is ignored and the action bar gets the header string. On
        // phones the toolbar text gets the extra only when it is non-empty. For example, a phone
        // with an empty title extra takes the header-string branch.
        if ((PlatformUtils.isTabletDevice()) || (TextUtils.isEmpty(title))) {
            actionBarWrapper.setTitleRes(R.string.IFF_Header_Text);
        } else if (null != title) {
            tv.setText(title);
        }
    }

    @Override
    public int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    @Override
    public void onPause() {
        // onPause and onResume only call through to the parent.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
