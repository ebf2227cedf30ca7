/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package app.callbacks;

public interface Expandable {
}
