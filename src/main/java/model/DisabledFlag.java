/*
 * BooleanState that takes no arguments and starts with enabled set to false.
 */
package model;

public class DisabledFlag extends BooleanState {

    public DisabledFlag() {
        super(false);
    }
}
