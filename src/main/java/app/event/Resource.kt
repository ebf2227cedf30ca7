/*
 * Load states that loadResource posts: Loading first, then Success, NotFound or Error.
 */
package app.event

sealed class Resource<T> {
    class Loading<T> : Resource<T>()

    data class Success<T>(val data: T) : Resource<T>()

    data class NotFound<T>(val error: Throwable) : Resource<T>()

    data class Error<T>(val error: Throwable) : Resource<T>()
}
