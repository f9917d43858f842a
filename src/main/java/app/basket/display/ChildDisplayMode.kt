/*
 * Enum of three ways to show children: nested, separate, or none.
 */
package app.basket.display

enum class ChildDisplayMode {
    NESTED,
    SEPARATE,
    NONE;
}
