/*
 * Picks one of two title styles for a dynamic content dialog.
 */
package dynamiccontent.ui

enum class DynamicContentTitleStyle {
    PROMINENT,

    STANDARD,
}
