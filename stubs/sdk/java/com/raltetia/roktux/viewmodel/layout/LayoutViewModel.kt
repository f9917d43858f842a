package com.raltetia.roktux.viewmodel.layout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.raltetia.modelmapper.ModelMapper
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import java.util.UUID
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A placement as its layout's view model reads it: its id and its settings. */
internal class PluginModel(val id: String, val settings: Settings) {
    /** [closeOnComplete]: the layout closes once its last offer is done. */
    class Settings(val closeOnComplete: Boolean)
}

/** A shown layout: the placement ([Rokt.PlacementLayout]) and its offer state. */
internal data class LayoutUiState(val placement: Rokt.PlacementLayout, val offerUiState: OfferUiState)

/**
 * The ads SDK's layout view model (the project holds its steps beside it: the offer-state updates,
 * the effects and the one-shot events). It maps the placement ([executeEventBlock]), keeps the offer
 * state as the layout's events move it, asks the screen to open links or close ([effect]), tells the
 * SDK how the layout ended ([RoktUxEvent], to [onUxEvent]) and sends the layout's signals once each
 * ([RoktPlatformEvent], to [onPlatformEvents]).
 */
internal class LayoutViewModel(
    val pluginId: String,
    val pluginModel: PluginModel,
    val modelMapper: ModelMapper,
    private val sessionId: String,
    initialOffer: Int,
    private val onUxEvent: (RoktUxEvent) -> Unit,
    private val onPlatformEvents: suspend (List<RoktPlatformEvent>) -> Unit,
    private val onViewState: (offer: Int, isClosed: Boolean) -> Unit,
) : ViewModel() {

    private val _uiState = MutableStateFlow<LayoutUiState?>(null)
    val uiState: StateFlow<LayoutUiState?> = _uiState.asStateFlow()

    private val _effect = Channel<LayoutContract.LayoutEffect>(Channel.BUFFERED)
    val effect: Flow<LayoutContract.LayoutEffect> = _effect.receiveAsFlow()

    /** The layout's signals in order; [LayoutEventCollector] sends those not yet sent. */
    private val events = MutableStateFlow<List<RoktPlatformEvent>>(emptyList())
    val _sentEvents = mutableSetOf<RoktPlatformEvent>()

    var currentOffer = initialOffer

    init {
        viewModelScope.launch { events.collect(LayoutEventCollector(this@LayoutViewModel)) }
        viewModelScope.launch { executeEventBlock() }
    }

    fun createLayoutState(offer: Int) {
        val placement = modelMapper.placement ?: return
        val last = (placement.offers.size - 1).coerceAtLeast(0)
        currentOffer = offer.coerceIn(0, last)
        _uiState.value = LayoutUiState(
            placement,
            OfferUiState(
                currentOfferIndex = currentOffer,
                lastOfferIndex = last,
                targetOfferIndex = currentOffer,
                creativeCopies = placement.copies.toImmutableList(),
            ),
        )
    }

    fun setEvent(event: LayoutContract.LayoutEvent) {
        when (event) {
            is LayoutContract.LayoutEvent.UrlSelected -> {
                val id = UUID.randomUUID().toString()
                when (event.openLinks) {
                    // The partner opens it.
                    OpenLinks.Passthrough -> Unit
                    OpenLinks.Internally -> setEffect(InternalOpenUrlEffect(event.url, id, this, false))
                    else -> setEffect(ExternalOpenUrlEffect(event.url, id, this, false))
                }
            }
            is LayoutContract.LayoutEvent.CloseSelected -> {
                sendViewState(shouldClose = true)
                sendDismissEvent(if (event.isDismissed) "DISMISSED" else "CLOSE_BUTTON")
                setEffect { LayoutContract.LayoutEffect.CloseLayout(LayoutClosedEvent(this)) }
            }
            is LayoutContract.LayoutEvent.ResponseOptionSelected -> {
                val state = _uiState.value ?: return
                if (event.autoAdvance) {
                    updateState(UpdateTargetOfferState(currentOffer + 1, this))
                } else {
                    updateState(UpdateOfferState(currentOffer + state.offerUiState.viewableItems, this))
                }
            }
            is LayoutContract.LayoutEvent.LayoutVariantSwiped -> updateState(UpdateOfferState(event.offerIndex, this))
            is LayoutContract.LayoutEvent.SetCurrentOffer -> updateState(UpdateOfferState(event.offerIndex, this))
            is LayoutContract.LayoutEvent.ViewableItemsChanged ->
                _uiState.update { it?.copy(offerUiState = it.offerUiState.copy(viewableItems = event.viewableItems)) }
            is LayoutContract.LayoutEvent.UiException -> if (event.isFatal) handleError(event.exception)
            LayoutContract.LayoutEvent.FirstOfferLoaded -> handleNextOfferLoaded(currentOffer)
        }
    }

    private fun updateState(step: (LayoutUiState) -> LayoutUiState) {
        _uiState.value?.let { _uiState.value = step(it) }
    }

    fun setEffect(builder: () -> LayoutContract.LayoutEffect) {
        _effect.trySend(builder())
    }

    fun uxEvent(event: RoktUxEvent) = onUxEvent(event)

    /** The offer shown (or, with [shouldClose], that the layout closed), kept for this placement. */
    fun sendViewState(offer: Int = currentOffer, shouldClose: Boolean = false) = onViewState(offer, shouldClose)

    /** An impression of the offer at [offer]. */
    fun handleNextOfferLoaded(offer: Int) =
        addEvent(EventType.SignalImpression, mapOf("offerIndex" to offer.toString()))

    fun sendDismissEvent(reason: String) = addEvent(EventType.SignalDismissal, mapOf("reason" to reason))

    private fun addEvent(type: EventType, data: Map<String, String>) {
        events.update { it + RoktPlatformEvent(type, sessionId, pluginId, eventData = data) }
    }

    suspend fun processEventQueue(queue: List<RoktPlatformEvent>) {
        _sentEvents += queue
        onPlatformEvents(queue)
    }

    /** A link opened by the layout was closed; with [shouldProgress] the layout moves to the next offer. */
    fun onUrlClosed(urlId: String, shouldProgress: Boolean) {
        if (shouldProgress) updateState(UpdateOfferState(currentOffer + 1, this))
    }

    /** The layout cannot go on: it sends the error to the SDK's diagnostics, closes and reports a failure. */
    fun handleError(throwable: Throwable) {
        addEvent(EventType.SignalSdkDiagnostic, mapOf("stacktrace" to throwable.stackTraceToString()))
        setEffect { LayoutContract.LayoutEffect.CloseLayout(LayoutFailureEvent(this)) }
    }

    class RoktViewModelFactory(private val create: () -> LayoutViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
    }
}
