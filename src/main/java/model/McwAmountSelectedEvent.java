/*
 * Immutable: the amount arrives as a String in a public final field.
 */
package model;

/**
 * Posted with the mobile cash amount, formatted as currency, that the user picked or typed.
 */
public class McwAmountSelectedEvent {

    public final String text;

    public McwAmountSelectedEvent(final String text) {
        this.text = text;
    }
}
