/*
 * Parcelable holder for an availability flag plus default, collection and delivery ServiceFee
 * values.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DynamicServiceFee(
    val available: Boolean,
    val default: ServiceFee,
    val collection: ServiceFee,
    val delivery: ServiceFee,
) : Parcelable
