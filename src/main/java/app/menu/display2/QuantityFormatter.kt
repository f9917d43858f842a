/*
 * Formats a numeric quantity with its unit for display. It chooses between a single and a
 * multipack form, and between plain concatenated text and the from template for variable values.
 */
package app.menu.display2

import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.info.formatNumber
import app.resources4.StringResources2
import java.util.Locale

fun formatQuantity(
    value: Double,
    unit: String,
    quantity: Int?,
    hasVariable: Boolean?,
    locale: Locale
): UiText {
    return formatNumber(value, locale).let { valueDisplay ->
        when {
            // Only counts above one use the multipack form. A null, 0, 1 or negative count falls
            // through to the single form.
            quantity != null && quantity > 1 -> formatMultiQuantity(
                valueDisplay,
                unit,
                quantity,
                hasVariable
            )

            else -> formatSingleQuantity(valueDisplay, unit, hasVariable)
        }
    }
}

private fun formatSingleQuantity(
    value: String,
    unit: String,
    hasVariable: Boolean?
): UiText =
    when {
        // The plain case joins value and unit with no separator. For example, value "500" and unit
        // "ml" give "500ml".
        hasVariable == true -> UiText.fromResource(
            StringResources2.single_quantity_type,
            FormatArg.StringResArg(StringResources2.from),
            FormatArg.StringArg(value),
            FormatArg.StringArg(unit)
        )

        else -> UiText.fromString("$value$unit")
    }

private fun formatMultiQuantity(
    value: String,
    unit: String,
    quantity: Int,
    hasVariable: Boolean?
): UiText =
    when {
        // Without variation the text is count, "x", value and unit joined. For example, 6, "330"
        // and "ml" give "6x330ml".
        hasVariable == true -> UiText.fromResource(
            StringResources2.multi_quantity_type,
            FormatArg.StringResArg(StringResources2.from),
            FormatArg.IntArg(quantity),
            FormatArg.StringArg(value),
            FormatArg.StringArg(unit)
        )

        else -> UiText.fromString("${quantity}x$value$unit")
    }
