/*
 * Immutable label and boolean flag; the constructor takes the flag first, then the label.
 */
package model;

public class LabeledFlag {
    public final String label;
    public final boolean flag;

    public LabeledFlag(boolean sessionTimeOut, String label) {
        this.label = label;
        this.flag = sessionTimeOut;
    }
}
