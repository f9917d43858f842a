/*
 * Pairs a redirect result with a target. SerpRedirect carries a launch request to pass on, and
 * DefaultRedirect leads to the default home route.
 */
package com.privomex.singleactivity.ui

import result.Result as Result2

sealed class NavigationRedirect(open val redirect: Result2<Unit, ScreenState>) {
    data class SerpRedirect(
        override val redirect: Result2<Unit, ScreenState>,
        val serpIntentData: SerpIntent.ValidSerpIntent
    ) : NavigationRedirect(redirect)

    data class DefaultRedirect(override val redirect: Result2<Unit, ScreenState>) :
        NavigationRedirect(redirect)
}
