/*
 * NavigationEvent carrying one MapParams value, a type nested in MapValidationDestination.
 */
package app.checkout.action

import app.destination.MapValidationDestination.MapParams

internal data class GoToMapEvent(
    val mapParams: MapParams,
) : NavigationEvent()
