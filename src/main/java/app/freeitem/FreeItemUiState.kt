/*
 * The states the free-item UI passes through; only Success carries data.
 */
package app.freeitem

internal sealed class FreeItemUiState {
    object Idle : FreeItemUiState()
    object Loading : FreeItemUiState()
    data class Success(val domainFreeItem: FreeItemDomain) : FreeItemUiState()
}
