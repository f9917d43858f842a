/*
 * Lists the two product types a state can refer to.
 */
package app.elroro

enum class ProductType {
    ALCOHOL,
    TOBACCO
}
