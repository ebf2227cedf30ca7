/*
 * Enumerates two error kinds: a camera error and a permissions error.
 */
package app.analytics.errors;

public enum ErrorType {
    CAMERA_ERROR, PERMISSIONS_ERROR;

    ErrorType() {
    }

}
