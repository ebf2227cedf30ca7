/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package app.callbacks;

public interface Sortable {
}
