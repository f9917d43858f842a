package offers

/**
 * An item selector variation's offer message that tells whether its offer is exclusive.
 */
interface ExclusiveOfferAware {
    val isExclusiveOffer: Boolean
}
