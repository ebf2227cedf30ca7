/*
 * Callback for ranges of list items removed or inserted, each given as start and end.
 */
package app.list.listener;

public interface ItemRangeListener {
    void onItemRangeRemoved(int start, int end);

    void onItemRangeInserted(int start, int end);
}
