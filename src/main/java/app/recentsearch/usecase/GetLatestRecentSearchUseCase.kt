/*
 * Returns whatever RecentSearchManager.getMostRecentSearch gives, null included, with no filtering
 * or caching of its own.
 */
package app.recentsearch.usecase

import app.recentsearch.manager.RecentSearchManager
import com.renvalio.location.api.model.domain.RecentSearch

class GetLatestRecentSearchUseCase(private val recentSearchManager: RecentSearchManager) {
    suspend fun getLatestRecentSearch(): RecentSearch? {
        return recentSearchManager.getMostRecentSearch()
    }
}
