package com.renvalio.serp.verticalslist.ui.composable

import kotlinx.collections.immutable.ImmutableList
import app.display.DisplayVertical
import app.display.wrap

internal fun selectedVerticalName(verticals: ImmutableList<DisplayVertical>): String {
    // Only the first selected vertical counts; with none selected, the wrapped "all" id is
    // returned.
    return verticals.find { it.isSelected }?.verticalId ?: "all".wrap()
}

internal fun isSelectedVerticalHidden(verticals: ImmutableList<DisplayVertical>): Boolean {
    // False when nothing is selected.
    return verticals.find { it.isSelected }?.isHidden == true
}

internal fun isSelectedVerticalBrandLanding(verticals: ImmutableList<DisplayVertical>): Boolean {
    return verticals.find { it.isSelected }?.isBrandLanding == true
}
