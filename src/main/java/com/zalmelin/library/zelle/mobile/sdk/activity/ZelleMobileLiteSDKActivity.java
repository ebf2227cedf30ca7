/*
 * Shows a single TextView naming the Zelle screen asked for by the launching intent, or closes at
 * once when the intent carries no token extra.
 */
package com.zalmelin.library.zelle.mobile.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ZelleMobileLiteSDKActivity extends AppCompatActivity {
    /**
     * Intent extra keys; only token and screen are read in this class.
     */
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_FI_ID = "fiId";
    public static final String EXTRA_SCREEN = "screen";
    public static final String EXTRA_P_ID = "pId";
    public static final String EXTRA_ENVIRONMENT_ID = "environmentId";

    /**
     * Stand-in for the SDK's Zelle screen: it opens on the screen asked for, signed in with the
     * institution's token.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra(EXTRA_TOKEN) == null) {
            finish();
            // Returning here keeps a view from being built for an activity that is already
            // finishing.
            return;
        }
        String screen = getIntent().getStringExtra(EXTRA_SCREEN);
        TextView view = new TextView(this);
        // A null or empty screen shows "Zelle home"; a screen of "send" shows "Zelle send".
        view.setText("Zelle " + (screen == null || screen.isEmpty() ? "home" : screen));
        setContentView(view);
    }
    /**
     * The body neither calls the superclass nor reads the bundle, so no saved state is reapplied.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Answers false for every key without calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        return false;
    }
}
