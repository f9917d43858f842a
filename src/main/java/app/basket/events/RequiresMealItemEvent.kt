/*
 * Singleton SnackbarEvent with a fixed resource message; the null action label, short duration and
 * no-op click come from SnackbarEvent's defaults.
 */
package app.basket.events

import app.linkify.UiText
import app.resources4.StringResources2

public data object RequiresMealItemEvent : SnackbarEvent(
        message = UiText.fromResource(StringResources2.basket_requires_meal_item),
    )
