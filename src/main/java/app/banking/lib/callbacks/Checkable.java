package app.banking.lib.callbacks;

/**
 * A screen that can report whether a transition animation is still pending.
 */
public interface Checkable {
    /**
     * Nothing here signals the end of the animation, so callers must ask again.
     */
    boolean isAnimating();
}
