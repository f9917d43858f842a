/*
 * Keeps a view model's offer notifications in step with its menu by loading them through the use
 * case and publishing the outcome. observe makes the menu LiveData a source of the notifications
 * mediator, so each menu value starts a non-polling load, while startPolling runs a polling load
 * on demand. Each load runs in the view model's coroutine scope and ends by setting both the
 * notifications and the analytics status.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvalio.menu.domain.OfferNotificationsUseCase
import app.logging3.DebugLog
import app.domain.DomainMenu
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.launch
import app.menu.logging.OrderingEvent.ErrorEvent
import app.menu.logging.MenuLogger
import app.menu.OfferNotifications
import result.Result

class UpdateOfferNotificationsDelegate(
    private val offerNotificationsUseCase: OfferNotificationsUseCase,
    private val menuLogger: MenuLogger
) {

    /**
     * Each call wraps a new lambda, so adding the same menu source again is done with a non-equal
     * observer, which MediatorLiveData rejects. Loads fire only while the mediator has an active
     * observer.
     */
    fun observe(viewModelData: OfferNotificationsDataFromMenuViewModel) {
        viewModelData.offerNotificationsData.addSource(
            viewModelData.domainMenuData,
            NotificationsFunctionObserver { domainMenu -> handleStateChange(viewModelData, domainMenu!!) }
        )
    }

    fun startPolling(
        viewModelData: OfferNotificationsDataFromMenuViewModel,
        onPollingFinished: () -> Unit
    ) {
        // With no menu loaded yet, nothing is polled and this code never calls onPollingFinished.
        val menu = viewModelData.domainMenuData.value ?: return
        loadOffersNotifications(viewModelData, menu, true, onPollingFinished)
    }

    private fun handleStateChange(viewModelData: OfferNotificationsDataFromMenuViewModel, domainMenu: DomainMenu) {
        // Menu-driven loads are not polling, so they pass an empty callback.
        loadOffersNotifications(viewModelData, domainMenu, false, ::doNothing)
    }

    private fun doNothing() {}

    private fun loadOffersNotifications(
        viewModelData: OfferNotificationsDataFromMenuViewModel,
        domainMenu: DomainMenu,
        polling: Boolean,
        onPollingFinished: () -> Unit
    ) {
        viewModelData.coroutineScope.launch {
            // Passes the current notifications, or OfferNotifications.empty before any result,
            // with the polling flag and callback unchanged.
            val result = offerNotificationsUseCase.offerNotifications(
                domainMenu,
                viewModelData.offerNotificationsData.value ?: OfferNotifications.empty,
                polling,
                onPollingFinished
            )
            when (result) {
                is Result.Error -> postFailure(
                    viewModelData.offerNotificationsData,
                    viewModelData.analyticsViewExtrasStateData,
                    result.value
                )
                is Result.Success -> postSuccess(
                    viewModelData.offerNotificationsData,
                    viewModelData.analyticsViewExtrasStateData,
                    result.value
                )
            }
        }
    }

    private fun postFailure(
        offerNotificationsData: MediatorLiveData<OfferNotifications>,
        analyticsViewExtrasStateData: MutableLiveData<MenuStatus>,
        error: Throwable
    ) {
        val errorMessage = "consumeroffers/notifications API call failed with error: ${error.message}"
        DebugLog.logTrace(errorMessage)
        menuLogger.logError(ErrorEvent.OfferError.OffersNotificationsApiCallFailedError, errorMessage, error)
        // Setting this value does not start another load, because the source registered in observe
        // is the menu data, not this mediator.
        offerNotificationsData.setValue(OfferNotifications.empty)
        analyticsViewExtrasStateData.setValue(MenuStatus.OFFERS_ERROR)
    }

    private fun postSuccess(
        offerNotificationsData: MediatorLiveData<OfferNotifications>,
        analyticsViewExtrasStateData: MutableLiveData<MenuStatus>,
        offerNotifications: OfferNotifications
    ) {
        // LiveData.setValue must run on the main thread, so the launch scope has to resume there
        // once the use case returns.
        offerNotificationsData.setValue(offerNotifications)
        analyticsViewExtrasStateData.setValue(MenuStatus.OFFERS_SUCCESS)
    }

    /**
     * Equality works as in FunctionObserver. A null menu reaches the handler in observe, whose !!
     * then throws, and a value that is not a DomainMenu fails the cast.
     */
    private class NotificationsFunctionObserver(
        private val function: (DomainMenu?) -> Unit,
    ) : Observer<Any?>,
        FunctionAdapter {
        override fun onChanged(o: Any?) {
            function(o as DomainMenu?)
        }

        override fun equals(o: Any?): Boolean {
            return if (o is Observer<*> && o is FunctionAdapter) {
                getFunctionDelegate() == o.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }
}
