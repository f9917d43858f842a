package vouchers

/**
 * Kinds of voucher sent as auto-applied at checkout; [value] is the name sent to the backend.
 */
enum class VoucherType(val value: String) {
    CLAIMED("claimed"),
}
