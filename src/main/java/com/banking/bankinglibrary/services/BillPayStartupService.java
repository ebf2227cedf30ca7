/*
 * Runs the parent's request chain but holds back a data-change response until the bill data it
 * reports is fresh. A stale result schedules the same request again after a configured wait, up to
 * a configured number of retries. When the retries run out, the run ends with arg1 set to 2016.
 */
package com.banking.bankinglibrary.services;

import android.os.Handler;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillsDataChangeContainer;
import com.banking.bankinglibrary.model.datacontainer.common.BillDataEntity;

import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

public class BillPayStartupService extends BillPayRequestService
{
    /**
     * Loaded in onCreate and only decremented, so the retry budget covers the service's whole life
     * rather than each run.
     */
    public int retriesLeft;
    public RetryHandler retryHandler;

    public BillPayStartupService()
    {
        super();

        this.retryHandler = new RetryHandler();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        retriesLeft = AppUtils.getInteger(R.integer.bill_pay_stale_data_max_retry);
    }

    @Override
    public void handleResponse(int requestType, int priority, Message message)
    {
        // For request type 1042, the response counts as done only when the data entities are
        // fresh. Every matching entity in the list must be fresh.
        if (requestType == BaseRequestCreator.REQUEST_BILLPAY_DATA_CHANGE)
        {
            // Starts false, so a list with no Account, Payment, Bill or Payee entity also counts
            // as stale. Example: [Account fresh, Bill stale] breaks at Bill with fresh false.
            boolean fresh = false;

            AppSession appSession = AppSession.getInstance();
            BillsDataChangeContainer billsDataChangeContainer = (BillsDataChangeContainer) appSession.dataContainers.get(BillsDataChangeContainer.class.getName());

            for (BillDataEntity billDataEntity : billsDataChangeContainer.getBillEntities())
            {
                if (("Account".equals(billDataEntity.getName())
                        || "Payment".equals(billDataEntity.getName())
                        || "Bill".equals(billDataEntity.getName())
                        || "Payee".equals(billDataEntity.getName())))
                {
                    fresh = billDataEntity.isFresh();
                    if (!fresh)
                    {
                        break;
                    }
                }
            }

            if (!fresh)
            {
                if (retriesLeft > 0)
                {
                    retriesLeft--;

                    // The message's what is the request type, but RetryHandler resends whatever
                    // request sits at currentIndex.
                    retryHandler.sendEmptyMessageDelayed(requestType, AppUtils.getInteger(R.integer.bill_pay_stale_data_wait));
                }
                else
                {
                    message.arg1 = 2016;
                    finishWithPriority(priority, message);
                }

                // Returning here skips the parent's handling, so currentIndex stays put and
                // nothing is delivered yet.
                return;
            }
        }

        super.handleResponse(requestType, priority, message);
    }


    public class RetryHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            sendRequest(requests, currentIndex);
        }
    }

}
