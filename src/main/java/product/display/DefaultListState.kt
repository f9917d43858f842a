package product.display

import contentclick.ElroRoContent

/**
 * Loading content with no sections, not updating, and no save confirmation dialog.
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
