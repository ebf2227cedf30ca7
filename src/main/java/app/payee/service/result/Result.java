/*
 * Gives every service result a single int status, fixed by the subclass constructor, so a receiver
 * can branch on a number rather than on the class.
 */
package app.payee.service.result;

/**
 * Base of the results the payee and merchant services post on the app bus. status tells them
 * apart and is 1-based, so EnumLookup.decrement gives the index the listeners switch on:
 * 1 MerchantResult, 2 EmptyResult, 3 PayeeErrorResult, 4 SuccessResult, 5 ServiceFailure,
 * 6 ErrorResult, 7 NetworkFailure.
 */
public abstract class Result {
    public final int status;

    protected Result(int status) {
        this.status = status;
    }
}
