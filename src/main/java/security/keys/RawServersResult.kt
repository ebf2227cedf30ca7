/*
 * Outcome of loading log servers: a valid list or a sealed invalid case.
 */
package security.keys

sealed class RawServersResult {

	data class Valid(val servers: List<LogServer>) : RawServersResult()

	sealed class Invalid : RawServersResult()
}
