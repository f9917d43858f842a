/*
 * Three sheet placement values: top, bottom or horizontal.
 */
package app.attachment2

enum class SheetPosition {
    TOP, BOTTOM, HORIZONTAL
}
