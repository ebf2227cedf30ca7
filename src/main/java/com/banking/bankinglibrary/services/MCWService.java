/*
 * Runs one MCW transaction per intent on the IntentService worker thread. It reads the serialized
 * McwRequest, builds a transaction handler that shares the Otto bus from AppUtils.getInstance and
 * a ResultHolder preset with StepEvent(2), posts an authenticating event on that bus, and then
 * starts the transaction with an OAuth2 token-exchange request that wraps the McwRequest.
 */
package com.banking.bankinglibrary.services;

import android.app.IntentService;
import android.content.Intent;

import com.banking.bankinglibrary.model.request.beans.OAuth2TokenExchangeInfoObj;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;
import model.McwAuthenticatingEvent;
import mcw.transaction.McwTransactionHandler;
import mcw.transaction.ResultHolder;
import mcw.transaction.StepEvent;
import mcw.transaction.McwRequest;
import com.squareup.otto.Bus;

public class MCWService extends IntentService {

    public MCWService() {

        super("mcwservice");

    }

    @Override
    public void onHandleIntent(Intent i) {

        McwRequest mcwRequest = (McwRequest) i
                .getSerializableExtra("mcwTransactionKey");

        Bus configCache = AppUtils.getInstance();
        ResultHolder result = new ResultHolder();
        McwTransactionHandler transactionHandler  = new McwTransactionHandler(configCache,result,mcwRequest,
                new McwUtils());
        result.setResult(new StepEvent(2));

        configCache.post(new McwAuthenticatingEvent());
        //initiating the transaction,
        OAuth2TokenExchangeInfoObj oAuth2TokenExchangeInfoObj = new OAuth2TokenExchangeInfoObj();
        oAuth2TokenExchangeInfoObj.setTransaction(mcwRequest);
        transactionHandler.startTransaction(oAuth2TokenExchangeInfoObj);
    }

}
