package service.callbacks;

/**
 * Handler type required by submitRequest; null makes it fail.
 */
public interface Handler2 {
}
