package app.di

import ads.ResolvedAds
import analytics.braze.BrazeEventLogger
import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.SavedStateHandle
import app.analytics.optin.PushNotificationTracker
import app.analytics2.BrandSignupTracker
import app.analytics2.DriverTrackingTracker
import app.analytics2.HelpTracker
import app.analytics2.NotificationConsentTracker
import app.analytics2.ReorderTracker
import app.analytics2.ReviewTracker
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.courier.DorleNiaServiceProvider
import app.cyrinex.CyriNexEventMapper
import app.data.RelativeDateFormatter
import app.data.TimestampFormatter
import app.datetime2.DateProviderFactory
import app.datetime2.TimeProvider2
import app.delivery.progress.AutonomousUnlockUiModelFactory
import app.delivery.progress.DeliveryCodeTagUiModelFactory
import app.delivery.progress.DeliveryProgressBuilder
import app.delivery.progress.OrderPurchaseStatusUiModelFactory
import app.delivery.progress.OrderStatusCancelledUiModelFactory
import app.delivery.progress.OrderStatusEstimatedDueTimeFactory
import app.delivery.progress.OrderStatusUiModelFactory
import app.delivery.progress.QrCodeUiModelFactory
import app.di.core.LocationRepositoryProvider
import app.di.core.OrdersDataModule
import app.di.core.PromotionsProvider
import app.di.core.TimeUnits
import app.dorlenia.analytics.DorleNiaEventTracker
import app.dorlenia.repository.DorleNiaRepositoryImpl
import app.features3.AfterOrderSharingFlag
import app.features3.OrderMembershipPurchaseMessageFlag
import app.features3.OrdersHelpCenterChatFromOrderFlag
import app.features3.OrdersMarketplaceMapGenericRouteFlag
import app.features3.OrdersQrCodeFeature
import app.features3.OrdersReviewDelcoOrderFeature
import app.features3.OrdersReviewEmojiDeliveryTimeRatingFeature
import app.features3.OrdersReviewInputLimitFeature
import app.features3.OrdersReviewSeparateScreenFeature
import app.features3.OrdersTopsortFeature
import app.features3.OrdersQrCodeFeature.QrCodeCountryConfiguration
import app.garrevik.DeliveryCodeFeature.DeliveryCodeCountryConfiguration
import app.garrevik.DeliveryCodeFeature
import app.garrevik.DriverAssignedFeature
import app.garrevik.EtaCountdownFeature
import app.garrevik.OrdersEtaNearlyThereLimitFeature
import app.lorrovia.LorroviaCampaignMapper
import app.locale.traffic.TorrevelFeature
import app.di2.RuntimeFactory
import app.locale.traffic.TrafficSourceResolver
import app.membership.RefreshingPlusMembershipExperiment
import app.network.AccessibilitySettings
import app.network.ConnectivityChecker
import app.order.display.EtaTextFormatter
import app.order.display.OrderTrackingAnimationMapper
import app.order.ui.OrderAddressFormatter
import app.order.ui.TopUpTimer
import app.orders.bottomsheet.DeliveryCodeSheetFactory
import app.orders.bottomsheet.InformativeSheetFactory
import app.orders.bottomsheet.PushNotificationConsentSheet
import app.orders.feature.OrdersTimeBandFeatures
import app.orders.usecase.CreateTopUpOrderBasketUseCase
import app.orders.usecase.EstimatedDueTimeFormatter
import app.orders.usecase.GetEstimatedDueTimeStatusUseCase
import app.orders.usecase.OrderStatusTextMapper
import app.orders.usecase.OrderStatusTimeChecker
import app.orders.usecase.PooledOrderStatusTypeUseCase
import app.orders.usecase.SafelyParseStringDateUseCase
import app.permission.PermissionChecker
import app.preferences.di.CommunicationPreferencesModule
import app.prefs.di.SharedPreferencesModule
import app.prompt.NotificationConsentTriggerCalculator
import app.prompt.PostOrderPromptCoordinator
import app.prompt.RateAppTriggerCalculator
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.config2.AppInfo
import chatstatus.ChatStatusMapper
import com.braze.Braze
import com.renvalio.experiment.fullstack.BrandMarketingFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.CashbackFeature.CountryConfiguration
import com.renvalio.experiment.fullstack.CountryRestrictedVouchersFeature
import com.renvalio.experiment.fullstack.DenmarkAgeVerificationFeature
import com.renvalio.experiment.fullstack.DorleNiaExtensionFeatureFlags.DorleNiaExtensionCountryConfiguration
import com.renvalio.experiment.fullstack.DorleNiaExtensionFeatureFlags
import com.renvalio.experiment.fullstack.DorleNiaHistoryFeatureFlags.DorleNiaHistoryCountryConfiguration
import com.renvalio.experiment.fullstack.DorleNiaHistoryFeatureFlags
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.NewProgressStepperFeature.NewProgressStepperCountryConfiguration
import com.renvalio.experiment.fullstack.NewProgressStepperFeature
import com.renvalio.experiment.fullstack.OrdersCourierMapPinIconOneAppFeature
import com.renvalio.experiment.fullstack.OrdersTopUpFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingDelayFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingRetryLimitFeature
import com.renvalio.experiment.fullstack.QuickCollectStadiumImageMapsFeature.QuickCollectStadiumImageMapsCountryConfiguration
import com.renvalio.experiment.fullstack.QuickCollectStadiumImageMapsFeature
import com.renvalio.experiment.fullstack.RobotDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.TrackingFeedbackFeature
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import dorlenia.DorleNiaFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import notifications.NotificationChannelStore
import obvarix.ObvaRixDataSource
import order.tracking.OrderDueTimeCalculator
import order.tracking.OrderStatusChecker
import order.tracking.ui.OrderTrackingUiModelFactory
import order.tracking.ui.ProgressStepUiMapper
import orderdetails.factory.BrandMarketingUiModelFactory
import orderdetails.factory.BriroTixCreditUiModelFactory
import orderdetails.factory.DorleNiaEntryUiModelFactory
import orderdetails.factory.OrderActionsFactory
import orderdetails.factory.OrderDetailsBodySuccessUiModelFactory
import orderdetails.factory.OrderDetailsHeaderSuccessUiModelFactory
import orderdetails.factory.OrderDialogFactory
import orderdetails.factory.OrderErrorUiModelFactory
import orderdetails.factory.OrderHelpUiModelFactory
import orderdetails.factory.OrderReviewUiModelFactory
import orderdetails.factory.OrderStackedNotificationsUiModelFactory
import orderdetails.factory.OrderStatusIllustrationMapUiModelFactory
import orderdetails.factory.OrderSummaryUiModelFactory
import orderdetails.factory.OrdersAdsBannerInfoUiModelFactory
import orderdetails.factory.OrdersTopsortUiModelFactory
import orderdetails.factory.ReviewFormUiModelFactory
import orderdetails.factory.WelvaVexUiModelFactory
import orderevents.CanceledOrderEventTracker
import orderevents.DeliveryCodeEventTracker
import orderevents.OrderDetailsEventTracker
import orderevents.ReorderEventTracker
import orderevents.ReviewEventTracker
import orderevents.ShareOrderEventTracker
import orders.data.repository.BrandSignupRepositoryImpl
import orders.data.repository.ObvaRixRepositoryImpl
import orders.map.GetOrderRouteUseCase
import orders.map.GetResolvedLocationUseCase
import orders.map.IsQuickCollectStaticImageUseCase
import orders.map.LatLngValidator
import orders.map.LiveMapVisibilityUseCase
import orders.map.MapVisibilityUseCase
import orders.map.NotifyOrderUseCase
import orders.map.ObvaRixUseCase
import orders.map.OrderCtaDestinationUseCase
import orders.map.PriceLabelFactory
import orders.map.ReorderVisibilityUseCase
import orders.map.RouteProgressCalculator
import orders.map.RouteProximityChecker
import orders.map.RouteSegmentUseCase
import orders.map.RouteVisibilityUseCase
import orders.receipt.BasketUiModelFactory
import orders.receipt.OrderDetailsUiModelFactory
import orders.receipt.ParticipantItemUiModelFactory
import orders.receipt.ReceiptDetailedUiModelFactory
import orders.receipt.ReceiptItemUiModelFactory
import orders.receipt.RefundUiModelFactory
import orders.receipt.SubstitutionUiModelFactory
import orders.routes.ObvaRixMapper
import orders.tracking.feedback.WelvaVexLogger
import plus.display.PlusVariantLabelBuilder
import services.availability.MobileServicesChecker
import topup.TopUpMinimumOrderFactory
import topup.TopUpOrderHeaderFactory
import topup.TopUpPartnerCardFactory
import topup.TopUpPartnerCarouselFactory
import topup.TopUpTimerFactory
import torrevel.ui.TorrevelUiModelFactoryImpl
import userpreferences.UserPreferenceRepository

/**
 * the order details view model (the details page, the confirmation and the
 * detailed receipt share it), created through its assisted factory with the order id and the
 * confirmation flag the screens give. Its bindings are the modules' provider functions (app/di/core,
 * app/di/orders, the Braze and preference modules) and the classes' constructors, over the
 * bindings AppBindings holds once (the order API, the realtime order updates and courier location
 * of OrdersRealtimeBindings, the basket repository, Plus membership, the live order work manager).
 */
internal object OrderDetailsViewModels {

    /** The factory OrderDetailsScreen and ReceiptDetailedScreen ask hiltViewModel for. */
    fun orderDetailsViewModelFactory(
        application: Application,
        bindings: AppBindings,
        savedStateHandle: SavedStateHandle,
    ): OrderDetailsViewModel.Factory =
        object : OrderDetailsViewModel.Factory {
            override fun create(orderId: String, isOrderConfirmation: Boolean): OrderDetailsViewModel =
                orderDetailsViewModel(application, bindings, savedStateHandle, orderId, isOrderConfirmation)
        }

    private fun orderDetailsViewModel(
        application: Application,
        b: AppBindings,
        savedStateHandle: SavedStateHandle,
        orderId: String,
        isOrderConfirmation: Boolean,
    ): OrderDetailsViewModel {
        val ff by b.featureFactories
        val cc = b.countryCode()
        val realtime = b.ordersRealtime
        val mf = b.moneyFormatter()
        val statusChecker = OrderStatusChecker()
        val mapVisibility = MapVisibilityUseCase(statusChecker)
        val countryOrdersConfig = LocationRepositoryProvider.provideCountryOrdersConfig(cc)
        val timestampFormatter = TimestampFormatter(b.appLocaleProvider())
        val navigation = OrderDetailsNavigation(countryOrdersConfig, b.crashLogger, timestampFormatter, b.navigator())
        val connectivityChecker = ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java))
        val mobileServicesChecker = MobileServicesChecker(
            application,
            AppInfo.create(application),
            SharedPreferencesModule().provideAppPrefs(application),
        )
        val brandStrings = BrandStringProvider(application, VariantStringResourcePicker(b.appConfiguration()))
        val plusLabel = PlusVariantLabelBuilder(brandStrings)
        val safelyParseDate = SafelyParseStringDateUseCase(b.crashLogger)
        val dateProvider = DateProviderFactory.createDateProvider(b.appComponentConfig)
        val newProgressStepper = NewProgressStepperFeature(ff, NewProgressStepperCountryConfiguration(cc))
        val drone = DroneDeliveryPartnerV2Feature(ff)
        val robot = RobotDeliveryPartnerFeature(ff)
        val etaCountdown = EtaCountdownFeature(ff)
        val nearlyThere = OrdersEtaNearlyThereLimitFeature(ff)
        val timeBand = OrdersTimeBandFeatures(ff)
        val deliveryCodeFeature = DeliveryCodeFeature(ff, DeliveryCodeCountryConfiguration(cc))
        val deliveryCodeTracker = DeliveryCodeEventTracker(b.jetEventTracker)
        val deliveryCodeTag = DeliveryCodeTagUiModelFactory(deliveryCodeTracker, deliveryCodeFeature)
        val qrCode = QrCodeUiModelFactory(OrdersQrCodeFeature(ff, QrCodeCountryConfiguration(cc)))
        val emojiRating = OrdersReviewEmojiDeliveryTimeRatingFeature(ff)
        val dorleNiaFeature = DorleNiaFeature(ff)
        val dorleNiaExtension = DorleNiaExtensionFeatureFlags(ff, DorleNiaExtensionCountryConfiguration(cc))
        val dorleNiaHistory = DorleNiaHistoryFeatureFlags(ff, DorleNiaHistoryCountryConfiguration(cc))
        val dorleNiaTracker = DorleNiaEventTracker(b.jetEventTracker)
        val ordersTopUp = OrdersTopUpFeature(ff, cc)
        val welvaVexLogger = WelvaVexLogger(b.kirk)
        val receiptItem = ReceiptItemUiModelFactory(mf)
        val refund = RefundUiModelFactory(mf, BasketUiModelFactory(mf, receiptItem), SubstitutionUiModelFactory(mf, receiptItem))
        val participant = ParticipantItemUiModelFactory(receiptItem)
        val getResolvedLocation = GetResolvedLocationUseCase(
            countryOrdersConfig,
            GetLatestRecentSearchUseCase(b.recentSearchManager()),
        )
        val notificationConsentTracker = NotificationConsentTracker(b.eventLogger)
        val pushNotificationTracker = PushNotificationTracker(b.jetEventTracker)
        val promptCoordinator = PostOrderPromptCoordinator(
            NotificationConsentTriggerCalculator(countryOrdersConfig, b.appPreferences(), PermissionChecker(application)),
            RateAppTriggerCalculator(mobileServicesChecker),
        )
        val signupTracker = BrandSignupTracker(b.eventLogger)

        val welvaVex = WelvaVexUiModelFactory(
            ObvaRixUseCase(
                ObvaRixRepositoryImpl(
                    ObvaRixDataSource(
                        app.di.core.DirectionsServiceProvider.provideGoogleDirectionsService(b.retrofit, b.appConfiguration()),
                        ObvaRixMapper(),
                        b.crashLogger,
                        b.dispatchers,
                    ),
                    connectivityChecker,
                ),
            ),
            RouteProgressCalculator(LatLngValidator()),
            LatLngValidator(),
            RouteVisibilityUseCase(mapVisibility, nearlyThere, drone),
            RouteSegmentUseCase(RouteProximityChecker()),
            countryOrdersConfig,
            navigation,
            DriverTrackingTracker(b.eventLogger),
            b.crashLogger,
            welvaVexLogger,
            connectivityChecker,
            drone,
            OrdersCourierMapPinIconOneAppFeature(ff),
            OrdersMarketplaceMapGenericRouteFlag(ff),
            newProgressStepper,
            TrackingFeedbackFeature(ff, cc),
            robot,
        )
        val header = OrderDetailsHeaderSuccessUiModelFactory(
            OrderStatusIllustrationMapUiModelFactory(
                mobileServicesChecker,
                mapVisibility,
                IsQuickCollectStaticImageUseCase(
                    QuickCollectStadiumImageMapsFeature(ff, QuickCollectStadiumImageMapsCountryConfiguration(cc)),
                ),
                welvaVex,
                b.featureFlagResolver,
                newProgressStepper,
            ),
            OrderStackedNotificationsUiModelFactory(
                PromotionsProvider.provideOrderStore(),
                connectivityChecker,
                LiveMapVisibilityUseCase(mapVisibility),
                drone,
                robot,
            ),
            b.dispatchers,
        )

        val pooledStatus = PooledOrderStatusTypeUseCase(deliveryCodeFeature)
        val body = OrderDetailsBodySuccessUiModelFactory(
            OrderPurchaseStatusUiModelFactory(
                deliveryCodeTag,
                OrderTrackingUiModelFactory(
                    ProgressStepUiMapper(),
                    EtaTextFormatter(),
                    OrderTrackingAnimationMapper(),
                    AccessibilitySettings(application, b.crashLogger, b.dispatchers),
                ),
                qrCode,
            ),
            OrderStatusUiModelFactory(
                OrderStatusEstimatedDueTimeFactory(
                    GetEstimatedDueTimeStatusUseCase(
                        EstimatedDueTimeFormatter(timestampFormatter, dateProvider, safelyParseDate, etaCountdown, timeBand),
                        OrderStatusTimeChecker(timestampFormatter, dateProvider, safelyParseDate),
                        RelativeDateFormatter(application.resources, b.appLocaleProvider()),
                        etaCountdown,
                        nearlyThere,
                        timeBand,
                    ),
                ),
                DeliveryProgressBuilder(
                    OrderStatusTextMapper(
                        pooledStatus,
                        timestampFormatter,
                        statusChecker,
                        brandStrings,
                        deliveryCodeFeature,
                        DriverAssignedFeature(ff),
                        DenmarkAgeVerificationFeature(ff, cc),
                    ),
                    pooledStatus,
                    statusChecker,
                ),
                OrderStatusCancelledUiModelFactory(newProgressStepper),
                AutonomousUnlockUiModelFactory(robot),
                deliveryCodeTag,
                qrCode,
                statusChecker,
                app.analytics2.OrderStatusTracker(safelyParseDate, b.eventLogger),
            ),
            OrderReviewUiModelFactory(timestampFormatter, emojiRating),
            OrderSummaryUiModelFactory(OrderAddressFormatter(), navigation),
            OrderActionsFactory(
                navigation,
                OrderCtaDestinationUseCase(),
                ReorderVisibilityUseCase(statusChecker),
                statusChecker,
                ReorderTracker(b.eventLogger, CyriNexEventMapper()),
                ReorderEventTracker(b.jetEventTracker),
                CanceledOrderEventTracker(b.jetEventTracker),
            ),
            OrderDetailsUiModelFactory(receiptItem, mf, navigation, statusChecker, refund, participant),
            ReceiptDetailedUiModelFactory(
                mf,
                receiptItem,
                refund,
                PriceLabelFactory(mf),
                timestampFormatter,
                navigation,
                statusChecker,
                brandStrings,
                plusLabel,
                CountryRestrictedVouchersFeature(ff, cc),
                participant,
                CashbackFeature(ff, CountryConfiguration(cc)),
            ),
            OrderHelpUiModelFactory(
                b.navigator(),
                statusChecker,
                HelpTracker(b.eventLogger),
                OrderDetailsEventTracker(b.jetEventTracker),
                OrdersHelpCenterChatFromOrderFlag(ff),
                TimeProvider2(),
            ),
            BriroTixCreditUiModelFactory(OrderMembershipPurchaseMessageFlag(ff), plusLabel, mf),
            getResolvedLocation,
            DorleNiaEntryUiModelFactory(dorleNiaFeature, dorleNiaExtension, dorleNiaTracker, dorleNiaHistory),
            OrdersAdsBannerInfoUiModelFactory(
                b.sessionProvider,
                app.orders.rokt.RoktAdsBannerFeatures(ff, cc),
                b.getCookiesPreferenceUseCase,
                ResolvedAds(cc),
                b.jetBuildConfig,
            ),
            TopUpPartnerCarouselFactory(
                ordersTopUp,
                TopUpOrderHeaderFactory(TopUpTimerFactory()),
                TopUpPartnerCardFactory(),
                mf,
                TopUpTimer(),
            ),
            OrdersTopsortUiModelFactory(b.getCookiesPreferenceUseCase, navigation),
            TorrevelUiModelFactoryImpl(
                b.sessionProvider,
                TrafficSourceResolver(cc, b.appLocaleProvider()),
                b.getCookiesPreferenceUseCase,
                TorrevelFeature(ff),
                b.dispatchers,
                // The production wrapper (ProdTorrevelUiWrapper over TorrevelSDK); UI-test and sample
                // runs get the fake one.
                RuntimeFactory.create(b.appComponentConfig),
                b.jetBuildConfig,
            ),
        )

        return OrderDetailsViewModel(
            savedStateHandle,
            newProgressStepper,
            b.sessionProvider,
            BrandSignupRepositoryImpl(
                OrdersDataModule.provideBrandPreferences(application),
                UserPreferenceRepository(
                    cc,
                    CommunicationPreferencesModule().provideCommunicationPreferencesService(b.appConfiguration(), b.retrofit),
                    b.dispatchers,
                ),
            ),
            realtime.driverLocationRepository,
            b.orderApi,
            realtime.orderFlowUpdater,
            realtime.orderFlowSource,
            DorleNiaRepositoryImpl(
                b.chatEngine,
                DorleNiaServiceProvider.createDorleNiaService(b.retrofit, b.appConfiguration()),
                cc,
                ChatStatusMapper(),
            ),
            GetOrderRouteUseCase(b.orderApi, mapVisibility),
            getResolvedLocation,
            NotifyOrderUseCase(realtime.orderFlowUpdater, mapVisibility),
            NoUnreadChannelStore,
            CreateTopUpOrderBasketUseCase(b.basketRepository),
            app.auth.token.AuthUserProvider(b.sessionProvider),
            OrderDueTimeCalculator(safelyParseDate, TimeProvider2()),
            header,
            body,
            ReviewFormUiModelFactory(OrdersReviewInputLimitFeature(ff), OrdersReviewDelcoOrderFeature(ff)),
            PushNotificationConsentSheet(promptCoordinator, notificationConsentTracker, pushNotificationTracker),
            InformativeSheetFactory(),
            DeliveryCodeSheetFactory(deliveryCodeTracker),
            TopUpMinimumOrderFactory(mf),
            OrderDialogFactory(),
            OrderErrorUiModelFactory(navigation),
            BrandMarketingUiModelFactory(navigation, signupTracker),
            promptCoordinator,
            statusChecker,
            LorroviaCampaignMapper(),
            b.chatEngine,
            OrderDetailsEventTracker(b.jetEventTracker),
            b.crashLogger,
            welvaVexLogger,
            dorleNiaTracker,
            app.order.tracking.OrderStatusTracker(BrazeEventLogger { Braze.getInstance(application) }, b.jetBuildConfig),
            notificationConsentTracker,
            ReviewTracker(b.eventLogger),
            signupTracker,
            BrandMarketingFeature(ff),
            dorleNiaFeature,
            dorleNiaExtension,
            dorleNiaHistory,
            etaCountdown,
            ordersTopUp,
            OrdersTopUpPollingDelayFeature(ff),
            OrdersTopUpPollingRetryLimitFeature(ff),
            OrdersTopsortFeature(ff),
            navigation,
            b.plusMembership,
            RefreshingPlusMembershipExperiment(ff),
            b.startup.liveOrderNotificationWorkManager,
            emojiRating,
            ReviewEventTracker(b.jetEventTracker),
            OrdersReviewSeparateScreenFeature(ff),
            pushNotificationTracker,
            AfterOrderSharingFlag(ff),
            ShareOrderEventTracker(b.jetEventTracker),
            TimeUnits.MILLIS_PER_SECOND,
            orderId,
            isOrderConfirmation,
        )
    }

    /**
     * The courier chat's unread messages. The tree holds no store of the chat SDK's unread counts for
     * this interface, so none is counted: the count stays 0 and dismissing a channel changes nothing.
     */
    private object NoUnreadChannelStore : NotificationChannelStore {
        override fun observeUnreadCount(): Flow<Int> = flowOf(0)

        override fun dismissChannel(channelId: String) = Unit
    }
}
