package model;

/**
 * Posted with the id of the account bound to the mobile cash account row.
 */
public class McwAccountSelectedEvent {

    public final String text;

    public McwAccountSelectedEvent(final String text) {
        this.text = text;
    }
}
