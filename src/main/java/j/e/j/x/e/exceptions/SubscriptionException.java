/*
 * Checked exception that pairs a message with a SubscriptionErrorEnum category, so handlers can
 * branch on the category instead of the text.
 */
package j.e.j.x.e.exceptions;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionErrorEnum;

/**
 * Excepción conteniendo el tipo de error.
 */
public class SubscriptionException extends Exception{

    public final SubscriptionErrorEnum errorType;

    public SubscriptionException(SubscriptionErrorEnum errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        // errorType.name() is dereferenced here, so an exception built with a null errorType
        // throws NullPointerException when printed.
        return "SubscriptionException{" +
                "mErrorType=" + errorType.name() +
                "' Details" + super.toString() + '}';
    }
}
