/*
 * Matches hostnames against a pattern that is either an exact host or a "*." wildcard. The
 * wildcard covers exactly one leading label, and "*.*" matches anything. The pattern's host is
 * parsed once by OkHttp, and a malformed pattern throws IllegalArgumentException. Equality and
 * hashing use the parsed host and the wildcard flag.
 */
package security.internal.verifier.model

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Objects

internal class CacheInterceptor(val pattern: String) {
	private val wildcard: Boolean = pattern.startsWith("*.")
	private val matchesAll = pattern == "*.*"
	private val host = (if (wildcard) ("http://" + pattern.substring(2)).toHttpUrlOrNull()?.let {
		it.host
	} else "http://$pattern".toHttpUrlOrNull()?.let { it.host }) ?: throw IllegalArgumentException("$pattern is not a well-formed URL")

	fun matches(hostname: String): Boolean {
		if (wildcard) {
			// everything after the first label has to equal the host of the pattern
			val dot = hostname.indexOf('.')
			// With host "example.com" and hostname "a.example.com", dot is 1 and 13-1-1 equals 11,
			// so the rest matches. "a.b.example.com" fails the length check.
			if (matchesAll || hostname.length - dot - 1 == host.length && hostname.regionMatches(
					dot + 1,
					host,
					0,
					host.length,
					false
				)
			) {
				return true
			}
		} else {
			if (hostname == host) {
				return true
			}
		}

		return false
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		return other is CacheInterceptor && host == other.host && wildcard == other.wildcard
	}


	override fun hashCode(): Int {
		return Objects.hash(host, wildcard)
	}

	override fun toString(): String {
		return "Host(pattern=$pattern)"
	}

}
