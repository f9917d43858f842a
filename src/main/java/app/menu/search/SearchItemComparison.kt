package app.menu.search

/**
 * Lets each search row decide its own identity, its content equality and its change payload.
 */
internal interface SearchItemComparison {
    fun isSameItem(item: SearchItem): Boolean
    fun isSameContent(item: SearchItem): Boolean
    fun getChangePayload(item: SearchItem): Any? = null
}
