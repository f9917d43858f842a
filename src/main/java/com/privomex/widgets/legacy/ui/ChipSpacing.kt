package com.privomex.widgets.legacy.ui

/**
 * Spacing of the chips in the older no-icon chip row (that row's parameter;
 * the running row spaces its chips by its arrangement).
 */
sealed interface ChipSpacing {
    class Flexible : ChipSpacing
}
