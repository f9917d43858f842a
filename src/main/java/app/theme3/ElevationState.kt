/*
 * Holds eighteen Elevation values for the theme, each kept in its own Compose snapshot state, so
 * composables that read a property recompose when that value is replaced. Values arrive through
 * the constructor, for example from defaultElevations or alternateElevations, and afterwards
 * change only through copyFrom, because every setter is private. copy takes the current values
 * into a new, separate object. The short names at the end are read-only aliases that forward to
 * elevationCard, elevation01 or elevation02, so replacing one of those slots also changes every
 * alias built on it.
 */
package app.theme3

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import app.ui.Elevation

@Stable
class ElevationState(
    elevationBelow10: Elevation,
    elevationBelow20: Elevation,
    elevationAbove20: Elevation,
    elevationInverseBelow10: Elevation,
    elevationInverseBelow20: Elevation,
    elevationInverseAbove20: Elevation,
    elevation01: Elevation,
    elevation02: Elevation,
    elevation03: Elevation,
    elevation04: Elevation,
    elevation05: Elevation,
    elevationCard: Elevation,
    elevationInverse01: Elevation,
    elevationInverse02: Elevation,
    elevationInverse03: Elevation,
    elevationInverse04: Elevation,
    elevationInverse05: Elevation,
    elevationInverseCard: Elevation,
) {
    /**
     * One MutableState per slot, seeded from the matching constructor parameter. The parameters
     * are not stored as fields, so these holders are the only storage. Under the default
     * structural policy, writing an equal value does not invalidate readers.
     */
    private val _elevation01 = mutableStateOf(elevation01)
    private val _elevation02 = mutableStateOf(elevation02)
    private val _elevation03 = mutableStateOf(elevation03)
    private val _elevation04 = mutableStateOf(elevation04)
    private val _elevation05 = mutableStateOf(elevation05)
    private val _elevationAbove20 = mutableStateOf(elevationAbove20)
    private val _elevationBelow10 = mutableStateOf(elevationBelow10)
    private val _elevationBelow20 = mutableStateOf(elevationBelow20)
    private val _elevationCard = mutableStateOf(elevationCard)
    private val _elevationInverse01 = mutableStateOf(elevationInverse01)
    private val _elevationInverse02 = mutableStateOf(elevationInverse02)
    private val _elevationInverse03 = mutableStateOf(elevationInverse03)
    private val _elevationInverse04 = mutableStateOf(elevationInverse04)
    private val _elevationInverse05 = mutableStateOf(elevationInverse05)
    private val _elevationInverseAbove20 = mutableStateOf(elevationInverseAbove20)
    private val _elevationInverseBelow10 = mutableStateOf(elevationInverseBelow10)
    private val _elevationInverseBelow20 = mutableStateOf(elevationInverseBelow20)
    private val _elevationInverseCard = mutableStateOf(elevationInverseCard)

    /**
     * Assigns all eighteen slots from other through the private setters, so the instance callers
     * already hold keeps its identity while its values become other's. Readers of the aliases
     * follow along because the aliases read these slots; other is only read.
     */
    fun copyFrom(other: ElevationState) {
        elevationBelow10 = other.elevationBelow10
        elevationBelow20 = other.elevationBelow20
        elevationAbove20 = other.elevationAbove20
        elevationInverseBelow10 = other.elevationInverseBelow10
        elevationInverseBelow20 = other.elevationInverseBelow20
        elevationInverseAbove20 = other.elevationInverseAbove20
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

    /**
     * The right-hand names are the properties, not constructor parameters, so the new object
     * starts from the current values. Later copyFrom calls on either object leave the other
     * untouched, though both reference the same Elevation values.
     */
    fun copy() = ElevationState(
        elevationBelow10 = elevationBelow10,
        elevationBelow20 = elevationBelow20,
        elevationAbove20 = elevationAbove20,
        elevationInverseBelow10 = elevationInverseBelow10,
        elevationInverseBelow20 = elevationInverseBelow20,
        elevationInverseAbove20 = elevationInverseAbove20,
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

    var elevationAbove20: Elevation
        get() = _elevationAbove20.value
        /**
         * Private, like every setter in this class, so outside code can change a slot only through
         * copyFrom.
         */
        private set(value) {
            _elevationAbove20.value = value
        }

    var elevationBelow10: Elevation
    get() = _elevationBelow10.value
    private set(value) {
        _elevationBelow10.value = value
    }

    var elevationBelow20: Elevation
        get() = _elevationBelow20.value
        private set(value) {
            _elevationBelow20.value = value
        }

    /**
     * Read directly and through card, signpostElevation, tag and notification, so replacing it via
     * copyFrom moves all four aliases.
     */
    var elevationCard: Elevation
        get() = _elevationCard.value
        private set(value) {
            _elevationCard.value = value
        }

    var elevationInverse01: Elevation
        get() = _elevationInverse01.value
        private set(value) {
            _elevationInverse01.value = value
        }

    var elevationInverse02: Elevation
        get() = _elevationInverse02.value
        private set(value) {
            _elevationInverse02.value = value
        }

    var elevationInverse03: Elevation
        get() = _elevationInverse03.value
        private set(value) {
            _elevationInverse03.value = value
        }

    var elevationInverse04: Elevation
        get() = _elevationInverse04.value
        private set(value) {
            _elevationInverse04.value = value
        }

    var elevationInverse05: Elevation
        get() = _elevationInverse05.value
        private set(value) {
            _elevationInverse05.value = value
        }

    var elevationInverseAbove20: Elevation
        get() = _elevationInverseAbove20.value
        private set(value) {
            _elevationInverseAbove20.value = value
        }

    var elevationInverseBelow10: Elevation
        get() = _elevationInverseBelow10.value
        private set(value) {
            _elevationInverseBelow10.value = value
        }

    var elevationInverseBelow20: Elevation
        get() = _elevationInverseBelow20.value
        private set(value) {
            _elevationInverseBelow20.value = value
        }

    var elevationInverseCard: Elevation
        get() = _elevationInverseCard.value
        private set(value) {
            _elevationInverseCard.value = value
        }

    /**
     * Backs low, small and standard, so these three always return the same value.
     */
    var elevation01: Elevation
        get() = _elevation01.value
        private set(value) {
            _elevation01.value = value
        }

    /**
     * Backs raised and modal, so both always return the same value.
     */
    var elevation02: Elevation
        get() = _elevation02.value
        private set(value) {
            _elevation02.value = value
        }

    var elevation03: Elevation
        get() = _elevation03.value
        private set(value) {
            _elevation03.value = value
        }

    var elevation04: Elevation
        get() = _elevation04.value
        private set(value) {
            _elevation04.value = value
        }

    var elevation05: Elevation
        get() = _elevation05.value
        private set(value) {
            _elevation05.value = value
        }

    // the names the restaurant list / search screens read
    val card: Elevation get() = elevationCard
    /**
     * low and small are interchangeable, since both forward to elevation01.
     */
    val low: Elevation get() = elevation01

    // names left-out sheets, steppers and map markers read (8 and 3 files; they still
    // fail on other names): raised = the step above low, small = low
    val raised: Elevation get() = elevation02
    val small: Elevation get() = elevation01
    /**
     * standard also returns elevation01, so it moves whenever low does.
     */
    val standard: Elevation get() = elevation01 // the map's edit button at rest, as low

    // a modal sheet's bottom (button) area, as the Pie2 sheet's elevationBottom
    val modal: Elevation get() = elevation02
    // a signpost attached to tabs, raised as a card
    fun signpostElevation(): Elevation = card
    // a floating tag (the timer tag), raised as a card
    val tag: Elevation get() = card
    // the order details' stacked notices, raised as a card
    val notification: Elevation get() = card
}
