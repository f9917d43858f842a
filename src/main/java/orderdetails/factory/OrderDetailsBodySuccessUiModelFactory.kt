/*
 * Builds the whole body model for a successful order-details screen from one Order plus screen
 * state, ads, top-up data and UI callbacks. make resolves the order's location, hands the order to
 * one factory per section and assembles the results into an OrderDetailsBodySuccessUiModel. The
 * callbacks are only forwarded into sections, never invoked here. updateTopUpOrderUiModel works on
 * a body that make already produced: it rebuilds just the top-up carousel and swaps it in, so the
 * other sections are not recomputed.
 */
package orderdetails.factory

import app.ads.DisplayAds
import app.basket5.Order
import app.basket5.Route
import app.basket5.TopUpState
import app.delivery.progress.OrderPurchaseStatusUiModelFactory
import app.delivery.progress.OrderStatusUiModelFactory
import app.order.model.DorleNiaInfo
import app.order.model.InformativeBottomSheetUiModel
import app.order.model.OrderAddressUiModel
import app.order.model.OrderCardType
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.OrderReceiptUiModel
import app.order.model.OrderTorrevelUiModel
import app.order.model.OrderStatusUiModel
import orders.map.GetResolvedLocationUseCase
import orders.receipt.ReceiptDetailedUiModelFactory
import orders.receipt.OrderDetailsUiModelFactory
import topup.TopUpPartnerCarouselFactory
import torrevel.ui.TorrevelUiModelFactory

/**
 * Holds no state of its own beyond the injected factories and the location use case, so one
 * instance can build bodies for any number of orders.
 */
internal class OrderDetailsBodySuccessUiModelFactory(
    private val orderPurchaseStatusUiModelFactory: OrderPurchaseStatusUiModelFactory,
    private val orderStatusUiModelFactory: OrderStatusUiModelFactory,
    private val orderReviewUiModelFactory: OrderReviewUiModelFactory,
    private val orderAddressUiModelFactory: OrderSummaryUiModelFactory,
    private val postOrderActionsUiModelFactory: OrderActionsFactory,
    private val receiptOverviewUiModelFactory: OrderDetailsUiModelFactory,
    private val receiptDetailedUiModelFactory: ReceiptDetailedUiModelFactory,
    private val helpCenterUiModelFactory: OrderHelpUiModelFactory,
    private val briroTixCreditUiModelFactory: BriroTixCreditUiModelFactory,
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
    private val dorleNiaEntryUiModelFactory: DorleNiaEntryUiModelFactory,
    private val ordersAdsBannerInfoUiModelFactory: OrdersAdsBannerInfoUiModelFactory,
    private val topUpPartnerCarouselFactory: TopUpPartnerCarouselFactory,
    private val ordersTopsortUiModelFactory: OrdersTopsortUiModelFactory,
    private val torrevelUiModelFactory: TorrevelUiModelFactory,
) {

    /**
     * Sections are built one after another in the order written, and each callback goes only to
     * the sections that use it. For example, deliveryCodeAction and qrCodeAction reach both the
     * purchase-status and the order-status sections.
     */
    suspend fun make(
        updateType: OrderCardType,
        order: Order,
        isOrderConfirmationScreen: Boolean,
        minutesTillDueDate: Long,
        dorleNiaInfo: DorleNiaInfo?,
        topUpInformation: TopUpState.TopUpInformation?,
        displayAds: DisplayAds?,
        onReview: () -> Unit,
        onReorder: (Order) -> Unit,
        route: Route?,
        subStatusAction: (InformativeBottomSheetUiModel.InformativeBottomSheetKind) -> Unit,
        deliveryCodeAction: () -> Unit,
        qrCodeAction: () -> Unit,
        topUpOrderMoreInfoAction: () -> Unit,
        topUpOrderEventViewAction: () -> Unit,
        robotUnlockAction: () -> Unit,
        onTopsortCloseClick: () -> Unit
    ): OrderDetailsBodySuccessUiModel {
        // Resolved once and shared by the action section, both receipts and the Torrevel postcode,
        // so these sections all see the same location. It must run before any of them.
        val resolvedLocation = getResolvedLocationUseCase.getResolvedLocation(order)
        val purchaseStatus = orderPurchaseStatusUiModelFactory.make(
            order = order,
            minutesTillDueDate = minutesTillDueDate,
            deliveryCodeAction = deliveryCodeAction,
            qrCodeAction = qrCodeAction
        )
        // Only the order-status factory receives updateType, route and robotUnlockAction. Its
        // result is wrapped in OrderStatusUiModel before it goes into the body.
        val status = OrderStatusUiModel(orderStatusUiModelFactory.make(updateType, order, minutesTillDueDate, route, subStatusAction, deliveryCodeAction, qrCodeAction, robotUnlockAction))
        val dorleNiaEntry = dorleNiaEntryUiModelFactory.make(dorleNiaInfo, order)
        val orderReview = orderReviewUiModelFactory.make(order)
        // The factory's buildSummary output is wrapped as the body's address model, so the summary
        // and address sections are the same value.
        val summary = OrderAddressUiModel(orderAddressUiModelFactory.buildSummary(order))
        val actionsSection = postOrderActionsUiModelFactory.buildActionSection(
            order = order,
            onReview = onReview,
            onReorder = onReorder,
            resolvedLocation = resolvedLocation
        )
        // The overview and detailed receipts share the OrderReceiptUiModel wrapper and the same
        // resolved location, but come from different factories.
        val receiptOverview = OrderReceiptUiModel(receiptOverviewUiModelFactory.toOrderDetailsUiModel(order, resolvedLocation))
        val receiptDetailed = OrderReceiptUiModel(receiptDetailedUiModelFactory.make(order, resolvedLocation))
        val helpCenter = helpCenterUiModelFactory.createHelpUiModel(order)
        val briroTixCredit = briroTixCreditUiModelFactory.make(order)
        // isOrderConfirmationScreen is used only here, so the flag can change only the ads banner.
        val adsBannerInfo = ordersAdsBannerInfoUiModelFactory.make(order, isOrderConfirmationScreen)
        // Called without the isMenuLoading argument that updateTopUpOrderUiModel passes, so the
        // first build leaves the loading flag to the factory's own handling.
        val topUpOrder = topUpPartnerCarouselFactory.make(topUpInformation, topUpOrderMoreInfoAction, topUpOrderEventViewAction)
        val ordersTopsort = ordersTopsortUiModelFactory.make(displayAds, onTopsortCloseClick)
        // The result may be null. In that case the body gets no Torrevel section, rather than a
        // wrapper around null.
        val sovenduses = torrevelUiModelFactory(order.friendlyId, order.basketInfo.total, order.basketInfo.currencyCode, resolvedLocation.postcode)

        // Some body fields differ from the local names: summary fills orderAddressUiModel and
        // sovenduses fills torrevelAdsBannerUiModel.
        return OrderDetailsBodySuccessUiModel(
            orderPurchaseStatusUiModel = purchaseStatus,
            orderStatusUiModel = status,
            dorleNiaEntryUiModel = dorleNiaEntry,
            topUpOrderUiModel = topUpOrder,
            ordersTopsortUiModel = ordersTopsort,
            orderReviewUiModel = orderReview,
            orderAddressUiModel = summary,
            postOrderActionsUiModel = actionsSection,
            receiptOverviewUiModel = receiptOverview,
            receiptDetailedUiModel = receiptDetailed,
            helpCenterUiModel = helpCenter,
            briroTixCreditUiModel = briroTixCredit,
            adsBannerInfoUiModel = adsBannerInfo,
            torrevelAdsBannerUiModel = sovenduses?.let { OrderTorrevelUiModel(it) }
        )
    }
     /**
      * The caller must pass the top-up information and both callbacks again, because the carousel
      * is rebuilt from scratch rather than patched from the old section.
      */
     suspend fun updateTopUpOrderUiModel(
        orderDetailsBodySuccessUiModel: OrderDetailsBodySuccessUiModel,
        topUpInformation: TopUpState.TopUpInformation?,
        topUpOrderMoreInfoAction: () -> Unit,
        topUpOrderEventViewAction: () -> Unit,
        isMenuLoading: Boolean
    ): OrderDetailsBodySuccessUiModel {

        val topUpOrder = topUpPartnerCarouselFactory.make(topUpInformation, topUpOrderMoreInfoAction, topUpOrderEventViewAction, isMenuLoading)
        // copy replaces only topUpOrderUiModel and keeps every other section of the given body,
        // including the location-dependent receipts.
        return orderDetailsBodySuccessUiModel.copy(topUpOrderUiModel = topUpOrder)
    }

}
