package app.callbacks;

/**
 * Receives a selection made in a selectable action view; callbacks are offered the selection in
 * turn until one handles it.
 */
public interface SelectionCallback {

    /**
     * @param selectedId id of the selected item
     * @param extra      additional selection data (0 when there is none)
     * @return true when the selection was handled
     */
    boolean onSelectionDone(int selectedId, int extra);
}
