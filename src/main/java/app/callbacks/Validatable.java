/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.callbacks;

public interface Validatable {
}
