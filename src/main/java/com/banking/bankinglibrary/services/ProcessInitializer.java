/*
 * Declares an Android service that adds no behaviour beyond refusing to be bound.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ProcessInitializer extends Service{

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }
}
