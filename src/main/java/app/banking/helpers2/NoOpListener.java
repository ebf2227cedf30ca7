/*
 * Empty interface; AppNameResolver holds an anonymous implementation of it.
 */
package app.banking.helpers2;

public interface NoOpListener {
}
