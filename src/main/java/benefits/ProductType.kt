package benefits

/**
 * The kinds of product a checkout delivery option is tagged with (its `tags`), by their values on
 * the wire. Its one caller is the checkout mapper, which turns each tag into a
 * DeliveryOptionTag and drops the tags it does not know.
 */
enum class ProductType(val value: String) {
    SUBSCRIPTION("subscription"),
    MEMBERSHIP("membership"),
    DELIVERY_FEE("deliveryFee"),
    MEMBERSHIP_EXTENSION("membershipExtension"),
}
