/*
 * Says whether a basket is wanted as soon as possible or at a scheduled time, which is kept as a
 * raw string.
 */
package basket.core

sealed class BasketTiming {
    data object Asap : BasketTiming()
    data class Scheduled(val scheduledTime: String) : BasketTiming()
}
