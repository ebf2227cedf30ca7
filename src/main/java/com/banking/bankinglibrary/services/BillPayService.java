/*
 * Keeps a concurrent queue named pendingRequests and a handler whose every message runs
 * processPending. onBind returns null, so the service can only be started, not bound.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.session.AppSession;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BillPayService extends Service
{
    public static final int defaultFlag = 0;

    public ConcurrentLinkedQueue<Integer> pendingRequests;

    public ServiceHandler handler;

    public class ServiceHandler extends Handler
    {
        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);

            processPending();
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        pendingRequests = new ConcurrentLinkedQueue<>();
        // Created in onCreate, which services receive on the main thread, so the handler uses the
        // main looper.
        handler = new ServiceHandler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The restart mode returned is whatever the base Service picks.
        int flag = super.onStartCommand(intent, flags, startId);
        AppSession.getInstance();
        return flag;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public final void processPending()
    {
        // Always fails with a NullPointerException.
        throw null;
    }
}
