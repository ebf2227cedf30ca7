/*
 * Immutable event: the account id is set once and read through the public final field.
 */
package model;

/**
 * Posted with the id of the account bound to the mobile cash account row.
 */
public class McwAccountSelectedEvent {

    public final String accountId;

    public McwAccountSelectedEvent(final String accountId) {
        this.accountId = accountId;
    }
}
