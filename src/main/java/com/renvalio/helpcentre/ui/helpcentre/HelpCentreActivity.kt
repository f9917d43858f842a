package com.renvalio.helpcentre.ui.helpcentre

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth6.SessionProvider
import auth.getUserDetails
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
import garleren.StepResponseMapper
import garleren.dispatch
import garleren.openUrl
import dagger.hilt.android.AndroidEntryPoint
import destinations.withRequestCode
import app.feedback2.FeedbackDestination
import app.help.events.HelpError
import helpanalytics.HelpScreenViewEvent
import helpanalytics.createChangeOrderSubmitEvent
import helpanalytics.createErrorViewEvent
import helpanalytics.createNavigationSelectEvent
import helpanalytics.createSatScoreSelectEvent
import helpanalytics.createSearchSelectEvent
import helpanalytics.createSectionSelectEvent
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpChatBotDestination
import app.help.destination.HelpFaqDestination
import app.help.destination.HelpFaqListDestination
import app.help.destination.HelpFaqSectionDestination
import helpdisplay.HelpCentreUiAction
import helperrors.FaqError
import app.vallavex.ChangeOrderButtonFeature
import app.vallavex.FaqNewSchemaFeature
import helpintents.HelpCentreIntentCreator
import helpintents.LoginResult
import helplogin.LoginActivityResultDelegate
import helpoverflow.HelpOverflowMessage
import help.centre.compose.HelpCentreScreen
import helpstate.OrderSelectionState
import javax.inject.Inject
import app.analytics3.HelpCentreEvents
import kotlinx.coroutines.launch
import livechat.ChatMetadata
import livechat.ChatVisitor
import app.notifications2.MessagingChannel
import app.nav.core.Navigator
import ordercompose.UiAction
import seltefen.SelteFenDestination
import app.text2.PhoneDialer
import app.processdeath.ProcessDeathRerouter.rerouteIfNotReady
import app.theme.JetBridgeTheme
import app.analytics4.AnalyticsTracker
import windowstate.getScreenContentType

@AndroidEntryPoint
class HelpCentreActivity : HiltHelpCentreActivity() {

    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    lateinit var loginActivityResultDelegate: LoginActivityResultDelegate

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var helpChangeOrderButtonFeature: ChangeOrderButtonFeature

    @Inject
    lateinit var authStateProvider: SessionProvider

    @Inject
    lateinit var jetEventTracker: AnalyticsTracker
    
    @Inject
    lateinit var kirk: Kirk

    private val selteFenViewModel: SelteFenViewModel by viewModels()
    private val helpActionViewModel: HelpActionViewModel by viewModels()
    private val legacyViewModel: HelpCentreLegacyViewModel by viewModels()

    @Inject
    lateinit var helpNewFaqSchemaFeature: FaqNewSchemaFeature
    private val informationBannerViewModel: HelpInformationBannerViewModel by viewModels()

    private val helpChannelsViewModel: HelpChannelsViewModel by viewModels()

    private val zendeskViewModel: ZendeskViewModel by viewModels()

    private val faqCategoryListViewModel: FaqCategoryListViewModel by viewModels()

    /**
     * The value held by legacyViewModel takes precedence over the launch intent. The "message"
     * query parameter of the intent URI is used only when the view model has none. Returns null
     * when neither source has a value.
     */
    private fun resolveMessage(): String? {
        when {
            legacyViewModel.message != null -> return legacyViewModel.message

            intent.data != null -> return intent.data!!.getQueryParameter("message")
        }

        return null
    }

    /**
     * Lookup order is the view model, then the EXTRA_ORDER_ID string extra, then the "orderId"
     * query parameter of the intent URI. Returns null when none of them is set.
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
        // Results from the order picker come back through onActivityResult with this request code,
        // and are forwarded to the login delegate and every fragment.
        navigator.navigate(context = this, destination = SelteFenDestination().withRequestCode(13613))
    }

    private fun handleAction(uiAction: UiAction) {
        when (uiAction) {
            UiAction.Dismiss -> {
                // Nothing to do
            }

            UiAction.ShowAllOrders -> openSelteFen()

            is UiAction.SelectOrder -> {
                // A null order is passed on as orderId "" and position -1 rather than skipped. The
                // shared OrderSelectionState flag is set after both view models have been updated.
                legacyViewModel.changeOrder(uiAction.order?.orderId ?: "")
                selteFenViewModel.onOrderSelected(uiAction.order?.position ?: -1, uiAction.order)
                OrderSelectionState.orderChanged = true
            }

            // The posted value is ignored; posting only triggers a reload. postValue delivers on
            // the main thread asynchronously, so it can be called from any thread.
            UiAction.Retry -> selteFenViewModel.retryLoadOrderHistory.postValue(null)
        }
    }

    private fun initData() {

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // return to STARTED. getContentIfNotHandled keeps an event from being acted on twice.
            // Any state other than ShowStepState is ignored.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                legacyViewModel.immediateActionEvent.collect { legacyStepState ->

                    when (val content = legacyStepState.getContentIfNotHandled()) {
                        is LegacyStepState.ShowStepState -> {
                            onStepResponseReceived(content.stepResponse)
                        }

                        else -> null
                    }
                }
            }
        }

        // A message on MessagingChannel forces the orders to refresh. The handler is tied to
        // lifecycleScope, so it stops when the activity is destroyed.
        HelpNotificationHandler(channel = MessagingChannel).start(scope = lifecycleScope) {
            legacyViewModel.forceRefreshOrders()
        }

        // Keeps the state LiveData active; rendering happens in compose
        legacyViewModel.uiStateData.observe(this) { }

        // The order id and message resolved from the view model or intent are used only for this
        // first load.
        legacyViewModel.loadAll(orderId = resolveOrderId(), message = resolveMessage())

        // The available help channels follow the current order status.
        legacyViewModel.orderData.observe(this) { orderStatus ->
            helpChannelsViewModel.onOrderChange(orderStatus)
        }

        // FAQ categories are loaded only under the new FAQ schema. Otherwise faqCategoriesUiState
        // is never loaded here.
        if (helpNewFaqSchemaFeature.isFeatureEnabled()) {
            faqCategoryListViewModel.loadContent()
        }
    }

    private fun openFeedbackForm() {
        val feedbackFormId = legacyViewModel.feedbackFormId
        val feedbackFormVariables: HashMap<String, String> = legacyViewModel.feedbackFormVariables
        // ConsumerId falls back to an empty string when there are no user details, so the key is
        // always present.
        feedbackFormVariables["ConsumerId"] = authStateProvider.getAuthState().getUserDetails()?.userId ?: ""

        navigator.navigate(
            context = this,
            destination = FeedbackDestination(
                formId = feedbackFormId,
                variables = feedbackFormVariables,
            ),
        )
    }

    private fun setupComposeView() {
        setContent {
            JetBridgeTheme(isJetSliceTheme = true) {
                // observeAsState yields null until the first emission. Nothing is drawn until
                // uiState is non-null.
                val uiState = legacyViewModel.composeUiStateData.observeAsState().value
                val feedbackButtonState = legacyViewModel.feedbackButtonUiModel.observeAsState().value
                val orderHistoryViewState = selteFenViewModel.orderHistoryLiveData.observeAsState().value
                val helpFlowState = helpActionViewModel.helpFlowActionData.observeAsState().value
                val helpOverflowState = helpActionViewModel.helpOverflowMessageEvents.observeAsState().value
                val faqCategoriesUiState = faqCategoryListViewModel.faqCategoriesUiState.observeAsState().value

                val helpInformationBannerUiState =
                    informationBannerViewModel.informationBannerUiState.collectAsStateWithLifecycle().value
                val helpChannelsUiState = helpChannelsViewModel.helpChannelUiState.collectAsStateWithLifecycle().value
                val screenType = getScreenContentType(this)

                if (uiState != null) {
                    HelpCentreScreen(
                        screenType = screenType,
                        uiState = uiState,
                        feedbackButtonUiState = feedbackButtonState,
                        selteFenState = orderHistoryViewState,
                        helpFlowState = helpFlowState,
                        helpOverflowState = helpOverflowState,
                        helpInformationBannerUiState = helpInformationBannerUiState,
                        helpChannelsUiState = helpChannelsUiState,
                        zendeskViewModel = zendeskViewModel,
                        legacyViewModel = legacyViewModel,
                        panelizedValnoren = false,
                        onUiActionClick = ::onUiActionClick,
                        onChatBotActionClick = ::onChatBotActionClick,
                        isChangeOrderFeatureEnabled = helpChangeOrderButtonFeature.isFeatureEnabled(),
                        isHelpNewSchema = helpNewFaqSchemaFeature.isFeatureEnabled(),
                        onSelteFenDialogButtonClick = ::handleAction,
                        onHelpActionButtonClick = { action ->
                            action.data?.let { jetEventTracker.track(it) }
                            dispatch(action, helpActionViewModel)
                        },
                        faqCategoriesUiState = faqCategoriesUiState,
                    )

                    if (uiState is HelpScreenState.ErrorState) {
                        // Only NO_INTERNET maps to the NoConnection code; every other cause is
                        // reported as NoneError.
                        val errorString = when (uiState.cause) {
                            FaqError.NO_INTERNET -> HelpError.NoConnection.codeString()
                            else -> HelpError.NoneError.codeString()
                        }
                        jetEventTracker.sendEvent(
                            createErrorViewEvent(
                                errorStatus = getString(uiState.cause.description),
                                error = errorString,
                            ),
                        )
                    }
                }
            }
        }

        // The callback is always enabled, so system back logs a navigation event and finishes the
        // activity. NavigateUp and the home button both go through this dispatcher and behave the
        // same way.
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

    private fun onChatBotActionClick(analyticEvent: AnalyticEvent?) {
        // analytics
        if (analyticEvent != null) {
            jetEventTracker.track(analyticEvent)
        }

        // kirk
        kirk.send(HelpCentreEvents.baseEvent())

        // With no order loaded, the chatbot gets empty id and urn strings and a null order type.
        navigator.navigate(
            context = this,
            destination = HelpChatBotDestination(
                orderId = legacyViewModel.order?.id ?: "",
                orderUrn = legacyViewModel.order?.friendlyId ?: "",
                orderType = legacyViewModel.order?.information?.type,
            ),
        )
    }

    /**
     * The feedback is marked as submitted and the event is logged before the form is opened.
     */
    private fun onFeedbackSubmitted() {
        legacyViewModel.onFeedbackSubmitted()
        jetEventTracker.sendEvent(createSatScoreSelectEvent())
        openFeedbackForm()
    }

    private fun onStepResponseReceived(stepResponse: StepResponse) {
        helpActionViewModel.onStepResponse(StepResponseMapper.toDisplayData(stepResponse))
    }

    @Suppress("LongMethod")
    private fun onUiActionClick(helpUiAction: HelpCentreUiAction) {

        when (helpUiAction) {
            HelpCentreUiAction.ChangeOrder -> {
                jetEventTracker.sendEvent(createChangeOrderSubmitEvent(legacyViewModel.order))
                selteFenViewModel.retryLoadOrderHistory.postValue(null)
            }

            is HelpCentreUiAction.ValnorenAction -> {
                with(helpUiAction.action) {
                    data?.let { jetEventTracker.track(it) }

                    // If a modal step is registered under this action id, it is shown locally.
                    // Otherwise the action is dispatched.
                    if (legacyViewModel.modals.containsKey(id)) {
                        val stepResponse = legacyViewModel.modals.getValue(id)
                        helpActionViewModel.onStepResponse(StepResponseMapper.toDisplayData(stepResponse))
                    } else {
                        dispatch(this, helpActionViewModel)
                    }
                }
            }

            is HelpCentreUiAction.GoToFaqSection -> {
                val entryId = helpUiAction.section.id
                val entryName = helpUiAction.section.name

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
                        sectionTitle = entryName,
                        orderId = legacyViewModel.orderId,
                    ),
                )
            }

            HelpCentreUiAction.GoToHelpMenu -> {
                openSelteFen()
            }

            HelpCentreUiAction.ReloadAll -> {
                // Passes neither an order id nor a message.
                legacyViewModel.loadAll()
            }

            HelpCentreUiAction.ReloadOrder -> {
                // Keeps the current order id but passes no message.
                legacyViewModel.loadAll(orderId = legacyViewModel.orderId)
            }

            HelpCentreUiAction.LaunchFeedbackForm -> {
                onFeedbackSubmitted()
            }

            HelpCentreUiAction.SearchButtonClicked -> {
                jetEventTracker.sendEvent(createSearchSelectEvent(legacyViewModel.order))
                // The new FAQ schema opens FaqActivity directly. Otherwise the FAQ list is reached
                // through the navigator.
                if (helpNewFaqSchemaFeature.isFeatureEnabled()) {
                    startActivity(Intent(this@HelpCentreActivity, FaqActivity::class.java))
                } else {
                    navigator.navigate(
                        context = this,
                        destination = HelpFaqListDestination(),
                    )
                }
            }

            HelpCentreUiAction.EndFlow -> {
                helpActionViewModel.endFlow()
            }

            // Both actions step back within the help flow, or close the flow. Neither finishes the
            // activity.
            HelpCentreUiAction.NavigateBack, HelpCentreUiAction.CloseFlow -> {
                jetEventTracker.sendEvent(createNavigationSelectEvent())
                helpActionViewModel.goToPreviousStepOrClose()
            }

            HelpCentreUiAction.NavigateUp -> {
                // Goes through the back callback, so the navigation event is sent and the activity
                // finishes.
                onBackPressedDispatcher.onBackPressed()
            }

            is HelpCentreUiAction.GoToFaqSectionV2 -> {
                navigator.navigate(
                    context = this,
                    destination = HelpFaqDestination(categoryId = helpUiAction.category.id),
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // If rerouteIfNotReady returns true, setup stops here. The lambda passes null so that, if
        // it runs, the required super.onCreate call is made without restoring any saved state.
        if (rerouteIfNotReady(this) { super.onCreate(null) }) {
            return
        }
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setupComposeView()
        initData()
        loginActivityResultDelegate.bind(legacyViewModel)

        // getContentIfNotHandled makes each flow event run once, even if LiveData delivers it
        // again to a new observer.
        helpActionViewModel.helpFlowEvents.observe(this) {

            it.getContentIfNotHandled()?.let { event ->

                handleHelpFlowEvent(event)
            }
        }

        legacyViewModel.livechatButtonUiModel.observe(this) {
            // "Chat with us" is offered only while the livechat button state is IdleState.
            helpActionViewModel.setShowChatUs(it == LegacyHelpState.IdleState)
        }
    }

    private fun handleHelpFlowEvent(event: HelpChannelAction) {
        when (event) {
            is HelpChannelAction.StartLivechat -> zendeskViewModel.configureChat(
                orderId = legacyViewModel.orderId,
                orderUrn = legacyViewModel.order?.friendlyId,
                orderType = legacyViewModel.order?.information?.type,
                tag = event.notes,
                chatNotificationSubtag = "valnoren_flow",
                onResult = { config ->
                    zendeskViewModel.chatDelegate.start(
                        config.accountKey,
                        this,
                        ChatVisitor(config.visitorName, config.visitorEmail, config.departmentName, event.visitorTags),
                        ChatMetadata(
                            "valnoren_flow",
                            event.department,
                            event.message,
                            null,
                            event.notes,
                            "",
                            legacyViewModel.orderId,
                        ),
                        { zendeskViewModel.onChatOpened(config.departmentName) },
                        { },
                    )
                },
            )

            is HelpChannelAction.CallPhoneNumber -> PhoneDialer.dial(
                context = this,
                phoneNumber = event.phoneNumber,
                onFallbackRequest = {
                    helpActionViewModel.helpOverflowMessageEvents.postValue(
                        HelpOverflowMessage.PhoneNumber(event.phoneNumber),
                    )
                },
            )

            is HelpChannelAction.OpenContactForm -> startActivity(
                helpCentreIntentCreator.createIntent(
                    context = this,
                    queries = event.queries,
                    orderId = legacyViewModel.orderId,
                ),
            )

            is HelpChannelAction.OpenFaqArticle -> navigator.navigate(
                context = this,
                destination = HelpArticleDestination(faqId = event.articleId, orderId = legacyViewModel.orderId),
            )

            // With no action, the user gets the FAQ list for the current order. A dismissed action
            // reopens the order picker instead.
            HelpChannelAction.NoAction -> navigator.navigate(
                context = this,
                destination = HelpFaqListDestination(orderId = legacyViewModel.orderId),
            )

            HelpChannelAction.DismissAction -> openSelteFen()

            is HelpChannelAction.OpenWebLink -> openUrl(
                context = this,
                intentCreator = helpCentreIntentCreator,
                url = event.url,
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the login delegate and then to each attached fragment, whatever its
        // request code.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // These view events fire on every resume, including returns from screens this activity
        // opened.
        jetEventTracker.sendEvent(HelpScreenViewEvent())
        kirk.send(HelpCentreEvents.helpCentreViewEvent())
        // re-calculate the feedback button visibility
        legacyViewModel.checkFeedbackButtonVisibility()
    }

    override fun onDestroy() {
        // The isInitialized check stops onDestroy from throwing
        // UninitializedPropertyAccessException when the delegate was never injected. Binding
        // LoginResult.default() replaces the legacyViewModel binding made in onCreate.
        if (::loginActivityResultDelegate.isInitialized) {
            loginActivityResultDelegate.bind(LoginResult.default())
        }
        super.onDestroy()
    }
}
