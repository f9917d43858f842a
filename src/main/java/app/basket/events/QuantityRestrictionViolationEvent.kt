/*
 * A single snackbar event whose message is a fixed string resource with no format arguments.
 */
package app.basket.events

import app.linkify.UiText
import app.resources4.StringResources2

data object QuantityRestrictionViolationEvent :
    SnackbarEvent(UiText.fromStringResource(StringResources2.quantity_restriction_violation_error))
