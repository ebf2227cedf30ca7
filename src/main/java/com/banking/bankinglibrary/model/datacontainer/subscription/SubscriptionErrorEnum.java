/*
 * Subscription errors: no customer id, a missing account or type, or an invalid condition.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

public enum SubscriptionErrorEnum {
    NO_CUSTOMER_ID,
    ACCOUNT_MISSING,
    SUBSCRIPTION_TYPE_MISSING,
    INVALID_SUBSCRIPTION_CONDITION
}
