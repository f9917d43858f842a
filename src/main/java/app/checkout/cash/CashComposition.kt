/*
 * Parcelable holder of a basket total, an optional chosen cash amount and an exact-value flag.
 */
package app.checkout.cash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CashComposition(
    val basketTotal: Double = 0.0,
    val selectedAmount: Double? = null,
    val isExactValue: Boolean = false,
) : Parcelable
