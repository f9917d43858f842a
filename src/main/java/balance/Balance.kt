/*
 * Models a balance as either an amount with an optional currency or unavailable.
 */
package balance

sealed class Balance {
    data class Available(val balance: Double, val currency: String?) : Balance()
    data object Unavailable : Balance()
}
