/*
 * View contract for attaching a Dismissable listener and setting enabled state and visibility.
 */
package app.callbacks;

public interface ActionView {

    void setActionListener(Dismissable dismissable);

    void setEnabled(boolean enabled);

    void setVisibility(int visibility);
}
