package ratinglocals

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether a rating in this subtree is enabled (true by default); the menu header provides false
 * around its rating, whose row takes the click itself.
 */
val LocalRatingEnabled = staticCompositionLocalOf { true }
