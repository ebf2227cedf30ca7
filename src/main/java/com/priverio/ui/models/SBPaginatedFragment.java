/*
 * Fragment contract for moving to a page by index and reporting how many pages exist.
 */
package com.priverio.ui.models;

public interface SBPaginatedFragment {
    boolean setCurrentPage(int page);
    int getPagesCount();
}
