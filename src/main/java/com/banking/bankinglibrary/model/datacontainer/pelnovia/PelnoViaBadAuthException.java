package com.banking.bankinglibrary.model.datacontainer.pelnovia;

/**
 * Raised in place of an HTTP 401 from the card service: the user's authorization was refused.
 */
public class PelnoViaBadAuthException extends Exception {
}
