/*
 * Two public, mutable booleans, set in argument order by the constructor.
 */
package model;

public class PairFlags {

    public boolean first;

    public boolean second;

    public PairFlags(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
