/*
 * Value object pairing a public key with an optional validity limit, plus the bytes
 * BankingUtils.sha256Hash returns for that key, computed once at construction. Equality and
 * hashing use only key and validUntil, both compared null-safely; encodedKey is left out of them
 * and of toString.
 */
package security.keys;

import app.sso.BankingUtils;

import java.security.PublicKey;
import java.util.Objects;

public final class LogServer {
    public final PublicKey key;
    public final Long validUntil;
    public final byte[] encodedKey;

    public LogServer(PublicKey key, Long validUntil) {
        this.key = key;
        this.validUntil = validUntil;
        encodedKey = BankingUtils.sha256Hash(key);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LogServer) {
                LogServer other = (LogServer) o;
                if (Objects.equals(key, other.key) && Objects.equals(validUntil, other.validUntil)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a key hash of 2 and validUntil 5L give 2 * 31 + 5 = 67; a null part counts as
        // 0.
        int result = (key != null ? key.hashCode() : 0) * 31;
        return result + (validUntil != null ? validUntil.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LogServer(key=" + key + ", validUntil=" + validUntil + ")";
    }
}
