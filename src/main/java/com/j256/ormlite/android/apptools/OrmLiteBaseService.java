package com.j256.ormlite.android.apptools;

import android.app.Service;

import j.m.a.a.b.a;
import j.m.a.a.b.c;

public abstract class OrmLiteBaseService<H extends c> extends Service {
    public volatile H helper;

    public void onCreate() {
        // A helper already set is kept, so it is acquired only once.
        if (this.helper == null) {
            this.helper = (H) a.a(this);
        }
        super.onCreate();
    }

    public void onDestroy() {
        super.onDestroy();
        releaseHelper();
    }

    public void releaseHelper() {
        // The release goes through the manager, then the field is cleared.
        a.e();
        this.helper = null;
    }
}
