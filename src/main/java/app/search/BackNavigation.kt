package app.search

/**
 * Where a search screen was, or is to be, navigated: the domain side of navigation. Sealed, so
 * every implementation sits in this package. BackToLanding and CloseScreen tell how a screen is left
 * by its back action.
 */
sealed interface BackNavigation {
    data object BackToLanding : BackNavigation
    data object CloseScreen : BackNavigation
}
