/*
 * Fetches dish carousels, product recommendations and cross-sell items from a remote
 * recommendations service and maps each response into domain models. Every method builds a request
 * body, sends the lowercase country name as the tenant, runs on the default dispatcher and returns
 * failures as values instead of throwing them. The dish and cross-sell calls read a feature flag
 * on every call to choose between two service methods, one of which also takes the restaurant id.
 * The conversation id read from each response is passed to the mapping step. The first two methods
 * return the project's own result type, while the cross-sell method returns an Arrow Either.
 */
package menu.repository

import arrow.core.Either
import app.menu.availability.TimeZoneFormatter
import com.renvalio.menu.network.api.RecommendationsService
import com.renvalio.menu.network.model.DishesBody
import com.renvalio.menu.network.model.DishesOrderRequestDetails
import com.renvalio.menu.network.model.OrderRequestDetailsRecommendations
import com.renvalio.menu.network.model.ProductRecommendationBody
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.menu.CrossSellBody
import app.menu.OrderRequestDetails
import app.domain.Carousel
import app.domain.DomainCrossSells
import app.domain.DomainItem
import app.domain.DomainProductRecommendations
import app.features.MenuRecommendationsFlag
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import menu.domain.mapper.DomainCrossSellMapper
import menu.domain.mapper.mapThemes
import menu.domain.mapper.toRecommendations
import result.Result as Outcome
import result.error
import result.success
import app.text3.lowercaseName
import api.tracking.getConversationIdOrEmpty
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class RecommendationsRepository internal constructor(
    private val recommendationsService: RecommendationsService,
    private val coroutineDispatchers: DispatcherSet,
    private val recommendationsTimeResolver: TimeZoneFormatter,
    private val countryCode: CountryCode,
    private val domainCrossSellMapper: DomainCrossSellMapper,
    private val menuRecommendationsNewEndpointFeature: MenuRecommendationsFlag
) {
    suspend fun getDishCarousels(
        restaurantId: String,
        serviceType: String,
        time: String
    ): Outcome<Throwable, List<Carousel>> = withContext(coroutineDispatchers.defaultDispatcher()) {
        // Any failure, including an unsuccessful HTTP response, becomes an error result
        try {
            val country = countryCode.lowercaseName()
            // The time string is resolved twice, once to a formatted time and once to a day of
            // week. The restaurant id also fills the order id.
            val body = DishesBody(
                orderId = restaurantId,
                orderRequestDetails = DishesOrderRequestDetails(
                    orderedForTime = recommendationsTimeResolver.getFormattedTime(time),
                    day = recommendationsTimeResolver.getDayOfWeek(time),
                    serviceType = serviceType,
                )
            )
            // The flag is read on each call, so a change takes effect on the next request. When it
            // is on, the restaurant id is also passed to the service directly.
            val response = if (menuRecommendationsNewEndpointFeature.isFeatureEnabledSafe()) {
                recommendationsService.getDishItemsNew(
                    tenant = country,
                    restaurantId = restaurantId,
                    dishesBody = body
                )
            } else {
                recommendationsService.getDishItems(
                    tenant = country,
                    dishesBody = body
                )
            }
            if (response.isSuccessful) {
                val conversationId = response.getConversationIdOrEmpty()
                // A successful response with no body fails here with IllegalStateException, which
                // the catch below turns into an error result.
                val dishes = checkNotNull(response.body())
                success(dishes.mapThemes(conversationId))
            } else {
                // Thrown only so that the catch below turns it into an error result that still
                // carries the response.
                throw HttpException(response)
            }
        } catch (e: Throwable) {
            // Because Throwable is caught, a cancellation thrown inside the block also becomes an
            // error result instead of propagating.
            error(e)
        }
    }

    /**
     * The default is computed when the call is made: the current zoned time as an ISO offset
     * date-time string.
     */
    suspend fun getProductRecommendations(
        restaurantId: String,
        menuId: String,
        serviceType: String,
        scheduledFor: String = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    ): Outcome<Throwable, DomainProductRecommendations> = withContext(coroutineDispatchers.defaultDispatcher()) {
        // Any failure, including an unsuccessful HTTP response, becomes an error result
        try {
            val country = countryCode.lowercaseName()
            // Unlike the dish request, the schedule is sent as given, with no resolver formatting
            // and no day of week.
            val body = ProductRecommendationBody(
                OrderRequestDetailsRecommendations(
                    scheduledFor = scheduledFor,
                    serviceType = serviceType,
                )
            )
            // The menu id is sent as the product id, and no flag is checked, so there is only one
            // service method here.
            val response = recommendationsService.getProductRecommendations(
                tenant = country,
                restaurantId = restaurantId,
                productId = menuId,
                productRecommendationBody = body
            )
            if (response.isSuccessful) {
                val conversationId = response.getConversationIdOrEmpty()
                val productRecommendations = checkNotNull(response.body())
                success(productRecommendations.toRecommendations(conversationId))
            } else {
                throw HttpException(response)
            }
        } catch (e: Throwable) {
            error(e)
        }
    }

    suspend fun getCrossSellItems(
        restaurantId: String,
        productIds: List<String>,
        serviceType: String?,
        items: List<DomainItem>,
        orderedForTime: String
    ): arrow.core.Either<Throwable, DomainCrossSells> = coroutineScope {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            // Arrow's Either.catch returns non-fatal exceptions as Left and rethrows fatal ones,
            // including cancellation.
            Either.catch {
                val body = CrossSellBody(
                    restaurantId = restaurantId,
                    productIds = productIds,
                    orderRequestDetails = OrderRequestDetails(
                        orderedForTime = recommendationsTimeResolver.getFormattedTime(orderedForTime),
                        dayOfWeek = recommendationsTimeResolver.getDayOfWeek(orderedForTime),
                        serviceType = serviceType ?: "unknown",
                    )
                )
                // Both service methods return a deferred response rather than the response itself.
                val deferredCrossSell = if (menuRecommendationsNewEndpointFeature.isFeatureEnabledSafe()) {
                    recommendationsService.getCrossSellItemsNew(
                        tenant = countryCode.lowercaseName(),
                        restaurantId = restaurantId,
                        crossSellBody = body,
                    )
                } else {
                    recommendationsService.getCrossSellItems(
                        tenant = countryCode.lowercaseName(),
                        crossSellBody = body,
                    )
                }
                // await suspends until the response arrives. A failure in the request is rethrown
                // here and caught by Either.catch.
                val response = deferredCrossSell.await()
                val conversationId = response.getConversationIdOrEmpty()
                // A response with no body fails this check, and the failure becomes Left.
                val upsell = checkNotNull(response.body())
                // The caller's items go to the mapper along with the response body and
                // conversation id.
                domainCrossSellMapper.map(
                    crossSell = upsell,
                    conversationId = conversationId,
                    domainItems = items,
                )
            }
        }
    }
}
