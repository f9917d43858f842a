/*
 * Pairs a theme's display label and icon value with its integer id.
 */
package themeswitcher

data class ThemeOption(
    val label: String,
    val icon: Int,
    val id: Int
)
