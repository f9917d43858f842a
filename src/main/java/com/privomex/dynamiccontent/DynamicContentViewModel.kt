/*
 * Drives a dialog of server-supplied dynamic content: it fetches content by id, turns it into
 * dialog state through the mapper and reacts to the buttons the user presses in that dialog. The
 * UI feeds actions in through onAction, reads the dialog from state and collects one-off login,
 * close, link and error events from events. A successful load caches the fetched result, and
 * backdrop dismiss and impression tracking later read that cache. Each button press is routed by
 * its target to login, voucher claim, close or link handling, and a successful claim may chain a
 * follow-up action. Most analytics calls go out only when the content's meta is a voucher program,
 * while the claim outcome is tracked regardless.
 */
package com.privomex.dynamiccontent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.SessionProvider
import app.dialogs.DynamicContentMapper
import app.linkify.UiText
import app.wallet.repository.WalletRepository
import com.privomex.wallet.api.network.VoucherClaimError
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature
import dynamiccontent.DynamicContentActionType as ActionType2
import dynamiccontent.DynamicContentTracker
import dynamiccontent.MetaType
import dynamiccontent.model.ActionTarget
import dynamiccontent.model.DialogAction
import dynamiccontent.model.DialogActionDetails
import dynamiccontent.model.DynamicContent
import dynamiccontent.model.DynamicContentMeta
import dynamiccontent.model.DynamicContentResult
import dynamiccontent.repository.DynamicContentRepository
import dynamiccontent.ui.DynamicContentDialogState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import result.Result as Result2

/**
 * Holds the dialog for one dynamic-content flow at a time; the state and the cached fetch result
 * are replaced on each successful load.
 */
@StabilityInferred(parameters = 0)
class DynamicContentViewModel internal constructor(
    private val dynamicContentRepository: DynamicContentRepository,
    private val walletRepository: WalletRepository,
    private val dynamicContentStateFactory: DynamicContentMapper,
    private val vouchersClaimAutoApplicationFeature: VoucherAutoApplicationFeature,
    private val authStateProvider: SessionProvider,
    private val dynamicContentTracker: DynamicContentTracker,
) : ViewModel() {

    /**
     * Handle of the latest load started through onAction, kept so that a newer load can cancel it;
     * the re-fetch started by a test-user authenticate action is not stored here.
     */
    private var fetchContentJob: Job? = null
    /**
     * Last successfully fetched content, read by backdrop dismiss and impression tracking. It is
     * set only on a fetch success and cleared on a fetch error, so those two actions track nothing
     * until a load has succeeded.
     */
    private var currentDynamicContentResult: DynamicContentResult.Success? = null

    /**
     * A Channel built with no capacity argument is a rendezvous channel, so each send suspends
     * until the UI receives the event, and receiveAsFlow hands each event to one collector only.
     */
    private val _events = Channel<UiAction>()
    val events: Flow<UiAction> = _events.receiveAsFlow()

    /**
     * Starts with no dialog. Every close, failure or disabled feature path returns it to None.
     */
    private val _state = MutableStateFlow<DynamicContentDialogState>(DynamicContentDialogState.None)
    val state = _state.asStateFlow()

    /**
     * Records the selection, then either re-fetches the same content for a test user, so the
     * dialog is rebuilt from a fresh response, or asks the UI to open login, leaving the dialog
     * state as it is.
     */
    private fun dispatchAuthenticateAction(
        dynamicContent: DynamicContent,
        dynamicContentActionType: ActionType2,
        dynamicContentActionTargetType: String,
        conversationId: String,
    ) {
        trackDynamicContentSelect(
            dynamicContent,
            dynamicContentActionType,
            dynamicContentActionTargetType,
            conversationId,
        )
        if (authStateProvider.isTestUser()) {
            // Calls fetchDynamicContent directly rather than through loadDynamicContent, so this
            // fetch neither cancels nor is cancelled by a concurrent load.
            viewModelScope.launch {
                fetchDynamicContent(
                    dynamicContentId = dynamicContent.id,
                )
            }
        } else {
            trackLoginSelect(dynamicContent)
            viewModelScope.launch {
                _events.send(UiAction.OpenLogin)
            }
        }
    }

    /**
     * Applies the voucher program id as a voucher code through the wallet repository. On success
     * it records the policy event and runs onSuccess, which executes any chained follow-up action;
     * on error it records the failure and sends a generic claim error message. Neither branch
     * changes the dialog state, so the dialog stays open unless a follow-up action closes it.
     */
    private fun dispatchClaimVoucherAction(
        claimVoucher: ActionTarget.ClaimVoucherAction,
        dynamicContent: DynamicContent,
        dynamicContentActionType: ActionType2,
        dynamicContentActionTargetType: String,
        conversationId: String,
        onSuccess: () -> Unit,
    ) {
        trackDynamicContentSelect(
            dynamicContent,
            dynamicContentActionType,
            dynamicContentActionTargetType,
            conversationId,
        )
        viewModelScope.launch {
            val result =
                walletRepository.applyVoucher(
                    code = claimVoucher.voucherProgramId,
                )
            when (result) {
                is Result2.Success -> {
                    dynamicContentTracker.trackVoucherProgramPolicy(
                        conversationId = conversationId,
                        dynamicContentId = dynamicContent.id,
                        voucherProgramId = claimVoucher.voucherProgramId,
                    )
                    onSuccess()
                }
                is Result2.Error -> {
                    trackVoucherClaimError(
                        dynamicContent = dynamicContent,
                        voucherProgramId = claimVoucher.voucherProgramId,
                        conversationId = conversationId,
                        error = result.value,
                    )
                    _events.send(
                        UiAction.ShowError(
                            UiText.fromResource(
                                DynamicContentResources.dynamic_content_claim_voucher_error_message,
                            ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Handles a button with no target: it records a dismiss with the button's action type, clears
     * the dialog at once and then asks the UI to close it, so state already reads None while the
     * CloseDialog event waits for a receiver.
     */
    private fun dispatchCloseAction(
        dynamicContent: DynamicContent,
        dynamicContentActionType: ActionType2,
        conversationId: String,
    ) {
        trackDynamicContentDismiss(
            dynamicContent,
            dynamicContentActionType,
            conversationId,
        )
        _state.value = DynamicContentDialogState.None
        viewModelScope.launch {
            _events.send(UiAction.CloseDialog)
        }
    }

    /**
     * Receives button presses from the mapper callback built in makeState and hands the action's
     * details to executeAction.
     */
    private fun dispatchDynamicContentAction(
        action: DialogAction,
        dynamicContent: DynamicContent,
        dynamicContentActionType: ActionType2,
        conversationId: String,
    ) {
        executeAction(
            actionDetails = action.actionDetails,
            dynamicContent = dynamicContent,
            dynamicContentActionType = dynamicContentActionType,
            conversationId = conversationId,
        )
    }

    /**
     * Tracks the selection with the link's uri as the target type, clears the dialog and then
     * sends the uri for the UI to open.
     */
    private fun dispatchOpenUniversalLinkAction(
        target: ActionTarget.UniversalLinkAction,
        dynamicContent: DynamicContent,
        dynamicContentActionType: ActionType2,
        dynamicContentActionTargetType: String,
        conversationId: String,
    ) {
        trackDynamicContentSelect(
            dynamicContent,
            dynamicContentActionType,
            target.uri,
            conversationId,
        )
        _state.value = DynamicContentDialogState.None
        viewModelScope.launch {
            _events.send(
                UiAction.OpenUri(
                    uri = target.uri,
                ),
            )
        }
    }

    /**
     * Routes one action by its target: authenticate, claim voucher, no action (close) or universal
     * link. Only the claim branch receives onSuccess, so an onSuccessAction set on any other kind
     * of action is not run here.
     */
    private fun executeAction(
        actionDetails: DialogActionDetails,
        dynamicContent: DynamicContent,
        dynamicContentActionType: ActionType2,
        conversationId: String,
    ) {
        // This actionType string goes to tracking as the target type for the authenticate and
        // claim paths; link actions use the uri instead.
        val dynamicContentActionTargetType = actionDetails.actionType

        // Runs the follow-up action, if one is configured, after a successful claim.
        fun onSuccess() {
            // Recursive: for a chain such as claim then link, the claim's success calls
            // executeAction with the link details, which opens the uri. A chain stops at the first
            // step whose onSuccessAction is null or whose claim fails.
            actionDetails.onSuccessAction?.let {
                executeAction(
                    actionDetails = it,
                    dynamicContent = dynamicContent,
                    dynamicContentActionType = dynamicContentActionType,
                    conversationId = conversationId,
                )
            }
        }
        when (val target = actionDetails.value) {
            is ActionTarget.AuthenticateAction ->
                dispatchAuthenticateAction(
                    dynamicContent = dynamicContent,
                    dynamicContentActionType = dynamicContentActionType,
                    dynamicContentActionTargetType = dynamicContentActionTargetType,
                    conversationId = conversationId,
                )

            is ActionTarget.ClaimVoucherAction ->
                dispatchClaimVoucherAction(
                    claimVoucher = target,
                    dynamicContent = dynamicContent,
                    dynamicContentActionType = dynamicContentActionType,
                    dynamicContentActionTargetType = dynamicContentActionTargetType,
                    conversationId = conversationId,
                    onSuccess = ::onSuccess,
                )

            is ActionTarget.NoAction ->
                dispatchCloseAction(
                    dynamicContent = dynamicContent,
                    dynamicContentActionType = dynamicContentActionType,
                    conversationId = conversationId,
                )

            is ActionTarget.UniversalLinkAction ->
                dispatchOpenUniversalLinkAction(
                    target = target,
                    dynamicContent = dynamicContent,
                    dynamicContentActionType = dynamicContentActionType,
                    dynamicContentActionTargetType = target.uri,
                    conversationId = conversationId,
                )
        }
    }

    /**
     * Checks the feature flag before every request; when it is off, no request is made and the
     * dialog is cleared. On success the result is cached, its load is tracked and the dialog state
     * is built from it.
     */
    private suspend fun fetchDynamicContent(dynamicContentId: String) {
        if (!vouchersClaimAutoApplicationFeature.isFeatureEnabledSafe()) {
            _state.value = DynamicContentDialogState.None
            return
        }
        // The content id is passed as the repository's q parameter.
        val fetchResult = dynamicContentRepository.fetchDynamicContent(q = dynamicContentId)
        when (fetchResult) {
            is Result2.Success -> {
                val contentResult = fetchResult.value
                currentDynamicContentResult = contentResult
                trackDynamicContentLoad(contentResult)
                // The state carries callbacks bound to this content and conversation id, so later
                // button presses track against the content that built the dialog rather than
                // whatever is cached afterwards.
                _state.value =
                    makeState(
                        dynamicContent = contentResult.dynamicContent,
                        conversationId = contentResult.conversationId,
                    )
            }

            is Result2.Error -> {
                currentDynamicContentResult = null
                // The send suspends until the error is collected, so the dialog state is reset to
                // None only after the UI has taken the event.
                _events.send(
                    UiAction.ShowError(
                        UiText.fromResource(
                            DynamicContentResources.dynamic_content_generic_error_message,
                        ),
                    ),
                )
                _state.value = DynamicContentDialogState.None
            }
        }
    }

    /**
     * Returns a message and code pair for error tracking. For an ApiError only the first listed
     * error is used, and a missing entry or null field falls back to the constants, so an ApiError
     * with an empty error list yields ("An unknown error occurred", "GENERIC_ERROR"). Any other
     * error kind gets both constants.
     */
    private fun getErrorDetails(error: VoucherClaimError) =
        when (error) {
            is VoucherClaimError.ApiError -> {
                val errorBody = error.fault.errors.firstOrNull()
                (errorBody?.description ?: GENERIC_ERROR_MESSAGE) to
                    (errorBody?.errorCode?.name ?: GENERIC_ERROR_CODE)
            }

            else -> GENERIC_ERROR_MESSAGE to GENERIC_ERROR_CODE
        }

    /**
     * Backdrop dismissal: tracks BACKDROPCLICK against the cached result, if there is one, then
     * clears and closes the dialog as the close button does. The cached result is kept, so a later
     * impression still tracks that content.
     */
    private fun handleDialogDismiss() {
        currentDynamicContentResult?.let {
            trackDynamicContentDismiss(
                dynamicContent = it.dynamicContent,
                dynamicContentActionType = ActionType2.BACKDROPCLICK,
                conversationId = it.conversationId,
            )
        }
        _state.value = DynamicContentDialogState.None
        viewModelScope.launch {
            _events.send(UiAction.CloseDialog)
        }
    }

    private fun loadDynamicContent(action: DynamicContentAction.LoadDynamicContent) {
        // Cancelling the previous job stops an older response from overwriting state after a newer
        // request has started; cancellation takes effect at the fetch's suspension points.
        fetchContentJob?.cancel()
        fetchContentJob =
            viewModelScope.launch {
                fetchDynamicContent(dynamicContentId = action.dynamicContentId)
            }
    }

    /**
     * Builds the dialog state through the mapper and wires its action callback back into
     * dispatchDynamicContentAction with this content and conversation id.
     */
    private fun makeState(
        dynamicContent: DynamicContent,
        conversationId: String,
        performingAction: DialogAction? = null,
    ): DynamicContentDialogState =
        dynamicContentStateFactory.toUiModel(dynamicContent, performingAction) { action, type ->
            dispatchDynamicContentAction(
                action = action,
                dynamicContent = dynamicContent,
                dynamicContentActionType = type,
                conversationId = conversationId,
            )
        }

    /**
     * Dismiss tracking, sent only for voucher program content; content with any other meta type
     * produces no event.
     */
    private fun trackDynamicContentDismiss(
        dynamicContent: DynamicContent,
        dynamicContentActionType: ActionType2,
        conversationId: String,
    ) {
        (dynamicContent.meta as? DynamicContentMeta.VoucherProgramMeta)?.let { meta ->
            dynamicContentTracker.trackDynamicContentAction(
                conversationId = conversationId,
                dynamicContentId = dynamicContent.id,
                dynamicContentTemplateId = dynamicContent.extractText(),
                voucherProgramId = meta.voucherProgramId,
                voucherProgramState = meta.state.name,
                metaType = MetaType.VOUCHER_PROGRAM,
                dynamicContentActionType = dynamicContentActionType,
            )
        }
    }

    /**
     * Reads the cached result, so it does nothing before the first successful load, after a failed
     * one, or for content without voucher program meta.
     */
    private fun trackDynamicContentImpression() {
        currentDynamicContentResult?.let { result ->
            val meta = result.dynamicContent.meta as? DynamicContentMeta.VoucherProgramMeta
            meta?.let {
                dynamicContentTracker.trackVoucherProgramComponent(
                    conversationId = result.conversationId,
                    dynamicContentId = result.dynamicContent.id,
                    dynamicContentTemplateId = result.dynamicContent.extractText(),
                    voucherProgramId = meta.voucherProgramId,
                    voucherProgramState = meta.state.name,
                    metaType = MetaType.VOUCHER_PROGRAM,
                )
            }
        }
    }

    /**
     * Called once for each successful fetch, before the dialog state built from that fetch is
     * published.
     */
    private fun trackDynamicContentLoad(dynamicContentResult: DynamicContentResult.Success) {
        val voucherProgramMeta = dynamicContentResult.dynamicContent.meta as? DynamicContentMeta.VoucherProgramMeta
        voucherProgramMeta?.let { meta ->
            dynamicContentTracker.trackVoucherProgramLoaded(
                conversationId = dynamicContentResult.conversationId,
                dynamicContentId = dynamicContentResult.dynamicContent.id,
                dynamicContentTemplateId = dynamicContentResult.dynamicContent.extractText(),
                voucherProgramId = meta.voucherProgramId,
                voucherProgramState = meta.state.name,
                metaType = MetaType.VOUCHER_PROGRAM,
            )
        }
    }

    /**
     * Selection tracking shared by the authenticate, claim and link paths; it is skipped unless
     * the meta is a voucher program.
     */
    private fun trackDynamicContentSelect(
        dynamicContent: DynamicContent,
        dynamicContentActionType: ActionType2,
        dynamicContentActionTargetType: String,
        conversationId: String,
    ) {
        (dynamicContent.meta as? DynamicContentMeta.VoucherProgramMeta)?.let { meta ->
            dynamicContentTracker.trackDynamicContentTargetAction(
                conversationId = conversationId,
                dynamicContentId = dynamicContent.id,
                dynamicContentTemplateId = dynamicContent.extractText(),
                voucherProgramId = meta.voucherProgramId,
                voucherProgramState = meta.state.name,
                metaType = MetaType.VOUCHER_PROGRAM,
                dynamicContentActionType = dynamicContentActionType,
                dynamicContentActionTargetType = dynamicContentActionTargetType,
            )
        }
    }

    /**
     * Records which template led to the login prompt; only the template id and meta type are sent.
     */
    private fun trackLoginSelect(dynamicContent: DynamicContent) {
        (dynamicContent.meta as? DynamicContentMeta.VoucherProgramMeta)?.let { meta ->
            dynamicContentTracker.trackDynamicContentTemplate(
                dynamicContentTemplateId = dynamicContent.extractText(),
                metaType = MetaType.VOUCHER_PROGRAM,
            )
        }
    }

    /**
     * Unlike the other trackers this always sends an event; the voucher program state is null when
     * the meta is not a voucher program.
     */
    private fun trackVoucherClaimError(
        dynamicContent: DynamicContent,
        voucherProgramId: String,
        conversationId: String,
        error: VoucherClaimError,
    ) {
        val voucherProgramState = (dynamicContent.meta as? DynamicContentMeta.VoucherProgramMeta)?.state?.name
        val (errorMessage, errorCode) = getErrorDetails(error)
        dynamicContentTracker.trackError(
            conversationId = conversationId,
            dynamicContentId = dynamicContent.id,
            voucherProgramId = voucherProgramId,
            voucherProgramState = voucherProgramState,
            errorMessage = errorMessage,
            errorCode = errorCode,
        )
    }

    /**
     * Routes each UI action: a load starts a fetch, a dismissal closes the dialog, and an
     * impression only emits tracking.
     */
    fun onAction(action: DynamicContentAction) {
        when (action) {
            is DynamicContentAction.LoadDynamicContent -> {
                loadDynamicContent(action)
            }

            DynamicContentAction.DismissDialog -> handleDialogDismiss()
            DynamicContentAction.TrackImpression -> trackDynamicContentImpression()
        }
    }

    /**
     * Fallback values used by getErrorDetails when a claim error carries no usable message or
     * code.
     */
    private companion object {
        const val GENERIC_ERROR_MESSAGE = "An unknown error occurred"
        const val GENERIC_ERROR_CODE = "GENERIC_ERROR"
    }
}
