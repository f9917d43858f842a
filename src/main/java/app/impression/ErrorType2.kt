/*
 * Sorts reported errors into serialization failures and every other kind.
 */
package app.impression

enum class ErrorType {
    SERIALIZATION,
    OTHER
}
