package app.placement

import functional.types.Option2 as Option

/**
 * Each estimate is optional on its own, and the type does not tie the bounds together.
 */
data class DeliveryCollectionEtaMinutes(
    val approximate: Option<EnergyLabel>,
    val rangeLower: Option<EnergyLabel>,
    val rangeUpper: Option<EnergyLabel>
)
