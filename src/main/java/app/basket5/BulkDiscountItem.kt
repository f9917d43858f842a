/*
 * Records a named discount amount tied to one product type id.
 */
package app.basket5

data class BulkDiscountItem(val name: String, val amount: Double, val productTypeId: String)
