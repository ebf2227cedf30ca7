package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class CustomTabsKeepAliveService extends Service
{
    /**
     * The default Binder given to handle the binding requests.
     */
    public final static Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
}
