package foldable

import app.foldable.ScreenSize

/**
 * The compact sizes (screen fraction 1f): the list takes the whole width, so a detail opens on its own.
 */
val ScreenSize.isSmallScreen: Boolean
    get() = this == ScreenSize.SMALL || this == ScreenSize.MEDIUM_SMALL
