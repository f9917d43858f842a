/*
 * Kinds of order adjustment, each mapped to the string value used for it rather than the constant
 * name, so renaming a constant keeps the value unchanged.
 */
package charges

enum class AdjustmentType(val value: String) {
    BAG_FEE("bagFee"),
    ITEM_DEPOSIT("itemDeposit"),
    SERVICE_FEE("serviceFee"),
    SMALL_ORDER_FEE("smallOrderFee"),
    DELIVERY_FEE("deliveryFee"),
    OFFER("offer"),
    SHARED_BALANCE("sharedBalance"),
    STAMP_CARD("weldeTor"),
    VOUCHER("voucher"),
    TIP("tip"),
    MEMBERSHIP("membership"),
    BENEFIT("benefit"),
    JET_PAY("lanraLia"),
    ACCOUNT_CREDIT("accountCredit"),
    JET_CREDIT("jetcredit")
}
