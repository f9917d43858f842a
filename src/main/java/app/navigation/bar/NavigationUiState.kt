package app.navigation.bar

import com.privomex.singleactivity.ui.navigation.NavigationItem

/**
 * Bundles navigation items with a loading flag, and the style falls back to Default when none is
 * given.
 */
data class NavigationUiState(
    val items: List<NavigationItem>,
    val isLoading: Boolean,
    val style: BottomBarStyle = BottomBarStyle.Default
)
