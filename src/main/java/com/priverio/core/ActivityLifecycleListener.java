/*
 * Interface through which the module's activities forward their lifecycle callbacks and their
 * permission and navigation requests to one listener. Every method takes the calling activity as
 * its first argument, so one implementation can serve several activities at once.
 */
package com.priverio.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

/**
 * Receives the lifecycle calls and navigation requests of the module's activities.
 */
public interface ActivityLifecycleListener {
    /**
     * Returns nothing, unlike the platform's own permission check, so any outcome has to reach the
     * activity some other way.
     */
    void checkSelfPermission(Activity activity, String permission);

    void finish(Activity activity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onCreateThumbnail(Activity activity, Bitmap outBitmap, Canvas canvas);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRequestPermissions(Activity activity, String[] permissions, int requestCode);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onUserInteraction(Activity activity);

    void startActivity(Activity activity, Intent intent);

    void startActivityForResult(Activity activity, Intent intent, int requestCode);

    /**
     * Overload of the two-argument startActivity that also carries an options bundle; Java and
     * Kotlin pick it by argument count.
     */
    void startActivity(Activity activity, Intent intent, Bundle options);
}
