/*
 * Immutable: the id is fixed at construction and read from the public final field.
 */
package model;

/**
 * The id of the intra-FI recipient just added, for the transfer form to load.
 */
public class AddedRecipientId {

    public final String recipientId;

    public AddedRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }
}
