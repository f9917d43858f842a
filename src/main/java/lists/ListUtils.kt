package lists

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Read-only lists for composables: [toItemList] copies a list into an immutable one.
 */
object ListUtils {
    fun <T> toItemList(list: List<T>): ImmutableList<T> = list.toImmutableList()
}
