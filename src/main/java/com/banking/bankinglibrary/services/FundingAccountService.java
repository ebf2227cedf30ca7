/*
 * Sends one FundingAccountsInfoObj request per start and relays the response to a controller
 * stored in the session under createdAt. onStart announces the request type to the controller and
 * marks it as the session's active request. It then registers the request and this service as its
 * network listener and starts NetworkService. A response with arg1 2002 ends the service only
 * while that request is still active. Other responses go to the controller along with the active
 * index.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.FundingAccountsInfoObj;

import app.callbacks.ServiceCallback;
import app.messaging.MessageCallback;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;

/**
 * Service for handling the request/respone for the list of funding accounts
 * 
 */
public class FundingAccountService extends Service implements ServiceCallback
{
    /**
     * Static and set when the class loads, so all instances share it as the session key for the
     * controller.
     */
    public static final long createdAt = System.currentTimeMillis();

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);

        BaseInfoObj fundingAccountsRequest = new FundingAccountsInfoObj();
        MessageCallback controller = getController();

        if (controller != null)
        {
            controller.onCode(fundingAccountsRequest.getRequestType());
        }

        AppSession appSession = AppSession.getInstance();
        appSession.activeIndex = fundingAccountsRequest.getRequestType();
        appSession.baseInfoObjects.put(fundingAccountsRequest.getRequestId(), fundingAccountsRequest);
        appSession.setNetworkListener(fundingAccountsRequest.getRequestId(), this);

        Intent networkIntent = new Intent(getApplicationContext(), NetworkService.class);
        networkIntent.putExtra("requestId", fundingAccountsRequest.getRequestId());

        startService(networkIntent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        AppSession.getInstance().removeNetworkListener(createdAt);
        super.onDestroy();
    }

    public final MessageCallback getController()
    {
        // Returns null when nothing is stored under createdAt. Each caller checks for null before
        // use.
        return (MessageCallback) AppSession.getInstance().getNetworkListener(createdAt);
    }

    @Override
    public void handleServiceResponse(Message message)
    {
        AppUtils.logMessage("FundingAccountService Service", "notification Listener" + getController());
        if (message.arg1 != 2002)
        {
            MessageCallback controller = getController();
            if (controller != null)
            {
                controller.onMessage(message, AppSession.getInstance().activeIndex);
            }

        }
        else
        {

            // Another request may have replaced activeIndex since onStart. In that case a 2002
            // response is dropped and the service keeps running.
            if (AppSession.getInstance().activeIndex == BaseRequestCreator.REQUEST_FUNDINGACC)
            {
                MessageCallback controller = getController();
                if (controller != null)
                {
                    controller.onNamedEvent("", BaseRequestCreator.REQUEST_FUNDINGACC);
                }

                AppSession.getInstance().removeNetworkListener(createdAt);
                stopSelf();
            }
        }

    }

}
