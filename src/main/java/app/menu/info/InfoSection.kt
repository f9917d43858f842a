/*
 * Lists the product info sections; position sets their display order.
 */
package app.menu.info

enum class InfoSection(val position: Int) {
    Deposit(1),
    Abv(2),
    NetVolume(3),
    NetWeight(4),
    PricePerUnit(5),
    CaloriesAndServings(6),
    Caffeine(7)
}
