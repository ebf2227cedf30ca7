// Stand-in for the client-info object of a vendor risk-assessment (TAS) SDK (proprietary, not on any
// public registry). TasConfiguration creates it and LoginFragment hands it to
// SdkHandler.registerTasDevice; the app sets and reads no members.
package app.trusteer.tas;

public class TasClientInfo {
}
