package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * Marker type for feature configuration models; it declares no methods.
 */
public interface FeatureConfiguration {
    // Interface for all features
}
