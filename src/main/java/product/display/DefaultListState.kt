package product.display

import contentclick.ElroRoContent

/**
 * Loading content with no items, no erase notice and no scroll reset.
 */
internal object DefaultListState {
    /**
     * Creates an empty content state.
     */
    fun createEmptyState() = ElroRoContent.LoadingContent(
        sections = emptyList(),
        isUpdating = false,
        showSaveConfirmationDialog = false
    )
}
