/*
 * Hands one recent search straight to RecentSearchManager for deletion, adding no checks of its
 * own.
 */
package app.recentsearch.usecase

import app.recentsearch.manager.RecentSearchManager
import com.renvalio.location.api.model.domain.RecentSearch

class DeleteRecentSearchUseCase(private val recentSearchManager: RecentSearchManager) {
    suspend fun deleteSearch(recentSearch: RecentSearch) {
        recentSearchManager.deleteRecentSearch(recentSearch)
    }
}
