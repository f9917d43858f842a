package app.compose

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * True inside the main screen, whose content runs with the shared preferences migration done.
 */
val LocalDelightSharedPreferencesMigration = staticCompositionLocalOf { false }
