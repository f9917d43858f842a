/*
 * Renders a net quantity with its unit for the net volume and net weight formatters. It can show a
 * multipack and adds the "from" prefix when the quantity is variable.
 */
package app.menu.info

import android.content.res.Resources
import java.lang.Deprecated
import app.resources4.StringResources2 as StringResources
import java.util.Locale

@Deprecated
fun formatNetQuantity(value: Double, unit: String, quantity: Int?, hasVariable: Boolean?, resources: Resources, locale: Locale): String {
    val formattedValue = formatNumber(value, locale)

    return when {
        // The multipack form applies only when quantity exceeds one. Value 330.0, unit "ml" and
        // quantity 6 give "6x330ml", while null, 0 or 1 give "330ml".
        quantity != null && quantity > 1 -> formatMultiple(formattedValue, unit, quantity, hasVariable, resources)
        else -> formatSingle(formattedValue, unit, hasVariable, resources)
    }
}

private fun formatSingle(value: String, unit: String, hasVariable: Boolean?, resources: Resources) = when (hasVariable) {
    true -> "${resources.getString(StringResources.from)} $value$unit"
    else -> "$value$unit"
}

private fun formatMultiple(value: String, unit: String, quantity: Int, hasVariable: Boolean?, resources: Resources) = when (hasVariable) {
    true -> "${resources.getString(StringResources.from)} ${quantity}x$value$unit"
    else -> "${quantity}x$value$unit"
}
