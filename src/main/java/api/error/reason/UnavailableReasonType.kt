package api.error.reason

/**
 * Why a membership delivery option is unavailable; value is the API's restriction type.
 */
enum class UnavailableReasonType(val value: String) {
    ORDER_VALUE("orderValue"),
    PARTNER("partner"),
    WITH_JET_PLUS("withJetPlus"),
}
