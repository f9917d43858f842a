package product.display

import contentclick.ElroRoContent

/**
 * Loading content with no items, no erase notice and no scroll reset.
 */
object DefaultListState {
    /**
     * Creates an empty content state.
     */
    fun createEmptyState() = ElroRoContent.LoadingContent(
        exclusionItems = emptyList(),
        isDataWillBeErased = false,
        shouldScrollToStart = false
    )
}
