/*
 * Wraps an integer id with value equality, so equal ids compare and hash alike.
 */
package textcontextmenu

internal class ItemId(
    private val itemId: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is ItemId) return false
        return itemId == other.itemId
    }

    override fun hashCode(): Int = itemId
}
