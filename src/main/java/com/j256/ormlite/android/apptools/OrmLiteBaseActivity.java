/*
 * Gives an Activity subclass a database helper for its lifetime. onCreate takes one from
 * OpenHelperManager unless a helper is already set, and onDestroy hands it back through
 * releaseHelper and clears the field. Both steps are logged at trace level.
 */
package com.j256.ormlite.android.apptools;

import android.app.Activity;
import android.os.Bundle;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.logger.LoggerFactory;

public abstract class OrmLiteBaseActivity<H extends OrmLiteSqliteOpenHelper> extends Activity {
    public static com.j256.ormlite.logger.Logger logger = LoggerFactory.getLogger(OrmLiteBaseActivity.class);
    /**
     * Volatile, so a helper assigned on the main thread is seen by any other thread that reads the
     * field.
     */
    public volatile H helper;

    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(super.hashCode());
    }

    public void onCreate(Bundle bundle) {
        if (this.helper == null) {
            OrmLiteSqliteOpenHelper newHelper = OpenHelperManager.getHelper(this);
            logger.trace("{}: got new helper {} from OpenHelperManager", this, newHelper);
            this.helper = (H) newHelper;
        }
        // The helper is set before the superclass onCreate runs.
        super.onCreate(bundle);
    }

    public void onDestroy() {
        super.onDestroy();
        // Captured before release and clearing, so the trace log can still name the helper.
        H h = this.helper;
        OpenHelperManager.releaseHelper();
        logger.trace("{}: helper {} was released, set to null", this, h);
        this.helper = null;
    }
}
