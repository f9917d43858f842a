/*
 * Turns the onboarding args' graph into a Content state. It first checks the route list, and a
 * failed check throws IllegalArgumentException.
 */
package com.renvalio.onboarding.ui

import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs
import onboarding.WideScreenUiState

class ContentGraphFactory {

    operator fun invoke(
        onboardingArgs: OnboardingArgs,
        wideScreenUiState: WideScreenUiState
    ): OnboardingUiState.Content {
        val contentGraph = onboardingArgs.graph
        val contentRoutes = contentGraph.map { it.route }
        // Content.firstRoute reads graph[0], so an empty list would fail there.
        require(contentRoutes.isNotEmpty()) { "Onboarding should show at least 1 screen" }
        // Duplicate routes are rejected because nextRoute uses indexOf, which finds the first
        // match. For [a, b, a], leaving the second a would lead back to b.
        require(contentRoutes.count() == contentRoutes.toSet().count())
        return OnboardingUiState.Content(contentRoutes, wideScreenUiState)
    }
}
