package com.renvalio.orders.ui.orderdetails.composable

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.basket5.PaymentMethod3
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.lorrovia.LorroviaCampaignEvent
import app.order.model.ActionType
import app.order.model.TopUpUiState
import app.order.ui.toOrderStatus
import app.purchase.ui.PurchaseStatusComponent
import app.tracking2.TrackingStatus
import app.ordersummary.ui.OrderAddressContent
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import com.renvalio.orders.ui.orderdetails.composable.status.OrderStatusContent
import com.renvalio.orders.ui.orderdetails.composable.status.OrderStatusLoadingComponent
import com.renvalio.orders.ui.orderdetails.composable.topup.TopUpPartnersCarousel
import evtevex.PostOrderTrackingContext
import orderdetails.bottomsheet.OrderDetailsBottomSheetContainer
import orders.tracking.feedback.DeliveryFeedback
import receipt.ReceiptOverviewContent

private val HEADER_HEIGHT = 240.dp
private val PAY_ON_DELIVERY = setOf(PaymentMethod3.CASH, PaymentMethod3.HOME_CREDIT_CARD, PaymentMethod3.HOME_DEBIT_CARD)

/**
 * The order details screen (and, with isConfirmationScreen, the order confirmation) for one order,
 * as the orders NavHost registers it. The view model is keyed by order id and confirmation flag,
 * like the detailed receipt's, so the receipt opened from here shares this screen's view model.
 */
@Composable
internal fun OrderDetailsScreen(
    orderId: String,
    isConfirmationScreen: Boolean,
    shouldShowReviewForm: Boolean,
    postOffersChatId: String?,
    fromLiveOrderNotification: Boolean,
    onOrderSelected: () -> Unit,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    initialiseLiveNotification: () -> Unit,
    navigateBackFromConfirmation: () -> Unit,
    isDualPane: Boolean,
    sendLorroviaEvent: (List<LorroviaCampaignEvent>) -> Unit,
    postOrderOfferContent: @Composable (PostOrderTrackingContext) -> Unit,
    modifier: Modifier = Modifier,
    onOpenReceipt: (orderId: String) -> Unit = {},
    onOpenRobotSafety: () -> Unit = {},
    model: OrderDetailsViewModel = hiltViewModel<OrderDetailsViewModel, OrderDetailsViewModel.Factory>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current),
        key = orderId + isConfirmationScreen
    ) { factory -> factory.create(orderId, isConfirmationScreen) },
) {
    val context = LocalContext.current
    val onBackDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    // Opening the page refreshes the order (with the review form, chat or notification flags the
    // route gives); leaving it refreshes the user's token when the order asked for it.
    LaunchedEffect(orderId) {
        model.onPageOpened(shouldShowReviewForm, postOffersChatId, fromLiveOrderNotification)
        model.trackScreenView()
        initialiseLiveNotification()
    }
    DisposableEffect(orderId) {
        onDispose { model.onPageClosed() }
    }

    val lorroviaEvents by model.lorroviaEvent
    LaunchedEffect(lorroviaEvents) {
        if (lorroviaEvents.isNotEmpty()) sendLorroviaEvent(lorroviaEvents)
    }

    // The in-app review is the platform's own flow; the other sheet types are drawn below.
    val bottomSheetType by model.bottomSheetType
    LaunchedEffect(bottomSheetType) {
        if (bottomSheetType == ActionType.InAppReview) {
            attemptToLaunchInAppReviewFlow()
            model.dismissBottomSheetModal()
        }
    }

    val openDorleNia by model.openDorleNia
    LaunchedEffect(openDorleNia) {
        openDorleNia?.let { channelUrl -> model.navigateToDorleNia(channelUrl, context) }
    }

    LaunchedEffect(model) {
        model.shareOrderNavigationEvent.collect { link ->
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, link)
            }
            context.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            model.onShareIntentFired()
        }
    }

    // The confirmation goes back to where the order was placed from, not to the history.
    BackHandler(enabled = isConfirmationScreen) { navigateBackFromConfirmation() }

    val state by model.orderDetailsUiModel
    val retryProgress by model.retryButtonProgress
    val body by model.orderDetailsBodySuccessUiModel.observeAsState()
    val brandSignup by model.brandSignupBannerUiModel
    val header by model.orderDetailsHeaderSuccessUiModel.observeAsState()
    val dialog by model.orderDetailsDialogUiModel
    val trackingContext by model.postOrderTrackingContext.collectAsState()
    val reviewForm by model.reviewFormUiModel.observeAsState()
    val actionBottomSheet by model.actionBottomSheetUiModel
    val informativeBottomSheet by model.informativeBottomSheetUiModel
    val deliveryCodeBottomSheet by model.deliveryCodeBottomSheetUiModel
    val topUpMoreInfo by model.topUpMoreInfoBottomSheetUiModel
    val brandSignupProgress by model.brandSignupButtonProgress
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { allowed -> model.trackNotificationOptInSystemSelected(allowed) }

    JetBridgeTheme {
        Scaffold(
            modifier = modifier.fillMaxSize().testTag("order_details_screen"),
            topBar = {
                if (!isDualPane) {
                    PieAppBar(
                        navigationAction = CardAction2.BackAction(
                            AccessibleAction(
                                label = stringResource(OrdersStrings.orders_details_back_button_content_description),
                                onClick = {
                                    if (isConfirmationScreen) navigateBackFromConfirmation()
                                    else onBackDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
                                },
                            )
                        ),
                        content = TopBarContent.AppBarContent.RegularTitle(
                            stringResource(
                                if (state is TopUpUiState.Error) OrdersStrings.orders_details_top_bar_error_title
                                else OrdersStrings.orders_details_top_bar_title
                            )
                        ),
                    )
                }
            },
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues).background(JetThemeValues.colors.background)) {
                when (val current = state) {
                    is TopUpUiState.Error -> OrderDetailsError(uiModel = current, isLoading = retryProgress)
                    TopUpUiState.Loading, null -> OrderStatusLoadingComponent()
                    TopUpUiState.Success -> Column(
                        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
                    ) {
                        // The header spans the screen's width; the map and the illustration share
                        // one height.
                        OrderDetailsHeaderComponent(
                            uiModel = header?.orderStatusIllustrationMapUiModel,
                            targetSheetState = SheetValue.PartiallyExpanded,
                            mapWidth = LocalConfiguration.current.screenWidthDp.dp,
                            mapHeight = HEADER_HEIGHT,
                            animationSize = HEADER_HEIGHT,
                        )
                        // The tracking notices (tracking unavailable, connection, courier signal,
                        // out of stock, drone safety) under the header; none for an order paid at
                        // the door.
                        header?.orderStackedNotificationsUiModel?.let {
                            val order by model._order.observeAsState()
                            OrderStackedNotificationsContent(
                                orderStackedNotificationsState = it,
                                isPayOnDelivery = order?.paymentInfo?.paymentItems.orEmpty().any { item ->
                                    item.paymentType in PAY_ON_DELIVERY
                                },
                            )
                        }
                        body?.let { body ->
                            // The purchase status: tagline, ETA, progress steps and sub
                            // status; while it loads, a skeleton shaped by the order's status.
                            body.orderPurchaseStatusUiModel?.let { purchaseStatus ->
                                val order by model._order.observeAsState()
                                PurchaseStatusComponent(
                                    uiModel = purchaseStatus.content,
                                    initialTrackingStatus = order?.statusInfo?.status?.toOrderStatus() ?: TrackingStatus.Unknown,
                                )
                            }
                            // The ads banner, when its model is built (an ad resolved, its flag on
                            // and all cookies accepted).
                            body.adsBannerInfoUiModel?.let { OrdersAdsBannerComponent(uiModel = it) }
                            // The order's status steps; a robot delivery's unlock row links to the
                            // robot safety page.
                            OrderStatusContent(uiModel = body.orderStatusUiModel.content, onClick = onOpenRobotSafety)
                            body.dorleNiaEntryUiModel?.let {
                                DorleNiaEntryComponent(uiModel = it, onChatClick = model::openDorleNia)
                            }
                            // The top-up partners: a tap opens the partner's menu, each card seen
                            // is tracked once.
                            body.topUpOrderUiModel?.let {
                                TopUpPartnersCarousel(
                                    topUpOrder = it,
                                    onPartnerClick = { partnerId -> model.navigateToMenu(context, partnerId) },
                                    trackTopUpCardImpression = { partnerId -> TrackTopUpCardImpressionEffect(model, partnerId) },
                                )
                            }
                            body.ordersTopsortUiModel?.let { OrdersTopsortComponent(uiModel = it) }
                            body.orderReviewUiModel?.let { OrderReviewContent(uiModel = it) }
                            if (isConfirmationScreen) {
                                trackingContext?.let { postOrderOfferContent(it) }
                            }
                            OrderAddressContent(uiModel = body.orderAddressUiModel.content, isCompact = isDualPane)
                            body.postOrderActionsUiModel?.let { PostOrderActionsContent(uiModel = it) }
                            brandSignup?.let { BrandSignupComponent(uiModel = it) }
                            ReceiptOverviewContent(
                                uiModel = body.receiptOverviewUiModel.content,
                                onOpenReceipt = onOpenReceipt,
                            )
                            body.briroTixCreditUiModel?.let { BriroTixCreditComponent(uiModel = it) }
                            body.torrevelAdsBannerUiModel?.let { TorrevelAdsComponent(uiModel = it) }
                            body.helpCenterUiModel?.let { OrderHelpCenterComponent(uiModel = it) }
                        }
                    }
                }
            }
        }
        dialog?.let { uiModel ->
            OrderDetailsDialog(uiModel = uiModel, shouldShowDialog = { show -> if (!show) model.shouldShowDialog(null) })
        }
        // The sheet the view model asked for (each draws its own modal sheet): the review form, the
        // delivery code, the informative and notification opt-in sheets, the brand sign-up and the
        // top-up's more info.
        bottomSheetType?.let { type ->
            OrderDetailsBottomSheetContainer(
                bottomSheetType = type,
                state = modalBottomSheetState,
                onClose = model::dismissBottomSheetModal,
                onDismiss = model::onOrderReviewFormBottomSheetDismiss,
                reviewForm = reviewForm,
                actionBottomSheet = actionBottomSheet,
                informativeBottomSheet = informativeBottomSheet,
                deliveryCode = deliveryCodeBottomSheet,
                topUpMoreInfo = topUpMoreInfo,
                signUpContent = brandSignup,
                isSignUpEnabled = brandSignupProgress,
                launcher = notificationPermissionLauncher,
                trackNotificationOptInSystemView = model::trackNotificationOptInSystemView,
            )
        }
        // With the separate review screen's flag on, the view model asks for the separate review
        // form: a dialog beside the orders list in the dual pane, else a screen over the details.
        if (bottomSheetType == ActionType.SeparateOrderReviewForm) {
            BackHandler { model.dismissBottomSheetModal() }
            reviewForm?.let { form ->
                SeparateOrderReviewComponent(
                    uiModel = form,
                    showAsModal = isDualPane,
                    onDismiss = model::dismissBottomSheetModal,
                    onFormValueChanged = form.onFormValueChanged,
                    onFieldValueChanged = { form.onFieldValueChanged(DeliveryFeedback.Comment(it.comments.isNotBlank())) },
                )
            }
        }
    }
}
