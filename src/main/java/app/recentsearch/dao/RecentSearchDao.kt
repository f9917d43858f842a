package app.recentsearch.dao

import kotlinx.coroutines.flow.Flow
import storage.RecentSearch2

/**
 * Access to the `recent_search` table (Room generates RecentSearchDaoImpl from it). Rows come back
 * newest first.
 */
interface RecentSearchDao {

    suspend fun insertRecentSearch(recentSearch: RecentSearch2)

    suspend fun removeRecentSearch(recentSearch: RecentSearch2)

    suspend fun insertRecentSearches(recentSearch: Array<out RecentSearch2>)

    suspend fun getRecentSearches(): List<RecentSearch2>

    /** Deletes every row whose address type is [addressType]. */
    suspend fun deleteRecentSearch(addressType: String)

    /** Keeps the [amount] newest rows and deletes the rest. */
    suspend fun trimRecentSearches(amount: Int)

    fun observeRecentSearches(): Flow<List<RecentSearch2>>
}
