package com.renvalio.serp.verticalslist.ui.composable

import gg1.ItemList
import app.display.DisplayVertical
import app.display.wrap

internal fun selectedVerticalName(verticals: ItemList<DisplayVertical>): String {
    // Only the first selected vertical counts; with none selected, the wrapped "all" id is
    // returned.
    return verticals.find { it.isSelected }?.verticalId ?: "all".wrap()
}

internal fun isSelectedVerticalHidden(verticals: ItemList<DisplayVertical>): Boolean {
    // False when nothing is selected.
    return verticals.find { it.isSelected }?.isHidden == true
}

internal fun isSelectedVerticalBrandLanding(verticals: ItemList<DisplayVertical>): Boolean {
    return verticals.find { it.isSelected }?.isBrandLanding == true
}
