package app.elrerel.core;

/**
 * Owner of an analysis run; results reach it through the runner's live data and the event bus.
 */
public interface ResultListener {
}
