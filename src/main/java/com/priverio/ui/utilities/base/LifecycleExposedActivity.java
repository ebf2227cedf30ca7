/*
 * Base activity that reports lifecycle, permission and start-activity calls to the UI singleton's
 * publisher, then delegates to the framework. Every override here publishes before calling super,
 * so listeners see each event before the framework handles it. onCreate injects a
 * BackgroundDetector only when the SDK is started, and onStart and onStop then notify it directly.
 * requestExposedPermissions routes through onRequestPermissions, so the request itself is
 * published too.
 */
package com.priverio.ui.utilities.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priverio.core.CoreState;
import com.priverio.core.SensibillSDK;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.InternalActivityLifecycleListener;
import com.priverio.ui.utilities.SensibillUI;

/**
 * Extension on the default activity which publishes each lifecycle event to the
 * publisher of the {@link SensibillUI} singleton when it occurs.
 *
 */
public abstract class LifecycleExposedActivity extends AppCompatActivity {
    /**
     * Public for the generated injector. It stays null unless the SDK was started when onCreate
     * ran.
     */
    public BackgroundDetector mBackgroundDetector;

    /**
     * Looked up on every call rather than cached, so each event goes to whatever publisher the
     * singleton holds at that moment.
     */
    private InternalActivityLifecycleListener getPublisher() {
        return SensibillUI.INSTANCE.getPublisher();
    }

    @Override
    public int checkSelfPermission(String permission) {
        // Only the call is published; the returned result is the framework's own.
        getPublisher().checkSelfPermission(this, permission);
        return super.checkSelfPermission(permission);
    }

    @Override
    public void finish() {
        getPublisher().finish(this);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first, because onStart relies on mBackgroundDetector being set.
        // Without a started SDK there is no graph; SBBaseActivity then finishes in onCreate, so
        // onStart never runs.
        if (SensibillSDK.INSTANCE.getState() == CoreState.STARTED) {
            UiDaggerWrapper.getComponent().injectActivity(this);
        }
        getPublisher().onCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        getPublisher().onCreateThumbnail(this, outBitmap, canvas);
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    public void onDestroy() {
        // The same publisher getPublisher returns, reached through the singleton directly.
        SensibillUI.INSTANCE.getPublisher().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        getPublisher().onPause(this);
        super.onPause();
    }

    /**
     * Only publishes and requests nothing; requestExposedPermissions makes the actual request
     * afterwards.
     */
    public void onRequestPermissions(String[] permissions, int requestCode) {
        getPublisher().onRequestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getPublisher().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        getPublisher().onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        getPublisher().onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        getPublisher().onStart(this);
        // Dereferenced without a check, so the injection in onCreate must have happened. The
        // detector is told after the publisher and before super.
        mBackgroundDetector.onActivityStarted();
        super.onStart();
    }

    @Override
    public void onStop() {
        getPublisher().onStop(this);
        mBackgroundDetector.onActivityStopped();
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        getPublisher().onUserInteraction(this);
        super.onUserInteraction();
    }

    public void requestExposedPermissions(String[] permissions, int requestCode) {
        onRequestPermissions(permissions, requestCode);
        // The framework check can reject the request code with an exception. Because publishing
        // runs first, listeners may see a request that then fails.
        validateRequestPermissionsRequestCode(requestCode);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        getPublisher().startActivity(this, intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        getPublisher().startActivityForResult(this, intent, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // Published as a plain startActivity; the fragment and request code are not passed to the
        // publisher.
        getPublisher().startActivity(this, intent);
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        getPublisher().startActivity(this, intent, options);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        // Same as the three-argument form, with options passed on and the fragment and request
        // code left out.
        getPublisher().startActivity(this, intent, options);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }
}
