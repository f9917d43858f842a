/*
 * A purchase group: a nullable name over an ordered list of item models.
 */
package purchase.ui.model

data class PurchaseGroupUiModel(
        val name: String?,
        val items: List<PurchaseItemUiModel>
)
