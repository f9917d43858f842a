/*
 * Sealed event hierarchy whose single case carries a restaurantSeoName for retrying.
 */
package app.events2

sealed class ShowInfoEvent{
     data class RetryShowInfoEvent(val restaurantSeoName: String) :
        ShowInfoEvent()
}
