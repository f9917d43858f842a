package app.di

import android.app.Application
import android.net.ConnectivityManager
import app.network.ConnectivityChecker
import app.orders.api.OrderApi
import orders.datasource.OrderDataSource
import retrofit2.Retrofit

/**
 * The order API (history, details, status of the consumer's orders) as app/di/orders'
 * OrdersServiceModule builds it (createOrderOrchestratorService, createOrderRepository, through their
 * providers OrderOrchestratorServiceProvider and OrderStatusProvider), with the order data source's mappers.
 */
internal object OrderApiBindings {

    fun orderApi(bindings: AppBindings, application: Application, retrofit: Retrofit): OrderApi {
        val service = app.di.orders.OrderOrchestratorServiceProvider.provideOrderOrchestratorService(retrofit, bindings.appConfiguration())
        val orderMapper = orderMapper()
        val statusInfoMapper = statusInfoMapper()
        val dataSource = OrderDataSource(
            service,
            bindings.dispatchers,
            bindings.countryCode(),
            orderMapper,
            order.mapping.OrderHistoryMapper(orderMapper),
            order.mapping.ConsumerReviewRequestMapper(order.mapping.ScoresRequestBodyFactory()),
            app.order.mapper.RouteMapper(app.order.mapper.OrderRouteActivityMapper()),
            app.order.mapper.StatusMapper(statusInfoMapper),
            order.mapping.TopUpResponseMapper(
                app.order.mapper.TopUpPartnerMapper(app.order.mapper.TopUpDeliveryEtaMinutesMapper()),
            ),
            displayads.mapping.DisplayAdsMapper(
                displayads.mapping.CampaignMapper(displayads.mapping.BannerMapper(displayads.mapping.TargetMapper())),
            ),
            bindings.crashLogger,
        )
        return app.di.orders.OrderStatusProvider.provideOrderApi(
            dataSource,
            ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java)),
            bindings.sessionProvider,
            bindings.crashLogger,
        )
    }

    private fun statusInfoMapper() = app.order.mapper.StatusInfoMapper(
        app.order.mapper.EstimatedCompletionMapper(),
        app.order.mapper.DateTimeRangeMapper(),
        app.order.mapper.TrackingInfoMapper(),
        app.order.mapper.StatusHistoryItemMapper(),
        app.order.mapper.StatusUpcomingItemMapper(),
        app.order.mapper.NotificationsInfoMapper(),
        app.order.mapper.DorleNiaInfoMapper(),
    )

    private fun orderMapper(): order.mapping.OrderMapper {
        val mealAccessoryMapper = app.order.mapper.MealAccessoryMapper()
        val feesMapper = app.order.mapper.FeesMapper()
        val benefitMapper = app.order.mapper.BenefitMapper()
        val addressInfoMapper = app.order.mapper.AddressInfoMapper(app.order.mapper.GeoPositionMapper())
        return order.mapping.OrderMapper(
            app.order.mapper.OrderInfoMapper(app.order.mapper.NotesMapper(), app.order.mapper.DineInInformationMapper()),
            app.order.mapper.BasketInfoMapper(
                app.order.mapper.DiscountsMapper(),
                feesMapper,
                app.order.mapper.BasketInfoItemMapper(
                    app.order.mapper.MealPartMapper(mealAccessoryMapper),
                    mealAccessoryMapper,
                    app.order.mapper.DiscountItemMapper(),
                    app.order.mapper.BulkDiscountItemMapper(),
                    app.order.mapper.BasketInfoItemRestrictionMapper(),
                ),
                app.order.mapper.OfferMapper(),
                app.order.mapper.TipItemMapper(),
                app.order.mapper.NorsaRixMapper(app.order.mapper.NorsaRixItemMapper(mealAccessoryMapper)),
                app.order.mapper.AdjustmentMapper(),
                app.order.mapper.RefundDetailsMapper(),
                app.order.mapper.GroupSummaryMapper(app.order.mapper.ParticipantMapper()),
                app.order.mapper.BulkDiscountMapper(),
            ),
            benefitMapper,
            app.order.mapper.RestaurantInfoMapper(
                app.order.mapper.RestaurantImagesMapper(app.order.mapper.ImageMapper()),
                addressInfoMapper,
                app.order.mapper.CapabilitiesMapper(
                    app.order.mapper.DriverTrackingMapper(),
                    app.order.mapper.ScanToCollectMapper(),
                    app.order.mapper.IndoorPartnerMapper(app.order.mapper.IndoorPartnerMetadataMapper()),
                ),
                app.order.mapper.CuisineMapper(),
            ),
            app.order.mapper.ReviewInfoMapper(app.order.mapper.ScoresResponseMapper()),
            statusInfoMapper(),
            app.order.mapper.ConsumerInfoMapper(addressInfoMapper),
            app.order.mapper.PaymentInfoMapper(
                app.order.mapper.TotalsMapper(),
                app.order.mapper.PaymentItemMapper(),
                feesMapper,
                app.order.mapper.TaxItemMapper(),
                app.order.mapper.PaymentAdjustmentMapper(),
            ),
            app.conversation.requests.ConversationRequestFactory(),
            app.order.mapper.MembershipMapper(benefitMapper),
        )
    }
}
