package service.callbacks;

/**
 * Listener for submitRequestGeneric; null returns FAILURE.
 */
public interface Cancellable {
}
