/*
 * Runs the help centre screen: a Compose screen built from several view models, plus the handlers
 * that turn its actions and help-flow events into navigation, analytics, live chat, phone calls
 * and contact forms. onCreate either hands off to the process-death reroute and stops, or sets the
 * content, starts data loading, binds the login delegate and subscribes to help-flow events.
 * legacyViewModel is the shared hub: it holds the current order, order id, message, modals and
 * feedback form data that most handlers read. Steps from it and from tapped actions go to
 * helpActionViewModel as display data. The order picker is opened by posting to
 * selteFenViewModel.retryLoadOrderHistory.
 */
package com.renvalio.helpcentre.ui.helpcentre

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth6.SessionProvider
import app.auth6.getUserDetails
import com.renvalio.help.livechat.zendesk.ZendeskViewModel
import com.renvalio.helpcentre.pushnotification.HelpNotificationHandler
import com.renvalio.helpcentre.ui.faq.FaqActivity
import com.renvalio.helpcentre.ui.faq.FaqCategoryListViewModel
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel
import com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpState
import com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyStepState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpActionViewModel
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpChannelAction
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpChannelsViewModel
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpInformationBannerViewModel
import com.renvalio.helpcentre.ui.order.SelteFenViewModel
import com.renvalio.kirk.Kirk
import app.helpcontext.model.AnalyticEvent
import app.helpcontext.model.StepResponse
import app.helpcontext.model.StepMapper
import app.helpcontext.model.dispatch
import app.helpcontext.model.openUrl
import dagger.hilt.android.AndroidEntryPoint
import app.feedback2.FeedbackDestination
import app.help.events.HelpError
import app.help.events.HelpCentreScreenEvent
import app.help.events.createChangeOrderSubmitEvent
import app.help.events.createErrorViewEvent
import app.help.events.createNavigationSelectEvent
import app.help.events.createSatScoreSelectEvent
import app.help.events.createSearchSelectEvent
import app.help.events.createSectionSelectEvent
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpChatBotDestination
import app.help.destination.HelpFaqDestination
import app.help.destination.HelpFaqListDestination
import app.help.destination.HelpFaqSectionDestination
import app.help.destination.HelpFormContactDestination
import app.help.display.HelpAction
import app.help.model.LivechatData
import app.help.model.ZendeskMessagingConfig
import app.help.model.ZendeskMessagingData
import errors.FaqError
import app.vallavex.ChangeOrderButtonFeature
import app.vallavex.FaqNewSchemaFeature
import app.helpcentre.resources.HelpCentreIntentCreator
import app.support.SupportOrigin
import login.LoginResult
import login.LoginActivityResultDelegate
import app.help.overflow.OverflowMessage as HelpOverflowMessage
import help.centre.compose.HelpCentreScreen
import help.centre.snackbar.SnackbarState
import javax.inject.Inject
import app.analytics3.HelpCentreEvents
import kotlinx.coroutines.launch
import app.notifications2.MessagingChannel
import app.nav.core.Navigator
import app.seltefen.SelteFenEvent
import helpstate.OrderSelectionState
import app.text2.PhoneDialer
import app.processdeath.ProcessDeathRerouter.rerouteIfNotReady
import app.theme.JetBridgeTheme
import app.analytics4.AnalyticsTracker
import app.foldable.getScreenContentType

@AndroidEntryPoint
class HelpCentreActivity : HiltHelpCentreActivity() {

    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    lateinit var loginActivityResultDelegate: LoginActivityResultDelegate

    @Inject
    lateinit var navigator: Navigator

    /**
     * Its flag is passed to the screen as showChatBot.
     */
    @Inject
    internal lateinit var helpChangeOrderButtonFeature: ChangeOrderButtonFeature

    /**
     * Supplies the ConsumerId added to the feedback form variables.
     */
    @Inject
    lateinit var authStateProvider: SessionProvider

    /**
     * Used both with track, for action analytics events, and with sendEvent, for screen,
     * navigation, error and selection events.
     */
    @Inject
    lateinit var jetEventTracker: AnalyticsTracker
    
    /**
     * Logs the chat bot start and help centre view events next to the tracker's events.
     */
    @Inject
    lateinit var kirk: Kirk

    /**
     * Owns the order history shown in the order picker. Posting to its retryLoadOrderHistory
     * reloads that history.
     */
    private val selteFenViewModel: SelteFenViewModel by viewModels()
    private val helpActionViewModel: HelpActionViewModel by viewModels()
    /**
     * Holds the current order, orderId, message, modals and feedback form data that most handlers
     * here read. Its composeUiStateData gates whether the screen is drawn at all.
     */
    private val legacyViewModel: HelpCentreLegacyViewModel by viewModels()

    /**
     * One flag drives three things: loading FAQ categories in initData, showHelpTopics, and
     * whether search opens FaqActivity or the FAQ list destination.
     */
    @Inject
    internal lateinit var helpNewFaqSchemaFeature: FaqNewSchemaFeature
    private val informationBannerViewModel: HelpInformationBannerViewModel by viewModels()

    /**
     * Receives every orderData emission from legacyViewModel.
     */
    private val helpChannelsViewModel: HelpChannelsViewModel by viewModels()

    /**
     * Passed into the screen, and also used to configure and launch live chat.
     */
    private val zendeskViewModel: ZendeskViewModel by viewModels()

    /**
     * Its content is loaded only when the new FAQ schema flag is on.
     */
    private val faqCategoryListViewModel: FaqCategoryListViewModel by viewModels()

    /**
     * Prefers the message already held by legacyViewModel and only falls back to the "message"
     * query parameter of the intent's data URI. Example: nothing stored and data carrying
     * message=hello gives "hello". A URI without that parameter, or no URI, gives null.
     */
    private fun resolveMessage(): String? {
        when {
            legacyViewModel.message != null -> return legacyViewModel.message

            intent.data != null -> return intent.data!!.getQueryParameter("message")
        }

        return null
    }

    /**
     * Checks three sources in order: legacyViewModel.orderId, the EXTRA_ORDER_ID string extra,
     * then the "orderId" query parameter of the data URI. Example: no stored id, extra "42" and a
     * URI with orderId=7 gives "42". The view model's value wins whenever it is set.
     */
    private fun resolveOrderId(): String? {
        when {
            legacyViewModel.orderId != null -> return legacyViewModel.orderId

            intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID") != null ->
                return intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID")

            intent.data != null -> return intent.data!!.getQueryParameter("orderId")
        }

        return null
    }

    private fun openSelteFen() {
        // The order picker is the screen's sheet: posting reloads the order history, which
        // the sheet shows.
        selteFenViewModel.retryLoadOrderHistory.postValue(Unit)
    }

    /**
     * Handles events from the order picker sheet. Confirm and Retry both post Unit to
     * retryLoadOrderHistory, which reloads the history the sheet shows.
     */
    private fun handleAction(uiAction: SelteFenEvent) {
        when (uiAction) {
            SelteFenEvent.OnDismiss -> {
                // Nothing to do
            }

            SelteFenEvent.OnConfirm -> openSelteFen()

            is SelteFenEvent.OnOrderSelected -> {
                // A null order is passed on as orderId "" rather than skipped. The shared
                // OrderSelectionState flag is set after both view models have been updated.
                legacyViewModel.changeOrder(uiAction.selectedOrder?.orderId ?: "")
                // Nothing is passed to selteFenViewModel when no order came with the event, while
                // legacyViewModel still gets "".
                uiAction.selectedOrder?.let { selteFenViewModel.onOrderSelected(it.positionDisplayed, it) }
                OrderSelectionState.orderChanged = true
            }

            SelteFenEvent.OnRetry -> selteFenViewModel.retryLoadOrderHistory.postValue(Unit)
        }
    }

    /**
     * Sets up data in this order: step events collected while started, the notification handler, a
     * keep-alive observer, loadAll with the resolved id and message, orderData forwarded to the
     * channels view model, and finally the FAQ categories, loaded only when the flag is on.
     */
    private fun initData() {

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on
            // return. getContentIfNotHandled keeps a re-collected step from being shown twice.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                legacyViewModel.immediateActionEvent.collect { legacyStepState ->

                    when (val content = legacyStepState.getContentIfNotHandled()) {
                        is LegacyStepState.Show -> {
                            onStepResponseReceived(content.stepResponse)
                        }

                        else -> null
                    }
                }
            }
        }

        // The lambda makes legacyViewModel force-refresh its orders. It gets lifecycleScope, so
        // anything it launches there is cancelled when the activity is destroyed.
        HelpNotificationHandler(messagingChannel = MessagingChannel).start(scope = lifecycleScope) {
            legacyViewModel.forceRefreshOrders()
        }

        // Keeps the state LiveData active; rendering happens in compose
        legacyViewModel.uiStateData.observe(this) { }

        // resolveOrderId and resolveMessage read legacyViewModel first. A view model that survives
        // recreation keeps its own values over the intent's.
        legacyViewModel.loadAll(orderId = resolveOrderId(), message = resolveMessage())

        // Forwards each order update so the help channels follow the current order.
        legacyViewModel.orderData.observe(this) { orderStatus ->
            helpChannelsViewModel.onOrderChange(orderStatus)
        }

        if (helpNewFaqSchemaFeature.isFeatureEnabled()) {
            faqCategoryListViewModel.loadContent()
        }
    }

    /**
     * Sends the view model's feedback form id and variables to the feedback destination.
     * ConsumerId is written into that map first and is "" when there are no user details.
     */
    private fun openFeedbackForm() {
        val feedbackFormId = legacyViewModel.feedbackFormId
        val feedbackFormVariables: HashMap<String, String> = legacyViewModel.feedbackFormVariables
        feedbackFormVariables["ConsumerId"] = authStateProvider.getAuthState().getUserDetails()?.platformUserId ?: ""

        navigator.navigate(
            context = this,
            destination = FeedbackDestination(
                lorroviaFormId = feedbackFormId,
                variables = feedbackFormVariables,
            ),
        )
    }

    /**
     * Observes every state source and draws HelpCentreScreen only once composeUiStateData has a
     * value. Until then nothing is drawn. It also registers the back callback.
     */
    private fun setupComposeView() {
        setContent {
            JetBridgeTheme(true) {
                val uiState = legacyViewModel.composeUiStateData.observeAsState().value
                val feedbackButtonState = legacyViewModel.feedbackButtonUiModel.observeAsState().value
                val orderHistoryViewState = selteFenViewModel.orderHistoryLiveData.observeAsState().value
                val helpFlowState = helpActionViewModel.helpFlowActionData.observeAsState().value
                val helpOverflowState = helpActionViewModel.helpOverflowMessageEvents.observeAsState().value
                // Only a PhoneNumber overflow message becomes a snackbar. handleHelpFlowEvent
                // posts one when dialling fails, and the number is shown as unavailable.
                val snackbarState = (helpOverflowState as? HelpOverflowMessage.PhoneNumber)?.let {
                    SnackbarState.DialUnavailable(it.phoneNumber)
                }
                val faqCategoriesUiState = faqCategoryListViewModel.faqCategoriesUiState.observeAsState().value

                val helpInformationBannerUiState =
                    informationBannerViewModel.informationBannerUiState.collectAsStateWithLifecycle().value
                val helpChannelsUiState = helpChannelsViewModel.helpChannelUiState.collectAsStateWithLifecycle().value
                // Recomputed on every recomposition, so the layout follows fold or size changes.
                val screenType = getScreenContentType(this@HelpCentreActivity)

                if (uiState != null) {
                    // showHelpChannels is fixed to false here, whatever the channel state.
                    HelpCentreScreen(
                        screenContentType = screenType,
                        uiState = uiState,
                        legacyState = feedbackButtonState,
                        selteFenState = orderHistoryViewState,
                        helpFlowState = helpFlowState,
                        snackbarState = snackbarState,
                        infoBannerUiState = helpInformationBannerUiState,
                        helpChannelUiState = helpChannelsUiState,
                        zendeskViewModel = zendeskViewModel,
                        legacyViewModel = legacyViewModel,
                        showHelpChannels = false,
                        // The screen shows the change-order button under showChatBot and the topic
                        // list under showHelpTopics.
                        showHelpTopics = helpNewFaqSchemaFeature.isFeatureEnabled(),
                        showChatBot = helpChangeOrderButtonFeature.isFeatureEnabled(),
                        onUiAction = ::onUiActionClick,
                        onSelteFenAction = ::handleAction,
                        onHelpFlowActionClick = { action ->
                            action.analyticsEvent?.let { jetEventTracker.track(it) }
                            action.dispatch(helpActionViewModel)
                        },
                        onChatBotActionClick = ::onChatBotActionClick,
                        topicListState = faqCategoriesUiState,
                    )

                    // Keyed on uiState, so the error event is sent once per new state, not on
                    // every recomposition. NO_INTERNET maps to the NoConnection code and every
                    // other cause maps to None.
                    LaunchedEffect(uiState) {
                        if (uiState is HelpScreenState.Error) {
                            val errorString = when (uiState.cause) {
                                FaqError.NO_INTERNET -> HelpError.NoConnection.codeString()
                                else -> HelpError.None.codeString()
                            }
                            jetEventTracker.sendEvent(
                                createErrorViewEvent(
                                    message = getString(uiState.cause.description),
                                    code = errorString,
                                ),
                            )
                        }
                    }
                }
            }
        }

        // Tied to this activity's lifecycle and always enabled, so back is always consumed here.
        // The toolbar home button and the Up actions call onBackPressed, so they also send the
        // navigation event and finish.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    jetEventTracker.sendEvent(createNavigationSelectEvent())
                    finish()
                }
            },
        )
    }

    /**
     * The analytics event is optional, but the kirk log and navigation always happen. Without an
     * order, orderId and friendlyOrderId are "" and deliveryModel is null.
     */
    private fun onChatBotActionClick(analyticEvent: AnalyticEvent?) {
        // analytics
        if (analyticEvent != null) {
            jetEventTracker.track(analyticEvent)
        }

        // kirk
        kirk.log(HelpCentreEvents.chatBotStartEvent())

        navigator.navigate(
            context = this,
            destination = HelpChatBotDestination(
                orderId = legacyViewModel.order?.id ?: "",
                friendlyOrderId = legacyViewModel.order?.friendlyId ?: "",
                deliveryModel = legacyViewModel.order?.information?.deliveryModel,
            ),
        )
    }

    /**
     * Runs in this order: the view model records the submission, the satisfaction score event is
     * sent, then the form opens.
     */
    private fun onFeedbackSubmitted() {
        legacyViewModel.onFeedbackSubmitted()
        jetEventTracker.sendEvent(createSatScoreSelectEvent())
        openFeedbackForm()
    }

    /**
     * Maps a raw step into display data. Tapped modals go through the same mapping in
     * onUiActionClick.
     */
    private fun onStepResponseReceived(stepResponse: StepResponse) {
        helpActionViewModel.onStepResponse(StepMapper.toDisplayData(stepResponse))
    }

    @Suppress("LongMethod")
    private fun onUiActionClick(helpUiAction: HelpAction) {

        when (helpUiAction) {
            // The change-order event carries orderData only while the state is LoadedState;
            // otherwise it carries null. The post here is null, while the other callers post Unit.
            HelpAction.ChangeOrder -> {
                jetEventTracker.sendEvent(createChangeOrderSubmitEvent(
                    (legacyViewModel.composeUiStateData.value as? HelpScreenState.LoadedState)?.orderData,
                ))
                selteFenViewModel.retryLoadOrderHistory.postValue(null)
            }

            is HelpAction.ValnorenAction -> {
                // The action's id decides the path. If legacyViewModel.modals has a step under
                // that id, that step is shown directly. Otherwise the action is dispatched to
                // helpActionViewModel.
                with(helpUiAction.action) {
                    analyticsEvent?.let { jetEventTracker.track(it) }

                    if (legacyViewModel.modals.containsKey(id)) {
                        val stepResponse = legacyViewModel.modals.getValue(id)
                        helpActionViewModel.onStepResponse(StepMapper.toDisplayData(stepResponse))
                    } else {
                        dispatch(helpActionViewModel)
                    }
                }
            }

            is HelpAction.GoToFaqSection -> {
                // The section's id and name are taken once, then used for the destination. The
                // event gets the whole section together with the current order.
                val entryId = helpUiAction.section.getId()
                val entryName = helpUiAction.section.getName()

                jetEventTracker.sendEvent(
                    createSectionSelectEvent(
                        order = legacyViewModel.order,
                        section = helpUiAction.section,
                    ),
                )

                navigator.navigate(
                    context = this,
                    destination = HelpFaqSectionDestination(
                        sectionId = entryId,
                        sectionName = entryName,
                        orderId = legacyViewModel.orderId,
                    ),
                )
            }

            // The login block's button: the help flow's login opens the order picker too.
            HelpAction.GoToLogin -> {
                openSelteFen()
            }

            HelpAction.ReloadData -> {
                // Called without arguments, so the id and message resolved in initData are not
                // passed again.
                legacyViewModel.loadAll()
            }

            HelpAction.LaunchFeedbackForm -> {
                onFeedbackSubmitted()
            }

            HelpAction.SearchButtonClicked -> {
                jetEventTracker.sendEvent(createSearchSelectEvent(legacyViewModel.order))
                // With the flag on, FaqActivity opens directly by intent. With it off, the
                // navigator opens the FAQ list without an order id.
                if (helpNewFaqSchemaFeature.isFeatureEnabled()) {
                    startActivity(Intent(this@HelpCentreActivity, FaqActivity::class.java))
                } else {
                    navigator.navigate(
                        context = this,
                        destination = HelpFaqListDestination(),
                    )
                }
            }

            HelpAction.OnBottomSheetClose -> {
                // Closing the sheet ends the whole flow, not just the current step.
                helpActionViewModel.endFlow()
            }

            // Both actions send the navigation event, then step back in the flow or close it when
            // there is no earlier step.
            HelpAction.GoBack, HelpAction.CloseHelpFlow -> {
                jetEventTracker.sendEvent(createNavigationSelectEvent())
                helpActionViewModel.goToPreviousStepOrClose()
            }

            // Routed through the back dispatcher, so these actions end up in the callback from
            // setupComposeView.
            HelpAction.UpNavigation, HelpAction.UpMainNavigation -> {
                onBackPressedDispatcher.onBackPressed()
            }

            is HelpAction.GoToFaqSectionV2 -> {
                // The category's slugTitle is what is passed as the category id.
                navigator.navigate(
                    context = this,
                    destination = HelpFaqDestination(categoryId = helpUiAction.category.slugTitle),
                )
            }
        }
    }

    /**
     * When rerouteIfNotReady returns true, the lambda has already called super.onCreate with null
     * state, and none of the setup below runs. Otherwise the content is set before initData starts
     * loading, and the login delegate is bound to legacyViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        if (rerouteIfNotReady(this) { super.onCreate(null) }) {
            return
        }
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setupComposeView()
        initData()
        loginActivityResultDelegate.bind(legacyViewModel)

        // Each help-flow event is handled once. getContentIfNotHandled returns null for one
        // already consumed, for example after the observer is re-attached.
        helpActionViewModel.helpFlowEvents.observe(this) {

            it.getContentIfNotHandled()?.let { event ->

                handleHelpFlowEvent(event)
            }
        }

        // "Chat with us" is shown only while the livechat button state equals IdleState.
        legacyViewModel.livechatButtonUiModel.observe(this) {
            helpActionViewModel.setShowChatUs(it == LegacyHelpState.IdleState)
        }
    }

    /**
     * Turns each channel action from the help flow into chat, a call, a form, an article, the FAQ
     * list, the order picker or a web link. The current orderId is passed where a destination
     * takes one.
     */
    private fun handleHelpFlowEvent(event: HelpChannelAction) {
        when (event) {
            is HelpChannelAction.StartLivechat -> zendeskViewModel.configureChat(
                tenant = null,
                locale = java.util.Locale.getDefault().toLanguageTag(),
                source = "valnoren_flow",
                tags = event.tags,
                subject = event.department,
                orderId = legacyViewModel.orderId,
                configCallback = { config ->
                    // The config comes on a background thread; the chat starts on the main thread.
                    runOnUiThread {
                        // The launch takes messaging and chat data built from both the config and
                        // the event. Its success and failure outcomes are reported back to
                        // zendeskViewModel.
                        zendeskViewModel.chatDelegate.launch(
                            isZendeskMessagingEnabled = config.isMessagingEnabled,
                            context = this,
                            zendeskMessagingData = ZendeskMessagingData(
                                channelKey = config.channelKey,
                                config = ZendeskMessagingConfig(),
                                lastZendeskChatSession = config.savedSession,
                                newZendeskChatSession = config.authenticatedSession,
                                zendeskMetadata = event.zendeskMetadata,
                            ),
                            zendeskChatData = LivechatData(
                                department = event.department,
                                contactOrigin = "valnoren_flow",
                                notes = event.notes,
                                message = event.message,
                                tags = event.tags,
                                orderId = legacyViewModel.orderId,
                            ),
                            onSuccess = { zendeskViewModel.onChatOpened(config.authenticatedSession) },
                            onFailure = { error -> zendeskViewModel.onMessagingInitialisationError(error) },
                        )
                    }
                },
            )

            is HelpChannelAction.CallPhoneNumber -> PhoneDialer.dial(
                context = this,
                phoneNumber = event.phoneNumber,
                onFailure = {
                    helpActionViewModel.helpOverflowMessageEvents.postValue(
                        HelpOverflowMessage.PhoneNumber(event.phoneNumber),
                    )
                },
            )

            // The contact form takes the default query's reason (else the first query's).
            is HelpChannelAction.OpenContactForm -> {
                // Example: queries [A, B (default)] gives B. With no default it gives A. An empty
                // list gives null for both the reason and its id.
                val query = event.queries.firstOrNull { it.isDefault } ?: event.queries.firstOrNull()
                navigator.navigate(
                    context = this,
                    destination = HelpFormContactDestination(
                        orderId = legacyViewModel.orderId,
                        contactReason = query?.contactReason,
                        contactReasonId = query?.contactReasonId,
                        origin = SupportOrigin.HelpCenter.value,
                    ),
                )
            }

            is HelpChannelAction.OpenFaqArticle -> navigator.navigate(
                context = this,
                destination = HelpArticleDestination(articleId = event.articleId, orderId = legacyViewModel.orderId),
            )

            // With no specific action, the FAQ list is opened with the current order id.
            HelpChannelAction.NoAction -> navigator.navigate(
                context = this,
                destination = HelpFaqListDestination(orderId = legacyViewModel.orderId),
            )

            // Dismissing from the help flow opens the order picker.
            HelpChannelAction.DismissAction -> openSelteFen()

            is HelpChannelAction.OpenWebLink -> openUrl(
                context = this,
                helpCentreIntentCreator = helpCentreIntentCreator,
                url = event.url,
            )
        }
    }

    /**
     * The login delegate sees the result first. Each attached fragment then gets the same result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        loginActivityResultDelegate.onActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
        )

        // Delegate activity result back to all fragments
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Home is routed through the back dispatcher, so it also sends the navigation event and
     * finishes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both view events are sent on every resume, including returns from other screens. The
     * feedback button is re-checked each time, since a submission elsewhere may change it.
     */
    override fun onResume() {
        super.onResume()
        jetEventTracker.sendEvent(HelpCentreScreenEvent())
        kirk.log(HelpCentreEvents.helpCentreViewEvent())
        // re-calculate the feedback button visibility
        legacyViewModel.checkFeedbackButtonVisibility()
    }

    /**
     * Rebinds the login delegate to a default result before destruction. The isInitialized check
     * skips this when the field was never set.
     */
    override fun onDestroy() {
        if (::loginActivityResultDelegate.isInitialized) {
            loginActivityResultDelegate.bind(LoginResult.default())
        }
        super.onDestroy()
    }
}
