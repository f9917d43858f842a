package app.navigation.bar

/**
 * Three named styles that a NavigationUiState can carry for its bar.
 */
enum class BottomBarStyle {
    Default,
    Docked,
    Floating
}
