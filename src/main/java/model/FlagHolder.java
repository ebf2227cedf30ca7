/*
 * Immutable holder of one boolean passed in through the constructor.
 */
package model;

public class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean sessionTimeOut) {
        this.flag = sessionTimeOut;
    }
}
