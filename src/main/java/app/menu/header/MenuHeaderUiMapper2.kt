/*
 * Maps a nullable DisplayMenu into a HeaderUiModel for the menu header. Two injected mappers build
 * the info and image sections, and private helpers build each optional section: tag, offer
 * carousel, stamp or cashback widget, delivery banner, map button, pre-order text, loyalty banner
 * and service type toggle. Every private section builder returns null to leave its section out, so
 * the header shows only what the menu's data and flags allow. Stamp and cashback click callbacks
 * are wrapped so the caller's listener runs first and a WeldeTorBannerTracker event is logged
 * after it. Beyond its injected collaborators the mapper keeps nothing between calls, so each call
 * rebuilds the whole header from the menu.
 */
package app.menu.header

import android.content.Intent
import app.analytics6.WeldeTorBannerTracker
import app.basket.display.DisplayMenu
import app.basket.display.DisplayMenuOverride
import app.basket.display.DisplayOffers
import app.basket.display.Offer4
import app.basket.events.CourierBannerEvent
import app.basket.events.ShowCourierDroneDeliveryBanner
import app.basket.events.ShowCourierRobotDeliveryBanner
import app.basket.events.ShowDroneDeliveryBanner
import app.basket.events.ShowRobotDeliveryBanner
import app.domain.FulfilmentMethod
import app.linkify.UiText
import app.loyalty.state.LoyaltyCard
import app.menu.pricing2.DeliveryOfferMapper
import app.weldetor.model.WeldeTorProgress
import businesstype.isGrocery
import currency.CurrencyFormatter
import menu.carousel.offers.CarouselOffer
import menu.carousel.offers.OffersState
import menu.service.ServiceTabsBuilder
import restaurant.header.HeaderUiModel
import servicetype.ServiceTypeToggleAction
import servicetype.ServiceTypeToggleUiModel

/**
 * Holds only injected collaborators. headerInfoUiModelFactory and headerImageUiModelFactory build
 * two header sections wholesale. offerBuilder turns offers into carousel pills, moneyFormatter
 * formats reward amounts, weldeTorWidgetAnalytics logs widget clicks, and
 * serviceTypeToggleUiModelFactory builds the service type tabs.
 */
internal class MenuHeaderUiMapper2(
    private val headerInfoUiModelFactory: MenuMetaUiMapper,
    private val headerImageUiModelFactory: MenuHeaderUiMapper,
    private val offerBuilder: DeliveryOfferMapper,
    private val moneyFormatter: CurrencyFormatter,
    private val weldeTorWidgetAnalytics: WeldeTorBannerTracker,
    private val serviceTypeToggleUiModelFactory: ServiceTabsBuilder
) {

    /**
     * Returns null only when displayMenu is null; otherwise every section is computed from the
     * same menu. Two flags come from the caller: isCashbackFeatureEnabled and
     * isMenuHeaderOfferBannerFeatureEnabled. The latter feeds both the image mapper and the toggle
     * decision. The stadium map and lead time flags are read from menu.featureFlags instead, so
     * callers cannot override them. All click lambdas are stored inside the model and run later,
     * on user action, not during mapping.
     */
    fun buildMenuHeader(
        displayMenu: DisplayMenu?,
        reviewsClickListener: () -> Unit,
        deliveryFeesClickListener: () -> Unit,
        addedFeesClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        professionalTraderClickListener: () -> Unit,
        openAboutUs: () -> Unit,
        shareClickListener: (String) -> Unit,
        valviVanClickListener: () -> Unit,
        weldeTorInfoClickListener: (WeldeTorProgress.GeneralInfo) -> Unit,
        weldeTorDetailsClickListener: (WeldeTorProgress) -> Unit,
        onClickDroneBanner: (status: CourierBannerEvent) -> Unit,
        onClickCourierBanner: () -> Unit,
        onClickOpenMap: () -> Unit,
        onLoyaltyBannerClicked: (LoyaltyCard) -> Unit,
        onLoyaltyBannerDisplayed: (LoyaltyCard) -> Unit,
        onOfferPillClick: (CarouselOffer) -> Unit,
        intent: Intent,
        isCashbackFeatureEnabled: Boolean,
        isMenuHeaderOfferBannerFeatureEnabled: Boolean,
        onServiceTypeToggleClicked: (ServiceTypeToggleAction) -> Unit,
        allFeesClickListener: () -> Unit,
    ): HeaderUiModel? =
        displayMenu?.let { menu ->
            HeaderUiModel(
                headerInfoUiModel = headerInfoUiModelFactory.toUiModel(
                    displayMenu = menu,
                    reviewsClickListener = reviewsClickListener,
                    deliveryFeesClickListener = deliveryFeesClickListener,
                    addedFeesClickListener = addedFeesClickListener,
                    serviceFeesClickListener = serviceFeesClickListener,
                    professionalTraderClickListener = professionalTraderClickListener,
                    allFeesClickListener = allFeesClickListener,
                    intent = intent,
                ),
                headerImageUiModel = headerImageUiModelFactory.toHeaderUiModel(
                    menu,
                    openAboutUs,
                    shareClickListener,
                    valviVanClickListener,
                    isMenuHeaderOfferBannerFeatureEnabled,
                ),
                restaurantTag = menu.override.getMenuOverrideName(),
                offersCarousel = menu.offers.createOfferPills(onOfferPillClick),
                weldeTorInfoData = createWeldeTorOrCashback(
                    displayWeldeTorOffer = menu.offers.displayWeldeTorOffer,
                    weldeTorInfoClickListener = weldeTorInfoClickListener,
                    weldeTorDetailsClickListener = weldeTorDetailsClickListener,
                    isCashbackEnabled = isCashbackFeatureEnabled
                ),
                deliveryBanner = menu.alternativeDeliveryStatus.createAlternativeDelivery(
                    onAlternativeDeliveryClick = onClickDroneBanner,
                    onCourierClick = onClickCourierBanner,
                ),
                quickCollectMapBanner = createStadiumMapButton(
                    isStadiumMapsFeatureEnabled = menu.featureFlags.isStadiumMapsFeatureEnabled,
                    displayMenu = menu,
                    onClickOpenMap = onClickOpenMap
                ),
                displayPreOrder = getLeadTimeInfo(
                    displayMenu = menu,
                    isLeadTimeInfoFeatureEnabled = menu.featureFlags.isLeadTimeInfoFeatureEnabled,
                ),
                loyaltyBanner = createLoyaltyBanner(
                    displayMenu = menu,
                    onLoyaltyBannerClicked = onLoyaltyBannerClicked,
                    onLoyaltyBannerDisplayed = onLoyaltyBannerDisplayed
                ),
                serviceTypeToggleUiModel = createServiceTypeToggleIfEnabled(
                    displayMenu = menu,
                    onToggleClicked = onServiceTypeToggleClicked,
                    serviceTypeToggleUiModelFactory = serviceTypeToggleUiModelFactory,
                    isMenuHeaderOfferBannerFeatureEnabled = isMenuHeaderOfferBannerFeatureEnabled,
                ),
            )
        }

    /**
     * The map button needs both the stadium maps flag and a non-null indoorPartner. With the flag
     * on but no indoor partner, quickCollectMapBanner is null.
     */
    private fun createStadiumMapButton(
        isStadiumMapsFeatureEnabled: Boolean,
        displayMenu: DisplayMenu,
        onClickOpenMap: () -> Unit
    ) = if (isStadiumMapsFeatureEnabled && displayMenu.indoorPartner !=
        null
    ) {
        HeaderUiModel.QuickCollectMapBanner(
            onMapButtonPressed = onClickOpenMap,
        )
    } else {
        null
    }

    /**
     * A null override gives no tag. So does an override that isMenuOverrideIgnored rejects,
     * meaning no tag or a dine-in service type. Otherwise the result is the tag's displayName. By
     * this point the tag is known to be non-null, so the safe call only mirrors the nullable type.
     */
    private fun DisplayMenuOverride?.getMenuOverrideName(): String? =
        this?.let {
            if (isMenuOverrideIgnored(it)) null
            else it.tag?.displayName
        }

    /**
     * Builds the tabs from the menu's service type status, alternative delivery status, fulfilment
     * time and the schedule time flag. The closedToggle lambda forwards each
     * ServiceTypeToggleAction to onToggleClicked unchanged.
     */
    private fun createServiceTypeToggle(
        serviceTypeToggleUiModelFactory: ServiceTabsBuilder,
        displayMenu: DisplayMenu,
        onToggleClicked: (ServiceTypeToggleAction) -> Unit
    ): ServiceTypeToggleUiModel {
        return serviceTypeToggleUiModelFactory.getTabs(
            serviceTypeStatus = displayMenu.serviceTypeStatus,
            alternativeDeliveryStatus = displayMenu.alternativeDeliveryStatus,
            isScheduleTimeSelectedEnabled = displayMenu.featureFlags.isSelectFulfillmentTimeEnabledFeatureEnabled,
            fulfillmentTime = displayMenu.fulfillmentTime,
            closedToggle = { action ->
                onToggleClicked.invoke(action)
            }
        )
    }

    /**
     * With the offer banner flag on, the toggle is always built. With it off, the toggle appears
     * only for grocery store fronts that also have search prominence enabled. For example, a
     * grocery menu with search prominence off, or any non-grocery menu, gets null.
     */
    private fun createServiceTypeToggleIfEnabled(
        displayMenu: DisplayMenu,
        onToggleClicked: (ServiceTypeToggleAction) -> Unit,
        serviceTypeToggleUiModelFactory: ServiceTabsBuilder,
        isMenuHeaderOfferBannerFeatureEnabled: Boolean,
    ): ServiceTypeToggleUiModel? {
        return if (isMenuHeaderOfferBannerFeatureEnabled) {
            createServiceTypeToggle(
                serviceTypeToggleUiModelFactory,
                displayMenu,
                onToggleClicked
            )
        } else {
            if (displayMenu.storeFrontType.isGrocery()) {
                val isMenuHeaderSearchProminenceEnabled =
                    displayMenu.featureFlags.isMenuSearchProminenceEnabled
                when (isMenuHeaderSearchProminenceEnabled) {
                    true -> createServiceTypeToggle(
                        serviceTypeToggleUiModelFactory,
                        displayMenu,
                        onToggleClicked
                    )

                    false -> null
                }
            } else {
                null
            }
        }
    }

    /**
     * The flag only chooses between the cashback and the stamp presentation of the same
     * WeldeTorProgress, with the same two listeners. Both mappers return null for a null progress
     * or for a subtype they do not handle, which hides the widget.
     */
    private fun createWeldeTorOrCashback(
        displayWeldeTorOffer: WeldeTorProgress?,
        weldeTorInfoClickListener: (WeldeTorProgress.GeneralInfo) -> Unit,
        weldeTorDetailsClickListener: (WeldeTorProgress) -> Unit,
        isCashbackEnabled: Boolean
    ): HeaderUiModel.WeldeTorInfo? = if (isCashbackEnabled) {
        displayWeldeTorOffer.createCashbackWeldeTor(
            weldeTorInfoClickListener,
            weldeTorDetailsClickListener
        )
    } else {
        displayWeldeTorOffer.createWeldeTorItem(
            weldeTorInfoClickListener,
            weldeTorDetailsClickListener,
        )
    }

    /**
     * GeneralInfo becomes an Offer carrying its ctaText. InProgress is split by stamp count.
     * Reward and RewardAndInProgress both become a Reward showing the formatted reward amount, but
     * each logs through a different wrapper when clicked.
     */
    private fun WeldeTorProgress?.createWeldeTorItem(
        weldeTorInfoClickListener: (WeldeTorProgress.GeneralInfo) -> Unit,
        weldeTorDetailsClickListener: (WeldeTorProgress) -> Unit,
    ) = when (this) {
        is WeldeTorProgress.GeneralInfo -> HeaderUiModel.WeldeTorInfo.Offer(
            ctaText = ctaText,
            onClick = { weldeTorInfoClickListener.onStampInfoClick(this) },
        )

        is WeldeTorProgress.InProgress -> {
            // A stamp card is complete at five stamps
            val stampCount = progress.stampCount
            // Worked values: 5 stamps gives Filled. 3 stamps gives Progress with stampCount 3 and
            // stampsReminder 2, since 5 - 3 = 2. 0 stamps gives stampsReminder 5. A count above 5
            // matches neither branch and yields null, so no widget is shown.
            when {
                stampCount == 5 -> HeaderUiModel.WeldeTorInfo.Filled(
                    onClick = { weldeTorDetailsClickListener.onStampDetailsClick(this) },
                )

                stampCount < 5 -> HeaderUiModel.WeldeTorInfo.Progress(
                    stampCount = stampCount,
                    stampsReminder = 5 - stampCount,
                    onClick = { weldeTorDetailsClickListener.onStampRewardClick(this) },
                )

                else -> null
            }
        }

        is WeldeTorProgress.Reward -> HeaderUiModel.WeldeTorInfo.Reward(
            formattedValue = moneyFormatter.format(reward.rewardAmount),
            onClick = { weldeTorDetailsClickListener.onWeldeTorClick(this) },
        )

        is WeldeTorProgress.RewardAndInProgress -> HeaderUiModel.WeldeTorInfo.Reward(
            formattedValue = moneyFormatter.format(reward.rewardAmount),
            onClick = { weldeTorDetailsClickListener.onWeldeTorDetailsClick(this) },
        )

        else -> null
    }

    /**
     * Each click wrapper first invokes the receiver listener with the progress and then logs one
     * tracker event. A listener that throws therefore stops the log call. The info click logs
     * logGarteRexClick.
     */
    private fun ((WeldeTorProgress.GeneralInfo) -> Unit).onStampInfoClick(
        progress: WeldeTorProgress.GeneralInfo,
    ) {
        invoke(progress)
        weldeTorWidgetAnalytics.logGarteRexClick()
    }

    /**
     * Used by the Filled card; logs logPendingClick after the listener runs.
     */
    private fun ((WeldeTorProgress) -> Unit).onStampDetailsClick(
        progress: WeldeTorProgress,
    ) {
        invoke(progress)
        weldeTorWidgetAnalytics.logPendingClick()
    }

    /**
     * Used by the Progress card with fewer than five stamps; logs logInProgressClick.
     */
    private fun ((WeldeTorProgress) -> Unit).onStampRewardClick(
        progress: WeldeTorProgress,
    ) {
        invoke(progress)
        weldeTorWidgetAnalytics.logInProgressClick()
    }

    /**
     * Used by the Reward card. Like onWeldeTorDetailsClick below, it logs logRewardClick, so the
     * tracker cannot tell the two reward cases apart.
     */
    private fun ((WeldeTorProgress) -> Unit).onWeldeTorClick(
        progress: WeldeTorProgress,
    ) {
        invoke(progress)
        weldeTorWidgetAnalytics.logRewardClick()
    }

    private fun ((WeldeTorProgress) -> Unit).onWeldeTorDetailsClick(
        progress: WeldeTorProgress,
    ) {
        invoke(progress)
        weldeTorWidgetAnalytics.logRewardClick()
    }

    /**
     * An override is ignored when its tag is null or its service type is DINE_IN. A null
     * deliveryInfo makes the comparison false, so such an override still counts as usable when its
     * tag is set.
     */
    private fun isMenuOverrideIgnored(menuOverrideData: DisplayMenuOverride) =
        menuOverrideData.isOverrideNull() || isDineInOverride(menuOverrideData)

    private fun DisplayMenuOverride.isOverrideNull() = this.tag == null

    private fun isDineInOverride(menuOverrideData: DisplayMenuOverride) =
        menuOverrideData.deliveryInfo?.serviceType == FulfilmentMethod.DINE_IN

    /**
     * Zero offers gives no carousel. Exactly one offer uses a single-offer mode, and single()
     * cannot throw here because the size was checked. Two or more use a multiple-offer mode that
     * becomes BriroTix if any offer is exclusive. For example, three offers with one exclusive
     * give BriroTixMultiple holding all three pills. Pills keep the order of the offers list.
     */
    private fun DisplayOffers.createOfferPills(onOfferPillClick: (CarouselOffer) -> Unit): HeaderUiModel.OffersCarousel? =
        when {
            offers.isEmpty() -> null

            offers.size == 1 -> offers.single().let {
                val offer = createOfferPill(it)
                HeaderUiModel.OffersCarousel(
                    mode = if (it.isExclusiveOffer) {
                        OffersState.SingleOffer.BriroTixSingle(offer = offer)
                    } else {
                        OffersState.SingleOffer.JetStandardSingle(offer = offer)
                    },
                    onOfferPillClick = onOfferPillClick
                )
            }

            else -> {
                val carouselOffers = offers.map { offer -> createOfferPill(offer) }
                HeaderUiModel.OffersCarousel(
                    mode = if (offers.any { it.isExclusiveOffer }) {
                        OffersState.MultipleOffers.BriroTixMultiple(offers = carouselOffers)
                    } else {
                        OffersState.MultipleOffers.JetStandardMultiple(offers = carouselOffers)
                    },
                    onOfferPillClick = onOfferPillClick
                )
            }
        }

    /**
     * Pill content comes entirely from DeliveryOfferMapper.mapOffer.
     */
    private fun createOfferPill(offer: Offer4): CarouselOffer = offerBuilder.mapOffer(offer)

    /**
     * Cashback counterpart of createWeldeTorItem. InProgress maps to CashbackProgress whatever its
     * stamp count, so no count is shown and no count leads to null. Reward and RewardAndInProgress
     * both map to CashbackReward.
     */
    private fun WeldeTorProgress?.createCashbackWeldeTor(
        cashbackInfoClickListener: (WeldeTorProgress.GeneralInfo) -> Unit,
        cashbackDetailsClickListener: (WeldeTorProgress) -> Unit
    ) = when (this) {
        is WeldeTorProgress.GeneralInfo -> HeaderUiModel.WeldeTorInfo.CashbackOffer(
            ctaText = ctaText,
            onClick = { cashbackInfoClickListener.onCashbackInfoClick(this) },
        )

        is WeldeTorProgress.InProgress -> {
            HeaderUiModel.WeldeTorInfo.CashbackProgress(
                onClick = { cashbackDetailsClickListener.onCashbackDetailsClick(this) }
            )
        }

        is WeldeTorProgress.Reward -> HeaderUiModel.WeldeTorInfo.CashbackReward(
            formattedValue = moneyFormatter.format(reward.rewardAmount),
            onClick = { cashbackDetailsClickListener.onCashbackRewardClick(this) },
        )

        is WeldeTorProgress.RewardAndInProgress -> HeaderUiModel.WeldeTorInfo.CashbackReward(
            formattedValue = moneyFormatter.format(reward.rewardAmount),
            onClick = { cashbackDetailsClickListener.onCashbackCardClick(this) },
        )

        else -> null
    }

    /**
     * Logs logGarteRexClick, the same event as the stamp info click.
     */
    private fun ((WeldeTorProgress.GeneralInfo) -> Unit).onCashbackInfoClick(progress: WeldeTorProgress.GeneralInfo) {
        invoke(progress)
        weldeTorWidgetAnalytics.logGarteRexClick()
    }

    /**
     * Logs logPendingClick after the listener runs.
     */
    private fun ((WeldeTorProgress) -> Unit).onCashbackDetailsClick(progress: WeldeTorProgress) {
        invoke(progress)
        weldeTorWidgetAnalytics.logPendingClick()
    }

    /**
     * onCashbackRewardClick and onCashbackCardClick both log logRewardClick after the listener
     * runs.
     */
    private fun ((WeldeTorProgress) -> Unit).onCashbackRewardClick(progress: WeldeTorProgress) {
        invoke(progress)
        weldeTorWidgetAnalytics.logRewardClick()
    }

    private fun ((WeldeTorProgress) -> Unit).onCashbackCardClick(progress: WeldeTorProgress) {
        invoke(progress)
        weldeTorWidgetAnalytics.logRewardClick()
    }

    /**
     * Drone and robot banners pass the matched event itself to onAlternativeDeliveryClick, so the
     * caller learns which banner was tapped. The courier variants share the argument-free
     * onCourierClick. A null status or any other event yields no banner.
     */
    private fun CourierBannerEvent?.createAlternativeDelivery(
        onAlternativeDeliveryClick: (status: CourierBannerEvent) -> Unit,
        onCourierClick: () -> Unit,
    ): HeaderUiModel.DeliveryBanner? =
        when (this) {
            ShowDroneDeliveryBanner -> HeaderUiModel.DeliveryBanner.Drone(
                onClick = { onAlternativeDeliveryClick.onAlternativeDeliveryStatusClick(this) },
            )

            ShowRobotDeliveryBanner -> HeaderUiModel.DeliveryBanner.Robot(
                onClick = { onAlternativeDeliveryClick.onAlternativeDeliveryStatusClick(this) },
            )

            ShowCourierDroneDeliveryBanner -> HeaderUiModel.DeliveryBanner.CourierDrone(
                onClick = onCourierClick
            )

            ShowCourierRobotDeliveryBanner -> HeaderUiModel.DeliveryBanner.CourierRobot(
                onClick = onCourierClick
            )

            else -> null
        }

    /**
     * Only forwards the status. No analytics are logged for delivery banners.
     */
    private fun ((CourierBannerEvent) -> Unit).onAlternativeDeliveryStatusClick(
        status: CourierBannerEvent,
    ) {
        invoke(status)
    }

    /**
     * The banner exists only when the menu carries a loyaltyUiModel. Clicks go through
     * onLoyaltyBannerClick, while onLoyaltyBannerDisplayed is passed through unwrapped.
     */
    private fun createLoyaltyBanner(
        displayMenu: DisplayMenu,
        onLoyaltyBannerClicked: (LoyaltyCard) -> Unit,
        onLoyaltyBannerDisplayed: (LoyaltyCard) -> Unit
    ): HeaderUiModel.LoyaltyBanner? = displayMenu.loyaltyUiModel?.let { loyaltyUiModel ->
        HeaderUiModel.LoyaltyBanner(
            loyaltyUiModel = loyaltyUiModel,
            onBannerClicked = { onLoyaltyBannerClicked.onLoyaltyBannerClick(it) },
            onBannerDisplayed = onLoyaltyBannerDisplayed
        )
    }

    /**
     * Invokes the listener with the card and logs nothing.
     */
    private fun ((LoyaltyCard) -> Unit).onLoyaltyBannerClick(loyaltyCard: LoyaltyCard) {
        invoke(loyaltyCard)
    }

    /**
     * Needs both an override and a service type on it; otherwise the result is null. Delivery and
     * collection each read their own field, and dine-in always gets null.
     */
    private fun getLeadTimeInfo(
        displayMenu: DisplayMenu,
        isLeadTimeInfoFeatureEnabled: Boolean
    ): UiText? {
        val fulfillmentMethod = displayMenu.override?.deliveryInfo?.serviceType
        val leadTimeInfo = if (displayMenu.override != null && fulfillmentMethod != null) {
            // A present cutOffTimeInfo whose field for the method is null still falls through to
            // the lead time. For example, DELIVERY with no cutOffTimeDelivery returns
            // leadTimesInfo.deliveryLeadTime.
            val leadTimesInfo = displayMenu.override.preOrder?.leadTimesInfo
            // Cut-off times take precedence over lead times
            displayMenu.override.preOrder?.cutOffTimeInfo?.let { cutOffTimeInfo ->
                when (fulfillmentMethod) {
                    FulfilmentMethod.DELIVERY -> cutOffTimeInfo.cutOffTimeDelivery
                    FulfilmentMethod.COLLECTION -> cutOffTimeInfo.cutOffTimeCollection
                    FulfilmentMethod.DINE_IN -> null
                }
            } ?: when (fulfillmentMethod) {
                FulfilmentMethod.DELIVERY -> leadTimesInfo?.deliveryLeadTime
                FulfilmentMethod.COLLECTION -> leadTimesInfo?.collectionLeadTime
                FulfilmentMethod.DINE_IN -> null
            }
        } else {
            null
        }
        // The flag is applied after the lookup, so a disabled flag discards any computed text and
        // returns null.
        return if (isLeadTimeInfoFeatureEnabled) {
            leadTimeInfo
        } else {
            null
        }
    }
}
