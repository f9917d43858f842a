/*
 * Turns label strings into widget label types, matching case-insensitively under the root locale,
 * so "VEGAN" maps to Vegan; unrecognised labels are dropped.
 */
package com.renvalio.menu.model.mapper

import com.renvalio.menu.ui.widget.Labels
import java.util.Locale

fun mapLabels(labels: List<String>): List<Labels.LabelType> {
    return labels.mapNotNull {
        when (it.lowercase(Locale.ROOT)) {
            "vegetarian" -> Labels.LabelType.Vegetarian
            "vegan" -> Labels.LabelType.Vegan
            "alcohol" -> Labels.LabelType.Alcohol
            "hot" -> Labels.LabelType.Hot
            else -> null
        }
    }
}
