/*
 * Declares no methods, so implementing it adds no behaviour or contract.
 */
package app.tabs.grid;

public interface GridTabListener {

}
