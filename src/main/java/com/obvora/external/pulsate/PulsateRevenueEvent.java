/*
 * Revenue event passed to the manager's revenue methods; Currency declares no constants.
 */
package com.obvora.external.pulsate;

public class PulsateRevenueEvent {

    public enum Currency {
    }

    public PulsateRevenueEvent(String str, Double d, Currency currency) {
    }
}
