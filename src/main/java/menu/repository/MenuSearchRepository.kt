/*
 * Looks up menu items for a search through the network service and returns them as a Result
 * instead of throwing. Each call reads the tenant from the country code and the self-excluded
 * types from the exclusion checker, sends the request on the default dispatcher, then hands the
 * response body to the mapper. Every failure, including a missing body, ends as an error result.
 */
package menu.repository

import androidx.compose.runtime.internal.StabilityInferred
import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import app.domain.DomainMenuItem as MenuItem2
import com.renvalio.menu.network.api.MenuSearchService
import exclusion.ExclusionChecker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import menu.domain.mapper.MenuSearchMapper
import result.Result as Result2
import result.error
import result.success

/**
 * MenuSearchRepository.
 *
 * @param domainMenuSearchMapper converts the menu search network response into domain items.
 *
 */
@StabilityInferred(parameters = 0)
class MenuSearchRepository(
    domainMenuSearchMapper: MenuSearchMapper,
    private val coroutineDispatchers: DispatcherSet,
    private val menuSearchService: MenuSearchService,
    private val countryCode: CountryCode,
    private val selfExclusions: ExclusionChecker
) {
    private val menuSearchMapper = domainMenuSearchMapper

    /**
     * The three strings reach the service in this order: as its restaurantId,
     * acceptLanguageHeaderValue and query arguments.
     */
    suspend fun getMenuItemsByQuery(query: String, sortKey: String, filter: String): Result2<Throwable, List<MenuItem2>> {
        return coroutineScope {
            withContext(coroutineDispatchers.defaultDispatcher) {
                try {
                    // An empty exclusion list is sent as null, so the service receives no excluded
                    // types rather than an empty list.
                    val menuSearchResponse = menuSearchService.getMenuItemsByQuery(
                        tenant = countryCode.tenantName().lowercase(),
                        restaurantId = query,
                        acceptLanguageHeaderValue = sortKey,
                        query = filter,
                        excludedResultTypes = selfExclusions.getSelfExcludedTypes().takeIf { it.isNotEmpty() }
                    )

                    // If the body is null or the mapper returns null, the elvis branch throws an
                    // IllegalStateException carrying the HTTP code and message, which the catch
                    // below turns into an error result.
                    menuSearchResponse.body()?.let {
                        menuSearchMapper.toSearchItems(it)?.let {
                            success(it)
                        }
                    } ?: throw IllegalStateException("Menu search response body is null. Request code: ${menuSearchResponse.code()}. Request message: ${menuSearchResponse.message()}")
                } catch (throwable: Throwable) {
                    error(throwable)
                }
            }
        }
    }
}
