/*
 * One-shot trigger: Triggered holds an optional value, and Consumed marks it used.
 */
package app.search

sealed class TriggerState<out T> {
    data class Triggered<out T>(
        val value: T? = null
    ) : TriggerState<T>()

    /**
     * Unit parameter exists because a data class needs at least one constructor property.
     */
    data class Consumed<out T>(
        val noValue: Unit = Unit
    ) : TriggerState<T>()

    companion object {

        fun <T> triggered(
            value: T? = null
        ): TriggerState<T> =
            Triggered(value)

        fun <T> consumed(): TriggerState<T> = Consumed()
    }
}
