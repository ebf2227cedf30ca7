package app.callbacks;

public interface Checkable2 {
    boolean isChecked();
}
