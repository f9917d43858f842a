package app.recentsearch.repository

import app.recentsearch.dao.RecentSearchDao
import kotlinx.coroutines.flow.Flow
import storage.RecentSearch2

/**
 * The stored recent searches, over [RecentSearchDao]; RoomDbRecentSearchManager maps them to the
 * domain model.
 */
class RecentSearchRepository(private val recentSearchDao: RecentSearchDao) {

    fun getAllAsFlow(): Flow<List<RecentSearch2>> = recentSearchDao.observeRecentSearches()

    suspend fun getAll(): List<RecentSearch2> = recentSearchDao.getRecentSearches()

    suspend fun insert(recentSearch: RecentSearch2) = recentSearchDao.insertRecentSearch(recentSearch)

    suspend fun insertAll(recentSearches: List<RecentSearch2>) =
        recentSearchDao.insertRecentSearches(recentSearches.toTypedArray())

    suspend fun delete(recentSearch: RecentSearch2) = recentSearchDao.removeRecentSearch(recentSearch)

    suspend fun deleteByType(addressType: String) = recentSearchDao.deleteRecentSearch(addressType)

    /** Keeps the [amount] newest searches. */
    suspend fun trim(amount: Int) = recentSearchDao.trimRecentSearches(amount)
}
