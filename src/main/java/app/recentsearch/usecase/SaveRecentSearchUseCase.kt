/*
 * Passes one recent search straight to RecentSearchManager to store; any validation or
 * de-duplication must happen in the manager.
 */
package app.recentsearch.usecase

import app.recentsearch.manager.RecentSearchManager
import com.renvalio.location.api.model.domain.RecentSearch

class SaveRecentSearchUseCase(private val recentSearchManager: RecentSearchManager) {
    suspend fun saveSearch(recentSearch: RecentSearch) {
        recentSearchManager.saveRecentSearch(recentSearch)
    }
}
