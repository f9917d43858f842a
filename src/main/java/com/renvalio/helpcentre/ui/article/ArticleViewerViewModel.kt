/*
 * Drives the help-centre article screen: setting a value on the article id LiveData, which
 * getArticleId exposes, starts both the article load and the action-list load through switchMap.
 * Each loader starts a coroutine in viewModelScope and at once returns its own backing
 * MutableLiveData, which the coroutine fills later, so observers of uiState and actionsData see
 * Loading first and then the result. The action load depends on orderId: if setOrderId was not
 * called beforehand, it takes the first order's id from the order history and sends that with the
 * customisation request. The loaded article is cached for getArticle and getArticleTitle.
 */
package com.renvalio.helpcentre.ui.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.help.events.HelpError
import app.help.events.createErrorViewEvent
import app.helpcentre.features.LiveChatAuthGate
import app.helpcontext.model.ActionType2 as Action2Type
import app.orders.api.OrderApi
import article.ArticleRepository
import arrow.core.Either
import garleren.GarleRenApiService
import kotlinx.coroutines.launch
import livechat.LiveChatConfig
import livechat.LivechatAvailabilityChecker
import app.analytics4.AnalyticsTracker
import configuration.HelpCentreConfiguration
import app.help.events.HelpCentreArticleScreenEvent
import model.Article
import result.Result as Outcome

class ArticleViewerViewModel(
    private val helpCentreConfiguration: HelpCentreConfiguration,
    private val articleRepository: ArticleRepository,
    private val garleRenApi: GarleRenApiService,
    private val ordersRepository: OrderApi,
    private val liveChatConfig: LiveChatConfig,
    private val jetEventTracker: AnalyticsTracker,
    private val livechatAvailabilityChecker: LivechatAvailabilityChecker
) : ViewModel() {

    /**
     * Cached copy of the last loaded article; it is null until a load finishes, and also when the
     * repository returned nothing.
     */
    private var article: Article? = null
    private val articleId = MutableLiveData<String>()
    /**
     * Empty means no explicit order. loadActions then fills it with the first order's id, or
     * leaves it empty when there are no orders or the order call failed.
     */
    var orderId: String = ""
        private set

    private val _actionsData = MutableLiveData<ArticleActionsState>(ArticleActionsState.Loading)
    /**
     * Each new article id reruns loadActions. Because it always returns _actionsData, the
     * switchMap keeps observing that one instance.
     */
    val actionsData: LiveData<ArticleActionsState> = articleId.switchMap { loadActions(it) }

    private val _uiState = MutableLiveData<ArticleState>(ArticleState.Loading)
    val uiState: LiveData<ArticleState> = articleId.switchMap { loadArticle(it) }

    private fun loadActions(articleId: String): LiveData<ArticleActionsState> {
        if (helpCentreConfiguration.isLivechatEnabled()) {
            viewModelScope.launch {
                // Orders are fetched even when orderId is already set, because the order list is
                // also needed to find the matching order for the livechat check.
                val orderResult = ordersRepository.getOrders()

                // Without an explicit order, fall back to the first order in the history.
                if (orderId.isEmpty()) {
                    val lastOrder = when (orderResult) {
                        is Outcome.Error -> ""
                        is Outcome.Success -> orderResult.value.orders.firstOrNull()?.id ?: ""
                    }
                    setOrderId(lastOrder)
                }

                when (val response = garleRenApi.getArticleCustomisation(articleId, orderId)) {
                    is Either.Left -> _actionsData.value = ArticleActionsState.Error(
                        helpCentreConfiguration.defaultCustomisation().topLevelActions,
                    )
                    is Either.Right -> {
                        val customisation = response.value
                        val config = customisation.config
                        // The remote config decides whether livechat needs authentication, and
                        // this is applied through LiveChatAuthGate before availability is checked.
                        LiveChatAuthGate.setOverrideEnabled(config.liveChatAuthenticationEnabled)

                        val isLivechatActionValid =
                            customisation.topLevelActions.any { it.type == Action2Type.LIVECHAT }
                        if (isLivechatActionValid) {
                            val orderList = (orderResult as? Outcome.Success)?.value?.orders
                            // This is null when the order call failed or no order has the id
                            // orderId, for example when the history was empty and orderId stayed
                            // empty; the checker then gets no order.
                            val orders = orderList?.find { it.id == orderId }
                            livechatAvailabilityChecker.startLivechat(
                                order = orders,
                                onLivechatAvailable = {
                                    _actionsData.value = ArticleActionsState.Success(
                                        customisation.topLevelActions,
                                    )
                                },
                                onLivechatUnavailable = {
                                    // The livechat action is hidden while livechat is unavailable.
                                    _actionsData.value = ArticleActionsState.Success(
                                        customisation.topLevelActions.filter {
                                            it.type != Action2Type.LIVECHAT
                                        },
                                    )
                                }
                            )
                        } else {
                            _actionsData.value = ArticleActionsState.Success(
                                customisation.topLevelActions,
                            )
                        }
                    }
                }
            }
        } else {
            // With livechat disabled, the stored customisation's top-level actions are published at
            // once as an Error state.
            val config = helpCentreConfiguration.defaultCustomisation()
            _actionsData.value = ArticleActionsState.Error(config.topLevelActions)
        }

        return _actionsData
    }

    private fun loadArticle(articleId: String): LiveData<ArticleState> {
        viewModelScope.launch {
            // Reset to Loading on every load, because uiState is the same instance for every
            // article id.
            _uiState.value = ArticleState.Loading

            val articleResponse = articleRepository.getArticle(articleId)
            // Stored before the null check, so a failed load replaces any previously cached
            // article with null.
            setArticle(articleResponse)
            if (articleResponse == null) {
                jetEventTracker.sendEvent(
                    createErrorViewEvent(
                        message = "Failed loading article $articleId",
                        code = HelpError.HelpFaqArticleNotFound.codeString()
                    )
                )
                _uiState.value = ArticleState.Error
            } else {
                jetEventTracker.sendEvent(
                    HelpCentreArticleScreenEvent(
                        articleId = articleResponse.id,
                        articleName = articleResponse.title
                    )
                )
                _uiState.value = ArticleState.Success(articleResponse)
            }
        }

        return _uiState
    }

    fun checkChatButtonVisibility(
        department: String?,
        onLivechatAvailable: () -> Unit,
        onLivechatUnavailable: () -> Unit,
    ) {
        // Delegates straight to LiveChatConfig: a missing department is sent as an empty string,
        // and the caller's callbacks receive the availability result directly.
        liveChatConfig.startLivechat(
            department = department ?: "",
            onLivechatUnavailable = onLivechatUnavailable,
            onLivechatAvailable = onLivechatAvailable,
        )
    }

    fun getArticle(): Article? {
        return article
    }

    fun setArticle(article: Article?) {
        this.article = article
    }

    fun setOrderId(orderId: String) {
        this.orderId = orderId
    }

    fun getArticleTitle(): String = article?.title.orEmpty()

    /**
     * Returned as mutable so the screen can post the article id, which is what starts both loads.
     */
    fun getArticleId(): MutableLiveData<String> = articleId

    fun reloadActions() {
        // Skips reloading when no id has been set or the id is empty. The new state reaches
        // observers through _actionsData, the instance actionsData already follows, so the
        // returned LiveData is not needed here.
        articleId.value?.takeIf { it.isNotEmpty() }?.let {
            loadActions(it)
        }
    }
}
