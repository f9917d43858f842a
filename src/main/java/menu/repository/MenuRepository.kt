/*
 * Fetches a restaurant's menu manifest, its items with their details, and per-order menu override
 * data through MenuService on the default dispatcher, then maps the responses into domain models.
 * Every URL comes from MenuUrlResolver. Each public method catches failures and logs them through
 * MenuLogger with the requested URL, plus any as-of value. It then converts the throwable with
 * mapThrowable into ApiError2. HTTP failures keep their status code, and any other failure becomes
 * a network or unexpected error depending on connectivity. getMenu returns Result2, while the
 * other two public methods return Arrow Either.
 */
package menu.repository

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.domain.Category
import app.domain.DomainItem
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.FulfilmentMode
import api.tracking.getConversationIdOrEmpty
import app.logging3.DebugLog.logThrowable
import app.menu.ItemDetails
import app.menu.Items
import app.menu.MenuOverride
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent.ErrorEvent.MenuError.MenuItemsLoadingError
import app.menu.logging.OrderingEvent.ErrorEvent.MenuError.MenuManifestNotFoundWithVersioningError
import app.menu.logging.OrderingEvent.ErrorEvent.MenuError.MenuManifestRootNotFoundError
import app.menu.logging.OrderingEvent.ErrorEvent.MenuError.MenuOverrideLoadingError
import app.menu.logging.OrderingEvent.ErrorEvent.DataError.MenuItemsMappingError
import app.menu.logging.OrderingEvent.ErrorEvent.DataError.MenuOverrideDataNotFoundError
import app.network.ConnectivityChecker
import app.text3.lowercaseName
import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.right
import com.renvalio.menu.model.mapper.QuantityRestrictionMapper
import com.renvalio.menu.network.api.MenuService
import menu.domain.mapper.DomainMenuMapper2
import menu.domain.mapper.ItemsByIdMapper
import menu.domain.mapper.MenuItemMapper2
import result.Result as Result2
import result.mapError
import result.onError
import retrofit2.HttpException
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MenuRepository internal constructor(
    private val menuService: MenuService,
    private val domainMenuMapper: DomainMenuMapper2,
    private val domainItemMapper: MenuItemMapper2,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode,
    private val connectivityChecker: ConnectivityChecker,
    private val menuLogger: MenuLogger,
    private val domainQuantityRestrictionMapper: ItemsByIdMapper,
    private val mapVariationsIdsToItems: QuantityRestrictionMapper,
    private val menuUrlResolver: MenuUrlResolver,
) {
    /**
     * Tries the versioned manifest URL first and falls back to the unversioned one at most once.
     * Each attempt logs its own error event, so a 404 followed by a successful retry still leaves
     * one logged manifest error.
     */
    suspend fun getMenu(
        restaurantSeoName: String,
        fulfilmentMode: FulfilmentMode,
        asOf: String?,
        manifestUrlWithLanguage: String?,
        scheduledDateTime: String?
    ): Result2<ApiError2, DomainMenu> = withContext(coroutineDispatchers.defaultDispatcher()) {
        // The flag decides both the URL form that MenuUrlResolver builds and which error event is
        // logged if the attempt fails.
        suspend fun fetchMenu(useAppendVersionWhenDiscoveringMenu: Boolean): Result2<ApiError2, DomainMenu> {
            val menuManifestFullUrl =
                menuUrlResolver.resolveUrl(
                    param = MenuUrlParams.ManifestUrlParams(
                        restaurantSeoName,
                        manifestUrlWithLanguage,
                        useAppendVersionWhenDiscoveringMenu
                    )
                )
            val result: Result2<Throwable, DomainMenu> = try {
                val menuManifest = menuService.getMenuManifest(
                    menuManifestFullUrl,
                    asOf
                ).await()
                MenuLogger.menuVersion = menuManifest.menuVersion
                Result2.Success(
                    domainMenuMapper.toDomainMenu(
                        serviceTypeHint = fulfilmentMode,
                        menuManifest = menuManifest,
                        scheduledDateTime = scheduledDateTime
                    )
                )
            } catch (e: Throwable) {
                // Network failures and mapping failures both end up here and are logged under the
                // same manifest event.
                Result2.Error(e)
            }
            // onError logs the original throwable before mapError replaces it with an ApiError2.
            // mapThrowable then logs it once more through logThrowable.
            return result
                .onError { e ->
                    menuLogger.logError(
                        event = if (useAppendVersionWhenDiscoveringMenu) MenuManifestNotFoundWithVersioningError
                        else MenuManifestRootNotFoundError,
                        message = appendAsOf(menuManifestFullUrl, asOf),
                        error = e,
                    )
                }
                .mapError { mapThrowable(it) }
        }

        val firstTry = fetchMenu(useAppendVersionWhenDiscoveringMenu = true)

        // A 404 on the versioned manifest is retried without the appended version.
        when {
            // Example: a first result of HttpError(404) triggers the unversioned fetch.
            // HttpError(500), NetworkError or a success are returned as they are. The second
            // attempt's result is returned unchanged, with no further retry.
            firstTry is Result2.Error && firstTry.value.isRetryableHttpStatus() -> {
                fetchMenu(useAppendVersionWhenDiscoveringMenu = false)
            }

            else -> firstTry
        }
    }

    /**
     * Starts the items and details requests concurrently inside the withContext scope. Each child
     * wraps its failure in Either instead of throwing, so one failing request does not cancel the
     * other, and both get logged.
     */
    suspend fun getMenuItems(
        itemsPartialUrl: String,
        detailsPartialUrl: String,
        menuGroupId: String,
        menuVersion: String,
        categories: List<Category>,
        isMinPurchaseAgeEnabled: Boolean,
    ): Either<ApiError2, DomainItems> = withContext(coroutineDispatchers.defaultDispatcher()) {
        val itemsFullUrl =
            menuUrlResolver.resolveUrl(
                param = MenuUrlParams.PartialUrlParams(
                    partialUrl = itemsPartialUrl
                )
            )
        val itemsDeferred = async {
            Either.catch {
                menuService.getMenuItems(itemsUrl = itemsFullUrl, asOf = menuVersion)
            }.mapLeft { e ->
                menuLogger.logError(
                    event = MenuItemsLoadingError,
                    message = appendAsOf(itemsFullUrl, menuVersion),
                    error = e,
                )
                // The same throwable is kept so it can be rethrown when awaited below.
                e
            }
        }
        val menuOverrideFullUrl =
            menuUrlResolver.resolveUrl(
                param = MenuUrlParams.PartialUrlParams(
                    partialUrl = detailsPartialUrl
                )
            )
        val menuOverridesDeferred = async {
            Either.catch {
                menuService.getMenuItemDetails(
                    itemDetailsUrl = menuOverrideFullUrl,
                    asOf = menuVersion
                )
            }.mapLeft { e ->
                menuLogger.logError(
                    event = MenuOverrideLoadingError,
                    message = appendAsOf(menuOverrideFullUrl, menuVersion),
                    error = e,
                )
                e
            }
        }

        Either.catch {
            // Rethrowing hands the error to the outer Either.catch for mapThrowable. Items are
            // awaited first, so if both requests fail, the items error is the one returned.
            val items = itemsDeferred.await().getOrElse { throw it }
            val itemDetails = menuOverridesDeferred.await().getOrElse { throw it }
            // A mapping failure has already been logged as MenuItemsMappingError inside
            // mapToDomainItems before it reaches the outer catch.
            val domainItems =
                mapToDomainItems(
                    items = items,
                    itemDetails = itemDetails,
                    menuGroupId = menuGroupId,
                    categories = categories,
                    isMinPurchaseAgeEnabled = isMinPurchaseAgeEnabled,
                )
            // Built from the raw Items, while the variation indexes below use the mapped
            // domain items.
            val cynoDorToItems = domainQuantityRestrictionMapper.toItemsById(items)

            // variationsLookup flattens the variations of every item and keys them by id.
            // associateBy keeps the last variation when ids repeat.
            DomainItems(
                items = domainItems,
                cynoDor = cynoDorToItems,
                variationsIdsToItems = mapVariationsIdsToItems.indexItemsByVariationId(
                    items = domainItems
                ),
                variationsLookup = domainItems
                    .flatMap { it.variations }
                    .associateBy { it.id })
        }.mapLeft { mapThrowable(it) }
    }

    /**
     * Makes one request with no retry. A non-2xx response is turned into an HttpException so that
     * mapThrowable reports it as HttpError with its status code.
     */
    suspend fun getMenuOverrideData(
        restaurantId: String,
        areaId: String,
        latitude: Double?,
        longitude: Double?,
        orderTime: String
    ): Either<ApiError2, MenuOverride> = withContext(coroutineDispatchers.defaultDispatcher()) {
        val result = Either.catch {
            // Null coordinates become an empty latLong string rather than being left out.
            val coordinates = formatCoordinates(latitude = latitude, longitude = longitude)
            val response = menuService.getMenuOverride(
                countryCode = countryCode.lowercaseName(),
                restaurantId = restaurantId,
                areaId = areaId,
                latLong = coordinates.orEmpty(),
                orderTime = orderTime
            ).await()
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            val conversationId = response.getConversationIdOrEmpty()
            // A successful response with a null body throws inside Either.catch, so it is reported
            // as an unexpected or network error. The conversation id read from the response is
            // copied into the returned MenuOverride.
            response.body()!!.copy(
                conversationId = conversationId
            )
        }
        when (result) {
            is Either.Right -> result.value.right()
            is Either.Left -> {
                val throwable = result.value
                // The logged value is the override URL resolved from the restaurant id only, without
                // area, coordinates or order time.
                menuLogger.logError(
                    event = MenuOverrideDataNotFoundError,
                    message = menuUrlResolver.resolveUrl(
                        param = MenuUrlParams.DynamicUrlParams(restaurantId)
                    ),
                    error = throwable,
                )
                Either.Left(mapThrowable(throwable))
            }
        }
    }

    /**
     * Logs a mapping failure with a fixed message and rethrows it, leaving the conversion to
     * ApiError2 to the caller's catch.
     */
    private fun mapToDomainItems(
        items: Items,
        itemDetails: ItemDetails,
        menuGroupId: String,
        categories: List<Category>,
        isMinPurchaseAgeEnabled: Boolean,
    ): List<DomainItem> {
        return Either.catch {
            domainItemMapper.mapItems(
                items = items,
                itemDetails = itemDetails,
                menuGroupId = menuGroupId,
                domainCategories = categories,
                isMinPurchaseAgeEnabled = isMinPurchaseAgeEnabled,
            )
        }.getOrElse { e ->
            menuLogger.logError(event = MenuItemsMappingError, message = "getMenuItems map", error = e)
            throw e
        }
    }

    /**
     * Examples: an HttpException with code 503 becomes HttpError(503). A non-HTTP exception
     * becomes NetworkError when the device is offline at the moment of mapping, and
     * UnexpectedError when it is online.
     */
    private fun mapThrowable(throwable: Throwable): ApiError2 {
        logThrowable(throwable)
        return if (throwable is HttpException) {
            ApiError2.HttpError(throwable.code())
        } else {
            if (connectivityChecker.isConnected()) {
                ApiError2.UnexpectedError
            } else {
                ApiError2.NetworkError
            }
        }
    }

    /**
     * Only HttpError 404 counts as retryable. Every other status and every non-HTTP error returns
     * false.
     */
    private fun ApiError2.isRetryableHttpStatus(): Boolean {
        return when (this) {
            is ApiError2.HttpError -> {
                if (code == 404) true
                else false
            }

            else -> false
        }
    }

    /**
     * Going through Double.toString and BigDecimal.toPlainString avoids scientific notation. For
     * example, (51.5, -0.00001) gives "51.5,-0.000010", where the second value keeps the trailing
     * zero from the scale of "-1.0E-5". If either coordinate is null, the result is null.
     */
    private fun formatCoordinates(latitude: Double?, longitude: Double?): String? {
        return if (latitude == null || longitude == null) null
        else {
            "${BigDecimal(latitude.toString()).toPlainString()},${
                BigDecimal(longitude.toString()).toPlainString()
            }"
        }
    }

    /**
     * Builds the URL text used in log messages. Example: ("items.json", "v7") gives
     * "items.json?as-of=v7", and a null asOf returns the URL unchanged. The "?" separator is
     * always added, whatever the URL already contains.
     */
    private fun appendAsOf(
        url: String,
        asOf: String?
    ): String {
        return if (asOf == null) url
        else "$url?as-of=$asOf"
    }
}
