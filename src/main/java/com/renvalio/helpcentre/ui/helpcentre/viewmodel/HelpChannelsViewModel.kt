/*
 * Decides whether a chatbot help channel should be shown and publishes that decision as UI state.
 * onOrderChange is the entry point. It passes the loaded order, or no order if loading failed, to
 * loadChannel. loadChannel checks the feature flag and asks the repository for the channels for
 * that order id. It then emits Content holding the chatbot tags, metadata and a select analytics
 * event. The state starts as NoContent and is only replaced from coroutines in viewModelScope.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket5.Order
import app.basket5.OrderApiError
import app.vallavex.VallaVexOneApiFlags
import app.helpcontext.model.AnalyticEvent
import app.helpcontext.model.AnalyticEventContext
import app.helpcontext.model.HelpContextFeature
import app.helpcontext.model.HelpContextOrder
import app.helpcentre.onehelp.OneHelpRepository
import app.logging3.DebugLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.Result

internal class HelpChannelsViewModel(
    private val oneHelpFeature: VallaVexOneApiFlags,
    private val oneHelpRepository: OneHelpRepository
) : ViewModel() {

    private val _helpChannelUiState: MutableStateFlow<HelpContentState> = MutableStateFlow(HelpContentState.NoContent)
    internal val helpChannelUiState: StateFlow<HelpContentState> = _helpChannelUiState

    private fun chatBotSelectEvent(order: Order?) =
        AnalyticEvent(
            eventName = "chatBot_select",
            schema = "iglu:jet.care.helpcentre/chatBot_select/jsonschema/1-0-0",
            contexts = AnalyticEventContext(
                feature = HelpContextFeature(name = "HELPCHATBOT"),
                order = order?.takeIf { it.friendlyId.isNotBlank() }?.let {
                    HelpContextOrder(
                        id = it.friendlyId,
                        timestamp = it.timestamp,
                        total = it.basketInfo.total,
                        status = it.statusInfo.status.name,
                    )
                }
            ))

    private fun loadChannel(order: Order? = null) {
        viewModelScope.launch {
            // With the flag off nothing is emitted, so the state keeps whatever value it already
            // held.
            if (!oneHelpFeature.isFeatureEnabledSafe()) return@launch
            when (val result = oneHelpRepository.getHelpChannels(orderId = order?.id)) {
                is Result.Success -> if (result.value.chatBot.isEnabled) {
                    _helpChannelUiState.emit(
                        HelpContentState.Content(
                            tags = result.value.chatBot.tags,
                            metadata = result.value.chatBot.metadata,
                            buttonEvent = chatBotSelectEvent(order)
                        )
                    )
                }
                is Result.Error -> {
                    DebugLog.logTrace(result.value.stackTraceToString())
                    _helpChannelUiState.emit(HelpContentState.NoContent)
                }
            }
        }
    }

    /**
     * A failed order lookup still loads channels, just with a null order id and no order context
     * in the event.
     */
    fun onOrderChange(orderResult: Result<OrderApiError, Order>) =
        when (orderResult) {
            is Result.Error -> loadChannel()
            is Result.Success -> loadChannel(order = orderResult.value)
        }
}
