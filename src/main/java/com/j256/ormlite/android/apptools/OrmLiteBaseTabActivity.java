/*
 * Holds a database helper for a TabActivity: onCreate fetches it from OpenHelperManager if unset,
 * and onDestroy releases it.
 */
package com.j256.ormlite.android.apptools;

import android.app.TabActivity;
import android.os.Bundle;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public abstract class OrmLiteBaseTabActivity<H extends OrmLiteSqliteOpenHelper> extends TabActivity {
    public volatile H helper;

    public void onCreate(Bundle bundle) {
        if (this.helper == null) {
            this.helper = (H) OpenHelperManager.getHelper(this);
        }
        super.onCreate(bundle);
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
