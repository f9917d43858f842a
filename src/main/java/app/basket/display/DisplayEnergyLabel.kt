package app.basket.display

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Display UI model for an energy label
 */
@Parcelize
data class DisplayEnergyLabel(
    val smallEnergyLabelUrl: String?,
    val largeEnergyLabelUrl: String?,
    val energyLabelDatasheetUrl: String?
) : Parcelable
