package com.j256.ormlite.android.apptools;

import android.app.Activity;
import android.os.Bundle;

import j.m.a.a.b.a;
import j.m.a.a.b.c;
import j.m.a.e.d;

/**
 * Gets the helper on create and releases it on destroy, so each instance holds one acquisition for
 * its lifetime.
 */
public abstract class OrmLiteBaseActivity<H extends c> extends Activity {
    public static j.m.a.e.c logger = d.a(OrmLiteBaseActivity.class);
    public volatile H helper;

    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(super.hashCode());
    }

    public void onCreate(Bundle bundle) {
        // Keeps a helper that was set before onCreate, so no second one is acquired.
        if (this.helper == null) {
            c newHelper = a.a(this);
            logger.i("{}: got new helper {} from OpenHelperManager", this, newHelper);
            // The unchecked cast fails only later, when a subclass uses the helper as H.
            this.helper = (H) newHelper;
        }
        // The helper is set before super.onCreate, so it is ready for any code that runs after it.
        super.onCreate(bundle);
    }

    public void onDestroy() {
        super.onDestroy();
        H h = this.helper;
        // Releases through the manager, not this object. The helper stays reachable until the next
        // line nulls it.
        a.e();
        logger.i("{}: helper {} was released, set to null", this, h);
        this.helper = null;
    }
}
