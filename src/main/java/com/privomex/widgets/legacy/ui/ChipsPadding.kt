package com.privomex.widgets.legacy.ui

/**
 * Padding of the older vector-icon chip row's carousel (written for that row's parameter, which no file declared;
 * the running row pads by its content padding).
 */
sealed interface ChipsPadding {
    class Uniform : ChipsPadding
}
