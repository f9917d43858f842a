package app.recentsearch.fake

import app.geocoding.isUnknownType
import app.recentsearch.manager.RecentSearchManager
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import storage.RecentSearch2

/**
 * The recent searches of a UI-test run, kept in memory (most recent first), so the test never
 * opens the location database.
 */
class FakeRecentSearchManager : RecentSearchManager {
    private val searches = MutableStateFlow<List<RecentSearch>>(emptyList())

    override fun getRecentSearchesFlow(): Flow<List<RecentSearch>> = searches

    override suspend fun hasUnknownRecentSearches(): Boolean = searches.value.any { it.isUnknownType() }

    override suspend fun deleteAllRecentSearches() {
        searches.value = emptyList()
    }

    override suspend fun deleteAllRecentSearchesInCurrentCountry() = deleteAllRecentSearches()

    override suspend fun deleteUnknownAndLegacyLoqateRecentSearches() {
        searches.value = searches.value.filterNot { it.isUnknownType() }
    }

    override suspend fun getRecentSearches(): List<RecentSearch> = searches.value

    override suspend fun getMostRecentSearch(): RecentSearch? = searches.value.firstOrNull()

    override suspend fun saveRecentSearch(search: RecentSearch) {
        searches.value = listOf(search) + (searches.value - search)
    }

    override suspend fun migrateLegacyTakeawaySearchLocations(entityRecentSearches: List<RecentSearch2>) = Unit

    override suspend fun deleteRecentSearch(search: RecentSearch) {
        searches.value = searches.value - search
    }
}
