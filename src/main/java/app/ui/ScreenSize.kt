/*
 * Separates phone screens from tablet screens, as used by Screen2.
 */
package app.ui

enum class ScreenSize {
    Phone,
    Tablet,
}
