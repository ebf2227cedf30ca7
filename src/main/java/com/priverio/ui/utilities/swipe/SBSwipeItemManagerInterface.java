/*
 * Declares how open swipe rows are tracked, by adapter position and by layout. A Single or
 * Multiple mode is set and read here, and what each mode does is left to implementers.
 */
package com.priverio.ui.utilities.swipe;

import java.util.List;

public interface SBSwipeItemManagerInterface {

    enum Mode {
        Single,
        Multiple
    }

    void setMode(Mode mode);

    Mode getMode();

    void closeAllExcept(SBSwipeLayout layout);

    void closeItem(int position);

    void removeShownLayouts(SBSwipeLayout layout);

    List<Integer> getOpenItems();

    List<SBSwipeLayout> getOpenLayouts();

    boolean isOpen(int position);

    void openItem(int position);
}
