/*
 * Bundles a list of menu items with an energy display mode value.
 */
package app.basket.display

import app.menu.EnergyDisplayMode

data class DisplayItems(
    val energyUnits: EnergyDisplayMode,
    val items: List<MenuItem2>
)
