/*
 * Request bean holding one Subscription. The constructor fixes the request type, and
 * isCreatingNewSubscription decides between create and update from that object.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Creates or updates a scheduled (recurring) transfer subscription (1068); a subscription without an
 * id is a new one.
 */
public class SRTSubmitSubscriptionInfoObj extends BaseInfoObj {

    private Subscription mSubscription;

    public SRTSubmitSubscriptionInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_SRT_SUBMIT_SUBSCRIPTION);
    }

    public Subscription getSubscription() {
        return mSubscription;
    }

    public void setSubscription(Subscription value) {
        this.mSubscription = value;
    }

    /**
     * Returns true when no subscription is set or when its getId() returns null. A subscription
     * that has an id gives false and is treated as an update.
     */
    public boolean isCreatingNewSubscription() {
        return mSubscription == null || mSubscription.getId() == null;
    }
}
