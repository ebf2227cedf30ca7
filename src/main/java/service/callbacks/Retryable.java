package service.callbacks;

/**
 * Listener for beacon posts, given to both handler and request.
 */
public interface Retryable {
}
