/*
 * States of a credit value: loading, unavailable, or available with a balance.
 */
package account.settings

sealed class CreditState {
    data object Loading : CreditState()
    data object Unavailable : CreditState()
    data class Available(val balance: Double) : CreditState()
}
