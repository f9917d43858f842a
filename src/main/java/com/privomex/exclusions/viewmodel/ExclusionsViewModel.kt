/*
 * Drives an exclusions screen: it holds the screen's content in a StateFlow, loads it when
 * created, and turns each user action passed to dispatch into a new content value built by
 * injected helpers. Selection, dialog visibility and the updating flag are changed through the
 * renderer, which hands each block the content as SuccessContent. Load and save results are
 * published as they come and logged as success or error. Saving takes two steps: the save button
 * either shows a confirmation dialog or submits at once, and confirming submits. A submit hides
 * the dialog, marks the content as updating, calls the submit use case in viewModelScope and
 * clears the flag on success, while the privacy policy link goes out through a LiveData of
 * SingleEvent, separate from the content stream.
 */
package com.privomex.exclusions.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import alcohol.exclusion.logging.AlcoholExclusionLogger
import app.branding2.VariantStringResourcePicker
import app.livedata.SingleEvent
import app.timing.TimerBroadcaster
import contentclick.ContentClickAction
import contentclick.ContentClickAction.CancelSaveConfirmation
import contentclick.ContentClickAction.ConfirmSave
import contentclick.ContentClickAction.DismissConfirmationDialog
import contentclick.ContentClickAction.LinkClicked
import contentclick.ContentClickAction.RetryAction
import contentclick.ContentClickAction.SaveButtonPressed
import contentclick.ExclusionState
import contentclick.ProductType
import contentclick.ElroRoContent
import contentclick.ElroRoContent.Error as ErrorContent
import contentclick.ElroRoContent.SuccessContent
import contentclick.ElroRoDestination
import exclusions.ui.ConfirmationChecker
import exclusions.ui.ConfirmationVisibilityUpdater
import exclusions.ui.DisplayStateRenderer
import exclusions.ui.GetExclusionsState
import exclusions.ui.NavigationEventHandler
import exclusions.ui.SectionSelectionUpdater
import exclusions.ui.SubmitExclusionSectionState
import exclusions.ui.UpdatingStateUpdater
import product.display.DefaultListState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ExclusionsViewModel(
    private val getExclusionsState: GetExclusionsState,
    private val selectItem: SectionSelectionUpdater,
    private val submitExclusionSectionState: SubmitExclusionSectionState,
    private val runForSuccessContent: DisplayStateRenderer,
    private val performanceLogger: TimerBroadcaster,
    private val setVisibilityOfSaveConfirmationDialog: ConfirmationVisibilityUpdater,
    private val setContentUpdatingState: UpdatingStateUpdater,
    private val runSaveButtonAction: ConfirmationChecker,
    private val alcoholExclusionLogger: AlcoholExclusionLogger,
    private val exclusionsNavigator: NavigationEventHandler,
    variantStringResourcePicker: VariantStringResourcePicker
) : ViewModel() {

    /**
     * Starts from the empty list state so collectors have a value before the first load finishes;
     * every later write goes through updateDisplayState.
     */
    private val _displayState = MutableStateFlow<ElroRoContent>(DefaultListState.createEmptyState())
    val displayState: StateFlow<ElroRoContent> = _displayState.asStateFlow()

    /**
     * Read once at construction; nothing in this class writes to it afterwards.
     */
    private val _brandNameResourceString = MutableStateFlow(variantStringResourcePicker.brandNameResource)
    val brandNameResourceString = _brandNameResourceString.asStateFlow()

    private val _navigationEvents = MutableLiveData<SingleEvent<ElroRoDestination>>()
    val navigationEvents: LiveData<SingleEvent<ElroRoDestination>>
        get() = _navigationEvents

    /**
     * Loading starts as soon as the view model is built, so the screen needs no explicit load
     * call; the load retry action is the only other way to load again.
     */
    init {
        loadContent()
    }

    /**
     * Used as an expression with no else branch, so the compiler demands a branch for every action
     * type; cancel and dismiss close the dialog the same way, and ConfirmSave submits without
     * asking again.
     */
    fun dispatch(uiEvent: ContentClickAction) = when (uiEvent) {
        is ContentClickAction.ItemSelected -> itemSelected(uiEvent.productType, uiEvent.item)
        SaveButtonPressed -> onSaveButtonPressed()
        ConfirmSave -> updateExclusionsStateForAllSections()
        CancelSaveConfirmation, DismissConfirmationDialog -> declineSaveConfirmationDialog()
        LinkClicked -> sendPrivacyPolicyNavigationEvent()
        is RetryAction.Load -> retryLoadContent(uiEvent)
        is RetryAction.Update -> retryUpdateContent(uiEvent)
        is ContentClickAction.Navigate -> exclusionsNavigator.handleNavigationEvent(
            context = uiEvent.context,
            navigationEvent = uiEvent.navigationEvent
        )
    }

    private fun loadContent() {
        viewModelScope.launch {
            performanceLogger.cancelTimers(name = GET_EXCLUSIONS_STATE)
            // Suspends inside viewModelScope, so the coroutine is cancelled and nothing is
            // published if the view model is cleared before the call returns.
            val updatedDisplayState = getExclusionsState()
            performanceLogger.startTimers(name = GET_EXCLUSIONS_STATE)
            // The result is published before logging, whatever its type; content that is neither
            // success nor error is shown but not logged.
            updateDisplayState(updatedDisplayState)

            when (updatedDisplayState) {
                is SuccessContent -> alcoholExclusionLogger.logScreenDisplayed()
                is ErrorContent -> alcoholExclusionLogger.logFetchError(updatedDisplayState.domainMessage)
                else -> {}
            }
        }
    }

    /**
     * The selection is applied to the content read at call time, and the helper returns a whole
     * new content value that replaces it.
     */
    private fun itemSelected(productType: ProductType, item: ExclusionState) =
        runForSuccessContent.renderState(_displayState.value) {
            updateDisplayState(
                selectItem.selectItem(
                    productType,
                    item,
                    it
                )
            )
        }

    private fun declineSaveConfirmationDialog() = runForSuccessContent.renderState(_displayState.value) {
        updateDisplayState(
            setVisibilityOfSaveConfirmationDialog.setShowConfirmation(
                successContent = it,
                show = false
            )
        )
    }

    private fun retryLoadContent(retryLoad: RetryAction.Load) {
        // The state carried by the retry action is shown first and stays until the new fetch
        // result replaces it.
        updateDisplayState(displayState = retryLoad.stateToRetry)
        loadContent()
    }

    /**
     * Example: if the checker calls requireConfirmationAction, the dialog flag is set to true and
     * nothing is submitted until ConfirmSave arrives; if it calls noConfirmationAction, the submit
     * runs at once.
     */
    private fun onSaveButtonPressed() = runForSuccessContent.renderState(displayState.value) {
        runSaveButtonAction.checkConfirmation(
            successContent = it,
            requireConfirmationAction = {
                updateDisplayState(
                    displayState = setVisibilityOfSaveConfirmationDialog.setShowConfirmation(
                        successContent = it,
                        show = true
                    )
                )
            },
            noConfirmationAction = { updateExclusionsStateForAllSections() }
        )
    }

    /**
     * The block gets the current content as its SuccessContent argument, and that is what is
     * submitted.
     */
    private fun updateExclusionsStateForAllSections() =
        runForSuccessContent.renderState(_displayState.value) { submitExclusionSectionsStates(it) }

    private fun updateDisplayState(displayState: ElroRoContent) {
        // The lambda ignores the previous value, so this is a plain replace; StateFlow skips
        // emitting a value equal to the current one.
        _displayState.update { displayState }
    }

    /**
     * postValue allows calls off the main thread; if several values are posted before the main
     * thread runs, LiveData delivers only the latest.
     */
    private fun sendPrivacyPolicyNavigationEvent() =
        _navigationEvents.postValue(SingleEvent(ElroRoDestination.PrivacyPolicy))

    /**
     * Inside run, this is the content with the dialog hidden; that copy is what gets submitted,
     * while the screen shows a further copy with the updating flag set to true.
     */
    private fun submitExclusionSectionsStates(successContent: SuccessContent) =
        setVisibilityOfSaveConfirmationDialog.setShowConfirmation(
            successContent = successContent,
            show = false
        ).run {
            updateDisplayState(
                setContentUpdatingState.setUpdating(
                    successContent = this,
                    isUpdating = true
                )
            )
            // The updating state is already published before this launch, so the screen shows it
            // for as long as the submit call takes.
            viewModelScope.launch {
                performanceLogger.cancelTimers(name = UPDATE_EXCLUSIONS_STATE)
                val updatedDisplayState = submitExclusionSectionState(this@run)
                performanceLogger.startTimers(name = UPDATE_EXCLUSIONS_STATE)
                applyUpdatedState(updatedDisplayState)

                when (updatedDisplayState) {
                    is SuccessContent -> alcoholExclusionLogger.logPreferenceUpdated()
                    is ErrorContent -> alcoholExclusionLogger.logUpdateError(updatedDisplayState.domainMessage)
                    else -> {}
                }
            }
        }

    /**
     * Example: a SuccessContent result goes out with updating set back to false; any other result,
     * such as an error, is published exactly as returned.
     */
    private fun applyUpdatedState(updatedState: ElroRoContent) {
        runForSuccessContent.renderState(updatedState, actionForElse = {
            updateDisplayState(it)
        }, actionForSuccessContent = {
            updateDisplayState(
                setContentUpdatingState.setUpdating(
                    successContent = it,
                    isUpdating = false
                )
            )
        })
    }

    private fun retryUpdateContent(retryUpdate: RetryAction.Update) {
        // As with the load retry, the carried state is shown first; the submit then reads it back
        // from _displayState, so that state is what gets resubmitted.
        updateDisplayState(displayState = retryUpdate.stateToRetry)
        updateExclusionsStateForAllSections()
    }

    companion object {
        /**
         * Timer names shared by the cancel and start calls around the fetch and the submit.
         */
        const val GET_EXCLUSIONS_STATE = "exclusions-get-exclusions-state"
        const val UPDATE_EXCLUSIONS_STATE = "exclusions-update-exclusions-state"
        private const val TAG = "exclusions"
    }
}
