/*
 * Navigation event carrying the screen state to redirect to; Redirect is its only variant.
 */
package com.privomex.singleactivity.ui

sealed interface MainNavigationEvent {
    data class Redirect(val route: ScreenState) : MainNavigationEvent
}
