package com.privomex.pie2.components

/**
 * Defaults for icon content.
 */
object IconDefaults {
    /** An [IconPainter] for the drawable resource [id]. */
    fun painterRes(id: Int): IconPainter = ResourceIconPainter(id)
}
