package model;

/**
 * Immutable holder for one text string, stored without null checks.
 */
public class TextHolderC {

    public final String text;

    public TextHolderC(final String text) {
        this.text = text;
    }
}
