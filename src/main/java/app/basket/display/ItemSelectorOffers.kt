/*
 * Parcelable pair of Boolean flags, hasBogofOffer and hasBogohpOffer.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ItemSelectorOffers(
    val hasBogofOffer: Boolean,
    val hasBogohpOffer: Boolean
) : Parcelable
