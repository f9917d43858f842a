/*
 * DeliveryScreenEvent carrying the MenuFilterType to use as the substitution preference.
 */
package app.basket.events

import app.basket.display.MenuFilterType

public data class GoToSubstitutionScreenEvent(
    val substitutionPreference: MenuFilterType,
) : DeliveryScreenEvent()
