/*
 * Subclass of DefaultErrorHandler that adds only a public static instance field, null until
 * assigned.
 */
package auth;

import j.e.j.h.errorhandler.DefaultErrorHandler;

public class FingerprintHolder extends DefaultErrorHandler {

    public static FingerprintHolder instance;

}
