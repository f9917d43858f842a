/*
 * Immutable value holding a name, a MenuAvailability status and a nullable optionsCustomizedCount.
 */
package app.context

import app.basket.display.MenuAvailability

data class CustomizationContextData(
    val name: String,
    val status: MenuAvailability,
    val optionsCustomizedCount: Int?
)
