/*
 * Enumerates five load states, including separate parse and fetch failures.
 */
package app.cache2

enum class LoadStatus {
    NOT_APPLICABLE,
    CACHED,
    LOADING,
    FAILED_TO_PARSE,
    FAILED_TO_FETCH,
}
