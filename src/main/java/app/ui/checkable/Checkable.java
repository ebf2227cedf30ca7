/*
 * Declares one method for anything whose checked state can be set.
 */
package app.ui.checkable;

public interface Checkable
{
    void setChecked(boolean checked);
}
