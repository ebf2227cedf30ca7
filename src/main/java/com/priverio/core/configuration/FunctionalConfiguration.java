package com.priverio.core.configuration;

/**
 * The host app's configuration of the module's features, handed to the core at initialization and
 * kept in the session store.
 */
public class FunctionalConfiguration {
    /**
     * Starts as a fresh configuration. A null passed to the setter is stored as is.
     */
    private SBFunctionalConfiguration functionalConfiguration = new SBFunctionalConfiguration();

    public SBFunctionalConfiguration getFunctionalConfiguration() {
        return functionalConfiguration;
    }

    public void setFunctionalConfiguration(SBFunctionalConfiguration functionalConfiguration) {
        this.functionalConfiguration = functionalConfiguration;
    }
}
