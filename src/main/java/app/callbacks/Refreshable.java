package app.callbacks;

public interface Refreshable {
}
