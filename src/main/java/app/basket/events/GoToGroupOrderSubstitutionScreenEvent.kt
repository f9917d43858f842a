/*
 * UI event marker carrying the substitution preference as a MenuFilterType value.
 */
package app.basket.events

import app.basket.display.MenuFilterType

data class GoToGroupOrderSubstitutionScreenEvent(
    val substitutionPreference: MenuFilterType
) : UiEventMarker
