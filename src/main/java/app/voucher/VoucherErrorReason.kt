package app.voucher

/**
 * Why a voucher or delivery benefit can't be applied; value is the API's reason code.
 */
enum class VoucherErrorReason(val value: String) {
    PARTNER_EXCLUDED("partnerExcluded"),
    CUISINE("cuisine"),
    CUSTOMER("customer"),
    LOCATION("location"),
    TIME("time"),
    DAY("day"),
    SERVICE_TYPE("serviceType"),
    PLATFORM("platform"),
    MINIMUM_ORDERS("minimumOrders"),
    MAXIMUM_ORDERS("maximumOrders"),
    MINIMUM_ORDER_VALUE_NOT_MET("minimumOrderValueNotMet"),
    VOUCHER_BALANCE_NOT_MET("voucherBalanceNotMet"),
}
