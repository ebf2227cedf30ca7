package com.banking.bankinglibrary.model.datacontainer.subscription;

/**
 * Plain holder pairing a destination ID with an active flag; both fields are public and mutable,
 * so the getters and setters are not the only way to change them.
 */
public class ChannelData {

    /**
     * destinationId for a given dest_protocol.
     */
    public String destinationId;

    /**
     * Indicates whether a PN option is active or not.
     */
    public boolean isActive;

    /**
     * Constructs a new instance of the {@code ChannelData} class.
     *
     * @param destinationId A destination ID.
     * @param isActive True if corresponding PN option is active.
     */
    public ChannelData(String destinationId, boolean isActive) {
        this.destinationId = destinationId;
        this.isActive = isActive;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }
}
