/*
 * Holds an order's status, timestamp and total for a support request.
 */
package app.support

data class SupportRequestOrderInformation(
    val status: String?,
    val timestamp: String?,
    val total: Double
)
