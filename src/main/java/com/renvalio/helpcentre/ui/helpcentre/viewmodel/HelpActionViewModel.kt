/*
 * Runs the help flow behind the HelpActions calls: it fetches screen entries through the API
 * service, pushes each successful one onto a shared ResponseHistory and posts the resulting state
 * to LiveData. helpFlowActionData carries loading, step, hidden and error states. helpFlowEvents
 * carries channel actions for the host to act on. helpFlowBackHandler reports whether the history
 * has entries to go back through. The history's pinned flag marks a modal shown over the current
 * step: openModal sets it and closeModal clears it.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsTracker
import app.help.deferred.DeferredActionHandler
import app.help.events.HelpCentreScreenEvent
import app.help.events.ScreenViewEvent
import app.help.overflow.OverflowMessage
import app.helpcentre.query.QueryType
import app.help.usage.HelpUsageTracker
import app.helpcontext.model.Action2
import app.helpcontext.model.StepMapper
import app.helpcontext.model.dispatch
import app.helpcontext.model.DisplayData
import app.livedata.SingleEvent
import eb0.GarleRenDisplay as ScreenEntry
import eb0.GarleRenError as EntryResponse
import garleren.GarleRenApiService
import help.centre.bridge.HelpActions
import kotlinx.coroutines.launch
import result.Result as Result2

internal class HelpActionViewModel(
    private val deferredActionHandler: DeferredActionHandler,
    private val garleRenApiService: GarleRenApiService,
    private val navigationStack: ResponseHistory,
    private val jetEventTracker: AnalyticsTracker
) : ViewModel(), HelpActions {
    val helpFlowActionData = MutableLiveData<HelpFlowState>()
    /**
     * Starts false and is set from hasResponses after each successful fetch, or to false when the
     * flow ends.
     */
    val helpFlowBackHandler = MutableLiveData<Boolean>(false)
    val helpFlowEvents = MutableLiveData<SingleEvent<HelpChannelAction>>()
    val helpOverflowMessageEvents = MutableLiveData<OverflowMessage?>(null)
    /**
     * Passed to filterOptions when a fetched step is posted, so a change affects only steps
     * fetched afterwards.
     */
    private var showChat = true

    /**
     * An error posts UnhandledError with the error's code and reason and leaves the history
     * untouched; only a success is recorded and shown.
     */
    private fun handleResponse(response: Result2<EntryResponse, ScreenEntry>) {
        when (response) {
            is Result2.Error -> {
                val currentError = response.value
                helpFlowActionData.postValue(
                    HelpFlowState.UnhandledError(
                        currentError.code,
                        currentError.reason
                    )
                )
            }
            is Result2.Success -> {
                val screenEntry = response.value
                // The screen view is tracked only when the event's dataLayer holds a String under
                // screenName; a missing event or any other type skips tracking.
                val rawName = screenEntry.displayData.event?.dataLayer?.get("screenName")
                if (rawName is String) {
                    jetEventTracker.sendEvent(ScreenViewEvent(rawName))
                }
                // The entry is pushed before hasResponses is posted, so the back state already
                // counts this step.
                navigationStack.addResponse(screenEntry)
                helpFlowBackHandler.postValue(navigationStack.hasResponses())
                helpFlowActionData.postValue(
                    HelpFlowState.FlowStep(
                        displayData = screenEntry.displayData.filterOptions(showChat)
                    )
                )
            }
        }
    }

    override fun valnorenGet(url: String) {
        // Loading is posted at once, and the fetched result replaces it later from the coroutine.
        helpFlowActionData.postValue(HelpFlowState.Loading)
        viewModelScope.launch {
            val result = garleRenApiService.fetchGet(url)
            handleResponse(result)
        }
    }

    override fun valnorenPost(url: String, data: Map<String, Any?>) {
        // Unlike valnorenGet, the history is reset before a POST is loaded.
        navigationStack.reset()
        helpFlowActionData.postValue(HelpFlowState.Loading)
        viewModelScope.launch {
            val result =
                garleRenApiService.postJson(url, data)
            handleResponse(result)
        }
    }

    override fun openFaqArticleList() {
        // Opening the FAQ list is reported to the host as NoAction.
        helpFlowEvents.postValue(SingleEvent(HelpChannelAction.NoAction))
    }

    override fun deferredAction(action: Action2) {
        viewModelScope.launch {
            // The handler gets this view model as its HelpActions, so it can call back into any of
            // the methods here.
            deferredActionHandler.handle(action, this@HelpActionViewModel)
        }
    }

    override fun closeModal() {
        // A pinned modal sits over the current step, which is shown again
        val previous = when {
            // When pinned, the top entry is only peeked, so the step under the modal is shown
            // again. With two or more entries the history is popped and the returned entry is
            // shown. With one entry or none, the flow ends.
            navigationStack.pinned -> {
                navigationStack.peek()
            }
            navigationStack.size() > 1 -> {
                navigationStack.pop()
            }
            else -> {
                null
            }
        }
        if (previous != null) {
            helpFlowActionData.postValue(
                HelpFlowState.FlowStep(displayData = previous.displayData)
            )
        } else {
            endFlow()
        }
        // Cleared on every path, including when the flow ends.
        navigationStack.pinned = false
    }

    /**
     * The history is cleared and back is turned off before Hidden is posted, so nothing of the old
     * flow can be returned to.
     */
    override fun endFlow() {
        navigationStack.clearResponses()
        helpFlowBackHandler.postValue(false)
        helpFlowActionData.postValue(HelpFlowState.Hidden)
        jetEventTracker.sendEvent(HelpCentreScreenEvent())
        HelpUsageTracker.trackEndFlow(true)
    }

    fun goToPreviousStepOrClose(): Boolean {
        // With postValue, only the last value posted before the main thread runs is delivered, so
        // a FlowStep posted by closeModal replaces this Hidden.
        helpFlowActionData.postValue(HelpFlowState.Hidden)
        val containsPreviousSteps = navigationStack.hasResponses()
        if (containsPreviousSteps) {
            closeModal()
        } else {
            navigationStack.clearResponses()
        }
        // True tells the caller that the back press was handled here; false leaves it to the
        // caller.
        return containsPreviousSteps
    }

    override fun callPhoneNumber(phoneNumber: String) {
        helpFlowEvents.postValue(SingleEvent(HelpChannelAction.CallPhoneNumber(phoneNumber)))
    }

    override fun sendEmail(queries: List<QueryType>) {
        helpFlowEvents.postValue(SingleEvent(HelpChannelAction.OpenContactForm(queries)))
    }

    override fun startLivechat(
        message: String?,
        department: String?,
        notes: String?,
        tags: List<String>,
        zendeskMetadata: Map<String, String>
    ) {
        // The arguments are passed in a different order from this method's parameters, with
        // department first.
        helpFlowEvents.postValue(
            SingleEvent(
                HelpChannelAction.StartLivechat(
                    department,
                    message,
                    notes,
                    tags,
                    zendeskMetadata
                )
            )
        )
    }

    fun onStepResponse(displayData: DisplayData) {
        // Shows the given data directly, without adding to the history or applying the chat
        // filter.
        helpFlowActionData.postValue(HelpFlowState.FlowStep(displayData = displayData))
    }

    override fun login() {
        // Logging in is reported to the host as DismissAction.
        helpFlowEvents.postValue(SingleEvent(HelpChannelAction.DismissAction))
    }

    override fun openArticle(articleId: String) {
        helpFlowEvents.postValue(SingleEvent(HelpChannelAction.OpenFaqArticle(articleId)))
    }

    override fun openModal(modalKey: String) {
        val currentStep = navigationStack.peek()
        // Does nothing unless the current top entry has a step under modalKey. The history is left
        // unchanged, and pinned makes closeModal show that top entry again.
        if (currentStep != null && currentStep.steps.containsKey(modalKey)) {
            val stepResponse = currentStep.steps.getValue(modalKey)
            val displayData = StepMapper.toDisplayData(stepResponse)
            helpFlowActionData.postValue(HelpFlowState.FlowStep(displayData = displayData, isModal = true))
            navigationStack.pinned = true
        }
    }

    override fun openLink(url: String) {
        helpFlowEvents.postValue(SingleEvent(HelpChannelAction.OpenWebLink(url)))
    }

    fun setShowChatUs(showChat: Boolean) {
        this.showChat = showChat
    }
}
