package app.search.domain

import app.search.BackNavigation

/**
 * Asks the search screen to go to [backNavigation] (a screen, a partner menu, a deeplink, or back
 * from a screen); the domain's navigation handlers (TextQueryApplier, DomainSearchStateAction) read
 * it. The SERP input processors send it under several names (NavigationAction,
 * BackNavigationAction, NavigateBack, ScreenNavigation, OpenScreen: import aliases).
 */
data class NavigationEvent(val backNavigation: BackNavigation) : SerpAction
