/*
 * Immutable pair of strings, assigned to first and second in the order the constructor receives
 * them.
 */
package model;

public class CredentialPair {
    public final String first;
    public final String second;

    public CredentialPair(final String alternateKey, final String alternateCredential) {
        this.first = alternateKey;
        this.second = alternateCredential;
    }
}
