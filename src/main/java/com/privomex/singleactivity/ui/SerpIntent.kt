package com.privomex.singleactivity.ui

/**
 * Valid carries the intent fields and Empty carries none. Only Valid can back ScreenState.Serp.
 */
sealed interface SerpIntent {
    data class Valid(
        val dataStringUri: String?,
        val action: String?,
        val componentPackage: String?,
        val componentClass: String?,
        val fromSplash: Boolean,
        val fromDeepLink: Boolean,
        val fromOnboarding: Boolean,
    ) : SerpIntent

    data object Empty : SerpIntent
}
