/*
 * Returns the manager's recent searches as a one-shot suspend read; ObserveRecentSearchesUseCase
 * is the Flow counterpart.
 */
package app.recentsearch.usecase

import app.recentsearch.manager.RecentSearchManager
import com.renvalio.location.api.model.domain.RecentSearch

class GetRecentSearchesUseCase(private val recentSearchManager: RecentSearchManager) {
    suspend fun getRecentSearches(): List<RecentSearch> {
        return recentSearchManager.getRecentSearches()
    }
}
