/*
 * Models subscription events as a sealed hierarchy, so a when over them can be checked for all six
 * cases.
 */
package app.basket5

sealed class SubscriptionEvent {
    data object Empty : SubscriptionEvent()

    data object OnSubscribed : SubscriptionEvent()

    data class OnUnsubscribeAll(val channels: List<String>) : SubscriptionEvent()

    /**
     * R is erased at runtime, so a when can only test OnMessageReceived<*>.
     */
    data class OnMessageReceived<R>(val message: R) : SubscriptionEvent()

    data object OnUnexpectedDisconnect : SubscriptionEvent()

    data object OnTimeout: SubscriptionEvent()

}
