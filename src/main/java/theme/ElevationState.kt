/*
 * Holds the twelve shadow presets as Compose snapshot state, so composables that read a preset
 * recompose when it changes. The constructor sets the values, and after that only copyFrom changes
 * them, overwriting all twelve in place. copy gives a separate instance seeded with the current
 * lists, so a later copyFrom on one instance does not affect the other.
 */
package theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Shadow

@Stable
class ElevationState(
    elevation01: List<Shadow>,
    elevation02: List<Shadow>,
    elevation03: List<Shadow>,
    elevation04: List<Shadow>,
    elevation05: List<Shadow>,
    elevationCard: List<Shadow>,
    elevationInverse01: List<Shadow>,
    elevationInverse02: List<Shadow>,
    elevationInverse03: List<Shadow>,
    elevationInverse04: List<Shadow>,
    elevationInverse05: List<Shadow>,
    elevationInverseCard: List<Shadow>,
) {
    /**
     * The initializer reads the constructor parameter of the same name, not the property. The
     * private setter leaves copyFrom as the only way to change the value after construction.
     */
    var elevation01 by mutableStateOf(elevation01)
        private set
    var elevation02 by mutableStateOf(elevation02)
        private set
    var elevation03 by mutableStateOf(elevation03)
        private set
    var elevation04 by mutableStateOf(elevation04)
        private set
    var elevation05 by mutableStateOf(elevation05)
        private set
    var elevationCard by mutableStateOf(elevationCard)
        private set
    var elevationInverse01 by mutableStateOf(elevationInverse01)
        private set
    var elevationInverse02 by mutableStateOf(elevationInverse02)
        private set
    var elevationInverse03 by mutableStateOf(elevationInverse03)
        private set
    var elevationInverse04 by mutableStateOf(elevationInverse04)
        private set
    var elevationInverse05 by mutableStateOf(elevationInverse05)
        private set
    var elevationInverseCard by mutableStateOf(elevationInverseCard)
        private set

    // the v1 toast's floating shadows, as the Pie2 toast's elevation03
    val floating: List<Shadow> get() = elevation03

    /**
     * Constructor parameters are out of scope inside a method, so each named argument receives the
     * property's current value. The Shadow lists are passed by reference and not duplicated.
     */
    fun copy(): ElevationState = ElevationState(
        elevation01 = elevation01,
        elevation02 = elevation02,
        elevation03 = elevation03,
        elevation04 = elevation04,
        elevation05 = elevation05,
        elevationCard = elevationCard,
        elevationInverse01 = elevationInverse01,
        elevationInverse02 = elevationInverse02,
        elevationInverse03 = elevationInverse03,
        elevationInverse04 = elevationInverse04,
        elevationInverse05 = elevationInverse05,
        elevationInverseCard = elevationInverseCard,
    )

    /**
     * mutableStateOf uses structural equality by default. Assigning a list equal to the current
     * one therefore notifies no readers, so only the presets that actually differ cause
     * recomposition.
     */
    fun copyFrom(other: ElevationState) {
        elevation01 = other.elevation01
        elevation02 = other.elevation02
        elevation03 = other.elevation03
        elevation04 = other.elevation04
        elevation05 = other.elevation05
        elevationCard = other.elevationCard
        elevationInverse01 = other.elevationInverse01
        elevationInverse02 = other.elevationInverse02
        elevationInverse03 = other.elevationInverse03
        elevationInverse04 = other.elevationInverse04
        elevationInverse05 = other.elevationInverse05
        elevationInverseCard = other.elevationInverseCard
    }
}
