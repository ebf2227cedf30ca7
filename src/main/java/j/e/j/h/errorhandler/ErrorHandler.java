/*
 * Empty marker interface that the error handler classes implement.
 */
package j.e.j.h.errorhandler;

public interface ErrorHandler {
}
