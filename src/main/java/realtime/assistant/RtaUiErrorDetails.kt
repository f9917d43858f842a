/*
 * Holds an error's type, code and message, all non-null strings.
 */
package realtime.assistant

data class RtaUiErrorDetails(
    val type: String,
    val code: String,
    val message: String
)
