/*
 * Reads which vertical in a list is selected; each helper looks at the first vertical flagged
 * selected and returns its id or one of its flags.
 */
package com.renvalio.serp.verticalslist.ui.composable

import kotlinx.collections.immutable.ImmutableList
import app.display.DisplayVertical

internal fun selectedVerticalName(verticals: ImmutableList<DisplayVertical>): String {
    // Only the first selected vertical counts; with none selected, "all" is returned.
    return verticals.find { it.selected }?.verticalId?.value ?: "all"
}

/**
 * With no vertical selected, the ?. chain gives null, and comparing it with true returns false.
 */
internal fun isSelectedVerticalHidden(verticals: ImmutableList<DisplayVertical>): Boolean {
    return verticals.find { it.selected }?.isHidden == true
}

internal fun isSelectedVerticalBrandLanding(verticals: ImmutableList<DisplayVertical>): Boolean {
    return verticals.find { it.selected }?.isBrandLanding == true
}
