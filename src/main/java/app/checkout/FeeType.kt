package app.checkout

/**
 * Four fee kinds, each with a lowercase text form, for example SMALL_ORDER_FEE maps to
 * smallorderfee.
 */
enum class FeeType(val text: String) {
    SERVICE_FEE("servicefee"),
    DEPOSIT("deposit"),
    ITEM_DEPOSIT_GROUP("itemdepositgroup"),
    SMALL_ORDER_FEE("smallorderfee");

}
