package com.renvalio.orders.ui.orderdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import driver.DriverLocation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ordermodel.BottomSheetModalType
import ordermodel.ErrorSnackbarType
import ordermodel.SupportedBrands
import app.basket5.OrderMessage
import ordersapi.RestaurantInfo
import app.basket5.SubscriptionEvent
import result.Result as Result2

class OrderDetailsViewModel : ViewModel() {

    private suspend fun fetchDriverLocation() {
        driverLocationRepository.startTracking()
    }

    private fun checkBrandSignup(restaurantInfo: RestaurantInfo) {
        viewModelScope.launch {
            // No brand id or no marketing info means no banner.
            val brandId = restaurantInfo.brandId ?: return@launch
            val feature = orderDetailsBrandSignupFeature.getBrandTelraVo(brandId) ?: return@launch

            // The banner is only offered while the repository reports false for this brand.
            if (brandSignupRepository.isBrandEnabled(brandId)) return@launch

            // The banner is always created closed; the bottom sheet opens only through
            // onShowBottomSheet.
            _brandSignupBannerUiModel.setValue(
                brandSignupBannerUiModelFactory.create(
                    restaurantInfo = restaurantInfo,
                    feature = feature,
                    isOpen = false,
                    onShowBottomSheet = { requestBottomSheetModal(BottomSheetModalType.BrandSignup) },
                    onSubscribeToBrand = ::signUpToBrandNewsletter,
                ),
            )
        }
    }

    private fun signUpToBrandNewsletter(brand: SupportedBrands) {
        viewModelScope.launch {
            val brandId = brand.brandId
            // Progress stays on for the whole refresh and is cleared in both result branches.
            _brandSignupButtonProgress.setValue(true)
            signupEventLogger.logSignupStarted(brandId)

            when (val result = brandSignupRepository.refreshBrand(brandId)) {
                is Result2.Error -> {
                    _brandSignupButtonProgress.setValue(false)
                    signupEventLogger.logSignupFailed(brandId, result.value.message)
                    shouldShowErrorSnackbar(ErrorSnackbarType.BRAND_NEWSLETTER)
                }

                is Result2.Success -> {
                    _brandSignupButtonProgress.setValue(false)
                    signupEventLogger.logSignupSucceeded(brandId)
                    onBrandSignupSuccess()
                }
            }
        }
    }

    private inner class OrderMessageCollector : FlowCollector<SubscriptionEvent> {
        override suspend fun emit(value: SubscriptionEvent) {
            handleOrderMessage(value)
        }

        private suspend fun handleOrderMessage(event: SubscriptionEvent) {
            if (event is SubscriptionEvent.OnMessageReceived) {
                // The unchecked cast throws ClassCastException if this flow delivers a message of
                // another type, so it must only carry OrderMessage payloads.
                val orderMessage = event.message as OrderMessage
                // Messages for other orders are dropped; one subscription may carry updates for
                // several orders.
                if (orderMessage.orderId == orderId) {
                    handleOrderMessageUpdate(orderMessage)
                }
            }
        }
    }

    private inner class DriverLocationCollector : FlowCollector<SubscriptionEvent> {
        override suspend fun emit(value: SubscriptionEvent) {
            handleDriverLocation(value)
        }

        private suspend fun handleDriverLocation(event: SubscriptionEvent) {
            when (event) {
                is SubscriptionEvent.OnMessageReceived -> {
                    // Same cast rule as the order flow: any non-DriverLocation message here
                    // throws.
                    val driverLocation = event.message as DriverLocation
                    if (driverLocation.orderId == orderId) {
                        _driverLocation.n(driverLocation)
                    }
                }
                is SubscriptionEvent.OnUnexpectedDisconnect, SubscriptionEvent.OnTimeout -> {
                    // A disconnect or timeout ends tracking, and the event itself is published as
                    // the status. OnTimeout is matched by equality, not by type.
                    _driverLocationStatus.n(event)
                    driverLocationRepository.stopTracking()
                }
                else -> Unit
            }
        }
    }

    private inner class DorleNiaCollector : FlowCollector<SubscriptionEvent> {
        override suspend fun emit(value: SubscriptionEvent) {
            handleDorleNia(value)
        }

        private suspend fun handleDorleNia(event: SubscriptionEvent) =
            handleDorleNiaResult(event)
    }

    private inner class DismissBottomSheetRef : () -> Unit {
        override fun invoke() = dismissBottomSheetModal()
    }
}
