package com.raltetia.roktux

/**
 * Rokt font item style that has the intended function to select the style of the typeface
 */
class FontItemStyle private constructor(internal val value: Int) {
    /**
     * The private constructor limits styles to these two shared instances.
     */
    companion object {
        @JvmField
        val Normal = FontItemStyle(0)
        @JvmField
        val Italic = FontItemStyle(1)
    }
}
