/*
 * Three ways an item's notes can be presented; PurchaseItemUiModel holds one.
 */
package purchase.ui.model

enum class NotesState {
    PILL,
    TEXT,
    HIDE
}
