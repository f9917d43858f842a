package app.payment2

/**
 * Where a delivery address came from: the consumer's stored address book, or a recent search.
 */
enum class AddressSource {
    STORED_ADDRESS,
    RECENT_SEARCHED,
}
