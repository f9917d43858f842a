package dao

import app.cache.db.UserCacheParams
import com.sendbird.android.user.User

/**
 * The user table of the chat cache (implemented by UserDaoImpl).
 */
internal interface UserDao : app.dao.Dao {
    fun upsertAll(userCacheParamsList: List<UserCacheParams>): List<User>
    fun clear()
}
