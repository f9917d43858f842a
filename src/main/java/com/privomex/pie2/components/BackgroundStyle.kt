package com.privomex.pie2.components

/**
 * Defines available style options for the [PieList] [layout]. The style determines the background color
 * and interactive states of the list.
 */
enum class BackgroundStyle {
    /**
     * Default material theme behavior with "surface" colors [theme2.JetColors.surface]. Applies
     * standard interaction states like hover and press feedback.
     */
    Default,

    /**
     * A transparent background style that allows the parent's background color to show through.
     * When using this style on interactive lists, consider providing alternative feedback for
     * hover and pressed states.
     */
    Transparent,

    /**
     * This semicolon closes the entry list, so members can be added below it.
     */
    ;
}
