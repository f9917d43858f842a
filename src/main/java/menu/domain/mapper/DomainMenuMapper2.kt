/*
 * Turns a fetched menu manifest into one DomainMenu for display. For each of delivery, collection
 * and dine-in it filters the manifest's menus by service name and resolves one OrderSlotState: at
 * a user-selected time if one is known, otherwise through a chain of current, same-day and
 * future-day lookups. A fulfilment-mode hint then picks one of the three states, and that state's
 * menu supplies categories, description and image flags, while all three states feed the
 * per-service statuses, schedules and supported service list. Feature flags gate subcategory
 * merging, offline-item hiding, stored-time loading, phone-number logging and cashback. Times are
 * worked out in the restaurant's zone string, and the injected Clock supplies "now".
 */
package menu.domain.mapper

import app.domain.AvailabilityResult
import app.domain.Category
import app.domain.DomainColophon
import app.domain.DomainCuisine
import app.domain.DomainLocation
import app.domain.DomainMenu
import app.domain.DomainSupportedLanguage
import app.domain.FulfilmentMethod
import app.domain.FulfilmentMode
import app.domain.MenuLanguageInfo
import app.domain.MenuStatus
import app.domain.OrderSlotState
import app.domain.Schedule
import app.domain.Schedules
import app.datetime2.DateParser
import app.logging3.DebugLog
import app.menu.Colophon as Colophon2
import app.menu.CuisineType as CuisineType2
import app.menu.Menu as Menu2
import app.menu.Category as MenuCategory
import app.menu.MenuManifest
import app.menu.Location as Location2
import app.menu.SupportedLanguage
import app.menu.availability.MenuBannerUrlResolver
import app.menu.availability.MenuScheduleResolver
import app.menu.availability.PreorderTimeResolver
import app.menu.availability.TimeAndDayOfWeekResolver
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import app.features.MenuHideOfflineItemsFeature
import app.features.PartnerPhoneNumberFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.MenuSubCategoriesFeature
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.menu.domain.AlternativeDeliveryUseCase
import datetime.picker.SelectedDateTimeProvider
import logging.LogLevel
import java.net.URL
import java.time.Clock
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

class DomainMenuMapper2 internal constructor(
    private val scheduleResolver: MenuScheduleResolver,
    private val preorderResolver: PreorderTimeResolver,
    private val clock: Clock,
    private val serviceTypeMapper: ServiceTypeParser,
    private val menuLogger: MenuLogger,
    private val phoneNumberInProductInfoDisclaimerFeature: PartnerPhoneNumberFeature,
    private val timeAndDayResolver: TimeAndDayOfWeekResolver,
    private val menuBannerUrlResolver: MenuBannerUrlResolver,
    private val menuSubCategoriesFeature: MenuSubCategoriesFeature,
    private val menuHideOfflineItemsFeature: MenuHideOfflineItemsFeature,
    private val cashbackFeature: CashbackFeature,
    private val selectFulfillmentTimeEnabledFeature: SerpSelectQuadaRaFeature,
    private val loadDateTimeSelectionUseCase: SelectedDateTimeProvider,
    private val alternativeDeliveryUseCase: AlternativeDeliveryUseCase
) {

    /**
     * Suspends because loading the stored time selection and the phone-number logging are suspend
     * calls. A non-null scheduledDateTime switches every service into selected-time resolution,
     * which looks only at that moment rather than at now or later.
     */
    suspend fun toDomainMenu(
        serviceTypeHint: FulfilmentMode,
        menuManifest: MenuManifest,
        scheduledDateTime: String?
    ): DomainMenu {
        val restaurantInfo = menuManifest.restaurantInfo
        val timeZone = restaurantInfo.timeZone
        // An explicit scheduledDateTime wins. The stored selection is consulted only when the
        // explicit value is null or unparseable, and only while the select-time feature is on. A
        // null result from both means the services are resolved against the current time.
        val selectedTime   = parseSelectedTime(scheduledDateTime, timeZone)
            ?: loadSelectedTime(timeZone)

        // The three services are resolved independently from the same inputs, so one can be
        // Current while another is only FutureDay or NotFound.
        val deliveryMenuType = resolveMenuForService(
            service = DELIVERY_SERVICE_TYPE,
            menuManifest = menuManifest,
            timeZone = timeZone,
            selectedTime = selectedTime
        )
        val collectionMenuType = resolveMenuForService(
            service = COLLECTION_SERVICE_TYPE,
            menuManifest = menuManifest,
            timeZone = timeZone,
            selectedTime = selectedTime
        )
        // The literal "dineIn" is matched against each menu's serviceTypes exactly like the two
        // constants, so it must equal the manifest's spelling.
        val dineInMenuType = resolveMenuForService(
            service = "dineIn",
            menuManifest = menuManifest,
            timeZone = timeZone,
            selectedTime = selectedTime
        )

        // Only the selected state decides which menu supplies the content. The unselected states
        // still drive the three statuses, the schedules and supportedServiceTypes below.
        val selectedMenuType = selectMenuForHint(
            serviceTypeHint = serviceTypeHint,
            deliveryMenuType = deliveryMenuType,
            collectionMenuType = collectionMenuType,
            dineInMenuType = dineInMenuType,
            timeZone = timeZone
        )
        // A NotFound selection gives null here, so categories become an empty list, and
        // menuGroupId and description become empty strings further down.
        val selectedMenu = getMenuOrNull(selectedMenuType)
        val menuCategories = selectedMenu?.categories.orEmpty()
        val restaurantBanner = menuBannerUrlResolver.getBannerUrl(
            bannerUrl = restaurantInfo.bannerUrl,
            partnerHeaderImages = restaurantInfo.partnerHeaderImages,
            partnerTimeZone = timeZone
        )
        // With the feature off the map is empty, so mapCategories finds no children and each
        // category keeps only its own itemIds.
        val parentChildCategoriesMap = if (menuSubCategoriesFeature.isFeatureEnabledSafe()) {
            mapParentChildCategories(menuCategories)
        } else {
            emptyMap()
        }
        // Offline items are hidden only when both the restaurant asks for it and the feature is
        // enabled.
        val restaurantHideOfflineItems =
            restaurantInfo.hideOfflineItems && menuHideOfflineItemsFeature.isFeatureEnabledSafe()
        val categories = mapCategories(
            categories = menuCategories,
            parentChildCategoriesMap = parentChildCategoriesMap
        )
        // orderTime is always derived from the delivery state, whatever service was selected.
        // isOffline, by contrast, follows the selected state.
        return DomainMenu(
            menuVersion = menuManifest.menuVersion,
            timeZone = timeZone,
            restaurantName = restaurantInfo.name,
            restaurantSeoName = restaurantInfo.seoName,
            restaurantId = menuManifest.restaurantId,
            restaurantPhoneNumber = restaurantInfo.allergenPhoneNumber.also {
                // also runs the missing-number logging as a side effect and passes the value
                // through unchanged, null or empty included.
                logIfPhoneNumberMissing(it)
            },
            restaurantLocation = mapLocation(restaurantInfo.location),
            menuGroupId = selectedMenu?.menuGroupId.orEmpty(),
            description = selectedMenu?.description.orEmpty(),
            deliveryMenuStatus = getMenuAvailability(deliveryMenuType, timeZone),
            collectionMenuStatus = getMenuAvailability(collectionMenuType, timeZone),
            dineInMenuStatus = getMenuAvailability(dineInMenuType, timeZone),
            logoUrl = restaurantInfo.logoUrl,
            bannerUrl = restaurantBanner,
            schedules = mapSchedules(deliveryMenuType, collectionMenuType, dineInMenuType),
            cuisines = mapCuisineTypes(restaurantInfo.cuisineTypes),
            serviceType = resolveServiceType(serviceTypeHint, selectedMenuType),
            supportedServiceTypes = listAvailableServiceTypes(
                deliveryMenuType,
                collectionMenuType,
                dineInMenuType
            ),
            parentToChildCategoryMap = parentChildCategoriesMap,
            categories = categories,
            hideOfflineItems = restaurantHideOfflineItems,
            tags = restaurantInfo.tags,
            isNew = isBeforeUntilDate(restaurantInfo.newUntilDate),
            itemsUrl = menuManifest.itemsUrl,
            itemDetailsUrl = menuManifest.itemDetailsUrl,
            isOffline = isMenuUnavailable(restaurantInfo.isOffline, selectedMenuType),
            isHalal = restaurantInfo.isHalal,
            allergenUrl = validUrlOrEmpty(restaurantInfo.allergenUrl),
            orderTime = getNextAvailableTime(deliveryMenuType, timeZone),
            alcoholLicenseId = restaurantInfo.alcoholLicenseId,
            energyUnits = restaurantInfo.energyUnits,
            storeFrontType = restaurantInfo.storeFrontType,
            hasManyCategoryImages = selectedMenu?.hasManyCategoryImages ?: false,
            hasManyProductImages = selectedMenu?.hasManyProductImages ?: false,
            menuLanguageInfo = mapLocalization(
                language = menuManifest.language,
                fallbackLanguage = menuManifest.fallbackLanguage,
                supportedLanguages = menuManifest.supportedLanguages
            ),
            colophon = mapColophon(
                colophon = restaurantInfo.colophon
            ),
            isCertifiedPharmacy = restaurantInfo.isCertifiedPharmacy,
            pharmacyLicenses = restaurantInfo.pharmacyLicenses,
            isDeliveredByJet = restaurantInfo.isDeliveredByJet ?: false,
            supportsItemLevelNotes = supportsItemLevelNotes(restaurantInfo.features),
            alternativeDeliveryStatus = alternativeDeliveryUseCase(
                restaurantInfo.seoName
            ),
            indoorPartner = restaurantInfo.indoorPartner,
            shareableLink = restaurantInfo.shareableLink,
            cashbackEnabled = cashbackFeature.isFeatureEnabledSafe()
        )
    }

    /**
     * Keeps the input order and any duplicates, copying only name and seoName.
     */
    private fun mapCuisineTypes(restaurantInfoCuisines: List<CuisineType2>) =
        restaurantInfoCuisines.map { DomainCuisine(it.name, it.seoName) }

    /**
     * Runs the stored selection through the same parser as an explicit value, so an unparseable
     * stored string also yields null. With the feature off the use case is not called at all.
     */
    private suspend fun loadSelectedTime(timeZone: String): LocalDateTime? =
        if (selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()) {
            parseSelectedTime(loadDateTimeSelectionUseCase.getSelectedTime(), timeZone)
        } else {
            null
        }

    /**
     * For a SameDay or FutureDay delivery slot, the slot's weekday and start time become a UTC
     * instant string. For Current or NotFound it is the clock's current instant, which
     * Instant.toString also renders in ISO form ending in "Z".
     */
    private fun getNextAvailableTime(
        deliveryMenuType: OrderSlotState,
        timeZone: String
    ): String {
        return when (deliveryMenuType) {
            is OrderSlotState.Available.SameDay -> formatScheduledTimeUtc(
                deliveryMenuType.schedule.localTime,
                deliveryMenuType.schedule.dayOfWeek,
                timeZone
            )
            is OrderSlotState.Available.FutureDay -> formatScheduledTimeUtc(
                deliveryMenuType.schedule.localTime,
                deliveryMenuType.schedule.dayOfWeek,
                timeZone
            )
            else -> Instant.now(clock).toString()
        }
    }

    /**
     * An empty string counts as missing just like null. Any non-empty value returns before the
     * feature flag is even read.
     */
    private suspend fun logIfPhoneNumberMissing(restaurantPhoneNumber: String?) {
        if (!restaurantPhoneNumber.isNullOrEmpty()) {
            return
        }

        if (phoneNumberInProductInfoDisclaimerFeature.isFeatureEnabledSafe()) {
            menuLogger.logEvent(
                event = OrderingEvent.ItemEvent.PhoneNumberNotAvailableForPartnerEvent,
                message = "No phone number available for this partner",
                logType = LogLevel.INFO
            )
        }
    }

    /**
     * Expects text that ZonedDateTime can parse, that is, an ISO date-time with an offset or zone.
     * The instant is moved into the restaurant zone and the offset dropped, so 12:00 at +00:00
     * becomes 14:00 for a zone two hours ahead. Only a failure to parse the text is turned into a
     * debug log and null.
     */
    private fun parseSelectedTime(scheduledDateTime: String?, timeZone: String): LocalDateTime? {
        if (scheduledDateTime == null) {
            return null
        }
        return try {
            ZonedDateTime.parse(scheduledDateTime).withZoneSameInstant(ZoneId.of(timeZone)).toLocalDateTime()
        } catch (exception: DateTimeParseException) {
            DebugLog.logFormattedWithArgs(TAG, "Failed to parse selected time: $scheduledDateTime", exception)
            null
        }
    }

    /**
     * The filter is an exact string match on the service name. With a selected time, only the
     * at-time lookup is tried, so a moment with no slot gives NotFound even if the restaurant
     * opens later that day.
     */
    private fun resolveMenuForService(
        service: String,
        menuManifest: MenuManifest,
        timeZone: String,
        selectedTime: LocalDateTime?
    ): OrderSlotState {
        val serviceMenus = menuManifest.menus.filter { supportsService(service, it) }

        // This mapped method is stored in each Available state built below and later becomes
        // DomainMenu.serviceType when that state is selected.
        val serviceType = serviceTypeMapper.fromRawValue(service)

        return if (selectedTime != null) {
            resolveSelectedTimeMenu(serviceMenus, timeZone, serviceType, selectedTime)
                ?: OrderSlotState.NotFound
        } else {
            // No selected time: check current slot, then same-day, then future days.
            resolveTimedMenu(serviceMenus, timeZone, serviceType)
                ?: resolvePreorderMenu(serviceMenus, timeZone, serviceType)
                ?: resolveAlwaysOpenMenu(serviceMenus, serviceType)
                ?: OrderSlotState.NotFound
        }
    }

    /**
     * Uses collection membership, so the comparison is by equality and case-sensitive.
     */
    private fun supportsService(service: String, menu: Menu2): Boolean =
        service in menu.serviceTypes

    private fun resolveSelectedTimeMenu(
        serviceMenus: List<Menu2>,
        timeZone: String,
        serviceType: FulfilmentMethod,
        selectedTime: LocalDateTime
    ): OrderSlotState? {
        // Each menu is checked on its own, and menus without a slot drop out. Survivors are
        // wrapped as Current even though they were found at a chosen time, so getMenuAvailability
        // reports them as OPEN.
        val availableMenus = serviceMenus.mapNotNull { menu ->
            when (val result = scheduleResolver.findSlotAtTime(menu.schedules, timeZone, serviceType, selectedTime)) {
                is AvailabilityResult.Found -> OrderSlotState.Available.Current(
                    menu,
                    result,
                    serviceType
                )
                is AvailabilityResult.NotFound -> null
            }
        }
        // Only the time of day is passed on, so the date part of the selection plays no role in
        // choosing among the survivors.
        return selectEarliestMenu(
            menus = availableMenus,
            timeZone = timeZone,
            selectedTime = selectedTime.toLocalTime()
        )
    }

    private fun resolveTimedMenu(
        serviceMenus: List<Menu2>,
        timeZone: String,
        serviceType: FulfilmentMethod
    ): OrderSlotState? {
        // Menus open at the current moment are wrapped as Current. When several are open, the one
        // whose start is nearest to now by the resolver's minute difference is kept.
        val availableMenus = serviceMenus.mapNotNull { menu ->
            when (val result = scheduleResolver.resolveCurrentSlot(menu.schedules, timeZone, serviceType)) {
                is AvailabilityResult.Found -> OrderSlotState.Available.Current(menu, result, serviceType)
                is AvailabilityResult.NotFound -> null
            }
        }
        return selectEarliestMenu(availableMenus, timeZone, selectedTime = null)
    }

    private fun resolvePreorderMenu(
        serviceMenus: List<Menu2>,
        timeZone: String,
        serviceType: FulfilmentMethod
    ): OrderSlotState? {
        // Unlike the other lookups, findUpcomingSlot receives no service type. Hits are wrapped as
        // SameDay and ranked by nearness to now, like the current-slot case.
        val availableMenus = serviceMenus.mapNotNull { menu ->
            when (val result = scheduleResolver.findUpcomingSlot(menu.schedules, timeZone)) {
                is AvailabilityResult.Found -> OrderSlotState.Available.SameDay(menu, result, serviceType)
                is AvailabilityResult.NotFound -> null
            }
        }
        return selectEarliestMenu(availableMenus, timeZone, selectedTime = null)
    }

    // Checks each day-of-week in the future (up to one week), stopping at the first day that has a matching menu.
    private fun resolveAlwaysOpenMenu(
        serviceMenus: List<Menu2>,
        serviceType: FulfilmentMethod
    ): OrderSlotState? {
        // Hits are wrapped as FutureDay. The final choice is made by weekday order rather than by
        // time difference.
        val availableMenus = serviceMenus.mapNotNull { menu ->
            when (val result = scheduleResolver.findNextDaySlot(menu.schedules)) {
                is AvailabilityResult.Found -> OrderSlotState.Available.FutureDay(menu, result, serviceType)
                is AvailabilityResult.NotFound -> null
            }
        }
        return findNextAvailableDayMenu(availableMenus)
    }

    private fun selectMenuForHint(
        serviceTypeHint: FulfilmentMode,
        deliveryMenuType: OrderSlotState,
        collectionMenuType: OrderSlotState,
        dineInMenuType: OrderSlotState,
        timeZone: String,
    ): OrderSlotState {
        // The when has no else branch, so these four branches cover every FulfilmentMode value.
        return when (serviceTypeHint) {
            // The delivery and collection requirements accept any Available state, but dine-in
            // accepts only Current. A dine-in menu that opens later therefore becomes NotFound
            // here, and isOffline turns true.
            FulfilmentMode.REQUIRE_DELIVERY ->
                deliveryMenuType.takeIf { it is OrderSlotState.Available } ?: OrderSlotState.NotFound

            FulfilmentMode.REQUIRE_COLLECTION ->
                collectionMenuType.takeIf { it is OrderSlotState.Available } ?: OrderSlotState.NotFound

            FulfilmentMode.REQUIRE_DINE_IN ->
                dineInMenuType.takeIf { it is OrderSlotState.Available.Current } ?: OrderSlotState.NotFound

            // Dine-in is never considered when delivery is only preferred.
            FulfilmentMode.PREFER_DELIVERY ->
                preferDeliveryMenu(deliveryMenuType, collectionMenuType, timeZone)
        }
    }

    /**
     * Delivery wins outright only when it is open now. For example, delivery SameDay at 18:00 with
     * collection Current selects collection, so serviceType becomes COLLECTION. Delivery FutureDay
     * with collection NotFound keeps delivery. Delivery NotFound falls back to any available
     * collection state.
     */
    private fun preferDeliveryMenu(
        deliveryMenuType: OrderSlotState,
        collectionMenuType: OrderSlotState,
        timeZone: String
    ): OrderSlotState =
        when (deliveryMenuType) {
            is OrderSlotState.Available.Current -> deliveryMenuType
            is OrderSlotState.Available.SameDay ->
                if (collectionMenuType is OrderSlotState.Available.Current) {
                    // Ordering collection now beats waiting for delivery later the same day.
                    collectionMenuType
                } else {
                    // Collection is not open now, so delivery's same-day slot is kept even if
                    // collection has a later same-day slot.
                    deliveryMenuType
                }
            is OrderSlotState.Available.FutureDay -> {
                // When both services are future-day only, the pre-order check decides. If neither
                // allows pre-ordering, the result is NotFound even though both have slots.
                when (collectionMenuType) {
                    is OrderSlotState.Available.Current,
                    is OrderSlotState.Available.SameDay -> collectionMenuType
                    is OrderSlotState.Available.FutureDay ->
                        pickPreorderedMenu(deliveryMenuType, collectionMenuType, timeZone)
                    else -> deliveryMenuType
                }
            }
            else -> collectionMenuType.takeIf { it is OrderSlotState.Available } ?: OrderSlotState.NotFound
        }

    // Between two future-day menus, pick whichever one supports pre-ordering.
    private fun pickPreorderedMenu(
        deliveryMenuType: OrderSlotState.Available,
        collectionMenuType: OrderSlotState.Available,
        timeZone: String
    ): OrderSlotState =
        when {
            // Delivery is checked first, so it wins when both allow pre-ordering.
            getPreorderAvailability(deliveryMenuType.menu, timeZone) == MenuStatus.PREORDER ->
                deliveryMenuType
            getPreorderAvailability(collectionMenuType.menu, timeZone) == MenuStatus.PREORDER ->
                collectionMenuType
            else -> OrderSlotState.NotFound
        }

    // With a selected time, the latest menu starting no later than it wins; otherwise the one nearest to now.
    private fun selectEarliestMenu(
        menus: List<OrderSlotState.Available>,
        timeZone: String,
        selectedTime: LocalTime?
    ): OrderSlotState? {
        // Menus starting after the selected time are dropped, then the latest remaining start
        // wins. For a selection at 13:00 with starts at 11:00, 12:30 and 14:00, the 14:00 menu is
        // filtered out and 12:30 is chosen. An empty list gives null.
        return if (selectedTime != null) {
            menus
                .filter { menu -> isNotAfter(selectedTime, menu) }
                .maxByOrNull {
                    try {
                        LocalTime.parse(it.schedule.localTime)
                    } catch (exception: DateTimeParseException) {
                        DebugLog.logFormattedWithArgs(
                            TAG,
                            "Invalid time format for schedule: ${it.schedule.localTime}",
                            exception
                        )
                        LocalTime.MIN
                    }
                }
        } else {
            // minByOrNull keeps the first of equal minima, so among tied menus the one listed
            // earlier in the manifest wins.
            val currentTime = timeAndDayResolver.getLocalTime(timeZone)
            menus.minByOrNull { timeAndDayResolver.getTimeDifference(
                ChronoUnit.MINUTES,
                currentTime,
                it.schedule.localTime) }
        }
    }

    /**
     * Equal times count as not after, so a menu starting exactly at 13:00 qualifies for a 13:00
     * selection. An unparseable start is logged and excludes that menu.
     */
    private fun isNotAfter(
        selectedTime: LocalTime?,
        menu: OrderSlotState.Available
    ): Boolean {
        return try {
            val menuTime = LocalTime.parse(menu.schedule.localTime)
            !menuTime.isAfter(selectedTime)
        } catch (exception: DateTimeParseException) {
            DebugLog.logFormattedWithArgs(
                TAG,
                "Invalid time format for schedule: ${menu.schedule.localTime}",
                exception
            )
            false
        }
    }

    // Scans each day-of-week in the future (up to one week) and returns the first day that has a menu for this service.
    // Within that day, the menu with the earliest start time wins.
    private fun findNextAvailableDayMenu(
        availableMenus: List<OrderSlotState.Available>
    ): OrderSlotState.Available? {
        // Offsets run from 1 through 6, so today (offset 0) is not scanned and at most six future
        // days are checked.
        for (dayOffset in 1 until DAYS_IN_WEEK) {
            val menusAtOffset = availableMenus.filter { matchesDayIndex(dayOffset, it) }
            if (menusAtOffset.isNotEmpty()) {
                return menusAtOffset.minByOrNull { LocalTime.parse(it.schedule.localTime) }
            }
        }
        return null
    }

    /**
     * Compares the slot's day string with the resolver's name for that offset by plain string
     * equality, so both must use the same spelling.
     */
    private fun matchesDayIndex(dayIndex: Int, menu: OrderSlotState.Available): Boolean =
        menu.schedule.dayOfWeek == timeAndDayResolver.getFutureDayName(dayIndex)

    /**
     * The list order is fixed as delivery, collection, dine-in. Any Available state counts here,
     * including a future-day dine-in slot that REQUIRE_DINE_IN would reject.
     */
    private fun listAvailableServiceTypes(
        deliveryMenuType: OrderSlotState,
        collectionMenuType: OrderSlotState,
        dineInMenuType: OrderSlotState
    ): List<FulfilmentMethod> {
        val supportedServiceTypes = mutableListOf<FulfilmentMethod>()

        if (deliveryMenuType is OrderSlotState.Available) {
            supportedServiceTypes.add(FulfilmentMethod.DELIVERY)
        }
        if (collectionMenuType is OrderSlotState.Available) {
            supportedServiceTypes.add(FulfilmentMethod.COLLECTION)
        }
        if (dineInMenuType is OrderSlotState.Available) {
            supportedServiceTypes.add(FulfilmentMethod.DINE_IN)
        }

        return supportedServiceTypes
    }

    /**
     * The selected state's own method wins. Only a NotFound selection falls back to the hint.
     */
    private fun resolveServiceType(
        serviceTypeHint: FulfilmentMode,
        menu: OrderSlotState,
    ): FulfilmentMethod {
        return when (menu) {
            is OrderSlotState.Available -> menu.serviceType
            else -> serviceTypeFromHint(serviceTypeHint)
        }
    }

    /**
     * PREFER_DELIVERY and REQUIRE_DELIVERY both map to DELIVERY.
     */
    private fun serviceTypeFromHint(serviceTypeHint: FulfilmentMode): FulfilmentMethod {
        return when (serviceTypeHint) {
            FulfilmentMode.REQUIRE_COLLECTION -> FulfilmentMethod.COLLECTION
            FulfilmentMode.REQUIRE_DINE_IN -> FulfilmentMethod.DINE_IN
            else -> FulfilmentMethod.DELIVERY
        }
    }

    private fun parseDayOfWeek(dayOfWeek: String): DayOfWeek = when (dayOfWeek) {
        "Monday" -> DayOfWeek.MONDAY
        "Tuesday" -> DayOfWeek.TUESDAY
        "Wednesday" -> DayOfWeek.WEDNESDAY
        "Thursday" -> DayOfWeek.THURSDAY
        "Friday" -> DayOfWeek.FRIDAY
        "Saturday" -> DayOfWeek.SATURDAY
        "Sunday" -> DayOfWeek.SUNDAY
        else -> throw IllegalArgumentException("day not found")
    }

    /**
     * All three Available subtypes carry a menu. NotFound and null yield null.
     */
    private fun getMenuOrNull(menuType: OrderSlotState?): Menu2? =
        when (menuType) {
            is OrderSlotState.Available.SameDay -> menuType.menu
            is OrderSlotState.Available.FutureDay -> menuType.menu
            is OrderSlotState.Available.Current -> menuType.menu
            else -> null
        }

    /**
     * An [OrderSlotState.Available.Current] menu is open; same-day and future-day menus are pre-order or closed
     * depending on the menu's pre-order times.
     */
    private fun getMenuAvailability(
        menuType: OrderSlotState,
        timeZone: String
    ): MenuStatus {
        return when (menuType) {
            is OrderSlotState.Available.Current -> MenuStatus.OPEN
            is OrderSlotState.Available.SameDay -> getPreorderAvailability(menuType.menu, timeZone)
            is OrderSlotState.Available.FutureDay -> getPreorderAvailability(menuType.menu, timeZone)
            // NotFound is CLOSED regardless of any pre-order windows.
            OrderSlotState.NotFound -> MenuStatus.CLOSED
        }
    }

    /**
     * The decision uses only the menu's own pre-order windows in the restaurant zone, independent
     * of which slot was found.
     */
    private fun getPreorderAvailability(
        menu: Menu2,
        timeZone: String
    ): MenuStatus {
        return if (preorderResolver.isPreorderEnabled(menu.preOrderEnabledTimes, timeZone)) {
            MenuStatus.PREORDER
        } else {
            MenuStatus.CLOSED
        }
    }

    /**
     * Keeps the order of the input list and copies each language code with its manifest URL.
     */
    private fun mapSupportedLanguages(supportedLanguages: List<SupportedLanguage>) =
        supportedLanguages.map { DomainSupportedLanguage(it.supportedLanguage, it.manifestUrl) }

    // Builds a lookup of each parent category ID mapped to its direct child category IDs.
    private fun mapParentChildCategories(categories: List<MenuCategory>): Map<String, List<String>> =
        buildMap<String, MutableList<String>> {
            // Example: A has no parents, B lists parent A, and C lists parents A and B, giving {A:
            // [B, C], B: [C]}. Categories with null parentIds add nothing, and categories that are
            // never listed as a parent get no key.
            for (category in categories) {
                category.parentIds.orEmpty().forEach { parentId ->
                    getOrPut(parentId) { mutableListOf() }.add(category.id)
                }
            }
        }

    // Merges item IDs from subcategories into a parent category when the parent has no items of its own.
    private fun mapCategories(
        categories: List<MenuCategory>,
        parentChildCategoriesMap: Map<String, List<String>>
    ): List<Category> {
        // The resulting map holds all descendants of each parent, not just direct children.
        val categoryChildrenMap = buildCategoryChildrenMap(parentChildCategoriesMap)

        return categories.map { category ->
            val childIds = categoryChildrenMap[category.id].orEmpty()
            // A category's child item IDs come from every descendant present in the list, in list
            // order. Duplicate IDs in childIds do not duplicate items, because the filter walks
            // the categories list rather than childIds.
            val childCategoryItemIds = categories
                .filter { it.id in childIds }
                .flatMap { it.itemIds }
            mapCategory(category, childCategoryItemIds)
        }
    }

    // Recursively collects all descendant category IDs for each category, using a cache to avoid redundant traversal.
    private fun buildCategoryChildrenMap(
        parentChildCategoriesMap: Map<String, List<String>>
    ): Map<String, List<String>> {
        val cache = mutableMapOf<String, List<String>>()
        // Only keys of the parent map are visited. The shared cache means each category's
        // descendants are computed once, even when several parents reach it.
        return parentChildCategoriesMap.mapValues { (categoryId, _) ->
            collectDescendantIds(cache, parentChildCategoriesMap, categoryId)
        }
    }

    private fun collectDescendantIds(
        cache: MutableMap<String, List<String>>,
        parentChildCategoriesMap: Map<String, List<String>>,
        categoryId: String,
    ): List<String> =
        cache.getOrPut(categoryId) {
            // A category with no entry has no children and caches an empty list.
            val directChildren = parentChildCategoriesMap[categoryId].orEmpty()
            // Direct children come first, followed by each child's descendants, depth-first. With
            // {A: [B, C], B: [C]}, A yields [B, C] plus [C] from B plus [] from C, giving [B, C,
            // C]. IDs reachable by several paths repeat.
            directChildren + directChildren.flatMap { child ->
                collectDescendantIds(cache, parentChildCategoriesMap, child)
            }
        }

    private fun mapCategory(
        category: MenuCategory,
        childCategoryItemIds: List<String>
    ): Category {
        // A parent that has even one item of its own keeps only those items and ignores its
        // children's items.
        val itemIds = category.itemIds.takeIf { it.isNotEmpty() } ?: childCategoryItemIds
        // Null parentIds become an empty set, and repeated parent IDs collapse into one.
        return Category(
            id = category.id,
            name = category.name,
            preview = category.preview,
            itemIds = itemIds,
            description = category.description,
            images = category.imageSources,
            parentIds = category.parentIds?.toSet().orEmpty()
        )
    }

    /**
     * The parsed value is compared as epoch milliseconds with strict less-than, so the exact
     * until-instant already counts as not new.
     */
    private fun isBeforeUntilDate(untilDate: String): Boolean =
        Instant.now(clock).toEpochMilli() < DateParser.parse(untilDate)

    private fun isMenuUnavailable(
        isOffline: Boolean,
        menuType: OrderSlotState
    ): Boolean {
        // The restaurant's offline flag or a NotFound selection each marks the menu offline on its
        // own.
        return isOffline || menuType is OrderSlotState.NotFound
    }

    /**
     * The URL constructor rejects text without a known scheme, and toURI rejects characters that
     * are not allowed in a URI, such as spaces. Any exception yields an empty string; otherwise
     * the original text is returned unchanged.
     */
    private fun validUrlOrEmpty(url: String): String {
        return try {
            URL(url).toURI()
            url
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A null list gives false. Matching is exact, so only an entry equal to the constant counts.
     */
    private fun supportsItemLevelNotes(supportedFeatures: List<String?>?): Boolean =
        supportedFeatures?.contains(SUPPORT_ITEM_LEVEL_NOTES) ?: false

    /**
     * LocalDate.now(clock) takes the date in the clock's zone, not the restaurant's.
     * nextOrSame moves to today or the next matching weekday, so on a Friday a "Monday" slot
     * resolves to three days later. ISO_INSTANT output always ends in "Z".
     */
    private fun formatScheduledTimeUtc(
        localTime: String,
        dayOfWeek: String,
        timeZone: String
    ): String {
        // LocalTime.parse expects ISO time text such as "09:00" or "09:00:30". The day name is
        // upper-cased with Locale.ROOT so "Friday" becomes FRIDAY whatever the device locale.
        val localTimeParsed = LocalTime.parse(localTime)
        val dayOfWeekParsed = DayOfWeek.valueOf(dayOfWeek.uppercase(Locale.ROOT))

        val zone = ZoneId.of(timeZone)
        // The local weekday and time are placed in the restaurant zone and then shifted to UTC.
        // For example, 09:00 in a zone two hours ahead of UTC becomes 07:00Z on the same day.
        val zonedDateTime = ZonedDateTime.of(
            LocalDateTime.of(LocalDate.now(clock).with(TemporalAdjusters.nextOrSame(dayOfWeekParsed)), localTimeParsed),
            zone
        )
            .withZoneSameInstant(ZoneOffset.UTC)
        return zonedDateTime.format(DateTimeFormatter.ISO_INSTANT)
    }

    /**
     * Also used for the colophon's legal address, so both locations map field by field in the same
     * way.
     */
    private fun mapLocation(location: Location2) = DomainLocation(
        address = location.address,
        postcode = location.postcode,
        city = location.city,
        latitude = location.latitude,
        longitude = location.longitude
    )

    /**
     * A null colophon maps to null rather than to an empty object.
     */
    private fun mapColophon(colophon: Colophon2?): DomainColophon? =
        colophon?.let {
            DomainColophon(
                restaurantName = colophon.restaurantName,
                legalName = colophon.legalName,
                legalRepresentative = colophon.legalRepresentative,
                customerFacingEmail = colophon.customerFacingEmail,
                legalAddress = mapLocation(colophon.legalAddress),
                faxNumber = colophon.faxNumber,
                companyRegister = colophon.companyRegister,
                companyRegisterNumber = colophon.companyRegisterNumber,
                vatNumber = colophon.vatNumber,
                disputeResolutionUrl = colophon.disputeResolutionUrl,
                traderStatusLink = colophon.traderStatusLink
            )
        }

    /**
     * Language info is produced only when the language, fallback and supported list are all
     * present. If any one is null, the whole result is null.
     */
    private fun mapLocalization(
        language: String?,
        fallbackLanguage: String?,
        supportedLanguages: List<SupportedLanguage>?
    ) = if (language == null || fallbackLanguage == null || supportedLanguages == null) null
    else MenuLanguageInfo(
        language = language,
        fallBackLanguage = fallbackLanguage,
        supportedLanguages = mapSupportedLanguages(supportedLanguages)
    )

    private fun mapSchedules(
        deliveryMenuType: OrderSlotState?,
        collectionMenuType: OrderSlotState?,
        dineInMenuType: OrderSlotState?
    ): Schedules {
        // Only when all three services are NotFound is the error event logged and every schedule
        // replaced by a placeholder. Otherwise each NotFound service gets the placeholder
        // individually, without logging.
        return if (
            deliveryMenuType is OrderSlotState.NotFound
            && collectionMenuType is OrderSlotState.NotFound
            && dineInMenuType is OrderSlotState.NotFound
            ) emptyDaySchedules().also {
                menuLogger.logEvent(
                    OrderingEvent.ErrorEvent.DataError.MenuScheduleNotFoundError,
                    "Schedule not found"
                )
            }
        else Schedules(
            delivery = toScheduleOrEmpty(deliveryMenuType),
            collection = toScheduleOrEmpty(collectionMenuType),
            dineIn = toScheduleOrEmpty(dineInMenuType),
        )
    }

    private fun emptyDaySchedules() = Schedules(
        delivery = emptySchedule(),
        collection = emptySchedule(),
        dineIn = emptySchedule(),
    )

    /**
     * The placeholder is Monday 00:00 with zero working time, not same-day.
     */
    private fun emptySchedule() = Schedule(
        fromTime = "00:00",
        fromDay = DayOfWeek.MONDAY,
        workingTime = 0,
        isSameDay = false
    )


    /**
     * Any Available subtype is converted from its found slot; NotFound and null give the
     * placeholder.
     */
    private fun toScheduleOrEmpty(menuType: OrderSlotState?): Schedule =
        when (menuType) {
            is OrderSlotState.Available -> toScheduleDto(menuType.schedule)
            else -> emptySchedule()
        }

    /**
     * fromDay goes through parseDayOfWeek, so a slot day that is not a capitalised English name
     * throws here.
     */
    private fun toScheduleDto(scheduleResult: AvailabilityResult.Found) = Schedule(
        fromTime = scheduleResult.localTime,
        fromDay = parseDayOfWeek(scheduleResult.dayOfWeek),
        workingTime = scheduleResult.workingTime,
        isSameDay = scheduleResult.isSameDay,
    )

    companion object {
        // Used as the exclusive upper bound of the future-day scan, which limits it to six
        // offsets.
        private const val DAYS_IN_WEEK = 7

        private const val COLLECTION_SERVICE_TYPE = "collection"
        private const val DELIVERY_SERVICE_TYPE = "delivery"
        // Tag passed to DebugLog for time-parsing failures.
        private const val TAG = "DomainMenuMapper"
        private const val SUPPORT_ITEM_LEVEL_NOTES = "ItemLevelNotes"
    }
}
