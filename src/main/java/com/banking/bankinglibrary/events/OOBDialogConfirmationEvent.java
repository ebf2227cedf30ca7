/*
 * Adds a second int code to a confirmation event; the inherited resultCode stays 0.
 */
package com.banking.bankinglibrary.events;

public class OOBDialogConfirmationEvent extends DialogConfirmationEvent
{

    public final int oobResultCode;

    public OOBDialogConfirmationEvent(int oobResultCode)
    {
        this.oobResultCode = oobResultCode;
    }
}
