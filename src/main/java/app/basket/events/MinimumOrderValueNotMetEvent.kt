/*
 * A snackbar event whose message is built once, at construction, from a string resource with
 * amountToSpend inserted as its string format argument.
 */
package app.basket.events

import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2

data class MinimumOrderValueNotMetEvent(val amountToSpend: String) : SnackbarEvent(
    UiText.fromStringResource(
        StringResources2.basket_mov_spend_more_for_delivery, FormatArg.StringArg(amountToSpend)
    )
)
