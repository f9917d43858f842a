/*
 * Exposes the manager's recent-search Flow unchanged; the method does not suspend, so callers read
 * values by collecting it.
 */
package app.recentsearch.usecase

import app.recentsearch.manager.RecentSearchManager
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.flow.Flow

class ObserveRecentSearchesUseCase(private val recentSearchManager: RecentSearchManager) {
    fun observeRecentSearches(): Flow<List<RecentSearch>> {
        return recentSearchManager.getRecentSearchesFlow()
    }
}
