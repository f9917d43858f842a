package app.config3

/**
 * The customer's last known location, sent with assistant requests.
 */
data class ClientMetadata(
    val latitude: Double,
    val longitude: Double,
)
