package event

/**
 * What the substitution sheet reports to its opener besides a confirmed change: Dismissed when
 * system back closes it without confirming.
 */
sealed interface BasketSubstitutionsEvent {
    data object Dismissed : BasketSubstitutionsEvent
}
