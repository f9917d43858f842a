package mainscreen

/**
 * What the main screen does once ready: NotFound shows it as it is, Found opens the order's
 * details.
 */
sealed interface BehaviourResult {

    data object NotFound : BehaviourResult

    data class Found(val orderId: String) : BehaviourResult
}
