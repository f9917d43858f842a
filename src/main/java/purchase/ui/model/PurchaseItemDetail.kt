/*
 * One labelled quantity line of an item, with its own age-restriction flag.
 */
package purchase.ui.model

data class PurchaseItemDetail(
        val label: String,
        val quantity: Int,
        val isAgeRestricted: Boolean
)
