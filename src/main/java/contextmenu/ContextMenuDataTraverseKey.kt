package contextmenu

/**
 * The traverse key shared by every [ContextMenuDataNode].
 */
internal object ContextMenuDataTraverseKey
