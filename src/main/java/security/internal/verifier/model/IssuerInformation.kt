/*
 * Holds the identifying data of a certificate issuer. equals and hashCode compare keyHash by
 * content rather than by array reference, so instances with equal bytes are equal and work as map
 * or set keys. toString prints the hash bytes instead of an array identity.
 */
package security.internal.verifier.model

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier

internal class IssuerInformation(
	val name: X500Name? = null,
	val keyHash: ByteArray,
	val authorityKeyIdentifier: AuthorityKeyIdentifier? = null,
	val issuedByPreCertificateSigningCert: Boolean
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The exact-class check means a subclass instance is never equal to this class.
		if (other == null || javaClass != other.javaClass) return false

		other as IssuerInformation

		if (name != other.name) return false
		if (!keyHash.contentEquals(other.keyHash)) return false
		if (authorityKeyIdentifier != other.authorityKeyIdentifier) return false
		if (issuedByPreCertificateSigningCert != other.issuedByPreCertificateSigningCert) return false

		return true
	}

	override fun hashCode(): Int {
		var result = name?.hashCode() ?: 0
		// contentHashCode keeps the hash consistent with the contentEquals check in equals.
		result = 31 * result + keyHash.contentHashCode()
		result = 31 * result + (authorityKeyIdentifier?.hashCode() ?: 0)
		result = 31 * result + issuedByPreCertificateSigningCert.hashCode()
		return result
	}

	override fun toString(): String {
		return "IssuerInformation(name=$name, keyHash=${keyHash.contentToString()}, x509authorityKeyIdentifier=$authorityKeyIdentifier, issuedByPreCertificateSigningCert=$issuedByPreCertificateSigningCert)"
	}

}
