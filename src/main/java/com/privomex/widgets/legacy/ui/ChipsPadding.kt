package com.privomex.widgets.legacy.ui

/**
 * Padding of the older vector-icon chip row's carousel (that row's parameter;
 * the running row pads by its content padding).
 */
sealed interface ChipsPadding {
    class Uniform : ChipsPadding
}
