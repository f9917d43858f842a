package com.renvalio.orders.ui.orderdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events2.ReviewEntryPoint
import app.order.model.ActionType2
import app.order.model.OrderDetailsHeaderSuccessUiModel
import app.order.model.TopUpUiState
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class OrderDetailsViewModel : ViewModel() {

    private fun loadOrderDetails(
        isRefreshing: Boolean,
        refreshRoute: Boolean,
        showReviewFormBottomSheet: Boolean,
        openDorleNiaOnLaunch: Boolean,
        orderId: String
    ) {
        viewModelScope.launch {
            if (isRefreshing) {
                val jobs = listOf(
                    orderNotificationsJob,
                    driverLocationUpdateJob,
                    dorleNiaEventRepositoryJob
                )
                // Cancelling alone doesn't wait; joinAll suspends until all three jobs have
                // finished, so none is still running when the order is fetched again.
                jobs.forEach { it.cancel() }
                jobs.joinAll()
                // Started as a separate coroutine so the driver location fetch doesn't hold up the
                // order fetch below.
                viewModelScope.launch { fetchDriverLocation() }
            } else {
                // A first load starts from an empty header model instead of keeping the previous
                // order's header.
                _orderDetailsHeaderSuccessUiModel.value = OrderDetailsHeaderSuccessUiModel()
            }
            when (val response = ordersRepository.getOrder(this@OrderDetailsViewModel.orderId)) {
                is app.orders4.Result.Error -> {
                    val error = response.error
                    _retryButtonProgress.value = false
                    _orderDetailsUiModel.value =
                        orderDetailsErrorUiModelFactory.create(error) {
                            _retryButtonProgress.value = true
                            refreshOrderDetails(isRefreshing = true)
                        }
                }
                is app.orders4.Result.Success -> {
                    val order = response.value
                    // showReviewForm reads currentOrder.id, so it is assigned before the follow-up
                    // steps below run.
                    currentOrder = order
                    _retryButtonProgress.value = false
                    _order.value = order
                    _orderDetailsUiModel.value = TopUpUiState.Success
                    shouldRefreshToken = order.isShouldRefreshTokenOnOrderDetailsPage
                    updatePostOrderTrackingContext(order)
                    initOrderStatusUpdateFlow(order)
                    getDisplayAds(order)
                    getTopUpOrder(order)
                    setupDriverLocationUpdates(order)
                    startCountdown(order.statusInfo.expectedDeliveryTime)
                    refreshOrderRoute(refreshRoute)
                    showOnLaunchBottomSheet()
                    sendLorroviaEvent()
                    checkBrandSignup(order.restaurantInfo)
                    sendEngagementEvent(order.statusInfo)
                    sendOrderViewedEvent()
                    initDorleNiaFlow(order)
                    showReviewFormBottomSheet(showReviewFormBottomSheet, openDorleNiaOnLaunch)
                    refreshPlusMembershipState(isRefreshing = isRefreshing)
                    redirectToDorleNia(orderId, openDorleNiaOnLaunch)
                    sendLiveOrderRedirectEvent(orderId, showReviewFormBottomSheet,
                        openDorleNiaOnLaunch)
                }
            }
            // Runs after both the error and success branches, so the refresh indicator is cleared
            // whatever getOrder returned.
            if (isRefreshing) {
                _isRefreshingOrderDetails.value = false
            }
        }
    }

    private suspend fun showReviewForm() {
        val isSeparateOrderReviewFormFeatureEnabled =
            separateReviewScreenFeature.isFeatureEnabledSafe()
        requestBottomSheetModal(
            if (isSeparateOrderReviewFormFeatureEnabled) {
                ActionType2.SeparateOrderReviewForm
            } else {
                ActionType2.OrderReviewForm
            }
        )
        reviewOrderTrackingEventLogger.log()
        reviewEventTracker.trackReviewEntrypoint(
            currentOrder.id,
            ReviewEntryPoint.OrderDetails2
        )
    }
}
