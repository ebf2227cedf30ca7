package sdk.core;

import android.content.Context;

import app.trusteer.tas.TasClientInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one shared instance when the class is first loaded; any failure in the constructor
 * surfaces as a RuntimeException, so the class cannot then be used.
 */
public class SdkHandler {

    public static SdkHandler instance;


    static {
        try {
            instance = new SdkHandler();
        } catch (Exception e) {
            throw new RuntimeException(e+" while creating SdkHandler instance");
        }
    }

    /**
     * Registers this device with the risk-assessment (TAS) service. The vendor SDK is not part of
     * this build, so there is nothing to register with.
     */
    public void registerTasDevice(TasClientInfo clientInfo, Context context) {
    }

    /**
     * Risk factors the TAS service reported for this device. Without the vendor SDK nothing is
     * assessed, so the list is empty and the login is never locked by it.
     */
    public List<j.q.a.b> getTasRiskFactors() {
        return new ArrayList<>();
    }

    @Override
    public void finalize() {

    }
}
