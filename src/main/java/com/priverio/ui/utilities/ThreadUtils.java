/*
 * Returns a fresh main-looper Handler, so posted runnables run on the UI thread.
 */
package com.priverio.ui.utilities;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static Handler getUiHandler(){
        return new Handler(Looper.getMainLooper());
    }
}
