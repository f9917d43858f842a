/*
 * Passes the address held in the option, through ifSomeSuspend, to persist, running that call on
 * the provider's default dispatcher via withContext.
 */
package app.search2

import address.RecentSearch as DeliveryAddress
import app.dispatchers.DispatcherProvider
import fp.ifSomeSuspend
import functional.types.Option2
import kotlinx.coroutines.withContext

suspend fun persistRecentSearchIfItsAvailable(
    recentSearch: Option2<DeliveryAddress>,
    dispatchers: DispatcherProvider,
    persist: suspend (DeliveryAddress) -> Unit,
) = recentSearch.ifSomeSuspend { search ->
    withContext(dispatchers.defaultDispatcher()) {
        persist(search)
    }
}
