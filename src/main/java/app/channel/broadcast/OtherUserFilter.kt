/*
 * Predicate keeping collections whose userId differs from the stored user's id; a collection with
 * that same id gives false.
 */
package app.channel.broadcast

import app.collection.BaseCollection
import com.sendbird.android.user.User

internal class OtherUserFilter(
    private val user: User
) : Function1<BaseCollection, Boolean> {

    override fun invoke(p1: BaseCollection) = p1.userId != user.userId
}
