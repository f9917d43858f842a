/*
 * Backs a product information screen: the product id, restaurant id and restaurant SEO name come
 * from saved state, and the screen gets one content stream and a stream of one-shot navigation
 * events. The content is a cold flow shared through stateIn, so the repository is queried only
 * once something collects displayProductInfo. Clicks arrive through dispatchUiEvent and become
 * SingleEvent navigation values.
 */
package com.renvalio.menu.productinfo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import app.flags.FeatureFlag

import app.features.PartnerPhoneNumberFeature

import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature

import app.livedata.SingleEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

import productinfo.display.DisplayProductInfoDefaultMapper
import productinfo.display.DisplayProductInfoMapper

import productinfo.ContentState

import app.productinfo2.ProductInfoRepository

import ui.ContactFormLinkClicked
import ui.ContactFormNavigation
import ui.ContentReportLinkClicked
import ui.ContentReportNavigation
import ui.ProductInfoEvent
import ui.ProductInfoNavigation

import result.Result

class ProductInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val productInfoRepository: ProductInfoRepository,
    private val displayProductInfoMapper: DisplayProductInfoMapper,
    private val displayProductInfoDefaultMapper: DisplayProductInfoDefaultMapper,
    private val featureFlagManager: FeatureFlagResolver,
    private val phoneNumberInProductInfoDisclaimerFeature: PartnerPhoneNumberFeature,
    private val menuDsaContentReportFeature: MenuDsaContentReportFeature,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException while the ViewModel is being built if this extra
     * or either of the next two is missing.
     */
    private val id: String = checkNotNull(savedStateHandle.get<String>("EXTRA_ID"))
    private val restaurantId: String = checkNotNull(savedStateHandle.get<String>("EXTRA_RESTAURANT_ID"))
    private val restaurantSeoName: String = checkNotNull(savedStateHandle.get<String>("EXTRA_RESTAURANT_SEO_NAME"))

    /**
     * Written with value, which LiveData only allows on the main thread, so dispatchUiEvent must
     * be called from there.
     */
    val navigationEvent = MutableLiveData<SingleEvent<ProductInfoNavigation>>()

    /**
     * Shows Loading until the flow emits; WhileSubscribed(5000) keeps the upstream alive for 5
     * seconds after the last collector leaves, so a quick rotation reuses the result instead of
     * fetching again.
     */
    val displayProductInfo = displayProductInfo()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ContentState.Loading,
        )

    /**
     * Emits the phone number feature state once, when the screen first observes it.
     */
    val launchScreen = liveData {
        this.emit(phoneNumberInProductInfoDisclaimerFeature.isFeatureEnabledSafe())
    }

    private fun dispatchContactFormLinkEvent() {
        navigationEvent.value = SingleEvent(ContactFormNavigation)
    }

    private fun dispatchContentReportLinkEvent(event: ContentReportLinkClicked) {
        navigationEvent.value = SingleEvent(ContentReportNavigation(event.url))
    }

    private fun displayProductInfo(): Flow<ContentState> = flow {
        // With the flag on, restaurantId is passed as menuId; an Error result emits
        // ContentState.Error carrying the content report feature state.
        if (featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO)) {
            when (
                val result = productInfoRepository.getProductInfo(
                    menuId = restaurantId,
                    productId = id,
                )
            ) {
                is Result.Success -> emit(
                    displayProductInfoMapper
                        .map(result.value),
                )
                is Result.Error -> emit(
                    ContentState.Error(menuDsaContentReportFeature.isFeatureEnabledSafe()),
                )
            }
        } else {
            // With the flag off, the repository is never called and only the SEO name feeds the
            // default content.
            emit(
                displayProductInfoDefaultMapper.map(restaurantSeoName),
            )
        }
    }

    /**
     * ContentReportLinkClicked passes its url into ContentReportNavigation, while a contact form
     * click carries no data.
     */
    fun dispatchUiEvent(event: ProductInfoEvent) {
        when (event) {
            is ContactFormLinkClicked -> dispatchContactFormLinkEvent()
            is ContentReportLinkClicked -> dispatchContentReportLinkEvent(event)
        }
    }
}
