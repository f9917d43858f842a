package listeners2

/**
 * Not a fun interface, so no lambda conversion; T excludes nullable item types.
 */
interface ItemsListener<T : Any> {
    /**
     * Notify listener when items change
     * @param [items] the new items
     */
    fun onItemsChanged(items: List<T>)
}
