/*
 * Holds a database helper for a Service: onCreate fetches it from OpenHelperManager if unset, and
 * onDestroy releases it.
 */
package com.j256.ormlite.android.apptools;

import android.app.Service;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public abstract class OrmLiteBaseService<H extends OrmLiteSqliteOpenHelper> extends Service {
    public volatile H helper;

    public void onCreate() {
        if (this.helper == null) {
            this.helper = (H) OpenHelperManager.getHelper(this);
        }
        super.onCreate();
    }

    public void onDestroy() {
        super.onDestroy();
        releaseHelper();
    }

    /**
     * Also callable directly; afterwards helper stays null until onCreate runs again.
     */
    public void releaseHelper() {
        OpenHelperManager.releaseHelper();
        this.helper = null;
    }
}
