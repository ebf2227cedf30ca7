package com.banking;

import com.banking.stubserver.BankServer;

import org.junit.rules.ExternalResource;

/** Runs the stand-in bank server on the port the app's settings name, fresh from its data for each test. */
public class BankServerRule extends ExternalResource {
    @Override
    protected void before() {
        // Port 8089 is the one the tests' localhost:8089 links reach. The server is stopped again
        // after every test.
        BankServer.start(8089);
    }

    @Override
    protected void after() {
        BankServer.stop();
    }
}
