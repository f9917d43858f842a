/*
 * Declares the contract for caching users: lookup by id, where list results may hold null entries,
 * upsert from UserCacheParams, and clearing.
 */
package app.cache.db

import com.sendbird.android.user.User

interface UserCache {
    fun isEnabled(): Boolean
    fun getUsersByIds(userIds: List<String>): List<User?>
    fun getUserById(userId: String): User?
    fun upsertUserParams(userCacheParamsList: List<UserCacheParams>): List<User?>
    fun upsertUsers2(userCacheParamsList: List<UserCacheParams>, userUpsertType: CacheMode = CacheMode.MEMORY_AND_DB): List<User?>
    fun clearCache2()
}
