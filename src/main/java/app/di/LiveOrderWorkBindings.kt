package app.di

import android.app.Application
import android.net.ConnectivityManager
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.connectivity.AndroidConnectivityObserver
import app.data.RelativeDateFormatter
import app.data.TimestampFormatter
import app.datetime2.DateProviderFactory
import app.datetime2.TimeProvider2
import app.garrevik.DeliveryCodeFeature
import app.garrevik.DeliveryCodeFeature.DeliveryCodeCountryConfiguration
import app.garrevik.DriverAssignedFeature
import app.garrevik.EtaCountdownFeature
import app.garrevik.OrdersEtaNearlyThereLimitFeature
import app.liveorder.StatusChipVariantFeature
import app.orders.feature.OrdersTimeBandFeatures
import app.orders.usecase.EstimatedDueTimeFormatter
import app.orders.usecase.GetEstimatedDueTimeStatusUseCase
import app.orders.usecase.OrderStatusTimeChecker
import app.orders.usecase.PooledOrderStatusTypeUseCase
import app.orders.usecase.SafelyParseStringDateUseCase
import app.permission.PermissionChecker
import app.prileno.analytics.LiveActivityTracker
import com.privomex.notifications.live.work.LiveOrderNotificationWorker
import com.renvalio.experiment.fullstack.DenmarkAgeVerificationFeature
import dorlenia.DorleNiaFeature
import notifications.live.mapper.GetDeliveryCode
import notifications.live.mapper.GetStatusChip
import notifications.live.mapper.LiveOrderActionMapper
import notifications.live.mapper.OrderProgressMapper
import notifications.live.mapper.OrderStatusDisplayMapper
import notifications.live.mapper.OrderStatusTextMapper
import notifications.live.mapper.OrderStepsMapper
import notifications.live.mapper.OrderToLiveNotificationMapper
import notifications.live.mapper.OutOfStockActionMapper
import notifications.live.mapper.StatusBarIconProvider
import order.tracking.OrderDueTimeCalculator
import order.tracking.OrderStatusChecker
import worker.WorkerConfig

/**
 * the WorkerConfig that creates LiveOrderNotificationWorker when WorkManager runs the
 * routed request (DelegatingWorker) that the live order manager (StartupBindings', from
 * NotificationSchedulerFactory) schedules for an order. The worker shows the order's status as the
 * ongoing notification and follows the realtime status changes through LiveOrderViewModel.
 */
internal class LiveOrderWorkBindings(private val application: Application, private val b: AppBindings) {

    private val notificationMapper: OrderToLiveNotificationMapper by lazy {
        val ff = b.featureFactory()
        val cc = b.countryCode()
        val statusChecker = OrderStatusChecker()
        val timestampFormatter = TimestampFormatter(b.appLocaleProvider())
        val safelyParseDate = SafelyParseStringDateUseCase(b.crashLogger)
        val dateProvider = DateProviderFactory.createDateProvider(b.appComponentConfig)
        val etaCountdown = EtaCountdownFeature(ff)
        val timeBand = OrdersTimeBandFeatures(ff)
        val deliveryCodeFeature = DeliveryCodeFeature(ff, DeliveryCodeCountryConfiguration(cc))
        val orderStatusText = app.orders.usecase.OrderStatusTextMapper(
            PooledOrderStatusTypeUseCase(deliveryCodeFeature),
            timestampFormatter,
            statusChecker,
            BrandStringProvider(application, VariantStringResourcePicker(b.appConfiguration())),
            deliveryCodeFeature,
            DriverAssignedFeature(ff),
            DenmarkAgeVerificationFeature(ff, cc),
        )
        OrderToLiveNotificationMapper(
            OrderStatusTextMapper(orderStatusText),
            OrderStatusDisplayMapper(statusChecker, orderStatusText),
            GetDeliveryCode(deliveryCodeFeature),
            OrderProgressMapper(),
            StatusBarIconProvider(),
            OrderStepsMapper(),
            LiveOrderActionMapper(),
            OutOfStockActionMapper(),
            GetStatusChip(
                StatusChipVariantFeature(ff),
                safelyParseDate,
                GetEstimatedDueTimeStatusUseCase(
                    EstimatedDueTimeFormatter(timestampFormatter, dateProvider, safelyParseDate, etaCountdown, timeBand),
                    OrderStatusTimeChecker(timestampFormatter, dateProvider, safelyParseDate),
                    RelativeDateFormatter(application.resources, b.appLocaleProvider()),
                    etaCountdown,
                    OrdersEtaNearlyThereLimitFeature(ff),
                    timeBand,
                ),
                OrderDueTimeCalculator(safelyParseDate, TimeProvider2()),
                TimeProvider2(),
            ),
        )
    }

    val workerConfig: WorkerConfig by lazy {
        WorkerConfig(
            mapOf(
                LiveOrderNotificationWorker::class.qualifiedName!! to { context, params ->
                    LiveOrderNotificationWorker(
                        context,
                        params,
                        b.dispatchers,
                        b.navigator(),
                        b.ordersRealtime.orderFlowUpdater,
                        notificationMapper,
                        b.startup.liveOrderLogger,
                        b.sessionProvider,
                        PermissionChecker(application),
                        b.orderApi,
                        b.ordersRealtime.orderFlowSource,
                        DorleNiaFeature(b.featureFactory()),
                        b.crashLogger,
                        b.startup.liveOrderNotificationWorkManager,
                        AndroidConnectivityObserver(application.getSystemService(ConnectivityManager::class.java)),
                        TimeProvider2(),
                        LiveActivityTracker(b.jetEventTracker),
                        OrderStatusChecker(),
                    )
                },
            ),
        )
    }
}
