package app.search.domain

import app.search.BackNavigation

/**
 * Asks the search screen to go to [backNavigation] (a screen, a partner menu, a deeplink, or back
 * from a screen). The SERP input processors send it under several names (BackNavigationAction,
 * NavigateBack, ScreenNavigation, OpenScreen: import aliases).
 */
data class NavigationAction(val backNavigation: BackNavigation) : SerpAction
