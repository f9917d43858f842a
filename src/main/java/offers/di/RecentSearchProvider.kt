package offers.di

import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking

/**
 * The returned lambda calls the use case again each time it runs, and the result is never cached.
 */
object RecentSearchProvider {
    // Each invocation blocks the calling thread until the use case returns.
    fun provideRecentSearch(
        getMostRecentSearchUseCase: GetLatestRecentSearchUseCase
    ): () -> RecentSearch? = {
        runBlocking {
            getMostRecentSearchUseCase.getLatestRecentSearch()
        }
    }
}
