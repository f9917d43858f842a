/*
 * Drives a help screen by loading three inputs separately (customisation, the selected order and
 * FAQ article sections) and merging them through zipWith3 into uiStateData and composeUiStateData.
 * loadAll is the entry point: it resets the screen to Loading, records the requested order id and
 * message, loads articles, and then either fetches orders or fills in offline errors. Setting the
 * refresh trigger starts an order fetch. Its observer picks the current order, publishes it,
 * starts live status tracking and then requests customisation. Customisation arrives through the
 * listener callbacks, and status messages for the current order start a new order fetch.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsTracker
import app.auth6.SessionProvider
import app.auth6.userDetails
import app.basket5.Order
import app.basket5.OrderApiError
import app.basket5.OrderHistory
import app.basket5.OrderMessage
import app.basket5.SubscriptionEvent
import authentication.AuthenticationListener
import app.helpcontext.model.Customisation
import app.helpcontext.model.StepResponse
import app.livedata.SingleEvent
import app.livedata.zipWith3
import app.network.ConnectivityChecker
import app.orders.api.OrderApi
import app.help.events.createChatBotViewEvent
import orders.model.OrderSummary
import orderwrapper.OrderWrapperResourceProvider
import article.ArticleRepository
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.HelpStepDisplay
import garleren.GarleRenApiService
import customisation.callback.CustomisationListener
import helpcentre.feedback.HelpFeedback
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import livechat.LivechatAvailabilityChecker
import order.tracking.isNewUpdate
import result.Result
import result.error
import result.getOrElse
import result.success
import model.HelpSection
import mappers.HelpHomeMapper
import mappers.OrderCardMapper
import mappers.SectionMapper
import app.vallavex.CustomisationBypassFeature
import app.vallavex.FaqNewSchemaFeature
import app.vallavex.HomeChatbotButtonVisibleFeature
import app.vallavex.OrderActionsFilteredFeature
import errors.FaqError
import app.orders.api.OrderFlowUpdater
import configuration.HelpCentreConfiguration

@Suppress("TooManyFunctions")
internal class HelpCentreLegacyViewModel(
    private val application: Application,
    private val articleRepository: ArticleRepository,
    private val helpCentreConfiguration: HelpCentreConfiguration,
    private val garleRenApiService: GarleRenApiService,
    private val ordersRepository: OrderApi,
    private val orderWrapperResourceProvider: OrderWrapperResourceProvider,
    private val authStateProvider: SessionProvider,
    private val connectivityChecker: ConnectivityChecker,
    private val helpFeedback: HelpFeedback,
    private val displayFaqSectionMapper: SectionMapper,
    private val displayOrderDataMapper: OrderCardMapper,
    private val displayHelpDataMapper: HelpHomeMapper,
    private val livechatAvailabilityChecker: LivechatAvailabilityChecker,
    private val helpNewFaqSchemaFeature: FaqNewSchemaFeature,
    private val jetEventTracker: AnalyticsTracker,
    private val chatBotButtonVisible: HomeChatbotButtonVisibleFeature,
    private val customisationBypassFeature: CustomisationBypassFeature,
    private val orderActionsFilterFeature: OrderActionsFilteredFeature,
    private val orderNotificationRepository: OrderFlowUpdater,
    private val orderStatusUpdateDebounce: Long
) : ViewModel(), AuthenticationListener, CustomisationListener {

    /**
     * Selected order id, read by the order observer, changeOrder, loadCustomisation and the
     * status-message filter. The observer overwrites it with the id of the order it actually
     * picked.
     */
    var orderId: String? = null
    var order: Order? = null
    /**
     * Sent with the next customisation request and cleared once that request succeeds or fails, so
     * later requests go out without it.
     */
    var message: String? = null

    private val _customisationData = MutableLiveData<Customisation>()
    private val _orderData = MutableLiveData<Result<OrderApiError, Order>>()
    private val _articleSectionData = MutableLiveData<List<HelpSection>>()
    private val _forceRefreshTrigger = MutableLiveData<String?>()

    private var orderStatusUpdateJob: Job? = null

    val livechatButtonUiModel = MutableLiveData<LegacyHelpState>()
    val composeUiStateData = MutableLiveData<HelpScreenState>(HelpScreenState.Loading)
    /**
     * Starts as a hidden event so collectors have a value before any customisation arrives.
     */
    val immediateActionEvent = MutableStateFlow(SingleEvent<LegacyStepState>(LegacyStepState.HiddenState))

    /**
     * The mapping lambda also pushes a LoadedState into composeUiStateData as a side effect, so
     * both screen models come from the same three values.
     */
    val uiStateData: LiveData<HelpStepDisplay.Success> =
        zipWith3(
            _customisationData,
            _orderData,
            _articleSectionData
        ) { customisationData, orderResult, articleSections ->
            val order = orderResult.getOrElse(null)

            val customisationDisplay = displayHelpDataMapper.toCustomisationUi(
                customisationData,
                order,
                orderActionsFilterFeature.isFeatureEnabled()
            )
            val orderCard = order?.let { displayOrderDataMapper.toOrderCard(it, 0) }
            val articleSectionsDisplay = articleSections.map {
                displayFaqSectionMapper.toSectionModel(it)
            }.toImmutableList()

            composeUiStateData.setValue(
                HelpScreenState.LoadedState(
                    customisationDisplay,
                    orderCard,
                    articleSectionsDisplay
                )
            )
            HelpStepDisplay.Success(
                customisationData,
                orderResult,
                articleSections
            )
        }

    override fun onCustomisationLoaded(customisation: Customisation) {
        modals = customisation.personalisation.modals
        _customisationData.postValue(customisation)

        customisation.immediateAction?.let {
            immediateActionEvent.value = SingleEvent(LegacyStepState.Show(it.stepResponse))
        }

        if (customisation.personalisation.chatBotAction != null) {
            // Uses the order selected when the callback runs, which can be null.
            jetEventTracker.sendEvent(createChatBotViewEvent(order))
        }

        message = null
    }

    /**
     * Latest time token stored per change type, consulted by isNewUpdate before a message is
     * accepted.
     */
    private val lastValidMessageUpdates = mutableMapOf<OrderMessage.OrderChangedType, Long>()

    var modals: Map<String, StepResponse> = emptyMap()

    /**
     * The order list from the last successful fetch, searched by changeOrder. It is cleared on
     * every success and left unchanged on error.
     */
    private val orderHistory: MutableList<Order> = mutableListOf()
    private var orderRepositoryLiveData: LiveData<Result<OrderApiError, OrderHistory>>? = null

    /**
     * Runs for every order fetch result. Both branches end in loadCustomisation, which then reads
     * the order summary set in the success branch.
     */
    private val ordersRepositoryObserver = Observer<Result<OrderApiError, OrderHistory>> { result ->
        when (result) {
            is Result.Error -> {
                order = null
                orderStatusUpdateJob?.cancel()
                _orderData.postValue(error(OrderApiError.ERROR_LOADING_ORDER_DETAILS))
            }
            is Result.Success -> {
                val orders = result.value.orders
                orderHistory.clear()
                if (orders.isNotEmpty()) {
                    orderHistory.addAll(orders)
                    val index = orders.indexOfFirst { it.id == orderId }
                    // Falls back to the first order when orderId is null or not listed. For ids a
                    // and b, orderId b gives index 1 and picks b, while orderId z gives index -1
                    // and picks a.
                    val currentOrder: Order = if (index >= 0) orders[index] else orders[0]
                    val newOrderWrapper = getNewOrderWrapper(currentOrder)
                    order = currentOrder
                    checkChatButtonVisibility(currentOrder)
                    _orderData.postValue(success(currentOrder))
                    // Set after selection, so a fallback replaces the requested id with the shown
                    // one.
                    orderId = currentOrder.id
                    // Must happen before loadCustomisation below, which reads the order id from
                    // this summary when called without an argument.
                    helpCentreConfiguration.updateOrderSummary(newOrderWrapper)

                    // A running job is kept, and a new one starts only when none is active, so
                    // refreshes triggered by status messages don't stack collectors.
                    if (!currentOrder.statusInfo.isTrackable) {
                        orderStatusUpdateJob?.cancel()
                    } else if (orderStatusUpdateJob?.isActive != true && currentOrder.statusInfo.isTrackable) {
                        initOrderStatusUpdateFlow(currentOrder)
                    }
                } else {
                    _orderData.postValue(error(OrderApiError.NO_ORDER_HISTORY))
                    orderId = null
                    order = null
                    helpCentreConfiguration.updateOrderSummary(null)
                }
            }
        }

        loadCustomisation()
    }

    /**
     * startLivechat gets two callbacks: the first posts EmptyState and the second IdleState for
     * the live chat button.
     */
    private fun checkChatButtonVisibility(order: Order) {
        livechatAvailabilityChecker.startLivechat(
            order,
            {
                livechatButtonUiModel.postValue(LegacyHelpState.EmptyState)
            },
            {
                livechatButtonUiModel.postValue(LegacyHelpState.IdleState)
            },
        )
    }

    private fun getNewOrderWrapper(currentOrder: Order): OrderSummary =
        OrderSummary.create(
            currentOrder,
            application.resources,
            orderWrapperResourceProvider
        )

    /**
     * Runs in declaration order, after _forceRefreshTrigger and ordersRepositoryObserver above are
     * initialised, which initOrderRepository needs.
     */
    init {
        initOrderRepository()
    }

    private fun initOrderRepository() {
        // Each new trigger value makes switchMap build a fresh liveData block that calls getOrders
        // once. The trigger starts without a value, so nothing is fetched until it is first set.
        orderRepositoryLiveData = _forceRefreshTrigger.switchMap {
            liveData {
                emit(ordersRepository.getOrders())
            }
        }
        // observeForever has no lifecycle, so onCleared removes the observer.
        orderRepositoryLiveData!!.observeForever(ordersRepositoryObserver)
    }

    val feedbackButtonUiModel = MutableLiveData<LegacyHelpState>()

    private fun shouldBypassLoadingCustomisation() =
        chatBotButtonVisible.isFeatureEnabled() && customisationBypassFeature.isFeatureEnabled()

    /**
     * With no argument it reselects the current order, or searches for an empty id when none is
     * set.
     */
    fun changeOrder(selectedOrderId: String = orderId ?: "") {
        val selectedOrder = orderHistory.find { it.id == selectedOrderId }
        // The status job is cancelled even when the id is not found, and it is restarted for the
        // newly selected order.
        orderStatusUpdateJob?.cancel()
        selectedOrder?.let {
            _orderData.setValue(success(it))
            orderId = it.id
            order = it
            checkChatButtonVisibility(it)
            initOrderStatusUpdateFlow(it)
            // Passing the id makes loadCustomisation store it and fetch for it directly instead of
            // reading the order summary, which this method doesn't update.
            loadCustomisation(selectedOrderId)
        }
    }

    fun checkFeedbackButtonVisibility() {
        viewModelScope.launch {
            feedbackButtonUiModel.value =
                if (helpFeedback.isFeedbackButtonVisible()) {
                    LegacyHelpState.IdleState
                } else {
                    LegacyHelpState.EmptyState
                }
        }
    }

    val articleSectionData: LiveData<List<HelpSection>>
        get() = _articleSectionData

    val customisationData: LiveData<Customisation>
        get() = _customisationData

    fun forceRefreshOrders() {
        // The null value is only a signal; any set starts a new fetch.
        _forceRefreshTrigger.value = null
    }

    val orderData: LiveData<Result<OrderApiError, Order>>
        get() = _orderData

    val feedbackFormId: String
        get() = helpFeedback.getLorroviaFormId()

    val feedbackFormVariables: HashMap<String, String>
        get() {
            val analyticsAttributes = helpFeedback.getAnalyticsAttributes()
            // Uses an empty string when no user details exist.
            analyticsAttributes["ConsumerId"] =
                authStateProvider.getAuthState().userDetails?.platformUserId ?: ""
            return analyticsAttributes
        }

    fun initOrderStatusUpdateFlow(order: Order) {
        if (!order.statusInfo.isTrackable || orderStatusUpdateJob?.isActive == true) return
        orderStatusUpdateJob = viewModelScope.launch {
            // If observeOrder returns null, nothing is collected and the job ends at once.
            // Debounce keeps only messages not followed by another within
            // orderStatusUpdateDebounce milliseconds.
            orderNotificationRepository.observeOrder(order)
                ?.debounce(orderStatusUpdateDebounce)
                ?.collect { result ->
                    if (result is SubscriptionEvent.OnMessageReceived<*>) {
                        val message = result.message as OrderMessage
                        val messageType = message.orderChangedType

                        // This check runs before the token is stored below, so both checks see the
                        // same map.
                        if (
                            messageType == OrderMessage.OrderChangedType.STATUS &&
                            message.isNewUpdate(lastValidMessageUpdates) &&
                            message.orderId == orderId
                        ) {
                            forceRefreshOrders()
                        }

                        if (messageType != null && message.isNewUpdate(lastValidMessageUpdates)) {
                            // Messages without a time token leave the map unchanged.
                            message.timeToken?.let { lastValidMessageUpdates[messageType] = it }
                        }
                    }
                }
        }
    }

    fun loadArticles() {
        viewModelScope.launch {
            // Every branch sets a value, so the article input of the zip always gets filled.
            if (helpNewFaqSchemaFeature.isFeatureEnabledSafe()) {
                _articleSectionData.setValue(emptyList())
            } else {
                // Sections are read from the repository cache after this call, and an empty cache
                // gives an empty list.
                articleRepository.getArticleList()
                if (articleRepository.hasCachedArticles()) {
                    _articleSectionData.setValue(articleRepository.getSections())
                } else {
                    _articleSectionData.setValue(emptyList())
                }
            }
        }
    }

    fun loadCustomisation(newOrderId: String? = null) {
        viewModelScope.launch {
            if (helpCentreConfiguration.isCustomisationEnabled() && !shouldBypassLoadingCustomisation()) {
                // A given newOrderId overwrites the field and is used. Otherwise the id comes from
                // the current order summary and may be null.
                val orderID = newOrderId?.let {
                    orderId = it
                    orderId
                } ?: helpCentreConfiguration.getCurrentOrderSummary()?.orderId
                // The result returns through onCustomisationLoaded or onCustomisationError on this
                // view model.
                garleRenApiService.fetchCustomisation(
                    orderID,
                    message,
                    false,
                    "HelpCentre",
                    this@HelpCentreLegacyViewModel
                )
            } else {
                // Here no listener callback runs, so the message is not cleared.
                _customisationData.postValue(helpCentreConfiguration.defaultCustomisation())
            }
        }
    }

    fun loadOrder() {
        if (authStateProvider.isTestUser()) {
            forceRefreshOrders()
        } else {
            loadCustomisation()
            _orderData.value = error(OrderApiError.NOT_LOGGED_IN_ORDER_DETAILS)
        }
    }

    override fun onAuthenticationFailed() {}

    override fun onAuthenticationSuccessful() {
        // With no arguments, orderId and message are reset to null, so the next fetch falls back
        // to the first order.
        loadAll()
    }

    override fun onCleared() {
        super.onCleared()
        // The non-null assertion relies on init having assigned the LiveData.
        orderRepositoryLiveData!!.removeObserver(ordersRepositoryObserver)
    }

    override fun onCustomisationError() {
        // Gives the zip a customisation value even after a failed fetch.
        _customisationData.postValue(helpCentreConfiguration.defaultCustomisation())
        message = null
    }

    fun onFeedbackSubmitted() {
        viewModelScope.launch {
            helpFeedback.onFeedbackSubmitted()
        }
    }

    @JvmOverloads
    fun loadAll(orderId: String? = null, message: String? = null) {
        composeUiStateData.setValue(HelpScreenState.Loading)
        // Set before any load starts, because the order observer and loadCustomisation read these
        // fields.
        this.orderId = orderId
        this.message = message
        loadArticles()
        if (connectivityChecker.isConnected()) {
            loadOrder()
        } else {
            composeUiStateData.setValue(HelpScreenState.Error(FaqError.NO_INTERNET))
            _orderData.setValue(error(OrderApiError.NO_INTERNET))
            // Offline, an already loaded customisation is kept, and the default is used only when
            // none exists yet.
            if (_customisationData.value == null) {
                _customisationData.setValue(helpCentreConfiguration.defaultCustomisation())
            }
        }
    }
}
