/*
 * Navigation outcomes as a sealed set of steps, where only the complete-account step carries a
 * value, its access token.
 */
package com.renvalio.authorization.ui.fragments.mfa

sealed class NavigationStep {
    object Dismiss : NavigationStep()
    object Finish : NavigationStep()
    object Retry : NavigationStep()
    object Cancel : NavigationStep()
    data class NavigateToCompleteAccountStep(val completeAccountAccessToken: String) :
        NavigationStep()
    object Done : NavigationStep()
    object Close : NavigationStep()
}
