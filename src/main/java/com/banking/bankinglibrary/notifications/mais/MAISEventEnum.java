package com.banking.bankinglibrary.notifications.mais;

/**
 * The kinds of MAIS (alert subscription) requests and results: a request carries one, its success
 * or error event names the request that finished.
 */
public enum MAISEventEnum {
    SUBSCRIBE,
    UPDATE_SUBSCRIPTION,
    GET_SUBSCRIPTIONS,
    GET_SUBSCRIPTION,
    UNSUBSCRIBE,
    GET_EVENT_TYPES,
    GET_MESSAGES,
    /**
     * Names a response that could not be parsed rather than a request kind.
     */
    XML_PARSER_ERROR
}
