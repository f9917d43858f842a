package app.basket.display

import android.os.Parcelable
import app.menu.EnergyDisplayMode
import kotlinx.parcelize.Parcelize

/**
 * Energy content and number of servings of an item or variation as the menu API sends them, with
 * the flags telling whether they vary by choice and the unit the energy is shown in.
 */
@Parcelize
data class CaloriesAndServings(
    val energyContent: String = "",
    val numberOfServings: String = "",
    val hasVariableEnergyContent: Boolean = false,
    val hasVariableServings: Boolean = false,
    val energyUnits: EnergyDisplayMode = EnergyDisplayMode.NONE,
) : Parcelable
