/*
 * BooleanState that starts with enabled false; its int argument is ignored.
 */
package model;

public class FalseFlag extends BooleanState {

    public FalseFlag(int notAllowedToRunOnRooted) {
        super(false);
    }
}
