/*
 * Asks an implementer whether its current state is valid, as a boolean.
 */
package app.callbacks;

public interface ValidationCallback {
    boolean isValid();
}
