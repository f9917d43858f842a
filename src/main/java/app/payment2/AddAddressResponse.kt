package app.payment2

/**
 * The id the new address was stored under; null when nothing was stored (UK accepts the address
 * without storing it).
 */
data class AddAddressResponse(
    val addressId: Long?,
)
