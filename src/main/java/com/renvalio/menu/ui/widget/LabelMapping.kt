/*
 * Maps a label type to its coloured label, taking the colours from a Colors set.
 */
package com.renvalio.menu.ui.widget

import com.renvalio.menu.ui.widget.Labels.LabelType

internal fun LabelType.labelFor(colors: DietaryInfoLabel.Colors): DietaryInfoLabel? {
    return when (this) {
        // Alcohol has no colour pair and yields null, so callers get no label for it.
        LabelType.Alcohol -> null
        LabelType.Hot -> DietaryInfoLabel(
            type = this,
            iconColor = colors.hotIconColor,
            backgroundColor = colors.hotBackgroundColor
        )
        LabelType.Vegan -> DietaryInfoLabel(
            type = this,
            iconColor = colors.vegIconColor,
            backgroundColor = colors.vegBackgroundColor
        )
        LabelType.Vegetarian -> DietaryInfoLabel(
            type = this,
            iconColor = colors.vegIconColor,
            backgroundColor = colors.vegBackgroundColor
        )
    }
}
