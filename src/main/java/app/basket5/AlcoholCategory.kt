/*
 * Defines an enum whose single constant, ALCOHOL, names an alcohol category.
 */
package app.basket5

enum class AlcoholCategory {
    ALCOHOL
}
