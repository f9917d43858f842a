package uimodel

/**
 * What the item selector's free-item header shows: its title and subtitle, and the row's stable id
 * (the header picks its image by it).
 */
data class ItemSelectorFreeItemHeaderModel(
    val title: String,
    val subtitle: String,
    val stableId: Long,
)
