/*
 * Empty marker type; submitRequestCompat passes one on to TransactionListListener.
 */
package service.callbacks;

public interface ProgressListener {
}
