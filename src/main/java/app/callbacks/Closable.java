/*
 * Empty marker interface that declares no methods and adds no behavior.
 */
package app.callbacks;

public interface Closable {
}
