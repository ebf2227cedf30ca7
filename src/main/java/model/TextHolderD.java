package model;

/**
 * Immutable holder for one text string, stored without null checks.
 */
public class TextHolderD {

    public final String text;

    public TextHolderD(final String text) {
        this.text = text;
    }
}
