package com.banking.bankinglibrary.properties;

/**
 * Display metrics of the device for one property type: the screen size in pixels, stored with the
 * shorter side as width whatever the orientation, and the display density.
 */
public class DeviceProperties {
    public int width;
    public int height;
    /**
     * All three read as zero until written at start-up.
     */
    public float density;
}
