/*
 * Sends the logout request through NetworkService, then handles its reply. onStart registers this
 * service as the listener under the request id and ends the push-processing session. When the
 * reply arrives, handleServiceResponse forwards it to a listener registered in AppSession under
 * key 21112, or tears the session down itself when there is none, and then removes the 21112
 * listener and stops; onDestroy removes the listener kept for the request id.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.LogoutInfoObj;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.priverio.core.SensibillSDK;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CustomTabHelper;
import app.banking.helpers2.SessionTimeoutManager;
import app.vault.VaultFactory;
import app.callbacks.ServiceCallback;
import app.mais.destinations.NsCoordinator;
import app.push.FcmUtils;
import app.session.AppSession;

public class LogoutService extends Service implements ServiceCallback {

    public long requestId;
    public ServiceCallback callBack;

    @Override
    public void onStart(Intent i, int startId) {

        BaseInfoObj infoObj = new LogoutInfoObj();
        final AppSession session = AppSession.getInstance();
        session.activeIndex = infoObj.getRequestType();

        session.baseInfoObjects.put(infoObj.getRequestId(), infoObj);

        // Reset timer elapsed.
        SessionTimeoutManager timeoutManager = SessionTimeoutManager.getInstance();
        timeoutManager.resetElapsed();
        timeoutManager.restartTimer();

        requestId = infoObj.getRequestId();
        session.setNetworkListener(infoObj.getRequestId(), this);

        Intent intent = new Intent(getApplicationContext(), NetworkService.class);
        intent.putExtra("requestId", infoObj.getRequestId());

        startService(intent);

        // The push process strategy's session is ended right after the request starts, without
        // waiting for the reply, and the static reference is then cleared.
        FcmUtils.getProcessStrategy(getApplicationContext())
                .endSession();

        FcmUtils.processStrategy = null;

        super.onStart(i, startId);
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void handleServiceResponse(Message message) {

        AppSession session = AppSession.getInstance();
        callBack = (ServiceCallback) session
                .getNetworkListener(21112L);

        // The local teardown runs only when no listener is registered under 21112; when one
        // exists, the reply goes to it and none of these shutdown calls run here.
        if (callBack != null) {

            callBack.handleServiceResponse(message);

        } else {

            VaultFactory.closeVaults();

            session.clearSession();
            NsCoordinator.shutdown();
            MAISCoordinator.shutdown();
            CustomTabHelper.resetBindFailed();

            if(AppUtils.isReceiptsEnabled()){
                SensibillSDK.INSTANCE.release();
            }
        }
        AppSession.getInstance().removeNetworkListener(
                21112L);
        stopSelf();
    }

    @Override
    public void onDestroy() {

        // Removes only the listener under this service's request id; the 21112 listener is removed
        // in handleServiceResponse.
        AppSession.getInstance().removeNetworkListener(requestId);
        callBack = null;
        super.onDestroy();

    }

}
