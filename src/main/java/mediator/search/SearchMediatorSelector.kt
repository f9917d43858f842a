/*
 * Chooses between two injected SearchResultsProvider instances by reading the remote-search
 * feature flag on every call, so a flag change takes effect at the next selectMediator call.
 */
package mediator.search

import app.features.MenuRemoteItemSearchFlag

class SearchMediatorSelector(
    private val remoteDisplaySearchItemsMediator: SearchResultsProvider,
    private val localDisplaySearchItemsMediator: SearchResultsProvider,
    private val menuRemoteItemSearchFeature: MenuRemoteItemSearchFlag,
) {

    fun selectMediator(): SearchResultsProvider {
        return if (menuRemoteItemSearchFeature.isFeatureEnabled()) remoteDisplaySearchItemsMediator else localDisplaySearchItemsMediator
    }
}
