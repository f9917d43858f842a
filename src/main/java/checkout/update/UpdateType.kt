package checkout.update

/**
 * Which part of the checkout an update changes; CheckoutRepository builds the update operations from it.
 */
enum class UpdateType {
    DATE_OF_BIRTH,
    DATE_OF_BIRTH_LEGACY,
    DELIVERY_OPTIONS_ADD,
    DELIVERY_OPTIONS_EXTENSION_ADD,
    DELIVERY_OPTIONS_EXTENSION_REMOVE,
    DELIVERY_OPTIONS_REMOVE,
    ONE_TIME_PURCHASE_ADD,
    ONE_TIME_PURCHASE_REMOVE,
    PAYMENT_OPTIONS,
    VOUCHER_ADD,
    VOUCHER_REMOVE,
    TIPPING_ADD,
    TIPPING_REMOVE,
    ALL,
    CHECKOUT_SYNC,
}
