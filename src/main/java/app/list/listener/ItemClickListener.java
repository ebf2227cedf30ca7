/*
 * Callback receiving the adapter position of a clicked list item.
 */
package app.list.listener;

public interface ItemClickListener {
    boolean onItemClick(int n);
}
