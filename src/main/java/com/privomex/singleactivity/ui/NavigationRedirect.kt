package com.privomex.singleactivity.ui

import result.Result as Result2

/**
 * Only Serp carries launch data; Default later maps to an empty SerpIntent.
 */
sealed class NavigationRedirect(open val redirect: Result2<Unit, ScreenState>) {
    data class Serp(
        override val redirect: Result2<Unit, ScreenState>,
        val serpIntentData: SerpIntent.ValidSerpIntent
    ) : NavigationRedirect(redirect)

    data class Default(override val redirect: Result2<Unit, ScreenState>) :
        NavigationRedirect(redirect)
}
