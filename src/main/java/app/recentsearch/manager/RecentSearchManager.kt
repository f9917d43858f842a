package app.recentsearch.manager

import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.flow.Flow
import storage.RecentSearch2

/**
 * The searched locations kept on the device, most recent first. Implemented over the recent search
 * database (RoomDbRecentSearchManager).
 */
interface RecentSearchManager {
    fun getRecentSearchesFlow(): Flow<List<RecentSearch>>

    suspend fun hasUnknownRecentSearches(): Boolean

    suspend fun deleteAllRecentSearches()

    suspend fun deleteAllRecentSearchesInCurrentCountry()

    suspend fun deleteUnknownAndLegacyLoqateRecentSearches()

    suspend fun getRecentSearches(): List<RecentSearch>

    suspend fun getMostRecentSearch(): RecentSearch?

    suspend fun saveRecentSearch(search: RecentSearch)

    suspend fun migrateLegacyTakeawaySearchLocations(entityRecentSearches: List<RecentSearch2>)

    suspend fun deleteRecentSearch(search: RecentSearch)
}
