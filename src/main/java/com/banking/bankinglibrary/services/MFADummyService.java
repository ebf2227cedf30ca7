/*
 * Does no work of its own; it stays running as a sticky service until it is started with
 * KEY_KILL_SERVICE set to true.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class MFADummyService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			boolean toKill = bundle != null && bundle.getBoolean("KEY_KILL_SERVICE");
			if (toKill) {
				stopSelf();
			}
		}
		// With START_STICKY the system may recreate the service with a null intent, which the
		// check above handles.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

}
