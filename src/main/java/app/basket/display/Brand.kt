/*
 * Lists the two brand values, DEFAULT and STARBUCKS, as an enum.
 */
package app.basket.display

enum class Brand {
    DEFAULT, STARBUCKS
}
