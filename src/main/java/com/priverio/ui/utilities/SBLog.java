/*
 * Logging facade whose level methods accept a message or exception and discard it. u still
 * resolves the calling class, method and line from the stack and assembles the formatted message.
 */
package com.priverio.ui.utilities;

public final class SBLog {
    private static final String TAG = "SBLog";

    private static String getClassName() {
        final String fullClassName = getStackTrace().getClassName();
        return fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
    }

    private static String getFullClassName() {
        return getStackTrace().getClassName();
    }

    private static int getLineNumber() {
        return getStackTrace().getLineNumber();
    }

    private static String getLogMessage(final String message) {
        // Produces text of the form "SBLog:<class>.<method>()#<line>:<message>" from the frame
        // that getStackTrace picks.
        return TAG + ":" + getClassName() + "." + getMethodName() + "()#" + getLineNumber() + ":" + message;
    }

    private static String getMethodName() {
        return getStackTrace().getMethodName();
    }

    private static StackTraceElement getStackTrace() {
        // Index 6 is a fixed depth in the current thread's stack, so adding or removing a wrapper
        // between the public call and this lookup changes which frame is read.
        return Thread.currentThread().getStackTrace()[6];
    }

    // Resolves the caller and builds the message; nothing is written out.
    public static void u(final String message) {
        getFullClassName();
        getLogMessage(message);
    }

    public static void d(final String message) {
    }

    public static void e(final Exception ex) {
    }

    public static void e(final String message) {
    }

    public static void i(final String message) {
    }

    public static void v(final String message) {
    }

    public static void w(final String message) {
    }

}
