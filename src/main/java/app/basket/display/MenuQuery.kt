/*
 * Parcelable query of restaurant SEO name, location and fulfilment-mode hint, with two optional
 * strings defaulting to null.
 */
package app.basket.display

import android.os.Parcelable

import app.domain.FulfilmentMode

import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuQuery(
    val restaurantSeoName: String,
    val locationInfo: LocationInfo,
    val serviceTypeHint: FulfilmentMode,
    val refreshMenuAsOf: String? = null,
    val basketQuadaRa: String? = null
) : Parcelable
