package com.zalmelin.library.zelle.mobile.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

public class ZelleMobileLiteSDKActivity extends AppCompatActivity {
    /**
     * The body is empty and does not call super, so saved view state is not restored here.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
    }

    /**
     * Always false without calling super, so no key press is handled here, Back included.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        return false;
    }
}
