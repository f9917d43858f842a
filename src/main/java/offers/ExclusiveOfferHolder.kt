package offers

/**
 * A menu offer message (category or category item) that tells whether its offer is exclusive.
 */
interface ExclusiveOfferHolder {
    val isExclusiveOffer: Boolean
}
