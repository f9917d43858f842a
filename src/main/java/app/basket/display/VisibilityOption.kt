/*
 * Three visibility states: hidden, shown enabled, or shown disabled.
 */
package app.basket.display

enum class VisibilityOption {
    HIDE,
    SHOW_ENABLED,
    SHOW_DISABLED;
}
