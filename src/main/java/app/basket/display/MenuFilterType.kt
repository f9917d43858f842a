/*
 * Filter kinds, each paired with a fixed string value like "BestMatch".
 */
package app.basket.display

enum class MenuFilterType(val value: String) {
    BEST_MATCH("BestMatch"),
    REFUND("Refund"),
    ITEM("Item")
}
