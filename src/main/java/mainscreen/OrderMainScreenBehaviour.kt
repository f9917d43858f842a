package mainscreen

/**
 * Opens an order's details when the app starts fresh and findOrderToOpen names one; a restored
 * activity (isFirstTimeRun false) stays where it was, so the redirect happens once per start.
 */
class OrderMainScreenBehaviour(
    private val findOrderToOpen: suspend () -> String?,
) : MainScreenBehaviour {

    override suspend fun resolve(isFirstTimeRun: Boolean): BehaviourResult {
        if (!isFirstTimeRun) return BehaviourResult.NotFound
        val orderId = findOrderToOpen() ?: return BehaviourResult.NotFound
        return BehaviourResult.Found(orderId)
    }
}
