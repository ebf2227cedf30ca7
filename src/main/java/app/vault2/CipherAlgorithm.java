package app.vault2;

/*
 * Definitions for cryptographic algorithms that can be used
 */
public enum CipherAlgorithm {
	
	NONE,
	AES128,
	AES256,
	SHA256
	
}
