/*
 * Parcelable bag-fee data in which only the collection and delivery Discounts are public, while
 * available and default stay private.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuBagFee(
    private val available: Boolean,
    private val default: Discount,
    val collection: Discount,
    val delivery: Discount
) : Parcelable
