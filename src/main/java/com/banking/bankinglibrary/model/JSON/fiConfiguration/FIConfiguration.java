package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Marker interface for FI configuration sections.
 */
public interface FIConfiguration {

}
