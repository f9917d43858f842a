/*
 * Builds SearchResultsProvider instances, a new one per call. createRemoteMediator returns a
 * SearchItemsMediator built from the mapper alone. createLocalMediator returns a
 * RemoteDisplaySearchItemsMediator that also receives the MenuSearchRepository.
 */
package mediator.search

import com.renvalio.menu.model.mapper.DisplayItemsMapper
import menu.repository.MenuSearchRepository

object SearchMediatorFactory {

    internal fun createRemoteMediator(
        displayItemsMapper: DisplayItemsMapper
    ): SearchResultsProvider {
        return SearchItemsMediator(
            displayItemsMapper = displayItemsMapper,
        )
    }

    internal fun createLocalMediator(
        displayItemsMapper: DisplayItemsMapper,
        repository: MenuSearchRepository
    ): SearchResultsProvider {
        return RemoteDisplaySearchItemsMediator(
            displayItemsMapper = displayItemsMapper,
            repository = repository
        )
    }
}
