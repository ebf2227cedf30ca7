package app.ui.checkable;

/**
 * Lets a view be set checked or unchecked from outside.
 */
public interface Checkable2
{
    void setChecked(boolean p0);
}
