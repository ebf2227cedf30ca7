/*
 * Outcome of fetching a raw log list. Success holds the list bytes and their signature, and
 * Failure is a sealed base for failure kinds.
 */
package security.keys

sealed class RawLogListResult {

	data class Success(val logList: ByteArray, val signature: ByteArray) : RawLogListResult() {
		/**
		 * The data class defaults would compare arrays by reference, so both arrays are compared
		 * by content here.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			other as Success

			if (!logList.contentEquals(other.logList)) return false
			if (!signature.contentEquals(other.signature)) return false

			return true
		}

		override fun hashCode(): Int {
			var result = logList.contentHashCode()
			result = 31 * result + signature.contentHashCode()
			return result
		}
	}

	sealed class Failure : RawLogListResult()
}
