/*
 * Carries the MenuFilterType that the substitution screen is opened with.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.MenuFilterType

data class OpenSubstitutionScreenEvent(val substitutionPreference: MenuFilterType): BasketEvent()
