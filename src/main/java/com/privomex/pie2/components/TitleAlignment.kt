package com.privomex.pie2.components

/**
 * The title alignment.
 */
public enum class TitleAlignment {
    /**
     * Centered, to the trailing action.
     */
    Center,

    /**
     * Starting, to the end of the leading action, if present.
     */
    Start,
}
