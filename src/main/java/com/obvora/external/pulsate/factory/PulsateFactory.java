/*
 * Hands out one shared EmptyPulsateManager, built when the class loads; both getInstance overloads
 * return that same object.
 */
package com.obvora.external.pulsate.factory;

import com.obvora.external.pulsate.manager.IPulsateManager;
import com.obvora.internal.util.AuthorizationData;

public class PulsateFactory {
    private static IPulsateManager instance = new EmptyPulsateManager();

    public static IPulsateManager getInstance() {
        return instance;
    }

    public static IPulsateManager getInstance(AuthorizationData authorizationData) {
        return instance;
    }
}
