package model;

/**
 * Stores the constructor argument as name without changing it.
 */
public class NameHolderB {

    public final String name;

    public NameHolderB(String accountRowPosition) {
        this.name = accountRowPosition;
    }
}
