package checkout

/**
 * Why an additional product (membership) can't be added to the checkout; value is the API's
 * reason code.
 */
enum class AdditionalProduct(val value: String) {
    SERVICE_TYPE("serviceType"),
    CUSTOMER("customer"),
    PARTNER("partner"),
    ORDER_VALUE("orderValue"),
}
