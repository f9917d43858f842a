package com.privomex.singleactivity.ui

/**
 * ValidSerpIntent carries the intent fields and EmptySerpIntent carries none. Only ValidSerpIntent can back
 * ScreenState.SerpScreenState.
 */
sealed interface SerpIntent {
    data class ValidSerpIntent(
        val dataStringUri: String?,
        val action: String?,
        val componentPackage: String?,
        val componentClass: String?,
        val fromSplash: Boolean,
        val fromDeepLink: Boolean,
        val fromOnboarding: Boolean,
    ) : SerpIntent

    data object EmptySerpIntent : SerpIntent
}
