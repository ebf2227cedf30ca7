package com.banking.bankinglibrary.properties;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one DeviceProperties object per property type. The objects are created on first use and
 * the same instance is returned on every later call, so values written at start-up are seen by all
 * readers.
 */
public final class PropertyFactory {

    public enum PropertyType {
        DEVICE
    }

    /**
     * Must stay above defaultProperties: static fields start in source order, and getProperties
     * needs the map already built.
     */
    public static final Map<PropertyType, DeviceProperties> properties = new EnumMap<>(PropertyType.class);

    /**
     * The properties of the device type; the same instance getProperties(PropertyType.DEVICE)
     * returns.
     */
    public static final DeviceProperties defaultProperties = getProperties(PropertyType.DEVICE);

    /**
     * Synchronized so two first calls cannot create two instances for one type.
     */
    public static synchronized DeviceProperties getProperties(PropertyType type) {
        DeviceProperties deviceProperties = properties.get(type);
        if (deviceProperties == null) {
            deviceProperties = new DeviceProperties();
            properties.put(type, deviceProperties);
        }
        return deviceProperties;
    }
}
