package app.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.cyrinex.CyriNexEventMapper
import app.data.RelativeDateFormatter
import app.di.core.LocationRepositoryProvider
import app.di.core.ReviewModule
import app.di.core.TimeUnits
import app.features3.OrderHistoryProminentRatingFlag
import app.features3.OrderHistoryReviewButtonFlag
import app.features3.OrdersOrderHistoryFoodRatingFlag
import app.orders.api.OrderFlowUpdater
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.reorder3.ReorderReviewMapper
import app.reorder3.ReviewStateMapper
import app.review.InAppReviewManager
import com.renvalio.orders.ui.main.OrdersViewModel
import com.renvalio.orders.ui.orderhistory.OrderHistoryNavigator
import com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel
import feedback.lorrovia2.FeedbackDirector
import order.tracking.OrderStatusChecker
import orderevents.OrderHistoryEventTracker
import orderevents.ReorderEventTracker
import orderevents.ReviewEventTracker
import orderhistory.tracking.OrderHistoryTracker
import orderhistory.ui.OrderHistoryItemUiModelFactory
import orderhistory.ui.OrderHistoryStateMapper
import orderhistory2.OrderHistoryPager
import orders.map.GetResolvedLocationUseCase
import orders.map.OrderCtaDestinationUseCase
import orders.map.RatingDisplayStyleUseCase
import orders.map.ReorderVisibilityUseCase
import orders.map.ReviewButtonVisibilityUseCase
import orderstatus.OrderStatusMapper

/**
 * the Orders tab's view model (the selected order, the history refresh trigger,
 * the live order notification request) and the parts of its activity entry point
 * (app.di.core.OrdersEntryPoint) that need more than one binding.
 */
internal object OrdersViewModels {

    fun ordersViewModel(bindings: AppBindings, savedStateHandle: SavedStateHandle): OrdersViewModel =
        OrdersViewModel(
            bindings.sessionProvider,
            bindings.startup.liveOrderNotificationWorkManager,
            savedStateHandle,
        )

    /**
     * The order history's view model: the order API's history pages (the backend's orders), each
     * order made into its list item, the history's trackers and flags; [orderFlowUpdater] is the
     * live status of the active orders (app/di/orders' createAwsRealtimeRepository, held once by
     * AppBindings' OrdersRealtimeBindings).
     */
    fun orderHistoryViewModel(
        application: Application,
        bindings: AppBindings,
        orderFlowUpdater: OrderFlowUpdater,
    ): OrderHistoryViewModel {
        val featureFactory by bindings.featureFactories
        val navigator = OrderHistoryNavigator(bindings.navigator())
        val statusChecker = OrderStatusChecker()
        val foodRatingFlag = OrdersOrderHistoryFoodRatingFlag(featureFactory)
        val historyTracker = OrderHistoryTracker(
            bindings.eventLogger,
            CyriNexEventMapper(),
            ReviewEventTracker(bindings.jetEventTracker),
        )
        val historyEventTracker = OrderHistoryEventTracker(bindings.jetEventTracker)
        return OrderHistoryViewModel(
            OrderHistoryPager(bindings.orderApi),
            orderFlowUpdater,
            OrderHistoryItemUiModelFactory(
                GetResolvedLocationUseCase(
                    LocationRepositoryProvider.provideCountryOrdersConfig(bindings.countryCode()),
                    GetLatestRecentSearchUseCase(bindings.recentSearchManager()),
                ),
                OrderCtaDestinationUseCase(),
                ReorderVisibilityUseCase(statusChecker),
                ReviewButtonVisibilityUseCase(OrderHistoryReviewButtonFlag(featureFactory)),
                ReorderReviewMapper(),
                ReviewStateMapper(),
                bindings.moneyFormatter(),
                statusChecker,
                RelativeDateFormatter(application.resources, bindings.appLocaleProvider()),
                OrderStatusMapper(BrandStringProvider(application, VariantStringResourcePicker(bindings.appConfiguration()))),
                navigator,
                historyTracker,
                historyEventTracker,
                ReorderEventTracker(bindings.jetEventTracker),
                RatingDisplayStyleUseCase(OrderHistoryProminentRatingFlag(featureFactory)),
                foodRatingFlag,
            ),
            OrderHistoryStateMapper(navigator),
            historyTracker,
            historyEventTracker,
            foodRatingFlag,
            TimeUnits.MILLIS_PER_SECOND,
        )
    }

    /** The in-app review flow (ReviewModule: a UI test run gets the no-op manager). */
    fun reviewRepository(application: Application, bindings: AppBindings): InAppReviewManager =
        app.di.core.RepositoryProvider.provideReviewRepository(
            bindings.dispatchers,
            ReviewModule.provideReviewManager(application),
            bindings.crashLogger,
            bindings.appComponentConfig,
        )

    /**
     * The feedback campaigns' launcher of the activity (LorroviaFactory through FeedbackBindings: the
     * feedback SDK's director when its feature is on, else the no-op launcher).
     */
    fun feedbackManager(activity: android.app.Activity, bindings: AppBindings): FeedbackDirector =
        FeedbackBindings.feedbackDirector(activity, bindings)
}
