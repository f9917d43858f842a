/*
 * Holds one code-and-message pair, as listed in an HttpError's error body.
 */
package gifting

data class ErrorDetails(
    val code: String,
    val message: String
)
