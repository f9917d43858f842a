/*
 * Describes one metric event; the second constructor turns a nullable stack trace into a one-entry
 * "stack trace" data map, or an empty map when null.
 */
package app.impression

data class MetricDetails(
    val module: String,
    val message: String,
    val data: Map<String, Any> = emptyMap(),
) {
    constructor(module: String, message: String, stackTrace: String?) : this(
        module,
        message,
        stackTrace?.let { mapOf("stack trace" to it) } ?: emptyMap()
    )
}
