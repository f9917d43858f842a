/*
 * Adjusts user-id lists around ChatManager's current user by adding its id or dropping entries
 * that match it. Also copies collections and joins ids with commas.
 */
package app.cache4

import chat.manager.ChatManager

object UserIds {
    internal fun withCurrentUserId(userIds: List<String>?): MutableList<String> {
        // toMutableList copies, so the caller's list is left unchanged. An id that is already
        // present is still appended.
        val guests = userIds?.toMutableList() ?: mutableListOf()
        val userId = ChatManager.currentUser?.userId
        if (userId != null) {
            guests.add(userId)
        }
        return guests
    }

    @JvmStatic
    internal fun <T : Any> toArrayList(collection: Collection<T>?): List<T>? {
        return collection?.let { ArrayList(it) }
    }

    internal fun <T : Any> excludeCurrentUser(
        list: List<T>,
        idSelector: T.() -> String?,
    ): List<T> {
        return ArrayList<T>().also { 
            for (user in list) {
                // The current user is read again for each element. With no current user, only
                // items whose selector returns null are dropped.
                if (user.idSelector() != ChatManager.currentUser?.userId) {
                    it += user
                }
            }
        }
    }

    fun <T> joinUserIds(collection: Collection<T>): String {
        // Uses each element's toString; for example, [a, b] gives "a,b".
        return collection.toList().joinToString(",")
    }
}
