/*
 * Asks an implementer to refresh its fragment for a given integer request id.
 */
package app.callbacks;

public interface Refreshable {

    void refreshFragment(int requestId);
}
