// Stand-in for a risk item of a vendor risk-assessment (TAS) SDK (proprietary, not on any public
// registry): one entry of the list SdkHandler.getTasRiskFactors() returns. The app reads no members.
package j.q.a;

public final class b {
}
