/*
 * Declares the OOB error states: none, a service error, or no destinations.
 */
package app.p2p;

public enum P2POobErrorEnum
{
    OOB_ERROR_NONE,
    OOB_SERVICE_ERROR,
    OOB_NO_DESTINATIONS
}
